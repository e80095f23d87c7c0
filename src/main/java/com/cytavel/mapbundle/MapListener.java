/*
 * Every method has a default, so an implementer overrides only the calls it uses. The boolean
 * defaults answer false: no cover is intercepted, park search is off, no park selection counts as
 * handled, and no image is valid.
 */
package com.cytavel.mapbundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * What a page hears from its map and the layers and loaders on it. Each page takes the calls it
 * needs; the others do nothing.
 */
public interface MapListener {

    /** The camera is moving. */
    default void onCameraChanged(AMap map, CameraPosition position) {
    }

    /** The camera has stopped. */
    default void onCameraChangeFinish(AMap map, CameraPosition position) {
    }

    /** A marker was tapped: its title and data. */
    default void onMarkerClick(String tag, Object data) {
    }

    /** A cover layer has drawn its covers (or found none). */
    default void onCoverLoaded() {
    }

    /** Whether the layer with this key should not draw now. */
    default boolean isCoverIntercepted(String key) {
        return false;
    }

    /** Near parks start (true) or stop (false) loading. */
    default void updateLoading(boolean loading) {
    }

    /** Near parks are loaded and drawn. */
    default void onNearParkLoaded() {
    }

    /** Whether the page searches parks around the map centre. */
    default boolean isParkSearchEnabled() {
        return false;
    }

    /** A park was picked; true when the page has handled it. */
    default boolean onParkSelected(String id) {
        return false;
    }

    /** Whether a cover's image may be shown. */
    default boolean isValidImage(String imagePath) {
        // A page that does not override this gets no cover images shown.
        return false;
    }
}
