/*
 * Holds one ride's state as parsed from the service's JSON, skipping undeclared fields; Lombok
 * writes the getters, so the cost is read through getRideConst, and both the ride report's answer
 * and the ride-over page use this class.
 */
package com.cytavel.orderlibrary.riding.model.entity;

import lombok.Data;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The state of a ride as the service reports it.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideCheck {

    private String orderGuid;
    private String bikeNo;
    private long createTime;
    /**
     * 0 riding, 1 over, 4 temporarily locked.
     */
    private int evBikeStatus;
    /**
     * Whole minutes.
     */
    private int rideTime;
    /**
     * Cost so far in yuan.
     */
    private double rideConst;
    /**
     * Battery level in percent.
     */
    private int energy;
    /**
     * Seconds after the start during which a fault may still be reported.
     */
    private long enableReportFaultLimitTime;
    private String insuranceText;
    private String insuranceUrl;
    /**
     * The user has an unpaid earlier order.
     */
    private boolean hasOverdue;
}
