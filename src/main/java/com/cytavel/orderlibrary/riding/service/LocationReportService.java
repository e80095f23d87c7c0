/*
 * Runs one static Runnable as a repeating timer: startReport sends at once, the Runnable reposts
 * itself on the main looper after each send, and stopReport removes it. The task field doubles as
 * the running flag for the whole process; each send reads the latest position and ignores the
 * answer.
 */
package com.cytavel.orderlibrary.riding.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.mapbundle.MapLocationManager;

/**
 * While a ride is in progress, sends the device position to the service (action
 * "user.ev.ride.location") at once and then every 30 seconds, so the ride's route follows the
 * rider.
 */
public class LocationReportService {

    private static final long INTERVAL_MILLIS = 30000L;

    /**
     * Tied to the main looper, so every repeat after the first runs on the main thread, whatever
     * thread started reporting.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable task;

    /** Starts reporting; a second start keeps the one running. */
    public static void startReport(Context context) {
        if (task != null) {
            return;
        }
        // Only the application context goes into the static Runnable, which outlives whatever
        // screen started it.
        final Context appContext = context.getApplicationContext();
        task = new Runnable() {
            @Override
            public void run() {
                report(appContext);
                // Reposting after the send, from inside run, keeps the chain going: sends fall at
                // 0 s, 30 s, 60 s and on.
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        };
        // The first send runs synchronously on the caller's thread, before startReport returns.
        task.run();
    }

    public static void stopReport(Context context) {
        if (task != null) {
            handler.removeCallbacks(task);
            // Clearing task lets a later startReport begin a new chain.
            task = null;
        }
    }

    private static void report(Context context) {
        LatLng position = MapLocationManager.getInstance().getCurrentLatLng();
        // With no position yet, this tick sends nothing, but run still schedules the next one.
        if (position == null) {
            return;
        }
        LocationRequest request = new LocationRequest();
        request.lat = position.latitude;
        request.lng = position.longitude;
        request.buildCmd(context, new ApiCallback<Object>() {
            @Override
            public void onApiSuccess(Object data) {
            }

            @Override
            public void onFailed(int code, String message) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }).execute();
    }

    /** The position of the user's current ride. */
    public static class LocationRequest extends MustLoginApiRequest<Object> {

        public double lat;
        public double lng;

        public LocationRequest() {
            super("user.ev.ride.location");
        }

        @Override
        public Class<Object> getDataClazz() {
            return Object.class;
        }
    }
}
