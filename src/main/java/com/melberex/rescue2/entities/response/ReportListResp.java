/*
 * Response for one page of a case's exception reports, with the total count and the next start
 * row. Each entry carries the record id used to look up that report's full detail, together with
 * the remark name, remark, author and creation time.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * One page of a case's exception reports.
 */
public class ReportListResp extends BaseResp {
    List<ExceptionEntity> list;
    int nextStartRow;
    int totalNum;

    public List<ExceptionEntity> getList() {
        return list;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public static class ExceptionEntity {
        /**
         * The record id is kept as a string. It is the key for fetching the full report, images
         * included.
         */
        String recordId;
        String remarkName;
        String remark;
        String createUserName;
        String createTime;

        public String getRecordId() {
            return recordId;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
