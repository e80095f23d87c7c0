package com.cytavel.ebike.business.riding.park;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;

public class ParkNoticePresenter extends AbstractPresenter
        implements ParkNoticeContract {

    private ParkNoticeView view;

    public ParkNoticePresenter(Context context, ParkNoticeView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void showParkPopup(String firstTip, String secondTip, boolean wifiNoticeVisible) {
        // The title depends on whether lay-by parking mode is active
        view.setTitle(getString(ParkModleResult.isLayByModel(context) ? R.string.lay_by_near_park_notice
                : R.string.ride_electric_park_pop_title));
        view.setFirstLine(firstTip);
        view.setSecondLine(secondTip);
        view.setWifiNoticeVisible(wifiNoticeVisible);
        // show comes last so the popup appears with its title, both lines and Wi-Fi notice
        // already set.
        view.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; a later showParkPopup call would then throw NullPointerException.
        view = null;
    }
}
