/*
 * Holds one ride's details as the server returns them, all kept as strings; unknown JSON fields
 * are ignored. The presenter parses the distance and the start and end coordinates itself.
 */
package com.cytavel.ebike.business.rideshare.model.entity;

import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * 骑行记录实体类(汇总)
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideDetail implements Serializable {
    private String bikeNo;
    private String calories;//消耗热量
    private String carbonEmissionSaving;//碳排量
    private String endPointLat;
    private String endPointLng;
    private String headPortrait;
    private String insuranceText;
    private String insuranceUrl;
    private String mobilePhone;
    //骑行距离 米
    private String rideDistance;
    private String rideTime;
    private String startPointLat;
    private String startPointLng;
    /**
     * Route points, handed to the view unchanged.
     */
    private ArrayList<RideHistoryItem.Path> path;
}
