/*
 * Bundles a list of PicEntity photos into one Parcelable. writeTypedList writes a count and then
 * each element through PicEntity.writeToParcel, and the Parcel constructor rebuilds an ArrayList
 * through PicEntity.CREATOR.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PicEntityList implements Parcelable {
    List<PicEntity> list;

    public List<PicEntity> getList() {
        return list;
    }

    public void setList(List<PicEntity> list) {
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    public PicEntityList() {
    }

    protected PicEntityList(Parcel in) {
        // A null list was written as a count of -1 and comes back as null, and an empty list comes
        // back empty.
        this.list = in.createTypedArrayList(PicEntity.CREATOR);
    }

    public static final Parcelable.Creator<PicEntityList> CREATOR = new Parcelable.Creator<PicEntityList>() {
        @Override
        public PicEntityList createFromParcel(Parcel source) {
            return new PicEntityList(source);
        }

        @Override
        public PicEntityList[] newArray(int size) {
            return new PicEntityList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
