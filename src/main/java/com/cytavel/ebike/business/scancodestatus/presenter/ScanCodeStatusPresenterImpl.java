/*
 * checkStatus shows loading, then executes an UnpaidOrderRequest with a callback that hides
 * loading on every outcome and turns the result into Callback calls. A returned order is
 * serialised back to JSON for onLastOrderLoaded, and no order lets the scan go on. isDestroy ties
 * the request's callback to the result view finishing.
 */
package com.cytavel.ebike.business.scancodestatus.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.ResultView;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.business.callback.EBikeLoginApiCallback;
import com.cytavel.orderlibrary.riding.model.entity.LastOrder;

/**
 * Asks the service for the user's unpaid order (action "user.ev.ride.unpaidOrder") while showing
 * loading. Logged out, the sign-in opens instead; another failure shows its message.
 */
public class ScanCodeStatusPresenterImpl implements ScanCodeStatusPresenter {

    private final Context context;
    private final LoadingView loadingView;
    private final ErrorView errorView;
    private final ResultView resultView;
    /**
     * Not final and may stay null: results that arrive without a callback still hide loading but
     * are otherwise dropped.
     */
    private Callback callback;

    public ScanCodeStatusPresenterImpl(Context context, LoadingView loadingView, ErrorView errorView,
                                       ResultView resultView) {
        this.context = context;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.resultView = resultView;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void checkStatus() {
        loadingView.showLoading();
        new UnpaidOrderRequest().buildCmd(context, new EBikeLoginApiCallback<LastOrder>(context) {
            @Override
            public boolean isDestroy() {
                return resultView.isFinishing();
            }

            @Override
            public void onApiSuccess(LastOrder lastOrder) {
                loadingView.hideLoading();
                if (callback == null) {
                    return;
                }
                // A null order means nothing is unpaid, so handleScanBarcode lets the scan
                // proceed.
                if (lastOrder != null) {
                    callback.onLastOrderLoaded(JsonUtils.toJson(lastOrder));
                } else {
                    callback.handleScanBarcode();
                }
            }

            @Override
            public void notLoginOrTokenInvalidError() {
                loadingView.hideLoading();
                // Loading is hidden before the base class handles the login case. This path calls
                // no Callback method, so resetScan does not run here.
                super.notLoginOrTokenInvalidError();
            }

            @Override
            public void onFailed(int code, String message) {
                loadingView.hideLoading();
                // The error is shown whether or not a callback is set; resetScan then makes the
                // scan entry usable again.
                errorView.showError(message);
                if (callback != null) {
                    callback.resetScan();
                }
            }
        }).execute();
    }

    /** The user's last order while it is unpaid, else no data. */
    public static class UnpaidOrderRequest extends MustLoginApiRequest<LastOrder> {

        public UnpaidOrderRequest() {
            // The action name selects the service call, and its data is parsed as LastOrder, as
            // getDataClazz says.
            super("user.ev.ride.unpaidOrder");
        }

        @Override
        public Class<LastOrder> getDataClazz() {
            return LastOrder.class;
        }
    }
}
