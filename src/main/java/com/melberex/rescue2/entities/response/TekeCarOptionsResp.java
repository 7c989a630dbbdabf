/*
 * Response listing parking points, each an id and a name. Every field has both a getter and a
 * setter.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * The parking points (网点) a car can be handed back at.
 */
public class TekeCarOptionsResp extends BaseResp {
    List<Options> list;

    public List<Options> getList() {
        return list;
    }

    public static class Options {
        String parkingId;
        String parkingName;

        /**
         * The id and name are independent strings, tied together only by sitting in the same
         * Options object.
         */
        public String getParkingId() {
            return parkingId;
        }

        public void setParkingId(String parkingId) {
            this.parkingId = parkingId;
        }

        public String getParkingName() {
            return parkingName;
        }

        public void setParkingName(String parkingName) {
            this.parkingName = parkingName;
        }
    }
}
