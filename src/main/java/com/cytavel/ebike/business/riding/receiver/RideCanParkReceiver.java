package com.cytavel.ebike.business.riding.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.business.riding.model.entity.RideCanParkMessage;

/**
 * Whether the bike may be parked where it is (push "ev_ride_can_park" of the socket kit's
 * broadcast). Other pushes are left alone.
 */
public class RideCanParkReceiver extends BroadcastReceiver {

    public interface Listener {
        void onCanPark(RideCanParkMessage message);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking the listener first skips parsing when nobody listens.
        if (listener == null || !"ev_ride_can_park".equals(intent.getStringExtra("type"))) {
            return;
        }
        RideCanParkMessage message = JsonUtils.fromJson(intent.getStringExtra("message"), RideCanParkMessage.class);
        // When parsing yields null, nothing is reported.
        if (message != null) {
            listener.onCanPark(message);
        }
    }
}
