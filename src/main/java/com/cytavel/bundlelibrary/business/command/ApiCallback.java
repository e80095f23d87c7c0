/*
 * Wraps the network callback for a presenter. Success is left to subclasses, while failure and
 * cancel both hide the presenter's loading, and isDestroy ties the callback's life to the
 * presenter's.
 */
package com.cytavel.bundlelibrary.business.command;

import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;

/**
 * A presenter's callback: it is dropped once the presenter is destroyed, and a failure hides the
 * loading and shows the message on the presenter's view.
 */
public abstract class ApiCallback<T> implements com.cytavel.corebundle.net.command.base.ApiCallback<T> {

    private final AbstractPresenter presenter;

    public ApiCallback(AbstractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailed(int code, String msg) {
        presenter.hideLoading();
        // Only a view that can show messages gets one, and an empty message is not shown.
        if (presenter.getView() instanceof MessageView && !TextUtils.isEmpty(msg)) {
            ((MessageView) presenter.getView()).showMessage(msg);
        }
    }

    @Override
    public void onCanceled() {
        presenter.hideLoading();
    }

    @Override
    public boolean isDestroy() {
        return presenter.isDestroy();
    }
}
