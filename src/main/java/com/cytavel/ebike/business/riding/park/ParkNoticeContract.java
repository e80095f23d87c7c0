package com.cytavel.ebike.business.riding.park;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

public interface ParkNoticeContract extends BasePresenter {

    interface ParkNoticeView extends BaseView {

        void show();

        void setTitle(String title);

        void setWifiNoticeVisible(boolean visible);

        void setFirstLine(String text);

        void setSecondLine(String text);
    }

    /**
     * Fills the title, both tip lines and the Wi-Fi notice, then shows the popup.
     */
    void showParkPopup(String firstTip, String secondTip, boolean wifiNoticeVisible);
}
