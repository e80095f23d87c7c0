/*
 * Contract for handling a refused token; its implementation runs as a command and reports through
 * the Callback.
 */
package com.cytavel.bundlelibrary.business.presenter.token;

/**
 * Ends a login whose token the service no longer accepts.
 */
public interface TokenInvalidPresenter {

    interface Callback {

        /**
         * The login is cleared; the user has to sign in again.
         */
        void onTokenInvalid();
    }
}
