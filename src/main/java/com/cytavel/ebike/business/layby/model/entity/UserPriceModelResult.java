/*
 * Ride pricing from the server, with a unit price string, an integer billing unit time, and
 * preference key names for storing both.
 */
package com.cytavel.ebike.business.layby.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPriceModelResult {
    public static final String UNIT_PRICE = "unit_price";
    public static final String UNIT_TIME = "unit_time";
    // 用户骑行计费单价	String
    private String unitPrice;
    // 计费单位时间	int
    private int unitTime;
}
