/*
 * Holds the two callbacks HighLight takes: one that computes where the guide goes before it is
 * added, and one fired on the down event of a tap on the layer.
 */
package com.cytavel.bundlelibrary.business.presenter.common.highlight;

import android.graphics.RectF;

/**
 * The callbacks of {@link HighLight}.
 */
public interface HighLightCallbacks {

    /**
     * Places the guide next to the lit view: the view's distances to the bottom and right edges
     * of the covered area and its bounds are given; the callback fills in the guide's margins.
     */
    interface OnPlaceCallback {
        void onPlace(float bottomMargin, float rightMargin, RectF bound, HighLight.GuidePlace info);
    }

    /**
     * A tap on the dimmed layer.
     */
    interface OnLayerClickCallback {
        void onClick();
    }
}
