/*
 * One entry in the search lists, filled from a POI hit, a park-area result or stored JSON history,
 * and Serializable so it can be put into an Intent.
 */
package com.cytavel.ebike.business.search.model.entity;

import java.io.Serializable;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 搜索列表的item数据
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class SearchHisInfo implements Serializable {
    /**
     * 是否是电单车停车区
     */
    private boolean evBikePark;
    private String guid;
    private String name;
    private String address;
    private double lng;
    private double lat;

    public boolean canEqual(Object o) {
        return o instanceof SearchHisInfo;
    }
}
