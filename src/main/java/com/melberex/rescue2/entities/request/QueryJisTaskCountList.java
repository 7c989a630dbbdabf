/*
 * Holds filter values and a row window for a task-count query, and can cross Android component
 * boundaries as a Parcelable. The filters are an account identifier, an organization id, a name, a
 * phone, a report time range and a month. The Parcel constructor reads the nine fields in the
 * order writeToParcel writes them, so the two must change together. Every field is a String or an
 * int, so no presence bytes are needed: writeString and readString carry null Strings themselves.
 */
package com.melberex.rescue2.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseReq;

public class QueryJisTaskCountList extends BaseReq implements Parcelable {
    String jisAcctId;
    int caseToOrgId;
    String jisName;
    String jisPhone;
    String caseReptBeginTime;
    String caseReptEndTime;
    String caseMonth;
    int startRow;
    /**
     * Starts at 10 here, not 15 as in the other list queries, when built with the no-arg
     * constructor; the Parcel constructor replaces it.
     */
    int maxSize = 10;

    public String getJisAcctId() {
        return jisAcctId;
    }

    public void setJisAcctId(String jisAcctId) {
        this.jisAcctId = jisAcctId;
    }

    public int getCaseToOrgId() {
        return caseToOrgId;
    }

    public void setCaseToOrgId(int caseToOrgId) {
        this.caseToOrgId = caseToOrgId;
    }

    public QueryJisTaskCountList() {
    }

    /**
     * Order must match writeToParcel exactly: one String, one int, five Strings, then two ints.
     */
    protected QueryJisTaskCountList(Parcel in) {
        jisAcctId = in.readString();
        caseToOrgId = in.readInt();
        jisName = in.readString();
        jisPhone = in.readString();
        caseReptBeginTime = in.readString();
        caseReptEndTime = in.readString();
        caseMonth = in.readString();
        startRow = in.readInt();
        maxSize = in.readInt();
    }

    /**
     * Android requires this public static field to rebuild the object, and each createFromParcel
     * call returns a fresh instance.
     */
    public static final Creator<QueryJisTaskCountList> CREATOR = new Creator<QueryJisTaskCountList>() {
        @Override
        public QueryJisTaskCountList createFromParcel(Parcel in) {
            return new QueryJisTaskCountList(in);
        }

        @Override
        public QueryJisTaskCountList[] newArray(int size) {
            return new QueryJisTaskCountList[size];
        }
    };

    public String getJisName() {
        return jisName;
    }

    public void setJisName(String jisName) {
        this.jisName = jisName;
    }

    public String getJisPhone() {
        return jisPhone;
    }

    public void setJisPhone(String jisPhone) {
        this.jisPhone = jisPhone;
    }

    public String getCaseReptBeginTime() {
        return caseReptBeginTime;
    }

    public void setCaseReptBeginTime(String caseReptBeginTime) {
        this.caseReptBeginTime = caseReptBeginTime;
    }

    public String getCaseReptEndTime() {
        return caseReptEndTime;
    }

    public void setCaseReptEndTime(String caseReptEndTime) {
        this.caseReptEndTime = caseReptEndTime;
    }

    public String getCaseMonth() {
        return caseMonth;
    }

    public void setCaseMonth(String caseMonth) {
        this.caseMonth = caseMonth;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // caseToOrgId is a primitive int, so an unset value travels as 0 rather than null.
        dest.writeString(jisAcctId);
        dest.writeInt(caseToOrgId);
        dest.writeString(jisName);
        dest.writeString(jisPhone);
        dest.writeString(caseReptBeginTime);
        dest.writeString(caseReptEndTime);
        dest.writeString(caseMonth);
        dest.writeInt(startRow);
        dest.writeInt(maxSize);
    }
}
