/*
 * Asks the user.ev.ride.canParkBike action whether the given bike may park at the given
 * coordinates; setters chain and unknown JSON fields are ignored.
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
public class RideCanParkRequest extends BaseApiRequest {

    private String bikeNo;
    private double lat;
    private double lng;

    public RideCanParkRequest() {
        super("user.ev.ride.canParkBike");
    }
}
