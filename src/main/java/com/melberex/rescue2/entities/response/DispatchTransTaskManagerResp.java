/*
 * Response for one page of transport orders, with the total count and the row where the next page
 * starts. Each TaskEntity holds a case's id, status and execute flag, who started it and when, and
 * the start and destination addresses. Every field is read-only through getters.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * One page of transport orders.
 */
public class DispatchTransTaskManagerResp extends BaseResp {
    int totalNum;
    int nextStartRow;
    List<TaskEntity> list;

    public int getTotalNum() {
        return totalNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public List<TaskEntity> getList() {
        return list;
    }

    public static class TaskEntity {
        private String caseId;
        /**
         * The status is an int and reads 0 when unset. The execute flag beside it is kept as a
         * string, not a number.
         */
        private int caseStatus;
        private String executeFlag;
        private String caseReptTime;    // 发起时间
        private String reptUserName;    // 发起人
        /**
         * Phone of the person who started the order, kept as a string next to that person's name.
         */
        private String reptUserPhone;
        private String startAddress;    // 转运起点
        private String destAddress;     // 转运终点

        public String getCaseId() {
            return caseId;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public String getExecuteFlag() {
            return executeFlag;
        }

        public String getCaseReptTime() {
            return caseReptTime;
        }

        public String getReptUserName() {
            return reptUserName;
        }

        public String getReptUserPhone() {
            return reptUserPhone;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public String getDestAddress() {
            return destAddress;
        }
    }
}
