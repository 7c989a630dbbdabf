/*
 * Holds an operation result: a realCost String and a nested Detail with a handleTime String. No
 * checking or parsing is done.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

public class OpreateResp extends BaseResp {
    Detail detail;
    /**
     * The cost stays a String, so any arithmetic needs parsing by the caller.
     */
    String realCost;

    public String getRealCost() {
        return realCost;
    }

    public void setRealCost(String realCost) {
        this.realCost = realCost;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {
        String handleTime;

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }
    }
}
