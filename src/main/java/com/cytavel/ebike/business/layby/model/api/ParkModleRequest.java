/*
 * Asks for the parking lock mode of the region given by adCode and cityCode. The reply data is
 * read into ParkModleResult.
 */
package com.cytavel.ebike.business.layby.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class ParkModleRequest extends ApiRequest<ParkModleResult> {

    public ParkModleRequest() {
        super("user.ev.ride.parkModel");
    }

    private String adCode;
    /**
     * 	城市编码	String
     */
    private String cityCode;
    /**
     * Tells the request layer which class to decode the reply data into.
     */
    @Override
    public Class<ParkModleResult> getDataClazz() {
        return ParkModleResult.class;
    }
}
