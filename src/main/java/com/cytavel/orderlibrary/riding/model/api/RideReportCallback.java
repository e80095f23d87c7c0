/*
 * Receives the answer to the ride report; only success changes anything, by clearing the stored
 * ride in progress through RidingOrderManager.
 */
package com.cytavel.orderlibrary.riding.model.api;

import android.content.Context;

import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.orderlibrary.riding.RidingOrderManager;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

/**
 * Once the finished ride is reported, no ride is in progress any more; a failure is silent (the
 * ride stays current and is reported again next time).
 */
public class RideReportCallback implements ApiCallback<RideCheck> {

    private final Context context;

    public RideReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onApiSuccess(RideCheck rideCheck) {
        // A null guid and a start of 0 overwrite the saved ride; the RideCheck in the answer is
        // not used.
        RidingOrderManager.getInstance().saveRidingOrder(context, null, 0);
    }

    @Override
    public void onFailed(int code, String message) {
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public boolean isDestroy() {
        return false;
    }
}
