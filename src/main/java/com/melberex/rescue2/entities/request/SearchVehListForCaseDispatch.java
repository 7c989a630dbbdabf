/*
 * Carries the supplier company, case, task, a dispatch flag and a city code as search filters,
 * each set independently.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * The supplier's vehicles that can take a case.
 */
public class SearchVehListForCaseDispatch extends BaseReq {
    /**
     * The int fields default to 0 and the strings to null when their setters are not called.
     */
    int supplierCompanyId;
    String caseId;
    String taskId;
    int dispatchFlag;
    String cityCode;

    public void setSupplierCompanyId(int supplierCompanyId) {
        this.supplierCompanyId = supplierCompanyId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setDispatchFlag(int dispatchFlag) {
        this.dispatchFlag = dispatchFlag;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
