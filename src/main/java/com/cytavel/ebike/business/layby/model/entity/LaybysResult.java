/*
 * One parking point from the nearby query, with its id, name, distance from the centre, nearest
 * flag, nearest position and outline positions. Unknown JSON fields are skipped.
 */
package com.cytavel.ebike.business.layby.model.entity;

import com.cytavel.mapbundle.cover.data.PositionData;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class LaybysResult {
    /**
     * 	停车点id	String
     */
    private String id;
    /**
     * 	距离中心点的距离	int
     */
    private int distance;
    /**
     * 	名称
     */
    private String name;
    /**
     * 	是否是最近的网点	boolean
     */
    private boolean nearest;
    /**
     * 	最近的点
     */
    private PositionData nearestPoint;

    /**
     * Jackson leaves this null when the reply omits locations.
     */
    private List<PositionData> locations;
}
