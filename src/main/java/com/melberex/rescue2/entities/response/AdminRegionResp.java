/*
 * Response holding a list of regions, each a code and a name. The list can only be read through
 * getList, while a Region can also be built directly with its constructor.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * The administrative regions directly under one parent region.
 */
public class AdminRegionResp extends BaseResp {
    /**
     * Holds null unless something assigns it, because the class has no setter.
     */
    List<Region> list;

    public List<Region> getList() {
        return list;
    }

    public static class Region {
        String code;
        String name;

        public Region(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
