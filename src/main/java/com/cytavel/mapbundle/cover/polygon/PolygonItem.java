/*
 * Draws one AMap polygon for a cover. The points go in only when draw first adds the polygon;
 * later draws only reapply visibility through updatePolygon, which subclasses extend. remove
 * clears the handle, so the next draw builds a new polygon.
 */
package com.cytavel.mapbundle.cover.polygon;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.cytavel.mapbundle.cover.item.MapCoverItem;

import java.util.List;

/**
 * An area drawn through the cover's points. Subclasses give its options and set colours and
 * points in updatePolygon.
 */
public abstract class PolygonItem extends MapCoverItem {

    /** Told the points each time a subclass sets them on the polygon. */
    public interface OnPointsChangedListener {
        void onPointsChanged(List<LatLng> points);
    }

    protected Polygon polygon;
    /**
     * Set by subclasses; nothing in the base calls it.
     */
    protected OnPointsChangedListener pointsListener;

    public abstract PolygonOptions createPolygonOptions();

    /**
     * Adds the polygon to the map on the first call, then updates it.
     */
    @Override
    public void draw() {
        if (map == null) {
            return;
        }
        if (polygon == null) {
            // getPoints drops null positions, so the polygon holds only the known points.
            polygon = map.addPolygon(createPolygonOptions().addAll(getPoints()));
        }
        updatePolygon();
    }

    public void updatePolygon() {
        polygon.setVisible(visible);
    }

    /**
     * Whether the drawn area holds the point, whatever its colour; false before the first draw.
     */
    public boolean contains(LatLng point) {
        return polygon != null && point != null && polygon.contains(point);
    }

    @Override
    public void remove() {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }
}
