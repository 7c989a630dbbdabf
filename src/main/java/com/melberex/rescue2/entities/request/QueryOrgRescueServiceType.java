/*
 * Holds a service-type query whose organization id, reason and case id sit in a nested Params
 * holder rather than on the request itself.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryOrgRescueServiceType extends BaseReq {
    /**
     * Created eagerly, so getParams returns a usable object without a prior setParams call, unless
     * setParams(null) replaces it.
     */
    Params params=new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Static nested class, so it can be created without an instance of the outer request.
     */
    public  static class Params{
        String caseFromOrgId;
        String rescueReason;
        String caseId;

        public String getCaseFromOrgId() {
            return caseFromOrgId;
        }

        public void setCaseFromOrgId(String caseFromOrgId) {
            this.caseFromOrgId = caseFromOrgId;
        }

        public String getRescueReason() {
            return rescueReason;
        }

        public void setRescueReason(String rescueReason) {
            this.rescueReason = rescueReason;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }
    }
}
