/*
 * Stores the context and view a presenter works with, plus a destroyed flag. The lifecycle hooks
 * are empty except onDestroy and detachView, which both set the flag. Subclasses can therefore
 * check isDestroy before touching the view after late answers.
 */
package com.cytavel.bundlelibrary.business.presenter.impl;

import android.app.Activity;
import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.CommonView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;

/**
 * Base of the screens' presenters: holds the context and the view, follows the screen's
 * lifecycle and knows when the screen is gone.
 */
public abstract class AbstractPresenter implements BasePresenter {

    protected Context context;
    /**
     * Null when the context is not an Activity; isDestroy then relies on the flag alone.
     */
    protected Activity activity;
    private CommonView view;
    /**
     * Set once and never cleared, so a presenter stays destroyed.
     */
    private boolean destroyed;

    public AbstractPresenter(Context context, CommonView view) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public void detachView() {
        destroyed = true;
    }

    /**
     * True once the screen is destroyed or the view detached, or its activity is finishing.
     */
    public boolean isDestroy() {
        return destroyed || (activity != null && activity.isFinishing());
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public String formatString(int resId, Object... args) {
        // Formats with Java's String.format on the resource text, rather than through the
        // context's formatter as getString with arguments does.
        return String.format(getString(resId), args);
    }

    public CommonView getView() {
        return view;
    }

    public void hideLoading() {
        // Does nothing when the view has no loading display.
        if (view instanceof LoadingView) {
            ((LoadingView) view).hideLoading();
        }
    }
}
