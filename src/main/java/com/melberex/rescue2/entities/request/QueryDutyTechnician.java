/*
 * Puts its single name filter inside an inner Params object made with the request and reached
 * through getParams(); an unset name stays null.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * The organisation's technicians on duty, filtered by name.
 */
public class QueryDutyTechnician extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public class Params {
        String acctName;

        public void setAcctName(String acctName) {
            this.acctName = acctName;
        }
    }
}
