/*
 * Stores example-photo slots for a case as ActiveAndroid rows and hands them between Android
 * components as Parcelables. Each row records the case it belongs to, its rescue category or
 * categories, whether it is a photo or a video, its label and instructions, and the server URLs
 * and local paths of the image and thumbnail. It also records whether the slot is required, its
 * order and step, and how many shots it allows. Static queries pick rows by case id plus category
 * and type, or by case id plus the multi-category string. Parcel writing and reading must keep the
 * same field order.
 */
package com.melberex.rescue2.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "table_case_example_img2")
public class PicExampleEntity2 extends Model implements Parcelable {

    /**
     * 故障案例的id
     */
    @Column(name = "caseFromOrg_id")
    private int caseFromOrgId;

    /**
     * Single rescue category. queryByCaseId matches it together with the case id and picture type.
     */
    @Column(name = "realRescue_category")
    private int realRescueCategory;

    /**
     * 图片保存的时间
     */
    @Column(name = "picSave_time")
    private String picSaveTime;
    /**
     * 拍照，视频【重要】
     */
    @Column(name = "picture_type")
    private int pictureType;
    /**
     * 标签(车牌号，驾驶证件号等)
     */
    @Column(name = "picture_label")
    private String picturelabel;
    /**
     * 详细说明
     */
    @Column(name = "picture_desc")
    private String pictureDesc;

    /**
     * 拍照要求描述
     */
    @Column(name = "photo_instructions")
    private String photoInstructions;

    /**
     * 缩略图url【重要】
     */
    @Column(name = "pictureThumbnail_url")
    private String pictureThumbnailUrl;

    /**
     * 缩略图path【重要】
     */
    @Column(name = "pictureThumbnail_path")
    private String pictureThumbnailPath;

    /**
     * 图片服务器url
     */
    @Column(name = "picture_url")
    private String pictureUrl;

    /**
     * 图片path【重要】
     */
    @Column(name = "picture_path")
    private String picturePath;
    /**
     * 是否为必拍项【重要】
     */
    @Column(name = "required_flag")
    private int requiredFlag;

    /**
     * Order number, step index and total step count are plain ints carried through the parcel. No
     * query in this class filters or sorts on them.
     */
    @Column(name = "order_no")
    private int orderNo;

    @Column(name = "step_idx")
    private int stepIdx;

    @Column(name = "total_step")
    private int totalStep;

    /**
     * Multiple categories held as one string. The queries compare it with SQL "=", so a match
     * needs the exact same text: "1,2" does not match "2,1".
     */
    @Column(name = "mulitRescue_categorys")
    private String mulitRescueCategorys;

    /**
     * 拍照数量
     */
    @Column(name = "max_num")
    private int maxNum = 2;

    public String getMulitRescueCategorys() {
        return mulitRescueCategorys;
    }

    public void setMulitRescueCategorys(String mulitRescueCategorys) {
        this.mulitRescueCategorys = mulitRescueCategorys;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getStepIdx() {
        return stepIdx;
    }

    public void setStepIdx(int stepIdx) {
        this.stepIdx = stepIdx;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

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

    public String getPictureDesc() {
        return pictureDesc;
    }

    public void setPictureDesc(String pictureDesc) {
        this.pictureDesc = pictureDesc;
    }

    public String getPhotoInstructions() {
        return photoInstructions;
    }

    public void setPhotoInstructions(String photoInstructions) {
        this.photoInstructions = photoInstructions;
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

    public int getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(int requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    /**
     * The field starts at 2 for objects built with the public constructor. An object rebuilt from
     * a parcel takes whatever value was written.
     */
    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * No-argument constructor for building an object field by field. Every field keeps its Java
     * default except maxNum, which is 2.
     */
    public PicExampleEntity2() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: ints and strings interleaved,
     * with maxNum then mulitRescueCategorys last. Adding a field means inserting it at the same
     * position in both methods, or every later read picks up the wrong value. The Model row id is
     * not part of the parcel.
     */
    protected PicExampleEntity2(Parcel in) {
        caseFromOrgId = in.readInt();
        realRescueCategory = in.readInt();
        picSaveTime = in.readString();
        pictureType = in.readInt();
        picturelabel = in.readString();
        pictureDesc = in.readString();
        photoInstructions = in.readString();
        pictureThumbnailUrl = in.readString();
        pictureThumbnailPath = in.readString();
        pictureUrl = in.readString();
        picturePath = in.readString();
        requiredFlag = in.readInt();
        orderNo = in.readInt();
        stepIdx = in.readInt();
        totalStep = in.readInt();
        maxNum = in.readInt();
        mulitRescueCategorys = in.readString();
    }

    @Override
    public String toString() {
        // Single-line dump for logs. pictureDesc and photoInstructions are not included.
        return "caseFromOrgId:" + this.caseFromOrgId +
                " realRescueCategory:" + this.realRescueCategory +
                " mulitRescueCategorys:" + this.mulitRescueCategorys  +
                " picSaveTime:" + this.picSaveTime +
                " pictureType:" + this.pictureType +
                " picturelabel:" + this.picturelabel +
                " pictureThumbnailUrl:" + this.pictureThumbnailUrl +
                " orderNo:" + this.orderNo +
                " stepIdx:" + this.stepIdx +
                " totalStep:" + this.totalStep +
                " pictureThumbnail_path:" + this.pictureThumbnailPath +
                " pictureUrl:" + this.pictureUrl +
                " picture_path:" + this.picturePath +
                " requiredFlag:" + this.requiredFlag +
                " maxNum:" + this.maxNum;
    }

    /**
     * Returns rows whose case id, single category and picture type all equal the arguments. For
     * example, (12, 3, 1) matches only rows with caseFromOrg_id 12, realRescue_category 3 and
     * picture_type 1.
     */
    public static List<PicExampleEntity2> queryByCaseId(int caseId, int realCategory, int picType) {
        List<PicExampleEntity2> list = new Select()
                .from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and realRescue_category = ? and picture_type = ?", caseId, realCategory, picType)
                .execute();
        return list;
    }

    /**
     * Matches on case id and on exact equality of the stored multi-category string, ignoring
     * picture type.
     */
    public static List<PicExampleEntity2> queryByFromOrgId(int caseFromOrgId, String mulitRescueCategorys) {
        List<PicExampleEntity2> list = new Select()
                .from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ?", caseFromOrgId, mulitRescueCategorys)
                .execute();
        return list;
    }

    /**
     * Same as queryByFromOrgId, narrowed further to one picture type.
     */
    public static List<PicExampleEntity2> queryByFromOrgIdPictureType(int caseFromOrgId, String mulitRescueCategorys,int pictureType) {
        List<PicExampleEntity2> list = new Select()
                .from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",caseFromOrgId, mulitRescueCategorys, pictureType)
                .execute();
        return list;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract the Parcel constructor reads back. Keep both lists aligned.
        dest.writeInt(this.caseFromOrgId);
        dest.writeInt(this.realRescueCategory);
        dest.writeString(this.picSaveTime);
        dest.writeInt(this.pictureType);
        dest.writeString(this.picturelabel);
        dest.writeString(this.pictureDesc);
        dest.writeString(this.photoInstructions);
        dest.writeString(this.pictureThumbnailUrl);
        dest.writeString(this.pictureThumbnailPath);
        dest.writeString(this.pictureUrl);
        dest.writeString(this.picturePath);
        dest.writeInt(this.requiredFlag);
        dest.writeInt(this.orderNo);
        dest.writeInt(this.stepIdx);
        dest.writeInt(this.totalStep);
        dest.writeInt(this.maxNum);
        dest.writeString(this.mulitRescueCategorys);
    }

    /**
     * Parcel machinery uses this to rebuild instances. PicExampleEntityList2 passes it to
     * createTypedArrayList to recreate each element.
     */
    public static final Creator<PicExampleEntity2> CREATOR = new Creator<PicExampleEntity2>() {
        @Override
        public PicExampleEntity2 createFromParcel(Parcel in) {
            return new PicExampleEntity2(in);
        }

        @Override
        public PicExampleEntity2[] newArray(int size) {
            return new PicExampleEntity2[size];
        }
    };
}
