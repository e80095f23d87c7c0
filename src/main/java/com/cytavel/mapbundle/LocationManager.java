/*
 * Only forwards: getInstance returns the shared MapLocationManager, so position and city come from
 * that one instance.
 */
package com.cytavel.mapbundle;

/**
 * The device position and city under the name some screens use: the one MapLocationManager.
 */
public final class LocationManager {

    private LocationManager() {
    }

    public static MapLocationManager getInstance() {
        return MapLocationManager.getInstance();
    }
}
