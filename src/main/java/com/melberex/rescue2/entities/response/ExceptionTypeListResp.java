/*
 * Wraps a list of exception types, each an int code, a name and an int read flag, with plain
 * getters and setters.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class ExceptionTypeListResp extends BaseResp {
    List<ExceptionTypeEntity> list;

    public List<ExceptionTypeEntity> getList() {
        return list;
    }

    public void setList(List<ExceptionTypeEntity> list) {
        this.list = list;
    }

    public static class ExceptionTypeEntity {
       /**
        * These fields are package-private, so same-package code can set them without the setters;
        * unset ints read 0 and the name reads null.
        */
       int remarkType;
   String remarkName;
    int readFlag;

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
