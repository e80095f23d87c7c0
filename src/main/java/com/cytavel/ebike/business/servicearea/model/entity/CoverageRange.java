/*
 * One service-area polygon: guid keys its map covers, and coverageRange is the position string
 * passed to ViewUtils.parsePositions.
 */
package com.cytavel.ebike.business.servicearea.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CoverageRange {
    //        guid，运营范围guid
    private String guid;
    //        运营范围
    private String coverageRange;
}
