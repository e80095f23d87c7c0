/*
 * Contract between the navigation screen and its presenter. The screen calls navigateTo with a
 * destination, and the presenter drives the screen through NaviView to start another app, show
 * messages or finish.
 */
package com.cytavel.ebike.business.navi.presenter;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ActivityView;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;

public interface NaviPresenter extends BasePresenter {
    void navigateTo(double latitude, double longitude);
    interface NaviView extends ActivityView, MessageView, LoadingView, ErrorView {
        void startActivity(Intent intent);
    }
}
