/*
 * Lets a screen close on request: the screen registers this receiver with a tag, and a finish
 * broadcast carrying that tag triggers the listener.
 */
package com.cytavel.bundlelibrary.business.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener when a finish broadcast names its tag.
 */
public class ActivityFinishReceiver extends BaseReceiver {

    private final String tag;
    private OnFinishListener listener;

    public ActivityFinishReceiver(String tag) {
        this.tag = tag;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, other tags, a missing tag extra or an unset listener are all ignored.
        if (ACTION_ACTIVITY_FINISH.equals(intent.getAction()) && tag.equals(intent.getStringExtra("tag"))
                && listener != null) {
            listener.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
