/*
 * Describes the unlock request, carrying the bike number, Bluetooth system code and position;
 * Jackson skips unknown JSON fields instead of failing.
 */
package com.cytavel.ebike.remote.ridecreate.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.ebike.remote.ridecreate.model.entity.RideCreateResult;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

/**
 * 骑行开锁请求
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class RideUnlockRequest extends MustLoginApiRequest<RideCreateResult>
{

    public RideUnlockRequest()
    {
        // Only this name separates it from RideCreateRequest, since both yield a RideCreateResult.
        super("user.ev.ride.unlock");
    }

    private String bikeNo;
    private String systemCode;
    private double lat;
    private double lng;

    @Override
    public Class<RideCreateResult> getDataClazz()
    {
        return RideCreateResult.class;
    }
}
