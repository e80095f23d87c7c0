/*
 * Is the ride-report call: the action name goes to the base request, orderGuid is the field sent,
 * and getDataClazz makes the answer parse as a RideCheck.
 */
package com.cytavel.orderlibrary.riding.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Tells the service that the app has taken note of a finished ride, which then is no longer the
 * user's current ride; the answer is the ride's final state.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideReportRequest extends MustLoginApiRequest<RideCheck> {

    /**
     * Lombok's chained accessors make setOrderGuid return the request, so it can be set and built
     * in one expression.
     */
    private String orderGuid;

    public RideReportRequest() {
        super("user.ev.ride.report");
    }

    @Override
    public Class<RideCheck> getDataClazz() {
        return RideCheck.class;
    }
}
