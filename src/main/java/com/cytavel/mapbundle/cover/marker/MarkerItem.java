/*
 * Draws one AMap marker for a cover and keeps its icon state, selection and bubble text. draw adds
 * the marker once. Every state change reapplies the icon, visibility and bubble through
 * updateMarker, which does nothing while no marker is drawn. remove takes the marker off and
 * clears the handle, so a later draw adds a fresh one.
 */
package com.cytavel.mapbundle.cover.marker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.mapbundle.cover.item.MapCoverItem;

/**
 * A marker at the cover's first point. Subclasses give its options (icon, anchor) and copy
 * title, data and position to the drawn marker in updateMarker.
 */
public abstract class MarkerItem extends MapCoverItem implements BaseMarker {

    protected Marker marker;
    protected String title;
    /**
     * Slots for the normal, second and big icons; iconIndex counts from 1 into them.
     */
    private final Integer[] icons = new Integer[3];
    private int iconIndex = 1;
    private boolean selected;
    private String coverTag;
    private String bubble;

    protected abstract MarkerOptions createMarkerOptions();

    public void init(AMap aMap) {
        // Only stores the map; nothing is drawn until draw is called.
        this.map = aMap;
    }

    @Override
    public void init() {
        init(map);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setIcons(Integer normal, Integer second, Integer big) {
        icons[0] = normal;
        icons[1] = second;
        icons[2] = big;
    }

    @Override
    public void setCoverTag(String coverTag) {
        this.coverTag = coverTag;
    }

    @Override
    public String getCoverTag() {
        return coverTag;
    }

    public LatLng getPosition() {
        // Null without a usable first point, which keeps draw from adding the marker.
        return positions != null && positions.length > 0 && positions[0] != null
                ? positions[0].toLatLng() : null;
    }

    /**
     * Adds the marker to the map on the first call, then updates it.
     */
    @Override
    public void draw() {
        if (map == null) {
            return;
        }
        LatLng position = getPosition();
        // The marker is added once; later draws only update it, so a changed position is not moved
        // here.
        if (marker == null && position != null) {
            marker = map.addMarker(createMarkerOptions().position(position));
        }
        updateMarker();
    }

    /**
     * Sets the icon of the current state, the visibility and the bubble on the drawn marker.
     */
    public void updateMarker() {
        if (marker == null) {
            return;
        }
        // E.g. state 2 with a null second icon falls back to normal; if normal is null too, the
        // current icon stays.
        Integer icon = icons[iconIndex - 1] != null ? icons[iconIndex - 1] : icons[0];
        if (icon != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(icon));
        }
        marker.setVisible(visible);
        // While a bubble is set, every update shows the info window again.
        if (bubble != null) {
            marker.setSnippet(bubble);
            marker.showInfoWindow();
        }
    }

    @Override
    public void updateCover() {
        if (marker != null) {
            updateMarker();
        }
    }

    @Override
    public void setIconIndex(int index) {
        // Out-of-range states fall back to 1, e.g. 0 or 4 give the normal icon.
        iconIndex = index < 1 || index > icons.length ? 1 : index;
        updateCover();
    }

    @Override
    public void updateState(int state) {
        setIconIndex(state);
    }

    @Override
    public void select() {
        selected = true;
        // Selecting always shows the big icon, and unselecting always goes back to normal,
        // whatever the state was before.
        setIconIndex(3);
    }

    @Override
    public void unselect() {
        selected = false;
        setIconIndex(1);
    }

    @Override
    public void showSelected() {
        select();
    }

    public boolean isSelected() {
        return selected;
    }

    public void show() {
        visible = true;
        draw();
    }

    @Override
    public void refresh() {
        updateCover();
    }

    public void bringToFront() {
        if (marker != null) {
            marker.setToTop();
        }
    }

    @Override
    public void showBubble(String text) {
        bubble = text;
        updateCover();
    }

    @Override
    public void hideBubble() {
        bubble = null;
        if (marker != null) {
            marker.hideInfoWindow();
        }
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            // Cleared so that a later draw adds a new marker instead of updating a removed one.
            marker = null;
        }
    }

    @Override
    public void remove() {
        removeMarker();
    }
}
