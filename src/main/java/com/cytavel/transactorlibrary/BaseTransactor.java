/*
 * Dispatches a named transaction: a subclass maps names to commands through the two onExecute
 * hooks, execute tries the asynchronous one first, and call runs the synchronous one.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

/**
 * A bundle's transactions as its host runs them by name: asynchronous ones answer through the
 * response, synchronous ones at once.
 */
public abstract class BaseTransactor {

    public abstract AsyncCommand onAsyncExecute(String transactionName);

    public abstract SyncCommand onSyncExecute(String transactionName);

    /**
     * Runs the named transaction. An asynchronous one answers through response and null is
     * returned; a synchronous one returns its answer. An unknown name returns null.
     */
    public Bundle execute(Context context, String transactionName, Bundle args,
                          IRemoteTransactor.IResponse response) {
        // When a name has both kinds, the asynchronous command wins and the synchronous one is
        // never asked for.
        AsyncCommand async = onAsyncExecute(transactionName);
        if (async != null) {
            async.execute(context, args, response);
            return null;
        }
        // Falling through to call means an unknown name is also tried with onSyncExecute before
        // null comes back.
        return call(transactionName, args, response);
    }

    /**
     * The bundle's object for an interface the host asks for; none here.
     */
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        // Gives null for every class here; a subclass that serves interfaces has to override it.
        return null;
    }

    /**
     * IRemote's call: runs the synchronous transaction of that name and returns its answer (null
     * for an unknown name).
     */
    public Bundle call(String callType, Bundle args, IRemoteTransactor.IResponse callback) {
        SyncCommand sync = onSyncExecute(callType);
        return sync != null ? sync.execute(args) : null;
    }
}
