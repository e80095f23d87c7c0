/*
 * Runs the flow over LocalBroadcastManager, with one receiver as its shared state. startFlow
 * registers that receiver for the open-lock action and announces step 1. The receiver is
 * unregistered by whichever comes first: the first open-lock broadcast, endFlow or resetFlow.
 */
package com.cytavel.bundlelibrary.business.flowprogess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Listens for the open-lock pages only while a flow runs.
 */
public class FlowReceiverPresenterImpl implements FlowReceiverPresenter {

    private final Context context;
    private Callback callback;
    /**
     * Non-null exactly while listening, so a later startFlow can register a fresh receiver.
     */
    private BroadcastReceiver receiver;

    public FlowReceiverPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void startFlow() {
        // A repeated startFlow keeps the one receiver, so no answer arrives twice, but it still
        // sends step 1 again.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregistering first gives one answer per flow; later open-lock broadcasts
                    // are ignored until the next startFlow.
                    stopListening();
                    if (callback == null) {
                        return;
                    }
                    // A missing "failed" extra counts as success.
                    if (intent.getBooleanExtra("failed", false)) {
                        callback.onOpenLockFailed(intent.getStringExtra("msg"));
                    } else {
                        callback.resetOpenLockState();
                    }
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_OPEN_LOCK));
        }
        updateFlow(1);
    }

    @Override
    public void updateFlow(int step) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FLOW_PROGRESS).putExtra("step", step));
    }

    @Override
    public void endFlow(int step) {
        stopListening();
        updateFlow(step);
    }

    @Override
    public void resetFlow() {
        stopListening();
        updateFlow(0);
    }

    /**
     * Does nothing when not listening, so ending or resetting twice has no further effect.
     */
    private void stopListening() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
