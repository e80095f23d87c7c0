/*
 * Shared state of every drawn shape. Subclasses read map, positions and visible in draw, while the
 * setters only store values, so a change shows on the map at the next draw. The shapes shown here
 * draw nothing while map is null.
 */
package com.cytavel.mapbundle.cover.item;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.mapbundle.cover.data.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape drawn on the map (marker, polygon or line): its map, points, data and visibility.
 * draw() puts it on the map or updates it there; remove() takes it off.
 */
public abstract class MapCoverItem {

    /** The group the shape belongs to, set by each kind of shape. */
    protected String tag;
    protected Object data;
    protected AMap map;
    protected PositionData[] positions;
    /**
     * Shapes start out shown.
     */
    protected boolean visible = true;

    public void setMap(AMap map) {
        this.map = map;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setPositions(PositionData[] positions) {
        this.positions = positions;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The points as a new list that the caller may change; null entries are left out.
     */
    public List<LatLng> getPoints() {
        // E.g. positions [p, null, q] give a two-point list; null positions give an empty list.
        List<LatLng> points = new ArrayList<>();
        if (positions != null) {
            for (PositionData position : positions) {
                if (position != null) {
                    points.add(position.toLatLng());
                }
            }
        }
        return points;
    }

    public abstract void draw();

    public abstract void remove();
}
