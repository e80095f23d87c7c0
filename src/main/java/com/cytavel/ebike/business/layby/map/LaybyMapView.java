/*
 * Declares what the layby map screen shows: a location and a search history entry, plus a nested
 * TipView that accepts a finished tip view.
 */
package com.cytavel.ebike.business.layby.map;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.common.CommonView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;

public interface LaybyMapView extends BasePresenter {

    void showLocation(LatLng location);

    void showSearchHistory(SearchHisInfo info);

    /**
     * Presenter constructors in this package take this type.
     */
    interface TipView extends CommonView, BaseView {
        void showTipView(View tipView);
    }
}
