/*
 * Plain point holder, filled from the service's data and turned into an AMap LatLng for drawing.
 */
package com.cytavel.mapbundle.cover.data;

import com.amap.api.maps.model.LatLng;

/**
 * One point of a cover, as the service sends it (JSON fields lat and lng).
 */
public class PositionData {

    public double lat;
    public double lng;

    public PositionData() {
    }

    public PositionData(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Builds a new LatLng on each call.
     */
    public LatLng toLatLng() {
        return new LatLng(lat, lng);
    }
}
