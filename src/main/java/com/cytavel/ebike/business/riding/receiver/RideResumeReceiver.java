/*
 * Handles the resume push the same way RidePauseReceiver handles pause: it reuses
 * RidePauseReceiver.body with type "ev_ride_resume" and picks onResumeSuccess or onResumeFail from
 * the status flag. It ignores other types, messages that don't parse, and anything that arrives
 * before setListener.
 */
package com.cytavel.ebike.business.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytavel.ebike.business.riding.model.entity.RidePauseOrResumeMessage;

/**
 * The answer to a resume after a temporary lock (push "ev_ride_resume" of the socket kit's
 * broadcast): done or not, with the service's message. Other pushes are left alone.
 */
public class RideResumeReceiver extends BroadcastReceiver {

    public interface Listener {
        void onResumeSuccess(String message);

        void onResumeFail(String message);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This receiver has no parser of its own, so a change to the body format belongs in
        // RidePauseReceiver.body.
        RidePauseOrResumeMessage.RidePauseOrResumeMessageBody body = RidePauseReceiver.body(intent, "ev_ride_resume");
        if (listener == null || body == null) {
            return;
        }
        if (body.isStatus()) {
            listener.onResumeSuccess(body.getMsg());
        } else {
            listener.onResumeFail(body.getMsg());
        }
    }
}
