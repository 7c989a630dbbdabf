/*
 * Wraps a list of Jis entries, each a string key and label, and makes each entry Parcelable so it
 * can be written to and rebuilt from an Android Parcel.
 */
package com.melberex.rescue2.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class JisResp extends BaseResp {
    List<Jis> list;

    public List<Jis> getList() {
        return list;
    }

    public void setList(List<Jis> list) {
        this.list = list;
    }

    public static class Jis implements Parcelable {
        /**
         * Unlike Dictionary.DictionaryItem, the key here is a String, so an unset key reads null
         * rather than 0.
         */
        String key;
        String label;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Key is written before label and the Parcel constructor reads them back in that same
            // order; swapping one side swaps the two values.
            dest.writeString(this.key);
            dest.writeString(this.label);
        }

        public Jis() {
        }

        protected Jis(Parcel in) {
            this.key = in.readString();
            this.label = in.readString();
        }

        /**
         * Looked up by name under Android's Parcelable contract; it rebuilds entries through the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<Jis> CREATOR = new Parcelable.Creator<Jis>() {
            @Override
            public Jis createFromParcel(Parcel source) {
                return new Jis(source);
            }

            @Override
            public Jis[] newArray(int size) {
                return new Jis[size];
            }
        };
    }
}
