/*
 * Carries the result of a check on whether a bike can be parked, read from JSON that may hold
 * extra fields, which are skipped. Lombok generates the accessors, equals, hashCode and toString
 * from the fields below.
 */
package com.cytavel.ebike.business.riding.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideCanParkMessage {

    /**
     * Result values for code: zero is success and the others are negative. The field is a plain
     * int, so any other value also deserializes unchecked.
     */
    public static final int CODE_CANPARK_FAIL = -1;
    public static final int CODE_CANPARK_NEAR = -2;
    public static final int CODE_CANPARK_MID = -3;
    public static final int CODE_CANPARK_SUCCESS = 0;

    /**
     * Values for forceParkBike, matching its inline comment where 1 allows a forced park and 0
     * does not.
     */
    public static final int CODE_FORCEPARK_NO = 0;
    public static final int CODE_FORCEPARK_YES = 1;

    private int code;
    private boolean status;
    private double lat;
    private double lng;
    private double bikeLat;
    private double bikeLng;
    private double radius;
    private String thumbnail;

    private String address;
    private String name;
    private boolean canForceReturn;// 是否可强制还车

    private boolean free;
    private String price;
    private double constParkDistance;

    private int forceParkBike;//1:允许强停,0:不允许强停

    /**
     * Lombok's generated equals calls this on the other object, so comparing with anything that is
     * not a RideCanParkMessage gives false.
     */
    public boolean canEqual(Object o) {
        return o instanceof RideCanParkMessage;
    }
}
