/*
 * Lets bundle commands answer the host later. The host registers IRemote handlers by call type in
 * a static map shared by every command; callRemote looks the type up there and hands the result
 * on, or, when no handler is set, posts the result back to the response itself.
 */
package com.cytavel.transactorlibrary;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;

import java.util.HashMap;
import java.util.Map;

/**
 * A transaction that a bundle runs for its host and answers later. A command hands a result back
 * to the host with {@link #callRemote}: the host takes the call types it wants with
 * {@link #setRemoteHandler}.
 */
public abstract class AsyncCommand {

    /**
     * One handler per call type for the whole process: registering again replaces the earlier
     * handler.
     */
    private static final Map<String, IRemote> handlers = new HashMap<>();

    protected final String transactionName;

    public AsyncCommand(String transactionName) {
        this.transactionName = transactionName;
    }

    /**
     * Runs the transaction; the answer goes to response when it is ready.
     */
    public abstract void execute(Context context, Bundle args, IRemoteTransactor.IResponse response);

    /**
     * The host takes calls of this type (null stops taking them).
     */
    public static void setRemoteHandler(String callType, IRemote handler) {
        if (handler == null) {
            handlers.remove(callType);
        } else {
            handlers.put(callType, handler);
        }
    }

    /**
     * Hands a result to the host's handler of the call type, which answers through response. With
     * no handler the result itself comes back as the answer, on the main thread.
     */
    public void callRemote(Context context, String callType, final Bundle args,
                           final IRemoteTransactor.IResponse response) {
        IRemote handler = handlers.get(callType);
        if (handler != null) {
            // The handler is called on the current thread and decides when and how response is
            // answered.
            handler.call(callType, args, response);
        } else if (response != null) {
            // The post makes the fallback answer arrive later on the main thread, even when
            // callRemote already runs there; with a null response the result is dropped.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    response.OnResponse(args);
                }
            });
        }
    }
}
