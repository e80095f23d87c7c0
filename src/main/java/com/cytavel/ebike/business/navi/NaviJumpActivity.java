/*
 * Activity without a layout of its own that reads a destination from its launching intent. It
 * hands that destination to NaviPresenterImpl, which picks a map app and finishes this activity.
 */
package com.cytavel.ebike.business.navi;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.ebike.business.navi.presenter.NaviPresenter;
import com.cytavel.ebike.business.navi.presenter.NaviPresenterImpl;

/**
 * <p>跳转地图APP导航</p>
 *
 */
public class NaviJumpActivity extends BaseActivity implements NaviPresenter.NaviView {

    private NaviPresenter presenter;

    @Override
    protected int getContentView() {
        return -1;
    }

    @Override
    protected void init() {
        super.init();
        presenter = new NaviPresenterImpl(this, this);
        setPresenter(presenter);
        // Missing extras default to 0, so a bare launch navigates to latitude 0, longitude 0.
        double targetLat = getIntent().getDoubleExtra("endLatitude", 0);
        double targetLng = getIntent().getDoubleExtra("endLongitude", 0);
        presenter.navigateTo(targetLat, targetLng);
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }
}
