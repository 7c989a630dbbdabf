package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/** Asks for a payment QR code for a case: the method (1 Alipay, 2 WeChat), where the technician arrived and the tow destination. */
public class CreateQrcode extends BaseReq {
    private String caseId;
    private int paymentMethod;
    private ArrivePoint arrivePoint;
    private DestPoint destPoint;

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setArrivePoint(ArrivePoint arrivePoint) {
        this.arrivePoint = arrivePoint;
    }

    public void setDestPoint(DestPoint destPoint) {
        this.destPoint = destPoint;
    }

    /** A point and its coordinate system, e.g. "wgs84". */
    public static class Point {
        private double lat;
        private double lon;
        private String type;

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class ArrivePoint extends Point {
    }

    public static class DestPoint extends Point {
    }
}
