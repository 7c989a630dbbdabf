/*
 * Request sent when a case is opened, naming the case, the tow driver by name and account id, and
 * the source and receiving supplier ids.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * 触发打开案件操作
 */
public class ClickOpen extends BaseReq {

    /**
     * 案件号
     */
    private String caseId;

    /**
     * 拖车人
     */
    private String jisName;

    /**
     * 拖车人ID
     */
    private String jisAcctId;

    /**
     * 从供应商ID
     */
    private Integer caseFromOrgId;

    /**
     * 接单供应商ID
     */
    private Integer caseToOrgId;

    /**
     * The two supplier ids are boxed Integer, so they can stay null; unboxing a null one into an
     * int throws NullPointerException.
     */
    public Integer getCaseToOrgId() {
        return caseToOrgId;
    }

    public void setCaseToOrgId(Integer caseToOrgId) {
        this.caseToOrgId = caseToOrgId;
    }


    public Integer getCaseFromOrgId() {
        return caseFromOrgId;
    }

    public void setCaseFromOrgId(Integer caseFromOrgId) {
        this.caseFromOrgId = caseFromOrgId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * jisAcctId and jisName are separate strings, and nothing here checks that they refer to the
     * same person.
     */
    public String getJisAcctId() {
        return jisAcctId;
    }

    public void setJisAcctId(String jisAcctId) {
        this.jisAcctId = jisAcctId;
    }

    public String getJisName() {
        return jisName;
    }

    public void setJisName(String jisName) {
        this.jisName = jisName;
    }
}
