/*
 * Contract for a keyed cover store with tagged groups; CoverManager implements it and takes
 * dropped covers off the map.
 */
package com.cytavel.mapbundle.cover;

import com.cytavel.mapbundle.cover.data.CoverType;

import java.util.List;

/**
 * The covers of a map kept by key, in groups named by a tag. A group holds the keys last given
 * for it.
 */
public interface CoverCache {

    /**
     * Null when nothing is stored under the key.
     */
    Object getCover(String key);

    void putCover(String key, Object cover);

    /** Takes the group's covers of the given kind off the map and out of the cache. */
    void clearTagCovers(String tag, CoverType type);

    /** Makes the group exactly these keys; covers that drop out are taken off the map. */
    void updateTagCovers(String tag, List<String> keys);
}
