package com.cytavel.ebike.testutil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The map's camera as a test moves it: the map package has no renderer on the JVM, so its camera
 * never moves and its listener never hears. {@link #moveCamera} does both, as a user's drag does.
 * Tests use it with {@code @Config(shadows = ShadowAMap.class, instrumentedPackages =
 * "com.amap.api.maps")}.
 */
@Implements(AMap.class)
public class ShadowAMap {

    @RealObject
    private AMap real;
    private AMap.OnCameraChangeListener listener;
    private CameraPosition position;

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return position != null ? position : Shadow.<CameraPosition, AMap>directlyOn(real, AMap.class, "getCameraPosition");
    }

    /** Moves the camera there and tells the map's listener that it moved and stopped. */
    public static void moveCamera(AMap map, CameraPosition position) {
        ShadowAMap shadow = Shadow.extract(map);
        shadow.position = position;
        if (shadow.listener != null) {
            shadow.listener.onCameraChange(position);
            shadow.listener.onCameraChangeFinish(position);
        }
    }

    private AMap.OnMarkerClickListener markerListener;

    @Implementation
    protected void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /** Taps the marker: the map's marker-click listener hears it, as on a user's tap. */
    public static void clickMarker(AMap map, Marker marker) {
        ((ShadowAMap) Shadow.extract(map)).markerListener.onMarkerClick(marker);
    }
}
