package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class GetAdminRegionList extends BaseReq {
    /**
     * Null until set; no default parent code is applied here.
     */
    String parentCode;

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
