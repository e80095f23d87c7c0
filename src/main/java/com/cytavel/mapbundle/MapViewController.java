/*
 * A map helper that refreshes once, as soon as it is built, so the page needs no separate first
 * call to show its map.
 */
package com.cytavel.mapbundle;

import android.content.Context;

import com.amap.api.maps.AMap;

/**
 * The map helper of a page whose map starts at the device position.
 */
public class MapViewController extends MapHelper {

    public MapViewController(Context context, AMap map) {
        super(context, map);
        refresh();
    }
}
