/*
 * Response listing technicians, each with an account id, real name and mobile phone. The entity
 * implements Parcelable, so a chosen technician can be put into an Intent or Bundle and rebuilt on
 * the other side.
 */
package com.melberex.rescue2.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * The organisation's technicians on duty, to pick one as a vehicle's driver.
 */
public class TechnicianSelectListResp extends BaseResp {
    List<TechnicianSelectEntity> list;

    public List<TechnicianSelectEntity> getList() {
        return list;
    }

    public static class TechnicianSelectEntity implements Parcelable {
        String acctId;
        String realName;
        String mobilePhone;

        /**
         * Reads the three strings in the same order writeToParcel writes them. If one order
         * changes without the other, the values land in the wrong fields, for example the phone in
         * realName.
         */
        protected TechnicianSelectEntity(Parcel in) {
            acctId = in.readString();
            realName = in.readString();
            mobilePhone = in.readString();
        }

        /**
         * Android uses this to rebuild single entities and arrays of them from a Parcel.
         */
        public static final Creator<TechnicianSelectEntity> CREATOR = new Creator<TechnicianSelectEntity>() {
            @Override
            public TechnicianSelectEntity createFromParcel(Parcel in) {
                return new TechnicianSelectEntity(in);
            }

            @Override
            public TechnicianSelectEntity[] newArray(int size) {
                return new TechnicianSelectEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is account id, name, phone, and it must stay in step with the Parcel
            // constructor.
            dest.writeString(acctId);
            dest.writeString(realName);
            dest.writeString(mobilePhone);
        }

        public String getAcctId() {
            return acctId;
        }

        public String getRealName() {
            return realName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }
    }
}
