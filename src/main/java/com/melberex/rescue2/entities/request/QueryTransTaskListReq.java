/*
 * Holds a transport order search that can travel between Android components as a Parcelable:
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.melberex.rescue2.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Transport order search: order number, month range and start region, paged.
 */
public class QueryTransTaskListReq extends BaseReq implements Parcelable {
    String caseId;
    String beginDate;
    String endDate;
    String startProvinceCode;
    String startCityCode;
    String startCountyCode;
    int startRow;

    public QueryTransTaskListReq() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field
     * means changing both places, or values land in the wrong fields.
     */
    protected QueryTransTaskListReq(Parcel in) {
        caseId = in.readString();
        beginDate = in.readString();
        endDate = in.readString();
        startProvinceCode = in.readString();
        startCityCode = in.readString();
        startCountyCode = in.readString();
        startRow = in.readInt();
    }

    /**
     * Android looks for this public static field to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<QueryTransTaskListReq> CREATOR = new Creator<QueryTransTaskListReq>() {
        @Override
        public QueryTransTaskListReq createFromParcel(Parcel in) {
            return new QueryTransTaskListReq(in);
        }

        @Override
        public QueryTransTaskListReq[] newArray(int size) {
            return new QueryTransTaskListReq[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset string fields come back as null.
        dest.writeString(caseId);
        dest.writeString(beginDate);
        dest.writeString(endDate);
        dest.writeString(startProvinceCode);
        dest.writeString(startCityCode);
        dest.writeString(startCountyCode);
        dest.writeInt(startRow);
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartProvinceCode(String startProvinceCode) {
        this.startProvinceCode = startProvinceCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartCountyCode(String startCountyCode) {
        this.startCountyCode = startCountyCode;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }
}
