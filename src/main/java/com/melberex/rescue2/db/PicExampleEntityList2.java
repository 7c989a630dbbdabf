/*
 * Wraps a list of PicExampleEntity2 so the whole list can travel through a Parcel as one object.
 * writeTypedList and createTypedArrayList, using PicExampleEntity2.CREATOR, form the matching
 * write and read pair.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicExampleEntityList2 implements Parcelable {
    List<PicExampleEntity2> list;

    public List<PicExampleEntity2> getList() {
        return list;
    }

    public void setList(List<PicExampleEntity2> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that reads back as null, not as an empty list.
        dest.writeTypedList(list);
    }

    public PicExampleEntityList2() {
    }

    protected PicExampleEntityList2(Parcel in) {
        // Each element is rebuilt by PicExampleEntity2's Parcel constructor, so the element's
        // field order governs this read.
        this.list = in.createTypedArrayList(PicExampleEntity2.CREATOR);
    }

    public static final Creator<PicExampleEntityList2> CREATOR = new Creator<PicExampleEntityList2>() {
        @Override
        public PicExampleEntityList2 createFromParcel(Parcel source) {
            return new PicExampleEntityList2(source);
        }

        @Override
        public PicExampleEntityList2[] newArray(int size) {
            return new PicExampleEntityList2[size];
        }
    };
}
