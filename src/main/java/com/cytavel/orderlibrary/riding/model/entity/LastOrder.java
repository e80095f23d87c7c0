/*
 * Holds the unpaid order the arrears dialog shows and pays from; Lombok writes its getters, and
 * JSON fields it does not declare are ignored.
 */
package com.cytavel.orderlibrary.riding.model.entity;

import lombok.Data;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's last order while it is unpaid.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastOrder {

    private String orderGuid;
    private String bikeNo;
    private long createTime;
    /**
     * Whole minutes.
     */
    private int rideTime;
    /**
     * Amount due in yuan, as text.
     */
    private String rideCost;
}
