/*
 * Keeps one process-wide flag in a static field, false until set; every caller shares that value
 * and no instance can be made.
 */
package com.cytavel.mapbundle.state;

/**
 * Whether the map is locked: while a route is shown, camera moves must not reload the covers.
 */
public final class MapState {

    private static boolean locked;

    private MapState() {
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean isLocked) {
        locked = isLocked;
    }
}
