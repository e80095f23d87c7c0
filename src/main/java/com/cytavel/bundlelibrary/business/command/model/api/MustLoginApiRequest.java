/*
 * Guards every request of a logged-in user: buildCmd reads the current token, and the normal
 * command is built only with a non-empty token set on the request.
 */
package com.cytavel.bundlelibrary.business.command.model.api;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.corebundle.net.command.ApiCommand;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.command.base.ExecutableCommand;
import com.cytavel.corebundle.net.model.api.ApiRequest;

/**
 * A request that needs a logged-in user: it is sent with the user's token. Logged out, it is not
 * sent and the callback hears that the user is not logged in.
 */
public abstract class MustLoginApiRequest<T> extends ApiRequest<T> {

    public MustLoginApiRequest(String action) {
        super(action);
    }

    @Override
    public ExecutableCommand buildCmd(Context context, ApiCallback<T> callback) {
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        // A null token and an empty one both stop here, and a command is returned that fails with
        // the token-invalid code instead of sending anything.
        if (TextUtils.isEmpty(token)) {
            return ApiCommand.failed(callback, ApiCommand.CODE_TOKEN_INVALID, "请先登录");
        }
        // The token is read each time buildCmd runs, so a command built after a login carries the
        // new token.
        setToken(token);
        return super.buildCmd(context, callback);
    }
}
