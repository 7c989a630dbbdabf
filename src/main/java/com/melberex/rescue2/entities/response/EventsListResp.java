/*
 * Response for one page of rescue activities. Each activity has a title, a description, a
 * creation-time string, a cover picture URL and a detail page URL. The page also carries the total
 * count and the next start row.
 */
package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * One page of the rescue activities (events).
 */
public class EventsListResp extends BaseResp {
    List<EventsList> list;
    /**
     * Both counters are ints and read 0 when the response does not set them.
     */
    int totalNum;
    int nextStartRow;

    public List<EventsList> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getNextStartRow() {
        return nextStartRow;
    }

    public static class EventsList {
        String activitiesTitle;
        String activitiesDesc;
        /**
         * The creation time is kept as a string, and nothing in this class parses it into a date.
         */
        String createTimeStr;
        String coverPictureUrl;
        /** The page EventsDetailActivity shows. */
        String detailUrl;

        public String getActivitiesTitle() {
            return activitiesTitle;
        }

        public String getActivitiesDesc() {
            return activitiesDesc;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getCoverPictureUrl() {
            return coverPictureUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }
    }
}
