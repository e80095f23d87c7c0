/*
 * Carries the bike number and the coordinates for the user.ev.ride.parkBike action; chained
 * setters return the request itself.
 */
package com.cytavel.ebike.business.riding.model.api;

import com.cytavel.bundlelibrary.business.command.base.BaseApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkBikeRequest extends BaseApiRequest {

    private String bikeNo;
    /**
     * As primitives, lat and lng are 0.0 until set, never null.
     */
    private double lat;
    private double lng;

    public ParkBikeRequest() {
        super("user.ev.ride.parkBike");
    }
}
