/*
 * Maps one row of an ActiveAndroid table holding a device string, an Android API level and a
 * call-recording directory path, and lets that row travel between components as a Parcelable.
 * queryByCaseId fetches the rows for an exact device and level pair. The Parcel constructor reads
 * the three fields in the same order that writeToParcel writes them.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "table_case_callRecord_path")
public class PhoneCallEntity extends Model implements Parcelable {

    @Override
    public String toString() {
        return "phoneDevice:"+phoneDevice+" apiLevel:"+apiLevel+" callRecordPath:"+callRecordPath;
    }

    /**
     * 手机品牌
     */
    @Column(name = "phone_device")
    private String phoneDevice;
    /**
     * 安卓api版本号
     */
    @Column(name = "api_level")
    private int apiLevel;
    /**
     * 录音文件存放路径
     */
    @Column(name = "callRecord_path")
    private String callRecordPath;

    public String getPhoneDevice() {
        return phoneDevice;
    }

    public void setPhoneDevice(String phoneDevice) {
        this.phoneDevice = phoneDevice;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public String getCallRecordPath() {
        return callRecordPath;
    }

    public void setCallRecordPath(String callRecordPath) {
        this.callRecordPath = callRecordPath;
    }

    /**
     * Filters on phone_device and api_level only, and both arguments must equal the stored columns
     * exactly, so a differing device string gives no match.
     */
    public static List<PhoneCallEntity> queryByCaseId(String phoneDevice, int apiLevel) {
        return new Select().from(PhoneCallEntity.class)
                .where("phone_device = ? and api_level = ?", phoneDevice, apiLevel)
                .execute();
    }

    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor, so it must stay.
     */
    public PhoneCallEntity() {
    }

    /**
     * Reads a string, an int and a string in the order writeToParcel wrote them. The Model row id
     * is not in the parcel, so the copy carries no row id.
     */
    protected PhoneCallEntity(Parcel in) {
        this.phoneDevice = in.readString();
        this.apiLevel = in.readInt();
        this.callRecordPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneDevice);
        dest.writeInt(this.apiLevel);
        dest.writeString(this.callRecordPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhoneCallEntity> CREATOR = new Parcelable.Creator<PhoneCallEntity>() {
        @Override
        public PhoneCallEntity createFromParcel(Parcel in) {
            return new PhoneCallEntity(in);
        }

        @Override
        public PhoneCallEntity[] newArray(int size) {
            return new PhoneCallEntity[size];
        }
    };
}
