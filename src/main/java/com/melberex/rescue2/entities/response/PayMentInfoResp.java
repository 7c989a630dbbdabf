package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

/**
 * A case's payment made through the map app: status 1 is paid, with the time it was paid.
 */
public class PayMentInfoResp extends BaseResp {
    PaymentInfo paymentInfo;

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public static class PaymentInfo {
        int status;
        String paymentTime;

        public int getStatus() {
            return status;
        }

        public String getPaymentTime() {
            return paymentTime;
        }
    }
}
