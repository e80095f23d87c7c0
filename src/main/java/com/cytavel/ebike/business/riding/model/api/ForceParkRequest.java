/*
 * Carries the bike number, the free flag and the coordinates for the user.ev.ride.forceParkBike
 * action; chained setters return the request, so several fields can be set in one expression.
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
public class ForceParkRequest extends BaseApiRequest {

    private String bikeNo;
    private boolean free;
    /**
     * Both coordinates default to 0.0 when never set.
     */
    private double lat;
    private double lng;

    public ForceParkRequest() {
        super("user.ev.ride.forceParkBike");
    }
}
