/*
 * Asks for the user's ride pricing model in the region given by adCode and cityCode. The reply is
 * decoded into UserPriceModelResult, which holds the unit price and the billing unit time.
 */
package com.cytavel.ebike.business.layby.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.layby.model.entity.UserPriceModelResult;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 获取用户计费模型
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPriceModelRequest extends ApiRequest<UserPriceModelResult> {

    /**
     * Unlike the other requests, this class also carries the ignore-unknown annotation, which
     * matters only if the object itself is read from JSON.
     */
    public UserPriceModelRequest() {
        super("user.ev.ride.userPriceModel");
    }

    private String adCode;
    /**
     * 	城市编码	String
     */
    private String cityCode;
    @Override
    public Class<UserPriceModelResult> getDataClazz() {
        return UserPriceModelResult.class;
    }
}
