/*
 * Static camera helpers that do nothing when the map or a point is null, so callers may pass
 * unknown positions.
 */
package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Camera moves.
 */
public final class MapUtils {

    /** Room in pixels kept around the points of zoomToSpan. */
    private static final int SPAN_PADDING = 150;

    private MapUtils() {
    }

    /** Jumps the camera to the point. */
    public static void moveCamera(double lat, double lng, AMap map) {
        if (map != null) {
            // Jumps without animation, unlike moveToPosition and zoomToSpan.
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        }
    }

    /** Moves the camera smoothly to the point. */
    public static void moveToPosition(LatLng position, AMap map) {
        if (map != null && position != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    /** Moves the camera so that both points are in sight. */
    public static void zoomToSpan(LatLng from, LatLng to, AMap map) {
        if (map != null && from != null && to != null) {
            // Bounds of just the two points; the camera fits them with SPAN_PADDING pixels around,
            // e.g. a route's start and end.
            LatLngBounds bounds = new LatLngBounds.Builder().include(from).include(to).build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, SPAN_PADDING));
        }
    }
}
