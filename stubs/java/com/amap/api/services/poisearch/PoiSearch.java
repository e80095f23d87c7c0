/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose server can't be reached: place
 * search answered from the places file. It finds the places whose name or address holds the
 * keyword, only in the query's city (name, city code or district code) when the query is
 * city-limited, nearest to the device first, one page at a time (pages count from 0).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** Result code of an answered request. */
    private static final int SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /** type (the place category) is accepted as the SDK takes it and not used. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does. */
    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        // The SDK searches on its own worker thread; here the search, the device-location read and
        // the sort run on the calling thread before the post, and only the listener call waits for
        // the main thread.
        final PoiResult result = new PoiResult(query, search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    // The code is always 1000, the SDK's success code; the SDK reports failures
                    // with other codes.
                    target.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean named = place.name.contains(query.keyword) || place.address.contains(query.keyword);
            boolean inCity = !query.cityLimit || query.city == null || query.city.isEmpty()
                    || place.inCity(query.city);
            if (named && inCity) {
                found.add(place);
            }
        }
        final Location here = Places.deviceLocation(context);
        if (here != null) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(
                            Places.distance(here.getLatitude(), here.getLongitude(), a.lat, a.lng),
                            Places.distance(here.getLatitude(), here.getLongitude(), b.lat, b.lng));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = query.pageNum * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            Places.Place place = found.get(i);
            page.add(new PoiItem(new LatLonPoint(place.lat, place.lng), place.name, place.address));
        }
        return page;
    }
}
