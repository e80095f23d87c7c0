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
}
