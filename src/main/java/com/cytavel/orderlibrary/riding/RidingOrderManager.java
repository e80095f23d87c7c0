/*
 * Records which ride is in progress in shared preferences, so it outlives the process; the single
 * instance holds no state of its own, and every call opens the same file by name.
 */
package com.cytavel.orderlibrary.riding;

import android.content.Context;

import com.cytavel.common.storage.SharedPrefs;

/**
 * The order of the ride in progress, kept in the preferences file "sp_riding_order" under
 * "riding_order_guid".
 */
public class RidingOrderManager {

    private static final RidingOrderManager instance = new RidingOrderManager();

    public static RidingOrderManager getInstance() {
        return instance;
    }

    /** The guid of the ride in progress; null or empty when there is none. */
    public String getRidingOrderGuid(Context context) {
        return SharedPrefs.getInstance(context, "sp_riding_order").getString("riding_order_guid");
    }

    /** Keeps the ride in progress: its guid, and its start under "riding_order_create_time". */
    public void saveRidingOrder(Context context, String orderGuid, long createTime) {
        SharedPrefs prefs = SharedPrefs.getInstance(context, "sp_riding_order");
        prefs.putString("riding_order_guid", orderGuid);
        // The start time is stored as text; RideReportCallback calls this with a null guid and 0,
        // which is how a finished ride stops being current.
        prefs.putString("riding_order_create_time", String.valueOf(createTime));
    }
}
