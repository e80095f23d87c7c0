/*
 * Marker contract that adds bubble text, selection display and icon state to MarkerCover;
 * MarkerItem implements it.
 */
package com.cytavel.mapbundle.cover.marker;

/**
 * A marker as the cover layers use it: besides the cover calls, a bubble over it and its
 * icon by state.
 */
public interface BaseMarker extends MarkerCover {

    Object getData();

    /** Attaches the marker to the map given by setMap. */
    void init();

    void showSelected();

    void showBubble(String text);

    void hideBubble();

    void setIconIndex(int index);
}
