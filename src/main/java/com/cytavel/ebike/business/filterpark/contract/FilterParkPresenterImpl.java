/*
 * Drives the park filter screen. On construction it creates a NearParkLoader bound to the map and
 * requests park covers around the position held by MapPositionHolder. It requests them again
 * whenever the camera stops moving, and stops the target animation once loading completes. Every
 * exit sets a result before finishing: a plain exit gives RESULT_OK with no data, confirming
 * unlock adds isOpenLock, and a search result is passed through. onDestroy drops the view and map
 * helper, and isDestroy guards the callbacks that may arrive afterwards.
 */
package com.cytavel.ebike.business.filterpark.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.ebike.business.search.park.EBikeSearchParkActivity;
import com.cytavel.ebike.remote.park.NearParkLoader;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapListener;
import com.cytavel.mapbundle.MapPositionHolder;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.listener.MapEvents;

@Deprecated
public class FilterParkPresenterImpl extends AbstractPresenter implements FilterParkPresenter, MapEvents.Callback, MapListener {

    private FilterParkPresenter.FilterParkView view;
    private MapHelper mapPresenter;
    private NearParkLoader parkRemote;
    private CoverManager coverManager;

    /**
     * This is the request code for the search screen. handleActivityResult does not compare it, so
     * any returned result with data is forwarded.
     */
    private final int searchRequestCode = 1001;

    public FilterParkPresenterImpl(Context context, FilterParkView filterParkView, MapHelper mapPresenter) {
        super(context, filterParkView);
        this.view = filterParkView;
        this.mapPresenter = mapPresenter;

        // The loader and this presenter share this CoverManager, and onDestroy clears it, so the
        // covers drawn by the loader are removed with the page.
        coverManager = new CoverManager();
        this.parkRemote = new NearParkLoader(coverManager);
        this.parkRemote.setListener(this);
        this.parkRemote.init(context, mapPresenter.getMap());
        // The first load passes true; the reload in onCameraMoveEnd passes false.
        this.parkRemote.addCover(MapPositionHolder.getInstance().getPosition(), "park", true);
    }

    @Override
    public void finishPage() {
        view.setResult(Activity.RESULT_OK,null);
        view.finish();
    }

    @Override
    public boolean isParkSearchEnabled() {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // When data is null, as happens when the opened screen finishes without setting a result,
        // this page stays open. Otherwise the search screen's result code and data become this
        // page's result.
        if (data != null){
            view.setResult(resultCode,data);
            view.finish();
        }
    }

    @Override
    public void onCameraMoveStart(AMap aMap, CameraPosition cameraPosition) {

    }


    @Override
    public boolean onParkSelected(String id) {
        return false;
    }

    @Override
    public void onCameraMoveEnd(AMap aMap, CameraPosition cameraPosition) {
        // Each camera stop reloads covers for whatever position MapPositionHolder holds at that
        // moment.
        if (parkRemote != null){
            this.parkRemote.addCover(MapPositionHolder.getInstance().getPosition(), "park", false);
        }
    }

    /**
     * 显示目标点动画，show 为 false 时按固定时长播放
     *
     * @param show 是否持续显示
     */
    public void updateLoading(boolean show) {
        // Nothing happens after destruction, because view is null by then. show=true starts the
        // open-ended animation, and show=false plays it for 1000 ms.
        if (!isDestroy()) {
            if (show) {
                view.startTargetAnim();
            } else {
                view.startTargetAnimForTime(1000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter re-registers as the map listener on every resume so that camera events
        // keep reaching it.
        mapPresenter.setListener(this);
        if (null != mapPresenter) {
            mapPresenter.onResume();
        }
    }

    @Override
    public void openSearch() {
        Intent intent = new Intent(context, EBikeSearchParkActivity.class);
        view.startActivityForResult(intent,searchRequestCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mapPresenter) {
            mapPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mapPresenter) {
            // After mapPresenter is destroyed it is nulled, which makes the null checks in onPause
            // and onResume skip it.
            mapPresenter.onDestroy();
            mapPresenter = null;
        }
        view = null;
        // Removes the covers drawn through the shared manager while the presenter itself is torn
        // down.
        coverManager.clear();
    }

    @Override
    public void confirmUnlock() {
        Intent intent = new Intent();
        // The returned intent carries isOpenLock=true together with RESULT_OK.
        intent.putExtra("isOpenLock",true);
        view.setResult(Activity.RESULT_OK,intent);
        view.finish();
    }

    @Override
    public void onNearParkLoaded() {
        // Park loading can complete after the page is destroyed, when view is already null, so the
        // isDestroy check comes first.
        if (!isDestroy()) {
            view.stopTargetAnim();
        }

    }
}
