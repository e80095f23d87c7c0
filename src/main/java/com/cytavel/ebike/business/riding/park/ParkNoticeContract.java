package com.cytavel.ebike.business.riding.park;

import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

public interface ParkNoticeContract extends BasePresenter {

    interface ParkNoticeView extends BaseView {

        void show();

        void setTitle(String title);

        void setConfirmEnabled(boolean enabled);

        void setFirstLine(String text);

        void setSecondLine(String text);
    }

    /**
     * Fills the title, both tip lines and the confirm state, then shows the popup; enabled gates
     * confirming.
     */
    void showParkPopup(String firstTip, String secondTip, boolean enabled);
}
