/*
 * Handles a remote ride-create transaction. It reads the bike number, model and request code from
 * the arguments, then posts a create request with the current position. On success it either opens
 * the confirm-unlock page or shows the service's cause. Both callbacks answer the caller through
 * answer(), with the result as JSON, or null after a failed request.
 */
package com.cytavel.ebike.remote.ridecreate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.util.MessageUtils;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.business.callback.EBikeLoginApiCallback;
import com.cytavel.ebike.business.cunlock.ElvUnlockActivity;
import com.cytavel.ebike.remote.ridecreate.model.api.RideCreateRequest;
import com.cytavel.ebike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.transactorlibrary.AsyncCommand;

/**
 * 创建行程: asks the service whether the scanned bike may be ridden and, when it may, opens the
 * confirm-unlock page from the calling activity for the result code given in the arguments. The
 * answer carries the service's result as JSON under "rideCreateResult" (null after a failed
 * request); a refusal's cause is shown.
 */
public class RideCreateCommand extends AsyncCommand {

    public RideCreateCommand(String transactionName) {
        super(transactionName);
    }

    /**
     * args: "ride_create_bikeno" (String), "ride_create_model" (int), "requestCode" (int) for
     * the confirm-unlock page's result.
     */
    @Override
    public void execute(final Context context, Bundle args, final IRemoteTransactor.IResponse response) {
        // Missing keys give null for the bike number and 0 for the ints, Bundle's defaults.
        final String bikeNo = args.getString("ride_create_bikeno");
        final int model = args.getInt("ride_create_model");
        final int requestCode = args.getInt("requestCode");
        LatLng position = MapLocationManager.getInstance().getCurrentLatLng();
        // Without a known position the request carries 0 for both coordinates instead of stopping.
        new RideCreateRequest()
                .setBikeNo(bikeNo)
                .setModel(model)
                .setSystemCode("62")
                .setLat(position != null ? position.latitude : 0)
                .setLng(position != null ? position.longitude : 0)
                .buildCmd(context, new EBikeLoginApiCallback<RideCreateResult>(context) {
                    @Override
                    public void onApiSuccess(RideCreateResult result) {
                        // Opening the page needs an Activity. Any other non-null result has its
                        // cause shown instead, including an accepted one from a non-Activity
                        // context.
                        if (result != null && result.isResult() && context instanceof Activity) {
                            ElvUnlockActivity.start((Activity) context, result, bikeNo, model, requestCode);
                        } else if (result != null) {
                            MessageUtils.showMessage(context, result.getCause());
                        }
                        // Answered in every success branch, after the page is started or the cause
                        // shown, so the caller always hears the outcome.
                        answer(response, JsonUtils.toJson(result));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The parent callback's own failure handling runs first; then the caller
                        // gets a null result so it is not left waiting.
                        super.onFailed(code, message);
                        answer(response, null);
                    }
                }).execute();
    }

    /**
     * A null response means nobody waits for an answer; callers read the result under
     * "rideCreateResult".
     */
    private static void answer(IRemoteTransactor.IResponse response, String resultJson) {
        if (response != null) {
            Bundle bundle = new Bundle();
            bundle.putString("rideCreateResult", resultJson);
            response.OnResponse(bundle);
        }
    }
}
