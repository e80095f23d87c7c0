package com.cytavel.mapbundle.overlay.callback;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.MapHelper;

/**
 * Hears the ride distance between two points, measured along the ride route the map helper
 * draws (see MapHelper).
 */
public abstract class ComputeDistanceRideRouteCallback {

    protected final Context context;
    protected final AMap map;

    public ComputeDistanceRideRouteCallback(Context context, AMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Measures the ride route and calls back with its length in km and its riding time in
     * minutes; an unknown point gives "0" and "0".
     */
    public void compute(LatLng from, LatLng to) {
        if (from == null || to == null) {
            callback("0", "0");
            return;
        }
        float metres = MapHelper.routeLength(MapHelper.rideRoute(from, to));
        callback(MapHelper.formatKm(metres), MapHelper.formatMinutes(metres));
    }

    /**
     * @param distance km, e.g. "1.25"
     * @param duration minutes
     */
    protected abstract void callback(String distance, String duration);
}
