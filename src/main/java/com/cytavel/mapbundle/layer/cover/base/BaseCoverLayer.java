/*
 * Base for a layer that keeps its covers in a shared cache. attachMap must run before loading,
 * because context and aMap start null; the map listener is optional.
 */
package com.cytavel.mapbundle.layer.cover.base;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.cytavel.mapbundle.MapListener;
import com.cytavel.mapbundle.cover.CoverCache;

/**
 * A layer that draws one kind of cover on a map, keeping them in a shared cover cache. The
 * listener, when set, may hold the layer back (isCoverIntercepted) and hears when it is drawn.
 */
public abstract class BaseCoverLayer {

    protected final CoverCache coverCache;
    protected Context context;
    protected AMap aMap;
    /**
     * Null until setMapListener is called, so subclasses check it before asking it or telling it
     * anything.
     */
    protected MapListener mapListener;

    public BaseCoverLayer(CoverCache coverCache) {
        this.coverCache = coverCache;
    }

    public void attachMap(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
    }

    public void setMapListener(MapListener mapListener) {
        this.mapListener = mapListener;
    }
}
