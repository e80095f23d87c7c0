/*
 * Keeps the key by which other bundles address the current ride. On each riding-status change it
 * reads the manager's current ride check and stores that ride's bike number, or clears the key
 * when riding stops.
 */
package com.cytavel.ebike.remote.control;

import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.mapbundle.cover.MapCover;
import com.cytavel.mapbundle.remote.control.RemoteHelper;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

/**
 * The ride as other bundles control it: its key is the ridden bike's number (e.g. for fault
 * reports).
 */
public class EBikeRemoteHelper implements RemoteHelper {

    private String remoteKey;

    /**
     * @param mapCover the riding manager's covers; the key needs none of them
     */
    public EBikeRemoteHelper(MapCover mapCover) {
    }

    public void onRidingStatusChanged(boolean riding) {
        RideCheck rideCheck = EBikeRidingManager.getInstance().getRideCheck();
        // Null when not riding or when the manager holds no ride check, so a finished ride leaves
        // no bike number behind.
        remoteKey = riding && rideCheck != null ? rideCheck.getBikeNo() : null;
    }

    /** The ridden bike's number; null without a ride. */
    public String getRemoteKey() {
        return remoteKey;
    }
}
