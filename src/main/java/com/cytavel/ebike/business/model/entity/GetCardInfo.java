/*
 * Reply to the card-availability request: the activity id and whether a card can be taken.
 */
package com.cytavel.ebike.business.model.entity;

import lombok.Data;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCardInfo {

    private String activityId;//集卡活动Id

    private boolean status;//true可领取，false不可领取

}
