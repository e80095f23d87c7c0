/*
 * Callback contract for ApiCommand. It adds success and cancel to the failure hook it inherits,
 * and isDestroy lets the command drop stale answers.
 */
package com.cytavel.corebundle.net.command.base;

import com.cytavel.corebundle.net.command.callback.FailedCallback;

/**
 * The answer of a request, delivered on the main thread.
 */
public interface ApiCallback<T> extends FailedCallback {

    void onApiSuccess(T data);

    void onCanceled();

    /**
     * True when the receiver is gone: the answer is dropped.
     */
    boolean isDestroy();
}
