/*
 * Drives the red-packet screen through FallingRedView. showInfo shows the intro text.
 * receiveRedPacket sends the claim request with the current location; its callback either shows
 * the coupon or shows an error and finishes the screen. goToMyCoupon and close each log a click
 * event and finish the screen. The view reference is cleared in onDestroy.
 */
package com.cytavel.ebike.business.fallingred.presenter;

import android.content.Context;
import android.content.Intent;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.utils.FrequencyLimiter;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.fallingred.model.api.EBikeOpenFallingRedRequest;
import com.cytavel.ebike.business.fallingred.model.entity.EBikeFallingRedResult;
import com.cytavel.ebike.business.model.entity.EBikeFallingRedInfo;
import com.cytavel.ebike.ubt.EBikeClickBtnLogEvents;
import com.cytavel.ebike.ubt.EBikePageViewLogEvents;
import com.cytavel.mapbundle.MapLocationManager;

public class EBikeFallingRedPresenter extends AbstractPresenter implements FallingRedPresenter {
    private FallingRedView view;

    public EBikeFallingRedPresenter(Context context, FallingRedView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void receiveRedPacket() {
        // City and coordinates are read from MapLocationManager when the tap happens, not when the
        // screen opens.
        UbtUtils.onEvent(this.context, EBikeClickBtnLogEvents.CLICK_FALLING_RED_RECEIVE);
        new EBikeOpenFallingRedRequest()
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setLat(MapLocationManager.getInstance().getCurrentLatLng().latitude)
                .setLng(MapLocationManager.getInstance().getCurrentLatLng().longitude)
                .buildCmd(this.context, new ApiCallback<EBikeFallingRedResult>(this) {
                    @Override
                    public void onApiSuccess(EBikeFallingRedResult data) {
                        // Recorded before the status check, so a successful response with an empty
                        // packet also counts.
                        FrequencyLimiter.record(EBikeFallingRedPresenter.this.context, "sp_electric_falling_red", "falling_red_times");
                        // Only the OK status reveals the coupon. showCoupon fills in the texts
                        // first, and then showOpenedResult swaps in the opened layout.
                        if (data.getGetAwardStatus() == EBikeFallingRedResult.FALLING_RED_RESULT_OK) {
                            view.showCoupon(data.getCouponValue(), data.getCouponName());
                            view.showOpenedResult(data.getFinishTitle());
                        } else {
                            // Any other status shows the empty-packet message and closes the
                            // screen.
                            view.showError(EBikeFallingRedPresenter.this.getString(R.string.str_falling_red_empty));
                            view.finish();
                        }
                    }
                }).execute();
    }

    @Override
    public void showInfo(EBikeFallingRedInfo data) {
        view.showFallingRedMsg(data.getAcceptTitle());
        UbtUtils.onEvent(context, EBikePageViewLogEvents.PV_EV_BIKE_FALLING_RED);
    }

    @Override
    public void goToMyCoupon() {
        UbtUtils.onEvent(context, EBikeClickBtnLogEvents.CLICK_FALLING_RED_GOTO_SEE);
        // The coupon screen is addressed by its class name string, so this module needs no
        // compile-time reference to it. The extra passes tabIndex 1 to that screen.
        Intent intent = new Intent();
        intent.setClassName(context, "com.cytavel.userbundle.business.coupon.MyCouponActivity");
        intent.putExtra("tabIndex", 1);
        context.startActivity(intent);
        view.finish();
    }

    @Override
    public void onDestroy() {
        // Clearing view after the superclass cleanup drops the reference to the destroyed screen.
        super.onDestroy();
        this.view = null;
    }

    @Override
    public void close() {
        UbtUtils.onEvent(context, EBikeClickBtnLogEvents.CLICK_FALLING_RED_CLOSE);
        view.finish();
    }
}
