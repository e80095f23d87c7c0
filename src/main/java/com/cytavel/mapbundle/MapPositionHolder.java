/*
 * Holds the last camera target, written by MapHelper when a camera stops; setPosition is
 * package-private. Before any stop it falls back to the device position.
 */
package com.cytavel.mapbundle;

import com.amap.api.maps.model.LatLng;

/**
 * The position the maps look at: where the last map camera stopped, shared by the screens.
 */
public class MapPositionHolder {

    private static MapPositionHolder instance;
    private LatLng position;

    public static synchronized MapPositionHolder getInstance() {
        if (instance == null) {
            instance = new MapPositionHolder();
        }
        return instance;
    }

    void setPosition(LatLng position) {
        this.position = position;
    }

    /** Where the last camera stopped; the device position before any did. */
    public LatLng getPosition() {
        return position != null ? position : MapLocationManager.getInstance().getCurrentLatLng();
    }
}
