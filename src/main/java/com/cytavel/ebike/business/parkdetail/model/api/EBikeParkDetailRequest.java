/*
 * Describes one park-detail request: it carries a park identifier and a fixed request name given
 * to ApiRequest, and getDataClazz names EBikeParkDetailInfo as its data type.
 */
package com.cytavel.ebike.business.parkdetail.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.parkdetail.model.entity.EBikeParkDetailInfo;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(
        callSuper = true
)
@JsonIgnoreProperties(
        ignoreUnknown = true
)
@Data
@ToString
public class EBikeParkDetailRequest extends ApiRequest<EBikeParkDetailInfo> {
    private String parkGuid;

    public EBikeParkDetailRequest() {
        super("user.ev.ride.parkDetail");
    }

    public EBikeParkDetailRequest setParkGuid(String parkGuid) {
        this.parkGuid = parkGuid;
        return this;
    }

    public Class<EBikeParkDetailInfo> getDataClazz() {
        return EBikeParkDetailInfo.class;
    }
}
