/*
 * Carries a list of PhoneCallEntity rows through a Parcel as one object. writeTypedList flattens
 * each element with its writeToParcel, and the Parcel constructor rebuilds them into an ArrayList
 * through PhoneCallEntity.CREATOR.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhoneCallEntityList implements Parcelable {
    List<PhoneCallEntity> list;

    public List<PhoneCallEntity> getList() {
        return list;
    }

    public void setList(List<PhoneCallEntity> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a count of -1 and is read back as null, not as an empty list.
        dest.writeTypedList(this.list);
    }

    public PhoneCallEntityList() {
    }

    protected PhoneCallEntityList(Parcel in) {
        this.list = in.createTypedArrayList(PhoneCallEntity.CREATOR);
    }

    public static final Parcelable.Creator<PhoneCallEntityList> CREATOR = new Parcelable.Creator<PhoneCallEntityList>() {
        @Override
        public PhoneCallEntityList createFromParcel(Parcel source) {
            return new PhoneCallEntityList(source);
        }

        @Override
        public PhoneCallEntityList[] newArray(int size) {
            return new PhoneCallEntityList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
