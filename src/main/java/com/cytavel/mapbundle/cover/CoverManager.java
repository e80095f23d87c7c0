/*
 * Keeps every cover of one map in a map by key, plus tag groups of keys. Layers put covers by key,
 * then name a group's full key list, so covers missing from that list are taken off the map. A
 * cover leaves the map only through takeOff, which removes MapCoverItem covers and ignores any
 * other object.
 */
package com.cytavel.mapbundle.cover;

import com.cytavel.mapbundle.cover.data.CoverType;
import com.cytavel.mapbundle.cover.item.MapCoverItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The covers that the layers of one map draw, kept by key and grouped by tag, so that a layer
 * can reuse a cover on its next load and drop the ones the new answer no longer holds.
 */
public class CoverManager implements CoverCache {

    private final Map<String, Object> covers = new HashMap<>();
    /**
     * A tag's keys; addCover and putCover never add to a group, and only retainCovers sets one.
     */
    private final Map<String, List<String>> groups = new HashMap<>();

    @Override
    public Object getCover(String key) {
        return covers.get(key);
    }

    public void addCover(String key, Object cover) {
        Object old = covers.put(key, cover);
        // Replacing a key with a different cover takes the old one off; putting the same object
        // again leaves it drawn.
        if (old != null && old != cover) {
            takeOff(old);
        }
    }

    public void removeCovers(String tag) {
        removeCovers(tag, null);
    }

    /**
     * Removes the group's covers of the given kind (all of them for a null kind).
     */
    public void removeCovers(String tag, CoverType type) {
        List<String> keys = groups.get(tag);
        if (keys == null) {
            return;
        }
        for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
            String key = it.next();
            // A key whose cover is already gone gives null here, which no CoverType matches, so
            // with a kind given that key stays in the group.
            if (type == null || type.matches(covers.get(key))) {
                takeOff(covers.remove(key));
                it.remove();
            }
        }
        // An emptied group is dropped, so groups never keeps an empty list.
        if (keys.isEmpty()) {
            groups.remove(tag);
        }
    }

    /**
     * Makes the group exactly these keys and removes the covers that drop out of it.
     */
    public void retainCovers(String tag, List<String> keys) {
        List<String> old = groups.get(tag);
        if (old != null) {
            for (String key : old) {
                // E.g. old [a, b] and new [b, c]: a is taken off, b stays drawn, and c is only
                // recorded.
                if (!keys.contains(key)) {
                    takeOff(covers.remove(key));
                }
            }
        }
        // Copied, so later changes to the caller's list do not change the group.
        groups.put(tag, new ArrayList<>(keys));
    }

    public void updatePolygonGroup(String tag, List<String> keys) {
        retainCovers(tag, keys);
    }

    public void updatePolylineGroup(String tag, List<String> keys) {
        retainCovers(tag, keys);
    }

    /** The group's covers, in the order of its keys. */
    public List<Object> getCovers(String tag) {
        List<Object> list = new ArrayList<>();
        List<String> keys = groups.get(tag);
        if (keys != null) {
            for (String key : keys) {
                // Keys whose cover was removed elsewhere are skipped, so the list can be shorter
                // than the group.
                if (covers.containsKey(key)) {
                    list.add(covers.get(key));
                }
            }
        }
        return list;
    }

    /** Takes every cover off the map and forgets them all. */
    public void clear() {
        for (Object cover : covers.values()) {
            takeOff(cover);
        }
        // Both maps are emptied after the covers are taken off, so every group is forgotten too.
        covers.clear();
        groups.clear();
    }

    @Override
    public void putCover(String key, Object cover) {
        addCover(key, cover);
    }

    @Override
    public void clearTagCovers(String tag, CoverType type) {
        removeCovers(tag, type);
    }

    @Override
    public void updateTagCovers(String tag, List<String> keys) {
        retainCovers(tag, keys);
    }

    private static void takeOff(Object cover) {
        if (cover instanceof MapCoverItem) {
            ((MapCoverItem) cover).remove();
        }
    }
}
