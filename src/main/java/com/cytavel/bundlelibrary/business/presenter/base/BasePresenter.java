/*
 * Lists the lifecycle calls a screen forwards to its presenter; the business tab ends with
 * onDestroy followed by detachView.
 */
package com.cytavel.bundlelibrary.business.presenter.base;

/**
 * A presenter whose screen forwards its lifecycle to it.
 */
public interface BasePresenter {

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * The view is gone: later answers must not reach it.
     */
    void detachView();
}
