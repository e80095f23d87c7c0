/*
 * Only forwards to the shared MapLocationManager, so this name sees the same position and place
 * data.
 */
package com.cytavel.mapbundle;

/**
 * The map's position and place data under the name some screens use: the one MapLocationManager.
 */
public final class MapManager {

    private MapManager() {
    }

    public static MapLocationManager getInstance() {
        return MapLocationManager.getInstance();
    }
}
