/*
 * Describes one example-image entry in an ActiveAndroid table, keyed by caseFromOrgId,
 * realRescueCategory and pictureType. Each entry carries a label, a thumbnail and a full-size
 * image as both server URL and local path, whether the photo is required, and how many may be
 * taken. queryByCaseId fetches the rows that match all three keys. Unlike in PicEntity, the
 * setters return void, so they cannot be chained, and the query does not catch exceptions. Objects
 * travel between components as Parcelables, and writeToParcel and the Parcel constructor share one
 * field order.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "table_case_example_img")
public class PicExampleEntity extends Model implements Parcelable {

    /**
     * Together with realRescueCategory and pictureType, this forms the three-part key that
     * queryByCaseId filters on.
     */
    @Column(name = "caseFromOrg_id")
    private int caseFromOrgId;

    @Column(name = "realRescue_category")
    private int realRescueCategory;
    /**
     * 存储时间
     */
    @Column(name = "picSave_time")
    private String picSaveTime;
    /**
     * 图片类型
     */
    @Column(name = "picture_type")
    private int pictureType;
    /**
     * 图片描述
     */
    @Column(name = "picture_label")
    private String picturelabel;
    /**
     * 缩略图服务器地址
     */
    @Column(name = "pictureThumbnail_url")
    private String pictureThumbnailUrl;
    /**
     * 缩略图本地地址
     */
    @Column(name = "pictureThumbnail_path")
    private String pictureThumbnailPath;
    /**
     * 图片服务器地址
     */
    @Column(name = "picture_url")
    private String pictureUrl;
    /**
     * 图片本地地址
     */
    @Column(name = "picture_path")
    private String picturePath;
    /**
     * 是否必传标识
     */
    @Column(name = "required_flag")
    private int requiredFlag;
    /**
     * 最大数量
     */
    @Column(name = "max_num")
    private int maxNum;

    public int getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public void setCaseFromOrgId(int caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
    }

    public int getRealRescueCategory() {
        return realRescueCategory;
    }

    public void setRealRescueCategory(int realRescueCategory) {
        this.realRescueCategory = realRescueCategory;
    }

    public String getPicSaveTime() {
        return picSaveTime;
    }

    public void setPicSaveTime(String picSaveTime) {
        this.picSaveTime = picSaveTime;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public String getPicturelabel() {
        return picturelabel;
    }

    public void setPicturelabel(String picturelabel) {
        this.picturelabel = picturelabel;
    }

    public String getPictureThumbnailUrl() {
        return pictureThumbnailUrl;
    }

    public void setPictureThumbnailUrl(String pictureThumbnailUrl) {
        this.pictureThumbnailUrl = pictureThumbnailUrl;
    }

    public String getPictureThumbnailPath() {
        return pictureThumbnailPath;
    }

    public void setPictureThumbnailPath(String pictureThumbnailPath) {
        this.pictureThumbnailPath = pictureThumbnailPath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * requiredFlag is a plain int, and no code here limits it to particular values, so its meaning
     * rests on the callers that set it.
     */
    public int getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(int requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * maxNum is stored as given, and nothing here checks it against the number of photos taken or
     * rejects zero or negative values.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * The labels for pictureThumbnailPath and picturePath use their column-style names, so log
     * lines mix both naming styles.
     */
    @Override
    public String toString() {
        return "caseFromOrgId:"+caseFromOrgId+" realRescueCategory:"+realRescueCategory+" picSaveTime:"+picSaveTime
                +" pictureType:"+pictureType+" picturelabel:"+picturelabel+" pictureThumbnailUrl:"+pictureThumbnailUrl
                +" pictureThumbnail_path:"+pictureThumbnailPath+" pictureUrl:"+pictureUrl+" picture_path:"+picturePath
                +" requiredFlag:"+requiredFlag+" maxNum:"+maxNum;
    }

    /**
     * All three values must match, and a row that differs in any one of them is excluded.
     * Exceptions from the query reach the caller, unlike with PicEntity's queries.
     */
    public static List<PicExampleEntity> queryByCaseId(int caseFromOrgId, int realRescueCategory, int pictureType) {
        return new Select().from(PicExampleEntity.class)
                .where("caseFromOrg_id = ? and realRescue_category = ? and picture_type = ?", caseFromOrgId,
                        realRescueCategory, pictureType)
                .execute();
    }

    /**
     * ActiveAndroid needs this no-argument constructor to instantiate the rows it loads.
     */
    public PicExampleEntity() {
    }

    /**
     * Reads eleven values in writeToParcel's order: int, int, string, int, five strings, int, int.
     * pictureUrl comes before picturePath here, although their accessors appear the other way
     * round. Reordering either side alone would swap or corrupt the two paths.
     */
    protected PicExampleEntity(Parcel in) {
        this.caseFromOrgId = in.readInt();
        this.realRescueCategory = in.readInt();
        this.picSaveTime = in.readString();
        this.pictureType = in.readInt();
        this.picturelabel = in.readString();
        this.pictureThumbnailUrl = in.readString();
        this.pictureThumbnailPath = in.readString();
        this.pictureUrl = in.readString();
        this.picturePath = in.readString();
        this.requiredFlag = in.readInt();
        this.maxNum = in.readInt();
    }

    /**
     * Only the eleven annotated fields are written. The Model row id is not, so a copy rebuilt
     * from the parcel has no row id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.caseFromOrgId);
        dest.writeInt(this.realRescueCategory);
        dest.writeString(this.picSaveTime);
        dest.writeInt(this.pictureType);
        dest.writeString(this.picturelabel);
        dest.writeString(this.pictureThumbnailUrl);
        dest.writeString(this.pictureThumbnailPath);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.picturePath);
        dest.writeInt(this.requiredFlag);
        dest.writeInt(this.maxNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild PicExampleEntity objects, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<PicExampleEntity> CREATOR = new Parcelable.Creator<PicExampleEntity>() {
        @Override
        public PicExampleEntity createFromParcel(Parcel in) {
            return new PicExampleEntity(in);
        }

        @Override
        public PicExampleEntity[] newArray(int size) {
            return new PicExampleEntity[size];
        }
    };
}
