/*
 * Stand-in for the AMap search SDK (com.amap.api.services), whose server can't be reached: a
 * reverse-geocode request for a point.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    /** radius (metres) and latLonType are accepted as the SDK takes them; the answer is the nearest place. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
