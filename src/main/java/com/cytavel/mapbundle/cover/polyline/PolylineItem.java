/*
 * Draws one AMap polyline for a cover, built from the points on the first draw. Later draws only
 * reapply visibility through updatePolyline, and remove clears the handle so the next draw builds
 * a new line.
 */
package com.cytavel.mapbundle.cover.polyline;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.mapbundle.cover.item.MapCoverItem;

/**
 * A line through the cover's points. Subclasses give its options and set colour, width and
 * points in updatePolyline.
 */
public abstract class PolylineItem extends MapCoverItem {

    protected Polyline polyline;
    /**
     * Kept for subclasses to use in their options; the base never reads it.
     */
    protected BitmapDescriptor customTexture;

    public abstract PolylineOptions createPolylineOptions();

    /**
     * Sets the line's style before it is drawn. The lines here take their style in their
     * constructors, so the base sets nothing.
     */
    public void initStyle() {
    }

    /**
     * Adds the line to the map on the first call, then updates it.
     */
    @Override
    public void draw() {
        if (map == null) {
            return;
        }
        if (polyline == null) {
            // The points are passed only here, so a position change after the first draw needs a
            // subclass to set the points in updatePolyline.
            polyline = map.addPolyline(createPolylineOptions().addAll(getPoints()));
        }
        updatePolyline();
    }

    public void updatePolyline() {
        polyline.setVisible(visible);
    }

    @Override
    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }
}
