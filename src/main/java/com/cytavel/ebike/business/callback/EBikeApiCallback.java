/*
 * Base for API callbacks that links cancel and failure handling to a Context. On cancel or failure
 * the loading indicator is hidden, but only when the context is a LoadingView; on failure the
 * server's message is then shown through MessageUtils with the same context.
 */
package com.cytavel.ebike.business.callback;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.corebundle.net.command.base.ApiCallback;

public abstract class EBikeApiCallback<Result> implements ApiCallback<Result> {

    private Context context;

    public EBikeApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDestroy() {
        return false;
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
