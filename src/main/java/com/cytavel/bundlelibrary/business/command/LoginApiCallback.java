/*
 * Callers that must react to a missing or expired login implement this extra method.
 */
package com.cytavel.bundlelibrary.business.command;

import com.cytavel.corebundle.net.command.base.ApiCallback;

/**
 * A callback that also hears when the user is not logged in or the token is no longer valid.
 */
public interface LoginApiCallback<T> extends ApiCallback<T> {

    void notLoginOrTokenInvalidError();
}
