package com.cytavel.bundlelibrary.business.presenter.common.highlight;

import android.graphics.RectF;

/**
 * The callbacks of {@link HighLight}.
 */
public interface a {

    /**
     * Places the guide next to the lit view: the view's distances to the bottom and right edges
     * of the covered area and its bounds are given; the callback fills in the guide's margins.
     */
    interface d {
        void a(float bottomMargin, float rightMargin, RectF bound, HighLight.b info);
    }

    /**
     * A tap on the dimmed layer.
     */
    interface c {
        void a();
    }
}
