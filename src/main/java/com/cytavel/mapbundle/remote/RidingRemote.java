package com.cytavel.mapbundle.remote;

/**
 * The riding state of a bundle's map, as the host reaches it through the bundle's transactor.
 */
public interface RidingRemote {

    /** The host's word on the current ride: riding or not, and the ride check as JSON. */
    void setRiding(boolean riding, String rideCheckJson);
}
