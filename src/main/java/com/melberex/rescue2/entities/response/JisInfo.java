/*
 * Carries a profile response in two parts: a UserInfo with a name, duty status and completion
 * counts, and a BindVeh describing a bound vehicle. BindVeh implements Android's Parcelable, so it
 * can be flattened into a Parcel and rebuilt through its CREATOR; UserInfo does not. Writing and
 * reading depend on one fixed field order shared by writeToParcel and the Parcel constructor.
 */
package com.melberex.rescue2.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseResp;

public class JisInfo extends BaseResp {
    /**
     * Both parts stay null until set, and one can be set without the other.
     */
    UserInfo user;
    BindVeh bindVeh;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public BindVeh getBindVeh() {
        return bindVeh;
    }

    public void setBindVeh(BindVeh bindVeh) {
        this.bindVeh = bindVeh;
    }

    /**
     * Only this nested type is Parcelable; JisInfo and UserInfo are not, so BindVeh can be
     * parcelled on its own but the whole response cannot.
     */
    public static class BindVeh implements Parcelable {
        String vehId;
        String vehNo;
        int vehType;
        String vehTypeDesc;
        int status;
        String statusDesc;
        int gpsStatus;
        String gpsStatusDesc;
        /**
         * rescueCategory is a String here, while other responses in this package hold the category
         * as an int, so values need conversion to move between them.
         */
        String rescueCategory;
        String rescueCategoryDesc;

        public String getVehId() {
            return vehId;
        }

        public void setVehId(String vehId) {
            this.vehId = vehId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public int getVehType() {
            return vehType;
        }

        public void setVehType(int vehType) {
            this.vehType = vehType;
        }

        public String getVehTypeDesc() {
            return vehTypeDesc;
        }

        public void setVehTypeDesc(String vehTypeDesc) {
            this.vehTypeDesc = vehTypeDesc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public int getGpsStatus() {
            return gpsStatus;
        }

        public void setGpsStatus(int gpsStatus) {
            this.gpsStatus = gpsStatus;
        }

        public String getGpsStatusDesc() {
            return gpsStatusDesc;
        }

        public void setGpsStatusDesc(String gpsStatusDesc) {
            this.gpsStatusDesc = gpsStatusDesc;
        }

        public String getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(String rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public String getRescueCategoryDesc() {
            return rescueCategoryDesc;
        }

        public void setRescueCategoryDesc(String rescueCategoryDesc) {
            this.rescueCategoryDesc = rescueCategoryDesc;
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcelled content holds no file descriptors; the fields are only
            // strings and ints.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order, vehId through rescueCategoryDesc, must match the reads in the Parcel
            // constructor exactly: a Parcel stores no field names, so moving one line shifts every
            // later value, and reading a String where an int was written corrupts the rest. A new
            // field needs a write here and a read there at the same position.
            dest.writeString(this.vehId);
            dest.writeString(this.vehNo);
            dest.writeInt(this.vehType);
            dest.writeString(this.vehTypeDesc);
            dest.writeInt(this.status);
            dest.writeString(this.statusDesc);
            dest.writeInt(this.gpsStatus);
            dest.writeString(this.gpsStatusDesc);
            dest.writeString(this.rescueCategory);
            dest.writeString(this.rescueCategoryDesc);
        }

        /**
         * No-argument constructor for building a BindVeh field by field through the setters.
         */
        public BindVeh() {
        }

        /**
         * Reads fields back in writeToParcel's order; a null string written there comes back null
         * here.
         */
        protected BindVeh(Parcel in) {
            this.vehId = in.readString();
            this.vehNo = in.readString();
            this.vehType = in.readInt();
            this.vehTypeDesc = in.readString();
            this.status = in.readInt();
            this.statusDesc = in.readString();
            this.gpsStatus = in.readInt();
            this.gpsStatusDesc = in.readString();
            this.rescueCategory = in.readString();
            this.rescueCategoryDesc = in.readString();
        }

        /**
         * Android's Parcelable contract looks up this public static CREATOR field by name;
         * createFromParcel delegates to the Parcel constructor and newArray returns an empty array
         * of the given size.
         */
        public static final Parcelable.Creator<BindVeh> CREATOR = new Parcelable.Creator<BindVeh>() {
            @Override
            public BindVeh createFromParcel(Parcel source) {
                return new BindVeh(source);
            }

            @Override
            public BindVeh[] newArray(int size) {
                return new BindVeh[size];
            }
        };
    }

    public static class UserInfo {
        String realName;
        int dutyStatus;
        String dutyStatusDesc;
        /**
         * Completion counts are strings, so they need parsing before arithmetic and read null when
         * unset.
         */
        String totalCompleteNum;
        String monthCompleteNum;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getDutyStatus() {
            return dutyStatus;
        }

        public void setDutyStatus(int dutyStatus) {
            this.dutyStatus = dutyStatus;
        }

        public String getDutyStatusDesc() {
            return dutyStatusDesc;
        }

        public void setDutyStatusDesc(String dutyStatusDesc) {
            this.dutyStatusDesc = dutyStatusDesc;
        }

        public String getTotalCompleteNum() {
            return totalCompleteNum;
        }

        public void setTotalCompleteNum(String totalCompleteNum) {
            this.totalCompleteNum = totalCompleteNum;
        }

        public String getMonthCompleteNum() {
            return monthCompleteNum;
        }

        public void setMonthCompleteNum(String monthCompleteNum) {
            this.monthCompleteNum = monthCompleteNum;
        }
    }
}
