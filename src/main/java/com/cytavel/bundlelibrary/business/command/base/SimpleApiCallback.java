/*
 * Turns onApiSuccess into a no-argument onSuccess and drops the data. Failure, cancel and the
 * destroy check come from the presenter-bound ApiCallback.
 */
package com.cytavel.bundlelibrary.business.command.base;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;

/**
 * The callback of a request whose answer carries no data: it only tells that it succeeded.
 */
public abstract class SimpleApiCallback extends ApiCallback<Object> {

    public SimpleApiCallback(AbstractPresenter presenter) {
        super(presenter);
    }

    public abstract void onSuccess();

    @Override
    public void onApiSuccess(Object data) {
        onSuccess();
    }
}
