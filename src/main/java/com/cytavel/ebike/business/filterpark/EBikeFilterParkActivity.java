/*
 * Shows a map with nearby park covers and a target marker, and forwards every user action to a
 * FilterParkPresenterImpl, which drives the marker animations through this view. onCreate binds
 * the views, starts the TextureMapView and builds the presenter over the same map, so binding must
 * happen before the map or presenter is touched. Resume, pause, low memory, state saving and
 * destroy are all passed on to the map view. Back, exit, search results and unlock confirmation
 * each end with the presenter setting this page's result and finishing it.
 */
package com.cytavel.ebike.business.filterpark;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.filterpark.contract.FilterParkPresenter;
import com.cytavel.ebike.business.filterpark.contract.FilterParkPresenterImpl;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.infowindow.CommonInfoWindowAdapter;

/**
 * 筛选停车点
 */
@Deprecated
public class EBikeFilterParkActivity extends BaseBackActivity implements FilterParkPresenter.FilterParkView{

    @BindView(R.id.amap_view)
    TextureMapView mapView;
    @BindView(R.id.targetsite)
    TargetCenterView targetCenterView;

    private FilterParkPresenter presenter;

    @Override
    public int getTopBarId() {
        return R.id.top_bar;
    }

    /**
     * The presenter calls this method. The null check keeps it harmless after unbinding has
     * cleared the view.
     */
    @Override
    public void startTargetAnimForTime(int time) {
        if (targetCenterView != null) {
            targetCenterView.startAnimForTime(time);
        }
    }

    /**
     * The search action defers to the presenter, which opens EBikeSearchParkActivity for a result.
     */
    @Override
    protected void onSearchClicked() {
        presenter.openSearch();
    }

    /**
     * Exit and back both go through finishPage, so leaving this way returns RESULT_OK with no
     * data.
     */
    @Override
    protected void exitPage() {
        presenter.finishPage();
    }


    @Override
    public void startTargetAnim() {
        if (targetCenterView != null){
            targetCenterView.startAnim();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_filter_park;
    }

    @Override
    public void stopTargetAnim() {
        if (targetCenterView != null){
            targetCenterView.closeAnim();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter turn a returned search result into this page's own result and then
        // close the page.
        presenter.handleActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter's finishPage replaces the default back behaviour.
        presenter.finishPage();
    }

    @OnClick({R.id.ll_bottom})
    public void onBottomClicked() {

    }

    @OnClick(R.id.iv_use_bike)
    public void onViewClicked() {
        // Confirming returns RESULT_OK with isOpenLock set to true and then closes the page.
        presenter.confirmUnlock();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills mapView and targetCenterView. Both are null before this call, so every map
        // call below must come after it.
        setUnbinder(ButterKnife.bind(this));
        // The map view needs onCreate with the saved state before its AMap is used.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setInfoWindowAdapter(new CommonInfoWindowAdapter(this));
        // The presenter constructor already asks for park covers on this map, so the info-window
        // adapter is set first.
        presenter = new FilterParkPresenterImpl(this,this,new MapHelper(this,mapView.getMap()));
        setPresenter(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after super.onDestroy and then nulled, so later code can see that
        // it is gone.
        if (mapView != null){
            mapView.onDestroy();
            mapView = null;
        }
        presenter = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A failure while saving the map state only prints a trace. The activity's own state has
        // already been saved by super.
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
