/*
 * Describes the service-area API call. The constructor fixes the method name, cityCode and adCode
 * are sent as fields, and getDataClazz tells the base request to parse responses into
 * EBikeServiceAreaInfo. Its setters return the request, so the calls chain as they do in
 * EBikeServiceAreaManager.
 */
package com.cytavel.ebike.business.servicearea.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.servicearea.model.entity.EBikeServiceAreaInfo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeServiceAreaRequest extends ApiRequest<EBikeServiceAreaInfo> {

    private String cityCode;//城市编码
    private String adCode;//区域码

    public EBikeServiceAreaRequest() {
        super("user.ev.ride.cityServiceAreas");
    }

    @Override
    public Class<EBikeServiceAreaInfo> getDataClazz() {
        return EBikeServiceAreaInfo.class;
    }

    /**
     * Because this method is defined here, Lombok does not generate its own void setter, and this
     * one returns the request for chaining.
     */
    public EBikeServiceAreaRequest setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public EBikeServiceAreaRequest setAdCode(String adCode) {
        this.adCode = adCode;
        return this;
    }
}
