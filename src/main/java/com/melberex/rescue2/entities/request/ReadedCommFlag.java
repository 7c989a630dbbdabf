/*
 * Carries only a case id, wrapped in a static nested Params created with the request and filled
 * through getParams().
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Marks a case's exception reports as read.
 */
public class ReadedCommFlag extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public static class Params {
        String caseId;

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }
    }
}
