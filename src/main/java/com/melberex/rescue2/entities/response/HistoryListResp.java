/*
 * Holds one page of task history: a list of HistoryEntity rows with nextStartRow and totalNum for
 * paging. Each row keeps identifiers, addresses, three times and a distance as strings, plus a
 * numeric rescue category. The class only stores and returns values; it does no parsing, sorting
 * or checking.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class HistoryListResp extends BaseResp {
    /**
     * Unlike the dispatch list responses there is no curRecordNum here, so the number of rows in a
     * page can only be taken from the list itself.
     */
    List<HistoryEntity> list;
    /**
     * Stored as given; nothing here checks it against totalNum.
     */
    int nextStartRow;
    int totalNum;

    public List<HistoryEntity> getList() {
        return list;
    }

    public void setList(List<HistoryEntity> list) {
        this.list = list;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public void setNextStartRow(int nextStartRow) {
        this.nextStartRow = nextStartRow;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public static class HistoryEntity {
        String caseId;
        String vehNo;
        String vehBrand;
        /**
         * realRescueCategoryName and rescueCategory are stored apart, so nothing here keeps the
         * name in step with the code.
         */
        String realRescueCategoryName;
        String rescueAddress;
        String destAddress;
        /**
         * The three times are strings; comparing or ordering them needs parsing by the caller, and
         * an unset time is null.
         */
        String jisSignTime;
        String jisArriveTime;
        String jisCompleteTime;
        /**
         * A String, not a number: arithmetic on the distance needs parsing first, and it is null
         * when unset.
         */
        String transferVehicleKm;
        int rescueCategory;

        public int getRescueCategory() {
            return rescueCategory;
        }

        public void setRescueCategory(int rescueCategory) {
            this.rescueCategory = rescueCategory;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getVehNo() {
            return vehNo;
        }

        public void setVehNo(String vehNo) {
            this.vehNo = vehNo;
        }

        public String getVehBrand() {
            return vehBrand;
        }

        public void setVehBrand(String vehBrand) {
            this.vehBrand = vehBrand;
        }

        public String getRealRescueCategoryName() {
            return realRescueCategoryName;
        }

        public void setRealRescueCategoryName(String realRescueCategoryName) {
            this.realRescueCategoryName = realRescueCategoryName;
        }

        public String getRescueAddress() {
            return rescueAddress;
        }

        public void setRescueAddress(String rescueAddress) {
            this.rescueAddress = rescueAddress;
        }

        public String getDestAddress() {
            return destAddress;
        }

        public void setDestAddress(String destAddress) {
            this.destAddress = destAddress;
        }

        public String getJisSignTime() {
            return jisSignTime;
        }

        public void setJisSignTime(String jisSignTime) {
            this.jisSignTime = jisSignTime;
        }

        public String getJisArriveTime() {
            return jisArriveTime;
        }

        public void setJisArriveTime(String jisArriveTime) {
            this.jisArriveTime = jisArriveTime;
        }

        public String getJisCompleteTime() {
            return jisCompleteTime;
        }

        public void setJisCompleteTime(String jisCompleteTime) {
            this.jisCompleteTime = jisCompleteTime;
        }

        public String getTransferVehicleKm() {
            return transferVehicleKm;
        }

        public void setTransferVehicleKm(String transferVehicleKm) {
            this.transferVehicleKm = transferVehicleKm;
        }
    }
}
