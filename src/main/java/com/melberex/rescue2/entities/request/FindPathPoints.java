/*
 * Request that wraps a case id in a nested Params object, whose setters return this so calls can
 * be chained.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class FindPathPoints extends BaseReq
{
    /**
     * Starts non-null, so getParams().setCaseId(id) works without a prior setParams call.
     */
    Params params = new Params();

    public  Params getParams()
    {
        return params;
    }

    public FindPathPoints setParams(Params params)
    {
        this.params = params;
        return this;
    }

    /**
     * Params is an inner, non-static class, so a new one needs an enclosing request, as in req.new
     * Params().
     */
    public class Params
    {
        String caseId;

        public String getCaseId()
        {
            return caseId;
        }

        public Params setCaseId(String caseId)
        {
            this.caseId = caseId;
            return this;
        }
    }

}
