/*
 * The loading indicator a page exposes to the marker layers, switched on while a refresh runs.
 */
package com.cytavel.mapbundle.cover;

/**
 * The map's marker loading as seen by the page that hosts it.
 */
public interface MapMarkerPresenter {

    /** The page's refresh indicator: on while markers load, off when they are drawn. */
    interface Callback {

        void setRefreshing(boolean refreshing);

        void onStopRefresh();
    }
}
