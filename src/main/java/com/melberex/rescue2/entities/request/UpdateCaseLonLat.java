/*
 * Sends a new coordinate for a case inside a static nested Params object. That object is created
 * eagerly, so getParams returns non-null unless setParams(null) was called.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class UpdateCaseLonLat extends BaseReq {
    Params params = new Params();

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    /**
     * Static, so it can be built on its own as new UpdateCaseLonLat.Params() and passed to
     * setParams.
     */
    public static class Params {
        String caseId;
        int updatedCoordType;
        /**
         * Primitive doubles default to 0.0, a value that cannot be told apart from a real zero
         * coordinate.
         */
        double updatedLon;
        double updatedLat;

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public int getUpdatedCoordType() {
            return updatedCoordType;
        }

        public void setUpdatedCoordType(int updatedCoordType) {
            this.updatedCoordType = updatedCoordType;
        }

        public double getUpdatedLon() {
            return updatedLon;
        }

        public void setUpdatedLon(double updatedLon) {
            this.updatedLon = updatedLon;
        }

        public double getUpdatedLat() {
            return updatedLat;
        }

        public void setUpdatedLat(double updatedLat) {
            this.updatedLat = updatedLat;
        }

    }
}
