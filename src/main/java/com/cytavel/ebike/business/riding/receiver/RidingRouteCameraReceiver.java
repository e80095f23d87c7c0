/*
 * Sends the riding page's camera broadcasts to one listener by the integer "ridingType" extra,
 * converting map LatLng extras into LatLonPoint for the route. Each type reads only its own
 * extras. A missing ridingType defaults to 0 and, like any unlisted value, does nothing.
 */
package com.cytavel.ebike.business.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * The riding page's camera requests (local broadcast "action_riding_route_camera", told apart by
 * "ridingType"): 4 resets the camera; 3 shows the route from "start" to "end" (with the icons
 * "startResId", "endResId") and the parking notice ("address", "meter", "isWifiNoticeShow"); 2
 * loads the parks within "extendRadius" metres.
 */
public class RidingRouteCameraReceiver extends BroadcastReceiver {

    public interface OnRouteCameraListener {
        void onCameraReset();

        void showRoute(LatLonPoint from, LatLonPoint to, int fromRes, int toRes);

        void showParkingNotice(String address, String distance, boolean isWifiNoticeShow);

        void refreshNearPark(int radius);
    }

    private OnRouteCameraListener listener;

    public void setListener(OnRouteCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        switch (intent.getIntExtra("ridingType", 0)) {
            case 4:
                listener.onCameraReset();
                break;
            case 3:
                LatLng start = intent.getParcelableExtra("start");
                LatLng end = intent.getParcelableExtra("end");
                // The route is shown only when both ends are present. Missing icon ids arrive as
                // 0.
                if (start != null && end != null) {
                    listener.showRoute(new LatLonPoint(start.latitude, start.longitude),
                            new LatLonPoint(end.latitude, end.longitude),
                            intent.getIntExtra("startResId", 0), intent.getIntExtra("endResId", 0));
                }
                // The parking notice is shown even when the route was skipped, and its strings may
                // be null if those extras were never put.
                listener.showParkingNotice(intent.getStringExtra("address"), intent.getStringExtra("meter"),
                        intent.getBooleanExtra("isWifiNoticeShow", false));
                break;
            case 2:
                // Without "extendRadius" the radius is 2000; for example, a type-2 broadcast with
                // no other extras refreshes parks within 2000 metres.
                listener.refreshNearPark(intent.getIntExtra("extendRadius", 2000));
                break;
            default:
                break;
        }
    }
}
