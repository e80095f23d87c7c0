/*
 * Holds one process-wide record, in static fields, of a map target and a state string. record
 * overwrites both together and clear sets both to null, so the pair is always written as a unit.
 */
package com.cytavel.ebike.remote;

import com.amap.api.maps.model.LatLng;

/**
 * Where the ride state last changed and to what (e.g. "park": the camera target when the ride
 * ended); cleared while a ride runs.
 */
public class RideStateRecorder {

    private static LatLng target;
    private static String state;

    public static void record(LatLng target, String state) {
        RideStateRecorder.target = target;
        RideStateRecorder.state = state;
    }

    public static void clear() {
        target = null;
        state = null;
    }
}
