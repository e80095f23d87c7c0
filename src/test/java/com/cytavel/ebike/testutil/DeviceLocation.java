/*
 * Puts a GPS fix at the given point into Robolectric's LocationManager shadow. Fine-location
 * permission is granted first, so app code that checks the permission before reading the position
 * may read it.
 */
package com.cytavel.ebike.testutil;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the device at a point, as its GPS would report it.
 */
public final class DeviceLocation {

    private DeviceLocation() {
    }

    public static void set(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The current time stamp makes this the newest fix for code that compares fix times, such
        // as Places.deviceLocation, which keeps the latest one.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }
}
