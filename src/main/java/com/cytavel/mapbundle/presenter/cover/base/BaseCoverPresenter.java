/*
 * Base for a presenter that loads covers and keeps them in a shared cover manager. attachMap must
 * run before loading. The view, which may stay null, decides for each key whether covers are
 * hidden.
 */
package com.cytavel.mapbundle.presenter.cover.base;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.cytavel.mapbundle.cover.CoverManager;

/**
 * Loads one kind of cover for a map and draws it through a shared cover manager. The view, when
 * set, may hide the covers (isCoverHidden) and shows the loading state.
 */
public abstract class BaseCoverPresenter {

    /** The page that shows the covers. */
    public interface CoverView {
        void hideLoading();

        boolean isCoverHidden(String key);
    }

    protected final CoverManager coverManager;
    protected Context context;
    protected AMap map;
    /**
     * Null until setView is called.
     */
    protected CoverView view;

    public BaseCoverPresenter(CoverManager coverManager) {
        this.coverManager = coverManager;
    }

    public void attachMap(Context context, AMap map) {
        this.context = context;
        this.map = map;
    }

    public void setView(CoverView view) {
        this.view = view;
    }
}
