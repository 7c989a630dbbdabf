/*
 * Holds the server's answer to a request for a payment QR code: the method, amount and case id it
 * was made for, the code's content and base64 image, and the order number. Being Parcelable, it
 * can travel in Intents or Bundles. writeToParcel and the Parcel constructor must walk the same
 * six fields in the same order. writeToParcel writes none of BaseResp's state, so only these six
 * fields cross a parcel.
 */
package com.melberex.rescue2.entities.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.melberex.rescue2.entities.BaseResp;

/**
 * 生成收款二维码
 */

public class QrcodeResp extends BaseResp implements Parcelable {

    /**
     * 支付方式(扣款方式)
     */
    int method;

    String amount;

    String caseId;

    /**
     * 生成的二维码的内容
     */
    String qrcode;
    /**
     * 生成的二维码的base64字符串
     */
    String qrcodeBase64;

    /**
     * 交易号
     */
    String orderNo;

    public String getQrcodeBase64() {
        return qrcodeBase64;
    }

    public void setQrcodeBase64(String qrcodeBase64) {
        this.qrcodeBase64 = qrcodeBase64;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one; the strings start null and method starts at 0.
     */
    public QrcodeResp() {
    }


    /**
     * The write order is qrcodeBase64, qrcode, orderNo, amount, caseId, then method. A Parcel
     * stores bare values without names, so swapping two writes here without swapping the matching
     * reads would, for example, put the order number into qrcode.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qrcodeBase64);
        dest.writeString(this.qrcode);
        dest.writeString(this.orderNo);
        dest.writeString(this.amount);
        dest.writeString(this.caseId);
        dest.writeInt(this.method);
    }

    /**
     * Reads back in the write order above; the trailing readInt must stay last because method is
     * the last value written.
     */
    protected QrcodeResp(Parcel in) {
        this.qrcodeBase64 = in.readString();
        this.qrcode=in.readString();
        this.orderNo = in.readString();
        this.amount = in.readString();
        this.caseId = in.readString();
        this.method = in.readInt();
    }

    /**
     * 0 means no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<QrcodeResp> CREATOR = new Parcelable.Creator<QrcodeResp>() {
        @Override
        public QrcodeResp createFromParcel(Parcel source) {return new QrcodeResp(source);}

        @Override
        public QrcodeResp[] newArray(int size) {return new QrcodeResp[size];}
    };

}
