/*
 * Reply to the red-packet status request. The ACTION_* constants are the values of activityStatus,
 * and the FALLING_RED_* constants are the values of awardStatus; unknown JSON fields are ignored.
 */
package com.cytavel.ebike.business.model.entity;

import java.io.Serializable;

import lombok.Data;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeFallingRedInfo implements Serializable {

    public final static int ACTION_NOT_STARTED = 0;

    public final static int ACTION_PROCESSING = 1;

    public final static int ACTION_OVER = 2;

    public final static int FALLING_RED_UN_RECEIVE = 0;

    public final static int FALLING_RED_RECEIVED = 1;

    private String acceptTitle;//领取提示

    private int activityStatus;//活动状态(0:未开始，1：进行中，2：已结束)

    private int awardStatus;//奖励是否已经被领取(0表示可以领取，1表示已经领取过)
}
