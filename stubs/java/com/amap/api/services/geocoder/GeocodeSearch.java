/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose server can't be reached:
 * reverse geocoding answered from the places file. A point gets the address, city and codes of
 * the nearest place; a point farther than 30 km from every place gets empty fields.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** Result code of an answered request. */
    private static final int SUCCESS = 1000;
    private static final double MAX_METRES = 30000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    // The code is always 1000, the SDK's success code, even when no place lies
                    // within 30 km and every field is empty; the SDK reports failures with other
                    // codes.
                    target.onRegeocodeSearched(new RegeocodeResult(find(query.getPoint())), SUCCESS);
                }
            }
        });
    }

    private static RegeocodeAddress find(LatLonPoint point) {
        Places.Place place = Places.nearest(point.getLatitude(), point.getLongitude(), MAX_METRES);
        if (place == null) {
            return new RegeocodeAddress("", "", "", "");
        }
        return new RegeocodeAddress(place.province + place.city + place.district + place.address,
                place.city, place.cityCode, place.adCode);
    }
}
