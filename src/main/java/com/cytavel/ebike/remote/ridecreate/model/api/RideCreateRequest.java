/*
 * Describes the ride-check request: a login-required request whose fixed name is set in the
 * constructor and whose reply is read as RideCreateResult; chained Lombok setters let callers fill
 * it in one expression.
 */
package com.cytavel.ebike.remote.ridecreate.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.ebike.remote.ridecreate.model.entity.RideCreateResult;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class RideCreateRequest extends MustLoginApiRequest<RideCreateResult>
{
    public RideCreateRequest()
    {
        // The name is fixed per class; RideUnlockRequest passes a different one but shares the
        // same result type.
        super("user.ev.ride.canRide");
    }

    /**
     * 车辆类型
     */
    private int model;
    private double lat;
    private double lng;
    private String bikeNo;
    /**
     * 是否强制恢复行程
     */
    private int force;
    /**
     * 蓝牙设备系统编码
     */
    private String systemCode;
    /**
     * 是否开启蓝牙
     */
    private boolean openBluetooth;

    @Override
    public Class<RideCreateResult> getDataClazz()
    {
        return RideCreateResult.class;
    }
}
