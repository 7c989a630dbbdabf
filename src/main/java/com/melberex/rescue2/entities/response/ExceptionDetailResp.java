/*
 * Response wrapping one exception report's detail. The detail holds its creator and creation time,
 * the remark name and remark text, and an array of image file URLs.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * One exception report, looked up by its record id.
 */
public class ExceptionDetailResp extends BaseResp {
    /**
     * Holds null unless assigned.
     */
    Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public static class Detail {
        String createUserName;
        String createTime;
        String remarkName;
        String remark;
        String[] imageFileUrl;

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Returns the stored array itself, so a caller that changes an element changes what this
         * object holds.
         */
        public String[] getImageFileUrl() {
            return imageFileUrl;
        }
    }
}
