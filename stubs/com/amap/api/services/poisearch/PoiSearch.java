/*
 * Searches at once on the calling thread and posts only the answer, where AMap searches in the
 * background.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's keyword POI search, answering from the shipped place list (Places): places
 * whose name, else address, holds the keyword, within the query's city (a city code, an adcode or
 * a city name; empty for the whole country), one page at a time. The result comes on the main
 * thread with code 1000, as the SDK's does.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getQueryString() {
            return query;
        }

        public String getCity() {
            return city;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    /**
     * Always limits results to the city; AMap's query without setCityLimit(true) only prefers it.
     */
    static boolean inCity(PoiItem p, String city) {
        if (TextUtils.isEmpty(city)) {
            return true;
        }
        return city.equals(p.getCityCode()) || city.equals(p.getAdCode())
                || (city.length() == 6 && city.endsWith("00") && p.getAdCode().startsWith(city.substring(0, 4)))
                || p.getCityName().startsWith(city);
    }

    static ArrayList<PoiItem> search(Query q) {
        String key = q.query == null ? "" : q.query.trim();
        List<PoiItem> byName = new ArrayList<>(), byAddress = new ArrayList<>();
        for (PoiItem p : Places.all()) {
            // The category is never read, so an empty keyword finds nothing; AMap can search by
            // category alone.
            if (key.isEmpty() || !inCity(p, q.city)) {
                continue;
            }
            if (p.getTitle().contains(key)) {
                byName.add(p);
            } else if ((p.getAdName() + p.getSnippet()).contains(key)) {
                byAddress.add(p);
            }
        }
        byName.addAll(byAddress);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = q.pageNum * q.pageSize; i < byName.size() && page.size() < q.pageSize; i++) {
            page.add(byName.get(i));
        }
        return page;
    }
}
