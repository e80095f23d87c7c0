/*
 * Response of the service-area request, with unknown JSON fields ignored. A null or empty
 * serviceArea makes the manager remove its polygon and outline covers.
 */
package com.cytavel.ebike.business.servicearea.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * 电单车运营范围
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeServiceAreaInfo {

    private ArrayList<CoverageRange> serviceArea;
    private String edgeServiceMsg;
    private String subheadMsg;
    private int distance;

}
