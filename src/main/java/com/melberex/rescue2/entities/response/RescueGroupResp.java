/*
 * Response whose detail block gives a maximum floor number, a group count and a list of category
 * dictionary items, each field set independently with no cross-checks.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

public class RescueGroupResp extends BaseResp {

    /**
     * Pre-created so getDetail returns an empty Params instead of null when nothing was set; only
     * setDetail(null) can make it null.
     */
    Params detail = new Params();

    public Params getDetail() {
        return detail;
    }

    public void setDetail(Params detail) {
        this.detail = detail;
    }

    public static class Params {

        private int maxFloorNum;//最高楼层

        private int maxgroupNum;//施救数量

        /**
         * Unlike detail itself, this list is null until set, so callers must check it before
         * iterating.
         */
        private List<SingerDictionary.DictionaryItem> rescueCategoryList;

        public List<SingerDictionary.DictionaryItem> getRescueCategoryList() {
            return rescueCategoryList;
        }

        public void setRescueCategoryList(List<SingerDictionary.DictionaryItem> rescueCategoryList) {
            this.rescueCategoryList = rescueCategoryList;
        }

        public int getMaxFloorNum() {
            return maxFloorNum;
        }

        public void setMaxFloorNum(int maxFloorNum) {
            this.maxFloorNum = maxFloorNum;
        }

        public int getMaxgroupNum() {
            return maxgroupNum;
        }

        public void setMaxgroupNum(int maxgroupNum) {
            this.maxgroupNum = maxgroupNum;
        }
    }

}
