/*
 * Namespace for the camera start and end callback; a page's listener implements Callback to hear
 * both ends of each move.
 */
package com.cytavel.mapbundle.listener;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * Map events for pages that want the start and end of each camera move.
 */
public final class MapEvents {

    private MapEvents() {
    }

    /** Told by the map helper when its listener is also one of these. */
    public interface Callback {
        void onCameraMoveStart(AMap map, CameraPosition position);

        void onCameraMoveEnd(AMap map, CameraPosition position);
    }
}
