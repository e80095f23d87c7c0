/*
 * Adds the calls a business tab and its host make on top of the shared presenter base: entering
 * and leaving the tab, stopping its work, rebinding the map, and handing over open-lock and ride
 * state. Subclasses implement each of these. locateMyPosition is the only shared logic: it reads
 * the current location and moves the host's map camera to it.
 */
package com.cytavel.bundlelibrary.business.fragments.business.presenter;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.fragments.business.BaseBusinessFragment;
import com.cytavel.bundlelibrary.business.fragments.business.BusinessFragmentView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.MapUtils;

/**
 * Base of a business tab's presenter on the host's map. The tab says when the user enters and
 * leaves it; the host hands over open-lock state and the start and end of a ride.
 */
public abstract class AbstractBusinessPresenter extends AbstractPresenter {

    /**
     * @param tabType the tab's business: 1 bikes, 2 e-bikes, 4 e-vehicles
     */
    public AbstractBusinessPresenter(Context context, int tabType, BusinessFragmentView view) {
        super(context, view);
    }

    /** The tab is shown. */
    public abstract void onEnterHome();

    /** The tab is left for another. */
    public abstract void onLeaveHome();

    /** Stops what the tab loads and shows while it is not in front. */
    public abstract void stopHomeTasks();

    /** The host's map was bound anew. */
    protected abstract void refreshMapView();

    public abstract boolean isEBikeEnabled();

    /** Another tab hands over an open-lock flow (its scan result). */
    public abstract void restoreOpenLockState(Intent data);

    /** A ride has started: the ride check as JSON. */
    public abstract void onRideStarted(String rideCheckJson);

    /** The ride is over. */
    public abstract void onReturnHome();

    /**
     * The scan entry is usable again after a scan or open-lock attempt; the tab's own scan view
     * follows its presenter, so there is nothing more to refresh here.
     */
    protected void refreshScanState() {
    }

    /**
     * Moves the camera to the device position, when it is known.
     */
    public void locateMyPosition() {
        // Null while no location is known, in which case the camera stays put.
        LatLng position = MapLocationManager.getInstance().getCurrentLatLng();
        // The view must be a BaseBusinessFragment with its map set; any other view, or a map not
        // yet handed in, leaves the camera where it is.
        if (position != null && getView() instanceof BaseBusinessFragment
                && ((BaseBusinessFragment) getView()).getMap() != null) {
            MapUtils.moveToPosition(position, ((BaseBusinessFragment) getView()).getMap());
        }
    }
}
