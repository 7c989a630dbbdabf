/*
 * Response for one page of communication records. Each record carries its remark, author name and
 * creation time as strings. nextStartRow gives the row where the next page begins, and totalNum
 * gives the total count.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * One page of a case's communication records.
 */
public class ConmunicationListResp extends BaseResp {
    List<ConmunicationEntity> list;
    /**
     * Both counters are ints, so they read 0 when the response leaves them unset.
     */
    int nextStartRow;
    int totalNum;

    public List<ConmunicationEntity> getList() {
        return list;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /**
     * Every field is a string and has only a getter, so an entry can't be built or changed through
     * this class.
     */
    public static class ConmunicationEntity {
        String remark;
        String createUserName;
        String createTime;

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
