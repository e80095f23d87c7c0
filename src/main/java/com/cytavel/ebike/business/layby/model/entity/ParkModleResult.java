/*
 * Holds the lock mode returned by the park model request and checks the mode kept in shared
 * preferences.
 */
package com.cytavel.ebike.business.layby.model.entity;

import android.content.Context;

import com.cytavel.common.storage.SharedPrefs;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ParkModleResult {
    int model;

    // 停车点锁车模式
    public static final int MODEL_LAYBY = 2;
    public static final String PARK_MODEL = "park_model";

    public static boolean isLayByModel(Context context) {
        // Reads preferences, not the model field. A missing entry counts as 1, so only a stored 2
        // means layby mode.
        return SharedPrefs.getInstance(context).getInt(PARK_MODEL, 1) == MODEL_LAYBY;
    }
}
