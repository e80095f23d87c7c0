/*
 * Carries the bike number and the coordinates for the user.ev.ride.resume action; chained setters
 * return the request and unknown JSON fields are ignored.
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
public class RideResumeRequest extends BaseApiRequest {

    private String bikeNo;
    /**
     * Unset coordinates stay at 0.0.
     */
    private double lat;
    private double lng;

    public RideResumeRequest() {
        super("user.ev.ride.resume");
    }
}
