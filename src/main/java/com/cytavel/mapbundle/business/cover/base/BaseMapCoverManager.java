/*
 * Base for a business that draws its covers through a cover manager shared with the map's other
 * layers. attachMap must run before anything is drawn, because context and map start null; the
 * feature switches are optional.
 */
package com.cytavel.mapbundle.business.cover.base;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.cytavel.mapbundle.cover.CoverManager;

/**
 * Draws one business's covers on a map through a shared cover manager. Feature switches, when
 * set, hand a switched-on feature to the host instead.
 */
public abstract class BaseMapCoverManager {

    /** The host's switches, by feature key. */
    public interface FeatureSwitches {
        boolean isOn(String key);
    }

    protected final CoverManager coverManager;
    protected Context context;
    protected AMap map;
    /**
     * Null until setFeatureSwitches is called, so subclasses must check it before asking.
     */
    protected FeatureSwitches featureSwitches;

    public BaseMapCoverManager(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    public void attachMap(Context context, AMap map) {
        this.context = context;
        this.map = map;
    }

    public void setFeatureSwitches(FeatureSwitches featureSwitches) {
        this.featureSwitches = featureSwitches;
    }
}
