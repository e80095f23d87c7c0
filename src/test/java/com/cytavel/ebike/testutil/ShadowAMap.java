/*
 * Robolectric shadow of AMap that keeps its own camera position and camera-change listener. The
 * app's moveCamera and animateCamera reduce an update to a target and a zoom, then hand it to the
 * static moveCamera, which stores the position and reports it to the listener. From then on,
 * getCameraPosition answers from the stored position. The marker-click listener is kept the same
 * way, so clickMarker can deliver a tap.
 */
package com.cytavel.ebike.testutil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The map's camera as a test moves it: the map package has no renderer on the JVM, so its camera
 * never moves and its listener never hears. {@link #moveCamera} does both, as a user's drag does;
 * the app's own moves to a point or around bounds (moveCamera, animateCamera) do the same at once.
 * Tests use it with {@code @Config(shadows = ShadowAMap.class, instrumentedPackages =
 * "com.amap.api.maps")}.
 */
@Implements(AMap.class)
public class ShadowAMap {

    @RealObject
    private AMap real;
    private AMap.OnCameraChangeListener listener;
    /**
     * Null until the first move; until then getCameraPosition falls back to the real AMap method.
     */
    private CameraPosition position;
    /**
     * True while the listener is being called, so a move it makes from inside a callback is stored
     * but not reported again, which would otherwise recurse without end.
     */
    private boolean telling;

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        // directlyOn runs the real AMap method, bypassing this shadow, so the fallback does not
        // call itself.
        return position != null ? position : Shadow.<CameraPosition, AMap>directlyOn(real, AMap.class, "getCameraPosition");
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        // The update's delegate carries either a camera position or bounds; any other update, such
        // as a zoom-only one, gives no target and leaves the camera where it is.
        AbstractCameraUpdateMessage move = update.getCameraUpdateFactoryDelegate();
        CameraPosition now = getCameraPosition();
        LatLngBounds bounds = move.bounds;
        // A position's own target wins over bounds. Bounds are reduced to the mean of their
        // corners: southwest (30.0, 120.0) and northeast (30.2, 120.4) give (30.1, 120.2).
        LatLng target = move.cameraPosition != null ? move.cameraPosition.target : bounds == null ? null
                : new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        if (target != null) {
            // The update's zoom is used only with a camera position and when it is not NaN.
            // Otherwise the current zoom is kept, so a move to bounds never changes zoom here, and
            // tilt and bearing always stay as they were.
            float zoom = move.cameraPosition != null && !Float.isNaN(move.zoom) ? move.zoom : now.zoom;
            // Goes through the static moveCamera with the real map, which extracts this same
            // shadow, so the listener hears app moves as it hears test moves.
            moveCamera(real, new CameraPosition(target, zoom, now.tilt, now.bearing));
        }
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        // No animation: the camera jumps and the listener hears at once, on the caller's thread.
        moveCamera(update);
    }

    /**
     * Moves the camera there and tells the map's listener that it moved and stopped; a move that
     * the listener asks for meanwhile only sets the camera.
     */
    public static void moveCamera(AMap map, CameraPosition position) {
        ShadowAMap shadow = Shadow.extract(map);
        shadow.position = position;
        // With no listener set, only the position changes. During a nested call, the finish
        // callback below still gets the outer position, even when the listener has meanwhile
        // stored another.
        if (shadow.listener != null && !shadow.telling) {
            shadow.telling = true;
            shadow.listener.onCameraChange(position);
            shadow.listener.onCameraChangeFinish(position);
            shadow.telling = false;
        }
    }

    /**
     * Set only through the app's setOnMarkerClickListener; clickMarker dereferences it, so a map
     * with no listener registered throws NullPointerException on a tap.
     */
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
