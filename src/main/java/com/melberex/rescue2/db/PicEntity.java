/*
 * Records one captured photo for a rescue job in an ActiveAndroid table: case and task ids,
 * category codes, file size and MD5, local path and server URL, and the location, time, speed and
 * heading at capture. Setters return the object, so fields can be set in one chain before saving.
 * The two static queries look rows up by task id or by image type and status, and they return null
 * instead of throwing when the query fails. The same object is passed between components as a
 * Parcelable, and the Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "table_case_img")
public class PicEntity extends Model implements Parcelable {

    /**
     * 案件ID
     */
    @Column(name = "case_id")
    private String caseId;
    /**
     * 工单ID
     */
    @Column(name = "task_id")
    private String taskId;
    /**
     * 案件状态
     */
    @Column(name = "cast_status")
    private int castStatus;

    /**
     * 救援类型
     */
    @Column(name = "rescue_type")
    private int rescueType;
    /**
     * 救援原因
     */
    @Column(name = "rescue_reason")
    private int rescueReason;
    /**
     * 图片类型
     */
    @Column(name = "img_type")
    private int imgType;
    /**
     * 文件大小
     */
    @Column(name = "file_size")
    private long fileSize;
    /**
     * 文件MD5
     */
    @Column(name = "file_Md5")
    private String fileMd5;
    /**
     * App版本号
     */
    @Column(name = "picture_appversion")
    private String pictureAppVersion;
    /**
     * 图片本地路径
     */
    @Column(name = "img_local_path")
    private String imgLocalPath;
    /**
     * 图片在中心侧的地址
     */
    @Column(name = "img_url")
    private String imgUrl;
    // 拍照坐标纬度
    @Column(name = "latitude")
    private double latitude;
    // 拍照坐标经度
    @Column(name = "longitude")
    private double longitude;
    // 拍照时间戳
    @Column(name = "position_time")
    private double positiontime;
    /**
     * 拍摄时间
     */
    @Column(name = "img_time")
    private String time;
    /**
     * 状态
     */
    @Column(name = "status")
    private String status;
    /**
     * 速度
     */
    @Column(name = "speed")
    private String speed;
    /**
     * 方向
     */
    @Column(name = "ang")
    private String ang;
    @Column(name = "casefromorgid")
    private int casefromorgid;
    /**
     * 上传进度
     */
    private String progress;

    /**
     * Lists the stored columns for logging but leaves out fileSize, fileMd5, pictureAppVersion and
     * progress, so those never show in log output produced through it.
     */
    @Override
    public String toString() {
        return "caseId:"+caseId+" taskId:"+taskId+" caseStatus:"+castStatus+" rescueType:"+rescueType+" rescueReason:"+rescueReason
                +" imgType:"+imgType+" imageLocalPath:"+imgLocalPath+" imgUrl:"+imgUrl+" latitude:"+latitude+" longitude:"+longitude+
                " positiontime:"+positiontime+" time:"+time+" status:"+status+" speed:"+speed+" ang:"+ang+" casefromorgid:"+casefromorgid;
    }

    public String getPictureAppVersion() {
        return pictureAppVersion;
    }

    public void setPictureAppVersion(String pictureAppVersion) {
        this.pictureAppVersion = pictureAppVersion;
    }

    public String getCaseId() {
        return caseId;
    }

    /**
     * Each setter returns this, so a caller can write new
     * PicEntity().setCaseId(a).setTaskId(b).setImgType(c) and then call save on the result.
     */
    public PicEntity setCaseId(String caseId) {
        this.caseId = caseId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public PicEntity setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public int getCastStatus() {
        return castStatus;
    }

    public PicEntity setCastStatus(int castStatus) {
        this.castStatus = castStatus;
        return this;
    }

    public int getRescueType() {
        return rescueType;
    }

    public PicEntity setRescueType(int rescueType) {
        this.rescueType = rescueType;
        return this;
    }

    public int getRescueReason() {
        return rescueReason;
    }

    public PicEntity setRescueReason(int rescueReason) {
        this.rescueReason = rescueReason;
        return this;
    }

    public int getImgType() {
        return imgType;
    }

    public PicEntity setImgType(int imgType) {
        this.imgType = imgType;
        return this;
    }

    public long getFileSize() {
        return fileSize;
    }

    public PicEntity setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public PicEntity setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
        return this;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public PicEntity setImgLocalPath(String imageLocalPath) {
        this.imgLocalPath = imageLocalPath;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public PicEntity setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public PicEntity setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public PicEntity setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * positiontime is a double column, while the capture time in time is a String. The two are
     * kept independently and neither is derived from the other.
     */
    public double getPositiontime() {
        return positiontime;
    }

    public PicEntity setPositiontime(double positiontime) {
        this.positiontime = positiontime;
        return this;
    }

    public String getTime() {
        return time;
    }

    public PicEntity setTime(String time) {
        this.time = time;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public PicEntity setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getSpeed() {
        return speed;
    }

    public PicEntity setSpeed(String speed) {
        this.speed = speed;
        return this;
    }

    public String getAng() {
        return ang;
    }

    public PicEntity setAng(String ang) {
        this.ang = ang;
        return this;
    }

    public int getCasefromorgid() {
        return casefromorgid;
    }

    public PicEntity setCasefromorgid(int casefromorgid) {
        this.casefromorgid = casefromorgid;
        return this;
    }

    public String getProgress() {
        return progress;
    }

    public PicEntity setProgress(String progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Matches on task_id only, although the method name says case id. Any exception from the query
     * is printed and swallowed, so the result is null on failure and a list otherwise, and callers
     * must check for null.
     */
    public static List<PicEntity> queryByCaseId(String taskId) {
        List<PicEntity> picEntityList = null;
        try {
            picEntityList = new Select().from(PicEntity.class).where("task_id = ?", taskId).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picEntityList;
    }

    /**
     * The second argument is bound to the status column, so callers must pass the status value
     * they want matched. As with queryByCaseId, a failure returns null rather than a list.
     */
    public static List<PicEntity> queryByImageType(int imgType, String accId) {
        List<PicEntity> picEntityList = null;
        try {
            picEntityList = new Select().from(PicEntity.class)
                    .where("img_type = ? and status = ?", imgType, accId)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picEntityList;
    }

    /**
     * Used by ActiveAndroid to build rows, and by callers before they chain setters.
     */
    public PicEntity() {
    }

    /**
     * Reads twenty values in the same order and with the same types that writeToParcel writes
     * them: two strings, four ints, a long, four strings, three doubles, four strings, an int and
     * a string. Moving or retyping one read shifts every later field. For example, reading
     * fileSize with readInt would leave the rest of the long to be misread by the following
     * readString.
     */
    protected PicEntity(Parcel in) {
        this.caseId = in.readString();
        this.taskId = in.readString();
        this.castStatus = in.readInt();
        this.rescueType = in.readInt();
        this.rescueReason = in.readInt();
        this.imgType = in.readInt();
        this.fileSize = in.readLong();
        this.fileMd5 = in.readString();
        this.pictureAppVersion = in.readString();
        this.imgLocalPath = in.readString();
        this.imgUrl = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.positiontime = in.readDouble();
        this.time = in.readString();
        this.status = in.readString();
        this.speed = in.readString();
        this.ang = in.readString();
        this.casefromorgid = in.readInt();
        this.progress = in.readString();
    }

    /**
     * Also writes progress, which the table does not store, so upload progress survives being
     * passed between components. The Model row id is not written, so a copy rebuilt from the
     * parcel has none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.caseId);
        dest.writeString(this.taskId);
        dest.writeInt(this.castStatus);
        dest.writeInt(this.rescueType);
        dest.writeInt(this.rescueReason);
        dest.writeInt(this.imgType);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileMd5);
        dest.writeString(this.pictureAppVersion);
        dest.writeString(this.imgLocalPath);
        dest.writeString(this.imgUrl);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.positiontime);
        dest.writeString(this.time);
        dest.writeString(this.status);
        dest.writeString(this.speed);
        dest.writeString(this.ang);
        dest.writeInt(this.casefromorgid);
        dest.writeString(this.progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. Android calls createFromParcel to rebuild each
     * PicEntity, including the elements of a PicEntityList.
     */
    public static final Creator<PicEntity> CREATOR = new Creator<PicEntity>() {
        @Override
        public PicEntity createFromParcel(Parcel in) {
            return new PicEntity(in);
        }

        @Override
        public PicEntity[] newArray(int size) {
            return new PicEntity[size];
        }
    };
}
