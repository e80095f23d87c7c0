/*
 * Stand-in for the AMap search SDK's route planning (com.amap.api.services.route), whose server
 * can't be reached: a ride route runs along the meridian of the start, then along the parallel of
 * the end (two straight legs, as city streets run), ridden at 15 km/h.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /** Result code of an answered request. */
    private static final int SUCCESS = 1000;
    private static final double RIDE_METRES_PER_SECOND = 15000 / 3600.0;

    public interface OnRouteSearchListener {
        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, as the SDK does. */
    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        final OnRouteSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    // The answer is always one path with code 1000; the SDK reports failures with
                    // other codes.
                    target.onRideRouteSearched(new RideRouteResult(
                            Collections.singletonList(plan(query.fromAndTo))), SUCCESS);
                }
            }
        });
    }

    private static RidePath plan(FromAndTo fromAndTo) {
        LatLonPoint from = fromAndTo.from;
        LatLonPoint to = fromAndTo.to;
        List<LatLonPoint> points = Arrays.asList(from,
                new LatLonPoint(to.getLatitude(), from.getLongitude()), to);
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            metres += Places.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
        }
        // The SDK takes the duration from its server's plan; here it is the length at 15 km/h, so
        // 1000 m gives round(1000 / 4.1667) = 240 s.
        return new RidePath(points, (float) metres, Math.round(metres / RIDE_METRES_PER_SECOND));
    }
}
