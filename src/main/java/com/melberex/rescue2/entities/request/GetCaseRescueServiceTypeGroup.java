/*
 * Holds six string filters, each set separately, and any filter not set stays null. Company id,
 * rescue type and VIP level are strings, not numbers, so callers pass them as text.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * The rescue categories a company offers for a rescue type, VIP level and store.
 */
public class GetCaseRescueServiceTypeGroup extends BaseReq {
    String companyId;
    String rescueType;
    String vipLevel;
    /**
     * Both the store id and the store name are carried; nothing here keeps the two in step.
     */
    String carStoreId;
    String carStoreName;
    String funcType;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setRescueType(String rescueType) {
        this.rescueType = rescueType;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setCarStoreId(String carStoreId) {
        this.carStoreId = carStoreId;
    }

    public void setCarStoreName(String carStoreName) {
        this.carStoreName = carStoreName;
    }

    public void setFuncType(String funcType) {
        this.funcType = funcType;
    }
}
