/*
 * Splits the pause push into success and failure callbacks by the body's status flag. The
 * package-private static helper body also serves RideResumeReceiver, which passes its own type, so
 * both receivers read the same RidePauseOrResumeMessage shape.
 */
package com.cytavel.ebike.business.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.business.riding.model.entity.RidePauseOrResumeMessage;

/**
 * The answer to a temporary lock (push "ev_ride_pause" of the socket kit's
 * broadcast): done or not, with the service's message. Other pushes are left alone.
 */
public class RidePauseReceiver extends BroadcastReceiver {

    public interface Listener {
        void onPauseSuccess(String message);

        void onPauseFail(String message);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike the other receivers, this parses before checking the listener, so a matching push
        // is parsed even when no listener is set and the result is then dropped.
        RidePauseOrResumeMessage.RidePauseOrResumeMessageBody body = body(intent, "ev_ride_pause");
        if (listener == null || body == null) {
            return;
        }
        if (body.isStatus()) {
            listener.onPauseSuccess(body.getMsg());
        } else {
            listener.onPauseFail(body.getMsg());
        }
    }

    /**
     * The body of a pause or resume push of the given type, or null for any other broadcast.
     */
    static RidePauseOrResumeMessage.RidePauseOrResumeMessageBody body(Intent intent, String type) {
        if (!type.equals(intent.getStringExtra("type"))) {
            return null;
        }
        RidePauseOrResumeMessage message = JsonUtils.fromJson(intent.getStringExtra("message"),
                RidePauseOrResumeMessage.class);
        // Yields null both when parsing yields null and when the message has no body, so callers
        // need one null check.
        return message == null ? null : message.getBody();
    }
}
