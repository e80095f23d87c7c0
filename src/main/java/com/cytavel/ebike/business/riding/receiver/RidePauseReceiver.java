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
        if (listener == null || !"ev_ride_pause".equals(intent.getStringExtra("type"))) {
            return;
        }
        RidePauseOrResumeMessage message = JsonUtils.fromJson(intent.getStringExtra("message"),
                RidePauseOrResumeMessage.class);
        if (message == null || message.getBody() == null) {
            return;
        }
        if (message.getBody().isStatus()) {
            listener.onPauseSuccess(message.getBody().getMsg());
        } else {
            listener.onPauseFail(message.getBody().getMsg());
        }
    }
}
