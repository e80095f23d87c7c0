/*
 * Serves ride requests from other bundles: a lookup for RidingRemote returns
 * EBikeRidingManager.getInstance(), and the async transaction ride.create gets a new
 * RideCreateCommand.
 */
package com.cytavel.ebike.transactor;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;

import com.cytavel.ebike.remote.ridecreate.RideCreateCommand;
import com.cytavel.mapbundle.remote.RidingRemote;
import com.cytavel.transactorlibrary.AsyncCommand;
import com.cytavel.transactorlibrary.BaseTransactor;
import com.cytavel.transactorlibrary.SyncCommand;

/**
 * 骑行事务
 *
 */
public class EBikeRideTransactor extends BaseTransactor implements IRemote
{
    @Override
    public <T> T getRemoteInterface(Class<T> aClass, Bundle bundle)
    {
        if (aClass == RidingRemote.class)
        {
            // The unchecked cast rests on the class check above; any other class goes to the base
            // class.
            return (T) com.cytavel.ebike.remote.EBikeRidingManager.getInstance();
        }

        return super.getRemoteInterface(aClass, bundle);
    }

    @Override
    public AsyncCommand onAsyncExecute(String transactionName)
    {
        // Matching ignores case, so RIDE.CREATE also works; other names return null.
        if ("ride.create".equalsIgnoreCase(transactionName))
        {
            return new RideCreateCommand(transactionName);
        }

        return null;
    }

    @Override
    public SyncCommand onSyncExecute(String transactionName)
    {
        return null;
    }
}
