/*
 * Filter request for a rescue company's monitoring data, holding a supplier id, an org id, an
 * area, a host task status, a case id and a JIS bind status.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class MonitorCenterDataForRescueCompany extends BaseReq {
    /** 供应商ID */
    int supplierCompanyId;
    /**
     * orgId is a String while supplierCompanyId is an int; the two are stored separately and never
     * compared here.
     */
    String orgId;
    /** 所在区域 */
    String areaId;
    /**
     * hostTaskStatus and vehJisBindStatus are boxed Integer and can stay null when not set,
     * whereas supplierCompanyId is an int that defaults to 0.
     */
    Integer hostTaskStatus;
    String rescueCaseId;
    /** 是否绑定JIS状态 */
    Integer vehJisBindStatus;

    public int getSupplierCompanyId() {
        return supplierCompanyId;
    }

    public void setSupplierCompanyId(int supplierCompanyId) {
        this.supplierCompanyId = supplierCompanyId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Integer getHostTaskStatus() {
        return hostTaskStatus;
    }

    public void setHostTaskStatus(Integer hostTaskStatus) {
        this.hostTaskStatus = hostTaskStatus;
    }

    public String getRescueCaseId() {
        return rescueCaseId;
    }

    public void setRescueCaseId(String rescueCaseId) {
        this.rescueCaseId = rescueCaseId;
    }

    public Integer getVehJisBindStatus() {
        return vehJisBindStatus;
    }

    public void setVehJisBindStatus(Integer vehJisBindStatus) {
        this.vehJisBindStatus = vehJisBindStatus;
    }
}
