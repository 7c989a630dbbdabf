package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/** Real-name certification: name, ID card number and the consent to share them with the insurer (1/0). */
public class AppCertification extends BaseReq {
    private String acctId;
    private String realName;
    private String idcardNo;
    private int grantSendToInsure;

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public void setGrantSendToInsure(int grantSendToInsure) {
        this.grantSendToInsure = grantSendToInsure;
    }
}
