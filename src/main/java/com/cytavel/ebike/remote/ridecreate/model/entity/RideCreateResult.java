/*
 * Holds the reply to both ride requests; unknown JSON keys are ignored so parsing does not fail on
 * them.
 */
package com.cytavel.ebike.remote.ridecreate.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideCreateResult
{
    /**
     * Keys missing from the reply leave numbers at 0, booleans false and strings null.
     */
    private long createTime;
    /**
     * 附加原因
     */
    private String additionalCause;
    /**
     * 原因
     */
    private String cause;
    /**
     * 异常类型
     */
    private int causeType;
    private boolean result;
    /**
     * 行程id
     */
    private String rideId;
    /**
     * 剩余电量
     */
    private int energry;
    /**
     * 剩余里程
     */
    private int kilometre;

}
