/*
 * Turns the socket kit's lock push into one yes/no callback: onReceive filters by the "type"
 * extra, parses the JSON "message" as RideMessage and forwards only the two close-lock statuses.
 * Set the listener first, because broadcasts that arrive while it is null are dropped.
 */
package com.cytavel.ebike.business.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.business.riding.model.entity.RideMessage;

/**
 * The lock's answer to a return (push "ev_ride_lock" of the socket kit's broadcast): closed or
 * failed to close. Other pushes are left alone.
 */
public class CloseLockFailReceiver extends BroadcastReceiver {

    public interface Listener {
        void onCloseLockResult(boolean success, String message);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !"ev_ride_lock".equals(intent.getStringExtra("type"))) {
            return;
        }
        RideMessage message = JsonUtils.fromJson(intent.getStringExtra("message"), RideMessage.class);
        if (message == null || message.getBody() == null) {
            return;
        }
        int status = message.getBody().getStatus();
        // Any other status is ignored, so the listener hears nothing. Success is true only for the
        // success status, and the body's message is passed either way.
        if (status == RideMessage.STATUS_CLOSE_LOCK_SUCCESS || status == RideMessage.STATUS_CLOSE_LOCK_FAIL) {
            listener.onCloseLockResult(status == RideMessage.STATUS_CLOSE_LOCK_SUCCESS, message.getBody().getMsg());
        }
    }
}
