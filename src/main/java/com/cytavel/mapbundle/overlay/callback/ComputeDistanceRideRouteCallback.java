/*
 * Measures the ride distance and time between two points. It asks the AMap route search for a ride
 * route and passes the first path's length and duration, formatted by MapHelper, to callback. The
 * answer comes back asynchronously, so callback runs after compute returns, except when a point is
 * missing; then it runs at once.
 */
package com.cytavel.mapbundle.overlay.callback;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.cytavel.mapbundle.MapHelper;

/**
 * Hears the ride distance between two points, measured along the ride route that the map's
 * route search plans (as MapHelper draws it).
 */
public abstract class ComputeDistanceRideRouteCallback {

    protected final Context context;
    protected final AMap map;

    public ComputeDistanceRideRouteCallback(Context context, AMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Plans the ride route and calls back with its length in km and its riding time in
     * minutes; an unknown point or no route gives "0" and "0".
     */
    public void compute(LatLng from, LatLng to) {
        if (from == null || to == null) {
            callback("0", "0");
            return;
        }
        // A new search is made per call, so two computes in flight each answer through their own
        // listener.
        RouteSearch search = new RouteSearch(context);
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onRideRouteSearched(RideRouteResult result, int errorCode) {
                if (errorCode != MapHelper.ROUTE_FOUND || result.getPaths().isEmpty()) {
                    callback("0", "0");
                    return;
                }
                // Only the first path is used when the search returns several.
                RidePath path = result.getPaths().get(0);
                callback(MapHelper.formatKm(path.getDistance()), MapHelper.formatMinutes(path.getDuration()));
            }
        });
        search.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(
                new LatLonPoint(from.latitude, from.longitude), new LatLonPoint(to.latitude, to.longitude))));
    }

    /**
     * @param distance km, e.g. "1.25"
     * @param duration minutes
     */
    protected abstract void callback(String distance, String duration);
}
