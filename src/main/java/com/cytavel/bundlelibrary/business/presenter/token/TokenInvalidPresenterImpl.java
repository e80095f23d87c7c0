/*
 * Runs as an executable command when a token is refused: it logs the account out, then notifies
 * the callback.
 */
package com.cytavel.bundlelibrary.business.presenter.token;

import android.content.Context;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.corebundle.net.command.base.ExecutableCommand;

/**
 * When executed, clears the login and tells the callback.
 */
public class TokenInvalidPresenterImpl implements TokenInvalidPresenter, ExecutableCommand {

    private final Context context;
    private final Callback callback;

    public TokenInvalidPresenterImpl(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Logout comes first, so the callback already sees the cleared login; the callback must
        // not be null.
        AccountManager.getInstance().logout(context);
        callback.onTokenInvalid();
    }
}
