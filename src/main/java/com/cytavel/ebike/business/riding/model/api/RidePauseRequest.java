/*
 * Carries the bike number and the coordinates for the user.ev.ride.pause action; chained setters
 * let callers build it in one expression.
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
public class RidePauseRequest extends BaseApiRequest {

    private String bikeNo;
    /**
     * Unset coordinates stay at 0.0.
     */
    private double lat;
    private double lng;

    public RidePauseRequest() {
        super("user.ev.ride.pause");
    }
}
