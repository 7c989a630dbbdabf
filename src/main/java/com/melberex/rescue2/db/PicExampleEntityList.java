/*
 * Wraps a list of PicExampleEntity so the whole list can travel through a Parcel as one object.
 * writeTypedList and createTypedArrayList, using the element type's CREATOR, form the matching
 * write and read pair.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicExampleEntityList implements Parcelable {
    List<PicExampleEntity> list;

    public List<PicExampleEntity> getList() {
        return list;
    }

    public void setList(List<PicExampleEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null rather
        // than an empty list.
        dest.writeTypedList(list);
    }

    public PicExampleEntityList() {
    }

    protected PicExampleEntityList(Parcel in) {
        // Rebuilds the list as an ArrayList, creating each element through
        // PicExampleEntity.CREATOR in the order it was written.
        this.list = in.createTypedArrayList(PicExampleEntity.CREATOR);
    }

    public static final Creator<PicExampleEntityList> CREATOR = new Creator<PicExampleEntityList>() {
        @Override
        public PicExampleEntityList createFromParcel(Parcel source) {
            return new PicExampleEntityList(source);
        }

        @Override
        public PicExampleEntityList[] newArray(int size) {
            return new PicExampleEntityList[size];
        }
    };
}
