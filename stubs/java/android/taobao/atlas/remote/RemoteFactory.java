/*
 * Stand-in for the Atlas container's remote factory (the host program is not rebuilt here): it
 * finds the remote view or object that another bundle serves for an intent action. No other
 * bundle runs here, so every request fails, on the main thread after the caller returns.
 */
package android.taobao.atlas.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class RemoteFactory {

    public static <T> void requestRemote(Class<T> type, Context context, final Intent intent,
                                         final OnRemoteStateListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed("no bundle serves " + intent.getAction());
            }
        });
    }

    public interface OnRemoteStateListener<T> {
        void onRemotePrepared(T remote);

        void onFailed(String reason);
    }
}
