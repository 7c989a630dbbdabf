/*
 * Plain holder for a case photo: a URL string named didiUrl and a creation time kept as text.
 */
package com.melberex.rescue2.entities;

public class CasePhotoEntity {

    String didiUrl;

    String createTime;

    public String getDidiUrl() {
        return didiUrl;
    }

    public void setDidiUrl(String didiUrl) {
        this.didiUrl = didiUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
