/*
 * Holds one nearby park's map position, display data and bike count as a Lombok-generated bean,
 * and ignoreUnknown lets JSON with extra keys still deserialize into it.
 */
package com.cytavel.ebike.business.nearpark.model.entity;

import java.util.ArrayList;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeNearPark {

    public final static int TYPE_BIKE_MOPED = 2;
    public final static int TYPE_EV_BIKE_DETAIL = 3;

    private double lat;

    private double lng;

    private String iconType;

    private int bikeType;

    private ArrayList<String> images;

    private int bikeCount;

    private String thumbnail;

    private String parkGuid;

    private String parkName;

    private String coverageRange;
}
