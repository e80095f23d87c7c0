/*
 * Push message whose payload reports a ride pause or resume through a boolean status and a text
 * msg. Equality covers the inherited PushMessage fields as well as the body.
 */
package com.cytavel.ebike.business.riding.model.entity;

import com.cytavel.bundlelibrary.model.PushMessage;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RidePauseOrResumeMessage extends PushMessage<RidePauseOrResumeMessage.RidePauseOrResumeMessageBody> {

    public boolean canEqual(Object o) {
        return o instanceof RidePauseOrResumeMessage;
    }

    @Data
    @EqualsAndHashCode
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RidePauseOrResumeMessageBody {

        private boolean status;
        private String msg;

        /**
         * Lets Lombok's equals accept only another RidePauseOrResumeMessageBody as equal.
         */
        public boolean canEqual(Object o) {
            return o instanceof RidePauseOrResumeMessageBody;
        }
    }

}
