package com.cytavel.mapbundle.remote.control;

/**
 * A bundle's control of the ride on the map (the riding manager's remote service).
 */
public interface RemoteHelper {

    /** Hears a route drawn by the map helper. */
    interface OnRouteListener {
        /**
         * @param distance the route's length in km
         * @param duration its riding time in minutes
         */
        void onRoute(String distance, String duration);
    }
}
