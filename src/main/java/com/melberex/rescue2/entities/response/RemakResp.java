/*
 * Response with one list of remark entries, each pairing an integer type and an integer read flag
 * with a display name; the list stays null until setList is called.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class RemakResp extends BaseResp {

    List<RemarkList> list;

    public List<RemarkList> getList() {
        return list;
    }

    public void setList(List<RemarkList> list) {
        this.list = list;
    }

    /**
     * Plain holder with no checks: the ints default to 0 and remarkName to null when absent, so a
     * missing flag reads the same as a sent 0.
     */
    public static class RemarkList {

        private int remarkType;
        private int readFlag;
        private String remarkName;

        public int getRemarkType() {
            return remarkType;
        }

        public void setRemarkType(int remarkType) {
            this.remarkType = remarkType;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }
    }
}
