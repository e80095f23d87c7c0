/*
 * Base for callbacks on requests that need a logged-in user. When the user is not logged in or the
 * token is invalid, it shows a not-logged-in error if the context is an ErrorView, then runs
 * TokenInvalidPresenterImpl with this object as its callback. onTokenInvalid hides any loading
 * indicator and opens LoginActivity, flagging the launch with isFromTokenInValid. Cancel and
 * failure hide the loading indicator the same way, and failure also shows the server message.
 */
package com.cytavel.ebike.business.callback;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.token.TokenInvalidPresenter;
import com.cytavel.bundlelibrary.business.presenter.token.TokenInvalidPresenterImpl;
import com.cytavel.ebike.R;
import com.cytavel.userbundle.business.login.LoginActivity;

public abstract class EBikeLoginApiCallback<Result> implements LoginApiCallback<Result>,
        TokenInvalidPresenter.Callback {

    private Context context;

    public EBikeLoginApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDestroy() {
        return false;
    }

    @Override
    public void notLoginOrTokenInvalidError() {

        if (context instanceof com.cytavel.bundlelibrary.business.presenter.common.ErrorView) {
            ((com.cytavel.bundlelibrary.business.presenter.common.ErrorView) context).showError(context.getString(R.string.user_not_login));
        }
        // The error is shown first, then the token presenter runs; it gets this object so that it
        // can call onTokenInvalid here.
        new TokenInvalidPresenterImpl(context, this).execute();
    }

    @Override
    public void onTokenInvalid() {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
        Intent intent = new Intent();
        // The component is set by class name, so the intent always targets LoginActivity, whatever
        // the context is.
        intent.setClassName(context, LoginActivity.class.getName());
        // Marks the launch so LoginActivity can tell it came from a token failure rather than a
        // normal login.
        intent.putExtra("isFromTokenInValid", true);
        context.startActivity(intent);
    }

    @Override
    public void onCanceled() {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
    }

    @Override
    public void onFailed(int retCode, String msg) {
        if (context instanceof LoadingView) {
            ((LoadingView) context).hideLoading();
        }
        com.cytavel.bundlelibrary.util.MessageUtils.showMessage(context, msg);
    }
}
