/*
 * Describes the request for one bike's details, sent under the method name
 * "user.ev.ride.bikeDetail" with a bike number and token. getDataClazz tells the base request to
 * map the response into EBikeDetailInfo. Lombok generates accessors whose setters return this for
 * chaining, and equality also compares the base request's fields.
 */
package com.cytavel.ebike.business.bikedetail.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.bikedetail.model.entity.EBikeDetailInfo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
public class EBikeDetailRequest extends ApiRequest<EBikeDetailInfo> {

    private String bikeNo;

    private String token;

    public EBikeDetailRequest() {
        super("user.ev.ride.bikeDetail");
    }

    @Override
    public Class<EBikeDetailInfo> getDataClazz() {
        return EBikeDetailInfo.class;
    }
}
