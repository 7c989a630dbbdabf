/*
 * Response type that adds a single detail string to what BaseResp carries.
 */
package com.melberex.rescue2.entities;

public class RemarkResp extends BaseResp{
    String detail;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
