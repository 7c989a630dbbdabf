/*
 * Describes one technician: an account id, name and phone, plus four int task counters. It
 * implements Parcelable without extending BaseResp. It serves as the element type of
 * TechnicianListResp's list and can be passed between Android components. writeToParcel and the
 * Parcel constructor must visit the three strings and then the four ints in one shared order.
 */
package com.melberex.rescue2.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技师信息
 */

public class TechnicianEntity implements Parcelable {

    String jisAcctId;
    String jisName;
    String jisPhone;
    /**
     * Plain ints defaulting to 0; nothing here checks any relation among the four counters, such
     * as their sum against signTaskCount.
     */
    int signTaskCount;
    int finishTaskCount;
    int emptyDriveTaskCount;
    int cancelTaskCount;

    public String getJisAcctId() {
        return jisAcctId;
    }

    public void setJisAcctId(String jisAcctId) {
        this.jisAcctId = jisAcctId;
    }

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

    public int getSignTaskCount() {
        return signTaskCount;
    }

    public void setSignTaskCount(int signTaskCount) {
        this.signTaskCount = signTaskCount;
    }

    public int getFinishTaskCount() {
        return finishTaskCount;
    }

    public void setFinishTaskCount(int finishTaskCount) {
        this.finishTaskCount = finishTaskCount;
    }

    public int getEmptyDriveTaskCount() {
        return emptyDriveTaskCount;
    }

    public void setEmptyDriveTaskCount(int emptyDriveTaskCount) {
        this.emptyDriveTaskCount = emptyDriveTaskCount;
    }

    public int getCancelTaskCount() {
        return cancelTaskCount;
    }

    public void setCancelTaskCount(int cancelTaskCount) {
        this.cancelTaskCount = cancelTaskCount;
    }

    /**
     * 0: no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes jisAcctId, jisName and jisPhone, then signTaskCount through cancelTaskCount. The
     * strings must precede the ints because the Parcel constructor reads them in that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jisAcctId);
        dest.writeString(this.jisName);
        dest.writeString(this.jisPhone);
        dest.writeInt(this.signTaskCount);
        dest.writeInt(this.finishTaskCount);
        dest.writeInt(this.emptyDriveTaskCount);
        dest.writeInt(this.cancelTaskCount);
    }

    /**
     * Needed explicitly since the Parcel constructor suppresses Java's default one; strings start
     * null and counters at 0.
     */
    public TechnicianEntity() {
    }

    /**
     * Mirrors writeToParcel exactly; reading an int where a string was written would misalign
     * every later field.
     */
    protected TechnicianEntity(Parcel in) {
        this.jisAcctId = in.readString();
        this.jisName = in.readString();
        this.jisPhone = in.readString();
        this.signTaskCount = in.readInt();
        this.finishTaskCount = in.readInt();
        this.emptyDriveTaskCount = in.readInt();
        this.cancelTaskCount = in.readInt();
    }

    /**
     * Android finds this static field by name when unparcelling; newArray gives an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<TechnicianEntity> CREATOR = new Parcelable.Creator<TechnicianEntity>() {
        @Override
        public TechnicianEntity createFromParcel(Parcel source) {return new TechnicianEntity(source);}

        @Override
        public TechnicianEntity[] newArray(int size) {return new TechnicianEntity[size];}
    };
}
