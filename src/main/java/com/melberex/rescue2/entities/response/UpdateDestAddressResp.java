/*
 * Response to a destination-address update carrying one float realCost, which reads 0.0 until set.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * desc: UpdateDestAddressResp
 */

public class UpdateDestAddressResp extends BaseResp {

    float realCost;
    public float getRealCost() {
        return realCost;
    }

    public void setRealCost(float realCost) {
        this.realCost = realCost;
    }
}
