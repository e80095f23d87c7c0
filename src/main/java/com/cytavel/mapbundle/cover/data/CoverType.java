/*
 * Filters covers by class. coverMarker matches anything that implements MarkerCover, subclasses
 * included, and never matches null.
 */
package com.cytavel.mapbundle.cover.data;

import com.cytavel.mapbundle.cover.marker.MarkerCover;

/**
 * Picks the covers of one kind out of a group, e.g. only its markers.
 */
public class CoverType {

    private final Class<?> kind;

    private CoverType(Class<?> kind) {
        this.kind = kind;
    }

    public static CoverType coverMarker() {
        return new CoverType(MarkerCover.class);
    }

    public boolean matches(Object cover) {
        return kind.isInstance(cover);
    }
}
