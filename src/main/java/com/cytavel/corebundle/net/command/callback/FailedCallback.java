/*
 * Failure listener that ApiCallback extends, so that every request reports failures through one
 * signature.
 */
package com.cytavel.corebundle.net.command.callback;

public interface FailedCallback {

    /**
     * A failed call: the service's code and message, or a negative code for a failure on the way.
     */
    void onFailed(int code, String msg);
}
