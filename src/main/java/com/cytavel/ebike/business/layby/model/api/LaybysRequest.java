/*
 * Asks for parking points near a latitude and longitude within a radius for the region given by
 * adCode and cityCode. The reply is decoded into a LaybysResponse list.
 */
package com.cytavel.ebike.business.layby.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * With chain accessors, Lombok setters return this, so a request can be built in one expression
 * such as new LaybysRequest().setLat(lat).setLng(lng).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class LaybysRequest extends ApiRequest<LaybysResponse> {
    public LaybysRequest() {
        super("user.ev.ride.nearLayBys");
    }

    /**
     * 	行政编码	String
     */
    private String adCode;
    private String cityCode;
    /**
     * 	纬度	double
     */
    private double lat;
    /**
     * 	经度	double
     */
    private double lng;
    /**
     * 	是否需要最近的网点	boolean
     */
    private boolean needNearest;
    /**
     * 	距离中心点的距离，将获取该距离以内的停车点	String
     */
    private String radius;

    @Override
    public Class<LaybysResponse> getDataClazz() {
        return LaybysResponse.class;
    }
}
