/*
 * Declares how the home drives the open-lock flow and hears back from it: the caller sets a
 * callback, starts the flow with a scan, then updates, ends or resets it, and each step goes out
 * as a progress broadcast.
 */
package com.cytavel.bundlelibrary.business.flowprogess;

/**
 * The open-lock flow as the home follows it: it starts with a scan, moves through its steps and
 * ends. While it runs, the open-lock pages of other bundles report through the local broadcast
 * {@link #ACTION_OPEN_LOCK} (extras "failed" and "msg"); the home's steps go out as
 * {@link #ACTION_FLOW_PROGRESS} (extra "step", 0 when the flow is reset).
 */
public interface FlowReceiverPresenter {

    String ACTION_OPEN_LOCK = "action_open_lock_flow";
    String ACTION_FLOW_PROGRESS = "action_open_lock_flow_progress";

    interface Callback {
        /** The lock did not open: the open-lock page's message. */
        void onOpenLockFailed(String failedMsg);

        /** The open-lock page is done without failure: a new scan may start. */
        void resetOpenLockState();
    }

    void setCallback(Callback callback);

    /** A scan starts the flow. */
    void startFlow();

    /**
     * Announces the step without changing whether the flow is listening.
     */
    void updateFlow(int step);

    /** The flow ends at the step. */
    void endFlow(int step);

    /** The flow is dropped. */
    void resetFlow();
}
