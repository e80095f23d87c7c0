/*
 * Describes the logged-in API call that asks for the red-packet activity status at a location. The
 * base class gets the method name, and getDataClazz makes the reply parse as EBikeFallingRedInfo.
 */
package com.cytavel.ebike.business.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.ebike.business.model.entity.EBikeFallingRedInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * <p> 获取电单车落地红包请求 </p>
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeFallingRedRequest extends MustLoginApiRequest<EBikeFallingRedInfo> {

    private String adCode;

    private String cityCode;

    /**
     * As primitives, lat and lng default to 0 when not set.
     */
    private double lat;

    private double lng;

    public EBikeFallingRedRequest() {
        super("cytavel.marketing.getRedPacketActivityStatus");
    }

    @Override
    public Class<EBikeFallingRedInfo> getDataClazz() {
        return EBikeFallingRedInfo.class;
    }
}
