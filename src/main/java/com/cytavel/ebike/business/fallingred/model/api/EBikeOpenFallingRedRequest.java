/*
 * Request for claiming the red-packet award, carrying the city code and the current coordinates.
 * Lombok's chained setters return this, so the presenter can build and send the request in one
 * expression. The response data is decoded as EBikeFallingRedResult, as getDataClazz reports.
 */
package com.cytavel.ebike.business.fallingred.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.ebike.business.fallingred.model.entity.EBikeFallingRedResult;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 开启红包API
 *
 */
@Data
@Accessors(chain = true)
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeOpenFallingRedRequest extends MustLoginApiRequest<EBikeFallingRedResult> {
    private String cityCode;
    private double lat;
    private double lng;

    /**
     * The string passed to the superclass names the remote method that this request calls.
     */
    public EBikeOpenFallingRedRequest() {
        super("cytavel.marketing.getRedPacketAward");
    }

    @Override
    public Class<EBikeFallingRedResult> getDataClazz() {
        return EBikeFallingRedResult.class;
    }
}
