/*
 * Holds the two integers read from a bike-detail JSON response, with unknown JSON fields skipped
 * and accessors generated by Lombok.
 */
package com.cytavel.ebike.business.bikedetail.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class EBikeDetailInfo {
    /**
     * 电量
     */
    private int energry;

    /**
     * 续航里程
     */
    private int kilometre;
}
