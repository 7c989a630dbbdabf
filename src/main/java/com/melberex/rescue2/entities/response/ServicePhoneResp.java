/*
 * Response carrying a single service phone number as a string, null until set, with no format
 * checks.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

public class ServicePhoneResp extends BaseResp {
    String servicePhone;

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
