/*
 * Holder of the camera callback type. The class is only a namespace, so its private constructor
 * blocks instances.
 */
package com.cytavel.mapbundle.camera;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * Camera events of a map helper.
 */
public final class MapCameraHelper {

    private MapCameraHelper() {
    }

    /** Added to a map helper with addListener. */
    public interface CameraListener {
        void onCameraChange(AMap map, CameraPosition position);

        void onCameraIdle(AMap map, CameraPosition position);
    }
}
