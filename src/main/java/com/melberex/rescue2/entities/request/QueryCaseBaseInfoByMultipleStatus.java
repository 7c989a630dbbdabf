/*
 * Carries case-query parameters as a mutable bean that can also be passed between Android
 * components as a Parcelable: a status range, a status list string, region codes, case and vehicle
 * identifiers, dates, optional numeric filters and a row window. The Parcel constructor and
 * writeToParcel form a matched pair. Every field is written and read back in one fixed order, and
 * each nullable Integer is preceded by a presence byte. A change to either method must be mirrored
 * in the other, or every later field is read from the wrong position.
 */
package com.melberex.rescue2.entities.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseReq;

public class QueryCaseBaseInfoByMultipleStatus extends BaseReq implements Parcelable {
    private int beginCaseStatus;
    private int endCaseStatus;
    private String rescueStatusArray;
    private String provinceCode;
    private String cityCode;
    private String caseFromOrgId;
    private String caseId;
    private String vehNo;
    private String userPhone;
    private String vehIdentiNo;
    /**
     * rescueType, rescueReason, bookFlag and rescueCategory are Integer, so they can be null,
     * while the int fields default to 0. The presence bytes in the parcel code keep null distinct
     * from 0 through a round trip.
     */
    private Integer rescueType;
    private Integer rescueReason;
    private String caseReptMonth;
    private Integer bookFlag;
    private int startRow;
    /**
     * 15 holds only for objects built with the no-arg constructor; the Parcel constructor
     * overwrites it with the value that was written.
     */
    private int maxSize = 15;
    private String beginDate;
    private String endDate;
    private Integer rescueCategory;

    public Integer getRescueCategory() {
        return rescueCategory;
    }

    public void setRescueCategory(Integer rescueCategory) {
        this.rescueCategory = rescueCategory;
    }

    /**
     * Leaves every String and Integer field null, every int at 0, and maxSize at 15.
     */
    public QueryCaseBaseInfoByMultipleStatus() {
    }

    /**
     * A Parcel stores no field names, so reads must follow exactly the order writeToParcel uses;
     * one read out of place shifts all reads after it.
     */
    protected QueryCaseBaseInfoByMultipleStatus(Parcel in) {
        beginCaseStatus = in.readInt();
        endCaseStatus = in.readInt();
        rescueStatusArray = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        caseFromOrgId = in.readString();
        caseId = in.readString();
        vehNo = in.readString();
        userPhone = in.readString();
        vehIdentiNo = in.readString();
        // A presence byte of 0 means the writer held null, and no int follows. Any other byte is
        // followed by the value. For example, rescueType 3 was written as byte 1 then int 3 and
        // reads back as 3, while a null was written as byte 0 alone.
        if (in.readByte() == 0) {
            rescueType = null;
        } else {
            rescueType = in.readInt();
        }
        if (in.readByte() == 0) {
            rescueReason = null;
        } else {
            rescueReason = in.readInt();
        }
        caseReptMonth = in.readString();
        if (in.readByte() == 0) {
            bookFlag = null;
        } else {
            bookFlag = in.readInt();
        }
        startRow = in.readInt();
        // Replaces the initializer default of 15 with whatever value the sender held, including 0.
        maxSize = in.readInt();
        beginDate = in.readString();
        endDate = in.readString();
        if (in.readByte() == 0) {
            rescueCategory = null;
        } else {
            rescueCategory = in.readInt();
        }
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<QueryCaseBaseInfoByMultipleStatus> CREATOR = new Creator<QueryCaseBaseInfoByMultipleStatus>() {
        @Override
        public QueryCaseBaseInfoByMultipleStatus createFromParcel(Parcel in) {
            return new QueryCaseBaseInfoByMultipleStatus(in);
        }

        @Override
        public QueryCaseBaseInfoByMultipleStatus[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new QueryCaseBaseInfoByMultipleStatus[size];
        }
    };

    public int getBeginCaseStatus() {
        return beginCaseStatus;
    }

    public void setBeginCaseStatus(int beginCaseStatus) {
        this.beginCaseStatus = beginCaseStatus;
    }

    public int getEndCaseStatus() {
        return endCaseStatus;
    }

    public void setEndCaseStatus(int endCaseStatus) {
        this.endCaseStatus = endCaseStatus;
    }

    public String getRescueStatusArray() {
        return rescueStatusArray;
    }

    public void setRescueStatusArray(String rescueStatusArray) {
        this.rescueStatusArray = rescueStatusArray;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public void setCaseFromOrgId(String caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getVehNo() {
        return vehNo;
    }

    public void setVehNo(String vehNo) {
        this.vehNo = vehNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getVehIdentiNo() {
        return vehIdentiNo;
    }

    public void setVehIdentiNo(String vehIdentiNo) {
        this.vehIdentiNo = vehIdentiNo;
    }

    public Integer getRescueType() {
        return rescueType;
    }

    public void setRescueType(Integer rescueType) {
        this.rescueType = rescueType;
    }

    public Integer getRescueReason() {
        return rescueReason;
    }

    public void setRescueReason(Integer rescueReason) {
        this.rescueReason = rescueReason;
    }

    public String getCaseReptMonth() {
        return caseReptMonth;
    }

    public void setCaseReptMonth(String caseReptMonth) {
        this.caseReptMonth = caseReptMonth;
    }

    public Integer getBookFlag() {
        return bookFlag;
    }

    public void setBookFlag(Integer bookFlag) {
        this.bookFlag = bookFlag;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(beginCaseStatus);
        dest.writeInt(endCaseStatus);
        // Strings go through writeString, which also carries null, so they need no presence byte.
        dest.writeString(rescueStatusArray);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(caseFromOrgId);
        dest.writeString(caseId);
        dest.writeString(vehNo);
        dest.writeString(userPhone);
        dest.writeString(vehIdentiNo);
        // Unboxing a null Integer into writeInt would throw NullPointerException, so the presence
        // byte is written first and the int only when a value exists.
        if (rescueType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rescueType);
        }
        if (rescueReason == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rescueReason);
        }
        dest.writeString(caseReptMonth);
        if (bookFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bookFlag);
        }
        dest.writeInt(startRow);
        dest.writeInt(maxSize);
        dest.writeString(beginDate);
        dest.writeString(endDate);
        // rescueCategory is written last to match its position as the last read in the Parcel
        // constructor.
        if (rescueCategory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rescueCategory);
        }
    }
}
