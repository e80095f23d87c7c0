/*
 * Runs a screen's setup and teardown around a presenter. onCreate sets the layout and then calls
 * init, where a subclass may hand in a presenter and a view binding. Each lifecycle step reaches
 * the presenter after the platform's own. onDestroy hides the loading, tells the presenter it is
 * destroyed, detaches it and then unbinds the views. Presenters call back into the loading, toast
 * and alert methods.
 */
package com.cytavel.bundlelibrary.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.Unbinder;

import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ActivityView;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.view.LoadingDialog;
import com.cytavel.bundlelibrary.util.ToastUtils;

/**
 * Base of the screens: sets the layout, runs {@link #init()}, forwards the lifecycle to the
 * presenter and is the loading, error and message view that presenters and request callbacks
 * talk to. A screen shown inside a host (a child activity) opens its dialogs on the host.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView, ActivityView {

    /**
     * Null until setUnbinder is called; released and cleared in onDestroy.
     */
    private Unbinder unbinder;
    private BasePresenter presenter;
    /**
     * The dialog from the last show. It is passed back to LoadingDialog.show, which returns the
     * one to keep.
     */
    private LoadingDialog loadingDialog;

    /**
     * The layout of the screen, or -1 for a screen without one.
     */
    protected abstract int getContentView();

    /**
     * Sets the screen up; runs inside onCreate once the layout is set.
     */
    protected void init() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView is called twice here, so it must return the same value each time.
        if (getContentView() != -1) {
            setContentView(getContentView());
        }
        // init runs after setContentView, so findViewById works inside it.
        init();
    }

    /**
     * The binding is released when the screen is destroyed.
     */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * The presenter follows the screen's lifecycle from now on.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter is called after super, so the screen has already started when the
        // presenter hears of it.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Hidden first so the dialog does not outlive its window.
        LoadingDialog.hide(loadingDialog);
        if (presenter != null) {
            // onDestroy comes before detachView so the presenter can still reach its view while it
            // cleans up. The field is then cleared so that no later lifecycle call reaches the
            // presenter.
            presenter.onDestroy();
            presenter.detachView();
            presenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Dialogs need a window of their own: a child activity uses its host's.
     */
    protected Context getDialogContext() {
        Activity parent = getParent();
        // getParent is non-null only for an activity embedded in a host.
        return parent != null ? parent : this;
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    /**
     * A null message keeps the dialog's default text.
     */
    @Override
    public void showLoading(String message) {
        // A finishing screen gets no new dialog, since its window is going away.
        if (!isFinishing()) {
            loadingDialog = LoadingDialog.show(loadingDialog, getDialogContext(), message);
        }
    }

    @Override
    public void hideLoading() {
        LoadingDialog.hide(loadingDialog);
    }

    @Override
    public void showError(String message) {
        // Errors and messages look the same: both are a toast on this screen.
        ToastUtils.show(this, message);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * The type tells the caller's kind of alert; every kind looks the same here. A null listener
     * just closes the dialog.
     */
    @Override
    public void showAlert(int type, String title, String message, String positiveText,
                          DialogInterface.OnClickListener positiveListener, String negativeText,
                          DialogInterface.OnClickListener negativeListener) {
        if (!isFinishing()) {
            EasyBikeDialog.alert(getDialogContext(), title, message, positiveText, positiveListener,
                    negativeText, negativeListener);
        }
    }
}
