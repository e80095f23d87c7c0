package com.cytavel.ebike.business.nearpark.model.entity;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeNearPark {

    public final static int TYPE_BIKE_MOPED = 2;
    public final static int TYPE_EV_BIKE_DETAIL = 3;

    /**
     * Coordinates stay as BigDecimal, so parsed decimals keep their exact digits.
     */
    private BigDecimal lat;

    private BigDecimal lng;

    private String iconType;

    private int bikeType;

    private ArrayList<String> images;

    private int bikeCount;

    private String thumbnail;

    private String parkGuid;

    private String parkName;

    private String coverageRange;
}
