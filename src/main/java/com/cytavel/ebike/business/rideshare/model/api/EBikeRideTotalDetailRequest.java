/*
 * Describes the request for one ride's summed-up detail. The presenter fills orderGuid,
 * createTime, cityCode and adCode through the chained setters, then builds and executes the
 * request, and the reply is read as a RideTotalDetail.
 */
package com.cytavel.ebike.business.rideshare.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.ebike.business.rideshare.model.entity.RideTotalDetail;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 骑行记录汇总和分析
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class EBikeRideTotalDetailRequest extends MustLoginApiRequest<RideTotalDetail> {
    public EBikeRideTotalDetailRequest() {
        super("user.ev.ride.detail");
    }

    private String orderGuid;
    private String token;
    private String cityCode;
    private long createTime;
    private String adCode;

    /**
     * Tells the base request which class the reply data maps to.
     */
    @Override
    public Class<RideTotalDetail> getDataClazz() {
        return RideTotalDetail.class;
    }
}
