/*
 * Holds a list of route segments, each with an int mileType code and a points String. Both are
 * stored exactly as received, with no parsing.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class NavigationRouteListResp extends BaseResp {
    /**
     * The field is package-private and null until set. getList returns the stored list itself, not
     * a copy.
     */
    List<NavigationEntity> list;

    public List<NavigationEntity> getList() {
        return list;
    }

    public void setList(List<NavigationEntity> list) {
        this.list = list;
    }

    public static class NavigationEntity {
        int mileType;
        /**
         * points is kept as one raw String. Nothing here splits or decodes it.
         */
        String points;

        public int getMileType() {
            return mileType;
        }

        public void setMileType(int mileType) {
            this.mileType = mileType;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }
}
