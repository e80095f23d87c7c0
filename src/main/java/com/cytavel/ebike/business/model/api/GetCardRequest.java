/*
 * Describes the logged-in API call that asks whether a card can be collected for a bike. The base
 * class gets the method name, and getDataClazz makes the reply parse as GetCardInfo.
 */
package com.cytavel.ebike.business.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.ebike.business.model.entity.GetCardInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * <p> 查询是否可领取卡片请求 </p>
 */
@EqualsAndHashCode(callSuper = true)
@Data
@Accessors(chain = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCardRequest extends MustLoginApiRequest<GetCardInfo> {

    /**
     * The only parameter this request declares.
     */
    private String bikeNo;

    public GetCardRequest() {
        super("user.collect.card.canGetCard");
    }

    @Override
    public Class<GetCardInfo> getDataClazz() {
        return GetCardInfo.class;
    }
}
