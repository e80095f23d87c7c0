/*
 * Has no state of its own: getInstance returns the single shared MapLocationManager.
 */
package com.cytavel.mapbundle;

/**
 * Reverse geocoding under the name some screens use: the one MapLocationManager.
 */
public final class GeocodeManager {

    private GeocodeManager() {
    }

    public static MapLocationManager getInstance() {
        return MapLocationManager.getInstance();
    }
}
