/*
 * Reads device and app identity values and turns a missing value into an empty string, so callers
 * can join or send them without null checks.
 */
package com.cytavel.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class DeviceIdUtils {

    /** The device's Android id, or "" when the system gives none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The app's version name, or "" when it has none. */
    public static String getVersionName(Context context) {
        try {
            // The lookup is for this app's own package; the catch covers the checked exception.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
