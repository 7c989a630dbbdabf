/*
 * Describes a set of sample pictures, one CaseSamplePic per entry, together with a response-level
 * total step count. Each entry carries its step index, its own totalStep, display texts, two image
 * URLs and capture rules such as requiredFlag and maxNum. Accessors only read or write fields. The
 * list keeps the order it was set in, and nothing checks that stepIdx stays within totalStep or
 * that the per-entry and response-level totals agree.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class CaseSamplePicResp extends BaseResp {

    List<CaseSamplePic> list;
    /**
     * Reads 0 when absent and is held apart from each entry's totalStep.
     */
    int totalStep;

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public List<CaseSamplePic> getList() {
        return list;
    }

    public void setList(List<CaseSamplePic> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be built without an outer response.
     */
    public static class CaseSamplePic{
        String recordId;
        /**
         * Nothing here enforces unique values, so two entries may share the same orderNo.
         */
        int orderNo;//排序用的

        int stepIdx;//第几步的图片
        int totalStep;//整个流程的总步骤数

        String remark;// 哪一步的拍摄标题
        /**
         * An int here, while CaseWaterInfo keeps companyId as a String.
         */
        int companyId;
        int rescueCategory;

        int pictureType;//图片类型
        String pictureLabel;//类型译名
        String pictureDesc;//图片描述
        String photoInstructions;//拍摄说明

        /**
         * Thumbnail and original are separate URLs; either may be null on its own.
         */
        String pictureThumbnailUrl;//缩略图
        String pictureUrl;//原始图

        /**
         * An int rather than a boolean; with no value set it reads as 0.
         */
        int requiredFlag;//是否必填
        /**
         * Reads 0 when unset; nothing here rejects a count of 0 or below.
         */
        int maxNum;//照片最大数量
        /**
         * An unparsed string, null until set.
         */
        String pictureSignTime;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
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

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPictureSignTime() {
            return pictureSignTime;
        }

        public void setPictureSignTime(String pictureSignTime) {
            this.pictureSignTime = pictureSignTime;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public int getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(int rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public int getPictureType() {
            return pictureType;
        }

        public void setPictureType(int pictureType) {
            this.pictureType = pictureType;
        }

        public String getPictureLabel() {
            return pictureLabel;
        }

        public void setPictureLabel(String pictureLabel) {
            this.pictureLabel = pictureLabel;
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

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }
    }
}
