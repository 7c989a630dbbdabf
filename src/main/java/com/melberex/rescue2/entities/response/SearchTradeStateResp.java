/*
 * Response to the trade-state query for a QR code order, reduced to one integer status that reads
 * 0 until set.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * 查询二维码生成订单的交易状态
 */

public class SearchTradeStateResp extends BaseResp {


    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
