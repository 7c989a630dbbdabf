package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

/**
 * Stand-in for AMap's geocoding, answering from the shipped place list (Places). Reverse geocoding
 * names the nearest place within the query's radius (province, city, district, street, place);
 * beyond it, the district of the nearest place within 30 km; past that, an empty address. The
 * result comes on the main thread with code 1000.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final double DISTRICT_RANGE = 30000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, reverse(query.getPoint(), query.getRadius()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    static RegeocodeAddress reverse(LatLonPoint point, float radius) {
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        for (PoiItem p : Places.all()) {
            double d = Places.distance(point.getLatitude(), point.getLongitude(),
                    p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude());
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        if (nearest == null || best > DISTRICT_RANGE) {
            return new RegeocodeAddress("", "", "", "", "", "");
        }
        String region = nearest.getProvinceName()
                + (nearest.getCityName().equals(nearest.getProvinceName()) ? "" : nearest.getCityName())
                + nearest.getAdName();
        String format = best <= radius ? region + nearest.getSnippet() + nearest.getTitle() : region;
        return new RegeocodeAddress(format, nearest.getProvinceName(), nearest.getCityName(),
                nearest.getCityCode(), nearest.getAdName(), nearest.getAdCode());
    }
}
