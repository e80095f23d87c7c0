/*
 * Pairs a ride's detail with a loosely typed share-content map whose values the presenter casts to
 * strings.
 */
package com.cytavel.ebike.business.rideshare.model.entity;

import java.io.Serializable;
import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * 骑行记录实体类(汇总)
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class RideTotalDetail implements Serializable {
    private RideDetail detail;
    private HashMap<String, Object> shareContent;
}
