/*
 * Request carrying a rescue type, a rescue category and a supplier company id, each a plain int
 * with a getter and setter and no checks.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class AppPromptInfoReq extends BaseReq {
    /**
     * Both fields default to 0 when never set, so a 0 cannot be told apart from an unset value.
     */
    int rescueType;
    int rescueCategory;
    //供应商ID
    int companyId;

    public int getRescueType() {
        return rescueType;
    }

    public void setRescueType(int rescueType) {
        this.rescueType = rescueType;
    }

    public int getRescueCategory() {
        return rescueCategory;
    }

    public void setRescueCategory(int rescueCategory) {
        this.rescueCategory = rescueCategory;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }
}
