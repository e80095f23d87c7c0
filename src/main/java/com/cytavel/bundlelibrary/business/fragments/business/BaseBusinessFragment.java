/*
 * Gives every business tab one frame. onCreateView inflates the layout from getContentViewId,
 * binds it and calls initView. Each lifecycle callback goes on to the presenter, and a business
 * presenter is also told of entering and leaving from onResume and onHiddenChanged. Loading,
 * toasts and alerts need an attached activity, and title-bar and tab calls are dropped when the
 * host is of another type. The presenter is released in onDestroy, after which no lifecycle call
 * reaches it.
 */
package com.cytavel.bundlelibrary.business.fragments.business;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.AbstractBusinessPresenter;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.view.LoadingDialog;
import com.cytavel.bundlelibrary.util.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of a business tab on the host's map. The host hands the map in with {@link #setMap}
 * before it adds the fragment. The fragment binds its layout, forwards its lifecycle to the
 * presenter (a business presenter also hears that the tab is entered on each resume while shown
 * and left when hidden), shows loading, messages and alerts, and passes the title-bar and tab
 * calls to the host activity when that is a {@link BusinessFragmentView}.
 */
public abstract class BaseBusinessFragment extends Fragment implements BusinessFragmentView, LoadingView,
        MessageView, ErrorView, IRemote {

    /**
     * Null until setMap; while it is null, configSpecifyRegion returns early and locateMyPosition
     * leaves the camera alone.
     */
    protected AMap aMap;
    private Unbinder unbinder;
    /**
     * Any BasePresenter, but only an AbstractBusinessPresenter also gets enter and leave calls. It
     * is null before setPresenter and after onDestroy, and every forwarding call checks for that.
     */
    private BasePresenter presenter;
    /**
     * Made by the first showLoading and reused after, so repeated calls show one dialog.
     */
    private LoadingDialog loadingDialog;

    protected abstract int getContentViewId();

    /**
     * Sets the tab up once its views are bound.
     */
    protected abstract void initView(View layoutView, Bundle savedInstanceState);

    public void setMap(AMap aMap) {
        this.aMap = aMap;
    }

    public AMap getMap() {
        return aMap;
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The tab's business presenter, for the host to hand over the ride and open-lock state; null
     * when there is none.
     */
    public AbstractBusinessPresenter getBusinessPresenter() {
        // Also null once onDestroy has released the presenter.
        return presenter instanceof AbstractBusinessPresenter ? (AbstractBusinessPresenter) presenter : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Binding comes before initView so the bound fields are set when the subclass uses them;
        // onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * The map centres its target in the part of the screen below the region (a top view); null
     * centres it in the whole tab again.
     */
    public void configSpecifyRegion(final View region) {
        final View root = getView();
        // Without a map or a created view there is nothing to centre, and nothing is posted.
        if (aMap == null || root == null) {
            return;
        }
        View measured = region != null ? region : root;
        // Posting runs the code after layout, when the region's bottom and the root's height have
        // been measured.
        measured.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 1080 by 1600 tab under a region whose bottom is 400 centres the map
                // at (540, 1000), midway between the region and the tab's bottom; without a region
                // the point is (540, 800).
                int top = region != null ? region.getBottom() : 0;
                // The map is read again because it may have been set to null before the posted
                // code runs.
                if (aMap != null) {
                    aMap.setPointToCenter(root.getWidth() / 2, (top + root.getHeight()) / 2);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // onResume also runs when a shown tab returns from the background, so enter is reported
        // each time; a hidden tab waits for onHiddenChanged instead.
        if (!isHidden() && getBusinessPresenter() != null) {
            getBusinessPresenter().onEnterHome();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AbstractBusinessPresenter business = getBusinessPresenter();
        // Plain presenters get nothing here; hiding the tab leaves it and showing it enters it
        // again.
        if (business != null) {
            if (hidden) {
                business.onLeaveHome();
            } else {
                business.onEnterHome();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes so it does not stay on screen without the
        // tab's view; unbinding then clears the bound fields.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed, then detached, then dropped, so nothing more reaches it from
        // this fragment.
        if (presenter != null) {
            presenter.onDestroy();
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    /** The user logged in; tabs refresh what depends on the user. */
    public void onLoginRefresh() {
    }

    /** The user logged out. */
    public void onLogoutRefresh() {
    }

    private BusinessFragmentView host() {
        // Looked up on every call because getActivity is null while detached; a host of another
        // type turns each call below into a no-op.
        return getActivity() instanceof BusinessFragmentView ? (BusinessFragmentView) getActivity() : null;
    }

    @Override
    public void onTabGroupVisible(boolean visible) {
        if (host() != null) {
            host().onTabGroupVisible(visible);
        }
    }

    @Override
    public void onRightImgVisible(boolean visible) {
        if (host() != null) {
            host().onRightImgVisible(visible);
        }
    }

    @Override
    public void onRightOtherImgVisible(boolean visible) {
        if (host() != null) {
            host().onRightOtherImgVisible(visible);
        }
    }

    @Override
    public void onTabChange(int tabType, Intent data) {
        if (host() != null) {
            host().onTabChange(tabType, data);
        }
    }

    @Override
    public void setTitleImage(int drawableRes) {
        if (host() != null) {
            host().setTitleImage(drawableRes);
        }
    }

    @Override
    public void setTitle(String title) {
        if (host() != null) {
            host().setTitle(title);
        }
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void showLoading(String message) {
        // Skipped while detached or finishing; the stored dialog is left as it was.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The returned instance is kept so the next call reuses the same dialog.
            loadingDialog = LoadingDialog.show(loadingDialog, getActivity(), message);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog was made yet or it is already hidden.
        LoadingDialog.hide(loadingDialog);
    }

    @Override
    public void showError(String message) {
        // An error is shown like any other message, as a toast.
        showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            ToastUtils.show(getActivity(), message);
        }
    }

    /**
     * Like the screens' alerts: every type looks the same, a null listener just closes it.
     */
    @Override
    public void showAlert(int type, String title, String message, String positiveText,
                          DialogInterface.OnClickListener positiveListener, String negativeText,
                          DialogInterface.OnClickListener negativeListener) {
        // The type is not passed on; a detached or finishing host gets no alert, and none is
        // queued.
        if (getActivity() != null && !getActivity().isFinishing()) {
            EasyBikeDialog.alert(getActivity(), title, message, positiveText, positiveListener,
                    negativeText, negativeListener);
        }
    }

    /** No named calls are taken by a tab. */
    @Override
    public Bundle call(String callType, Bundle args, IRemoteTransactor.IResponse callback) {
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        // No remote interface is offered; every class asked for yields null.
        return null;
    }
}
