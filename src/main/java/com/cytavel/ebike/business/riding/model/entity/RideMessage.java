/*
 * Push message whose generic payload is a RideMessageBody, with status values for ride and lock
 * events. Because callSuper is true, equals and hashCode also cover the fields inherited from
 * PushMessage, not only this class's own.
 */
package com.cytavel.ebike.business.riding.model.entity;

import com.cytavel.bundlelibrary.model.PushMessage;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideMessage extends PushMessage<RideMessage.RideMessageBody> {


    /**
     * Values expected in RideMessageBody.status, not in the outer message.
     */
    public static final int STATUS_RIDING_OUTSERVICE = 0;//出服务区
    public static final int STATUS_OPEN_LOCK_SUCCESS = 1;//开锁成功
    public static final int STATUS_CLOSE_LOCK_SUCCESS = 2;//关锁成功
    public static final int STATUS_OPEN_LOCK_FAIL = 3;//开锁失败
    public static final int STATUS_CLOSE_LOCK_FAIL = 4;//关锁失败

    public boolean canEqual(Object o) {
        return o instanceof RideMessage;
    }

    @Data
    @EqualsAndHashCode
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RideMessageBody {

        private int status;
        private long timestamp;
        private String msg;

        /**
         * Used by Lombok's equals so that only another RideMessageBody can compare equal.
         */
        public boolean canEqual(Object o) {
            return o instanceof RideMessageBody;
        }
    }
}
