package com.cytavel.mapbundle.remote.riding;

import com.amap.api.maps.model.LatLng;

/**
 * A bundle's near-park loading on the map during a ride (the riding manager's route helper).
 */
public interface RidingHelper {

    /** Loads and draws the parks within radius metres of the target. */
    void loadNearPark(LatLng target, int radius);
}
