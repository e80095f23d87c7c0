/*
 * Runs the unlock screen. It reads bike number, scan mode, energy and kilometre from the launch
 * intent, then draws the service area and either parking belts or nearby parks around the current
 * location on a map with gestures off. It also fetches tips and price from the server and sends
 * the unlock request. On success it passes the result as JSON through RideCreateCommand, and the
 * activity finishes with RESULT_OK once that call answers. The confirmUnlock flag links
 * handleNewIntent, onResume and onPause: after a new intent asks to unlock, onResume skips
 * redrawing and refetching, and onPause clears the flag again.
 */
package com.cytavel.ebike.business.cunlock.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.taobao.atlas.remote.IRemoteTransactor;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.ubt.ClickBtnLogEvent;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.utils.log.Logger;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.callback.EBikeLoginApiCallback;
import com.cytavel.ebike.business.cunlock.dialog.EBikePriceChangeDialog;
import com.cytavel.ebike.business.cunlock.model.api.ElvUnlockTitleRequest;
import com.cytavel.ebike.business.cunlock.model.entity.ElvUiConfigBean;
import com.cytavel.ebike.business.layby.layer.LayByLayer;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.nearpark.NearParkCoverLayer;
import com.cytavel.ebike.business.search.park.EBikeSearchParkActivity;
import com.cytavel.ebike.business.servicearea.EBikeServiceAreaManager;
import com.cytavel.ebike.remote.ridecreate.RideCreateCommand;
import com.cytavel.ebike.remote.ridecreate.model.api.RideUnlockRequest;
import com.cytavel.ebike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.ebike.ubt.EBikeClickBtnLogEvents;
import com.cytavel.environmentbundle.EnvUrls;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;

public class UnlockPresenterImpl extends AbstractPresenter implements UnlockPresenter {

    public static final String TAG = UnlockPresenterImpl.class.getCanonicalName();

    /**
     * 骑行_解锁 页面
     */
    private UnlockView view;

    /**
     * 地图工具
     */
    private MapHelper mapHelper;

    /**
     * 标点覆盖层
     */
    private CoverManager coverLayer;

    /**
     * Read from the intent or saved state and passed on in the unlock result bundle. It stays 0
     * when neither carries it.
     */
    private int scanModel;
    /**
     * 车牌号
     */
    private String bikeNo = "";

    /**
     * 剩余电量
     */
    private int energy = -1;

    /**
     * 剩余里程
     */
    private int kilometre = -1;

    /**
     * 是否已经点击解锁
     */
    private boolean confirmUnlock = false;

    /**
     * Set from the title response and null until it arrives. While null, openChargeRule opens the
     * page without the price parameter.
     */
    private ElvUiConfigBean.PriceModel priceModel = null;

    /**
     * These three layers share coverLayer and are built once in initMap.
     */
    private EBikeServiceAreaManager serviceAreaManager;
    private NearParkCoverLayer nearParkCoverLayer;
    private LayByLayer layByLayer;
    /**
     * Holds the price dialog that is showing, so showPriceDialog can dismiss it before opening a
     * new one.
     */
    private EBikePriceChangeDialog priceChangeDialog;

    /**
     * The order matters. Intent values are read first, then the map is set up. Default tips from
     * string resources are shown last, so the screen has text before requestUnlockTitle answers.
     */
    public UnlockPresenterImpl(Activity activity, AMap map, UnlockView view) {
        super(activity, view);
        this.view = view;

        readIntent(activity);
        initMap(activity, map);

        showTips(null);
    }

    /**
     * 从intent中读取参数数据
     *
     * @param activity
     */
    private void readIntent(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // Each value is only overwritten when its key exists. Otherwise the defaults stay: bikeNo
        // empty, energy and kilometre -1.
        if (intent.hasExtra("T_SCANMODEL_KEY")) {
            scanModel = intent.getIntExtra("T_SCANMODEL_KEY", -1);
        }
        if (intent.hasExtra("T_BIKENO_KEY")) {
            bikeNo = intent.getStringExtra("T_BIKENO_KEY");
        }
        if (intent.hasExtra("T_ENERGRY_KEY")) {
            energy = intent.getIntExtra("T_ENERGRY_KEY", -1);
        }
        if (intent.hasExtra("T_KILOMETRE_KEY")) {
            kilometre = intent.getIntExtra("T_KILOMETRE_KEY", -1);
        }
    }

    /**
     * 初始化地图
     *
     * @param activity
     */
    private void initMap(Activity activity, AMap map) {

        mapHelper = new MapHelper(activity, map);
        // Turns off all gestures, and the marker listener returns true to consume each marker tap.
        mapHelper.getMap().getUiSettings().setAllGesturesEnabled(false);
        coverLayer = new CoverManager();
        mapHelper.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });

        serviceAreaManager  = new EBikeServiceAreaManager(coverLayer);
        nearParkCoverLayer = new NearParkCoverLayer(coverLayer);
        layByLayer = new LayByLayer(coverLayer);
        nearParkCoverLayer.setRefreshEnabled(false);
    }

    private void drawMarkers(LatLng latLng){
        // Clears both the map and the cover manager first, so repeated onResume calls do not stack
        // markers. The service area is always drawn, then exactly one of the belt or near-park
        // layers, chosen by ParkModleResult.isLayByModel.
        clearMap();

        drawServiceArea(latLng);
        if(ParkModleResult.isLayByModel(context)){
            drawLayBy(latLng);
        }else{
            drawNearPark(latLng);
        }
    }

    /**
     * 设置提示语
     */
    private void showTips(ElvUiConfigBean config) {
        String mainTip = "";
        String subTip = "";

        // Belt mode and point mode use different texts. With config null, as in the constructor,
        // the texts come from string resources; otherwise they come from the server config. A null
        // or empty value from the server leaves the current text, because the view ignores it.
        if(ParkModleResult.isLayByModel(context)){
            mainTip = (config == null ? context.getResources().getString(R.string.ebike_comfirm_unlock_main_tip_belt_default) : config.getMainTitleParkingBelt());
            subTip = (config == null ? context.getResources().getString(R.string.ebike_comfirm_unlock_sub_tip_belt_default) : config.getSubTitleParkingBelt());
        }else{
            mainTip = (config == null ? context.getResources().getString(R.string.ebike_comfirm_unlock_main_tip_point_default) : config.getMainTitleParkingPoint());
            subTip = (config == null ? context.getResources().getString(R.string.ebike_comfirm_unlock_sub_tip_point_default) : config.getSubTitleParkingPoint());
        }

        view.showMainTip(mainTip);
        view.showSubTip(subTip);
    }

    private void logUnlockResult(boolean isSuccess, String msg) {
        // The same shared event object is changed before each send. Success clears the addition
        // value, and failure stores the server message.
        ClickBtnLogEvent clickBtnLogEvent = EBikeClickBtnLogEvents.CLICK_EBIKE_CONFIRM_UNLOCK_BTN;
        if (isSuccess) {
            clickBtnLogEvent.setAdditionType("开锁成功");
            clickBtnLogEvent.setAdditionValue(null);
        } else {
            clickBtnLogEvent.setAdditionType("开锁失败");
            clickBtnLogEvent.setAdditionValue(msg);
        }
        UbtUtil.onEvent(context, clickBtnLogEvent);
    }

    private void drawServiceArea(LatLng latLng) {
        serviceAreaManager.attachMap(context, mapHelper.getMap());
        serviceAreaManager.setHighlighted(true);
        serviceAreaManager.requestServiceArea(latLng);
    }

    private void showPriceDialog(ElvUiConfigBean config){
        // A null config shows nothing. Any earlier dialog is dismissed first. A failure there is
        // only logged, and finally still builds a new dialog, which is shown only when the view is
        // not finishing. context must be a FragmentActivity for the cast.
        if (config != null) {
            try {
                if(priceChangeDialog != null){
                    priceChangeDialog.dismissAllowingStateLoss();
                    priceChangeDialog = null;
                }
            } catch (Exception e) {
                Logger.e(TAG,e.getMessage());
            } finally {
                priceChangeDialog = new EBikePriceChangeDialog();
                if(!view.isFinishing()){
                    priceChangeDialog.showDialog((FragmentActivity) context, config);
                }
            }
        }
    }

    private void drawLayBy(LatLng latLng){
        layByLayer.attachMap(context, mapHelper.getMap());
        layByLayer.requestLayBy(latLng);
    }

    private void drawNearPark(LatLng latLng) {
        // The radius falls back to 2000 when sp_ride_config has no ride_config_default_radius
        // entry.
        int radius = SharedPrefs.getInstance(context, "sp_ride_config").getInt("ride_config_default_radius", 2000);
        nearParkCoverLayer.attachMap(context, mapHelper.getMap());
        nearParkCoverLayer.requestNearParks(latLng, radius);
    }

    private void clearMap() {
        // Clears both the map's own overlays and what the cover manager tracks, so the two stay in
        // step.
        mapHelper.getMap().clear();
        coverLayer.clear();
    }

    /**
     * 请求主,次提示语
     */
    private void requestUnlockTitle() {
        ElvUnlockTitleRequest elvUnlockTitleRequest = new ElvUnlockTitleRequest();
        // The request carries the city code and area code from the location manager.
        elvUnlockTitleRequest.setCityCode(MapLocationManager.getInstance().getCityCode());
        elvUnlockTitleRequest.setAdCode(MapLocationManager.getInstance().getAdCode());
        elvUnlockTitleRequest.buildCmd(context, new EBikeApiCallback<ElvUiConfigBean>(context) {
            @Override
            public void onApiSuccess(ElvUiConfigBean configBean) {
                // Nothing changes when the response is empty or the view is gone.
                if (configBean == null || view == null) {
                    return;
                }

                // Kept in the field for openChargeRule.
                priceModel = configBean.getPriceModel();


                // The price text only changes when a price model is present. Otherwise the view
                // keeps its current text.
                if (priceModel != null) {
                    view.showChargeStandard(priceModel.getUnitPrice(), priceModel.getUnitTime());
                }

                showTips(configBean); // 在加载出配置之后，再提示

                //个性化弹窗
                showPriceDialog(configBean);
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
    }

    @Override
    public void unlock() {

        // Loading is shown before the request. On success, handleUnlockResult hides it.
        if (view != null) {
            view.showLoading();
        }

        // With no known location, the request is sent with latitude and longitude 0.
        LatLng mLatLng =  MapLocationManager.getInstance().getCurrentLatLng();

        RideUnlockRequest rideUnlockRequest = new RideUnlockRequest();
        rideUnlockRequest.setBikeNo(bikeNo)
                .setSystemCode("62")
                .setLat(mLatLng != null ? mLatLng.latitude : 0)
                .setLng(mLatLng != null ? mLatLng.longitude : 0)
                .buildCmd(context, new EBikeLoginApiCallback<RideCreateResult>(context) {
                    @Override
                    public void onApiSuccess(RideCreateResult result) {
                        handleUnlockResult(result);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Keeps the base callback's failure handling, then logs the failure with
                        // the server message.
                        super.onFailed(code, message);
                        logUnlockResult(false, message);
                    }
                }).execute();
    }

    @Override
    public void handleNewIntent(Intent intent) {
        if (intent != null) {
            // The flag only changes when an intent is given. When it is true, unlock runs at once,
            // and the following onResume skips redrawing.
            confirmUnlock = intent.getBooleanExtra("comfirm_unlock", false);
        }
        if (confirmUnlock) {
            unlock();
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // Uses the launch intent's keys, so restoreState reads back the same fields.
        if (outState != null) {
            outState.putInt("T_SCANMODEL_KEY", scanModel);
            outState.putString("T_BIKENO_KEY", bikeNo);
            outState.putInt("T_ENERGRY_KEY", energy);
            outState.putInt("T_KILOMETRE_KEY", kilometre);
        }
    }

    /**
     * Sends the result as JSON, with the bike number and scan mode, to the remote unlock.result
     * call. Only when that call answers does the view get RESULT_OK, with the reply bundle under
     * resule, and finish. Logging runs whether or not view is set.
     */
    public void handleUnlockResult(RideCreateResult result) {
        if (view != null) {
            view.hideLoading();
            String jsonStr = JsonUtils.toJson(result);

            Bundle bundle = new Bundle();
            bundle.putString("bikeUnlockResult", jsonStr);
            bundle.putString("ride_create_bikeno", bikeNo);
            bundle.putInt("ride_create_model", scanModel);
            new RideCreateCommand("").callRemote(context, "unlock.result", bundle, new IRemoteTransactor.IResponse() {
                @Override
                public void OnResponse(Bundle bundle) {
                    Intent intent = new Intent();
                    intent.putExtra("resule",bundle);
                    view.setResult(Activity.RESULT_OK,intent);
                    view.finish();
                }
            });

        }
        logUnlockResult(result.isResult(), result.getCause());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only keys present in the bundle override the values from readIntent.
            if (savedInstanceState.containsKey("T_SCANMODEL_KEY")) {
                scanModel = savedInstanceState.getInt("T_SCANMODEL_KEY");
            }
            if (savedInstanceState.containsKey("T_BIKENO_KEY")) {
                bikeNo = savedInstanceState.getString("T_BIKENO_KEY");
            }
            if (savedInstanceState.containsKey("T_ENERGRY_KEY")) {
                energy = savedInstanceState.getInt("T_ENERGRY_KEY", -1);
            }
            if (savedInstanceState.containsKey("T_KILOMETRE_KEY")) {
                kilometre = savedInstanceState.getInt("T_KILOMETRE_KEY", -1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map resumes and refreshes on every resume, even while confirmUnlock is set.
        if (mapHelper != null) {
            mapHelper.onResume();
            mapHelper.refresh();
        }
        // On a normal resume the screen redraws markers, repaints energy, mileage and icon, and
        // requests tips again, so returning from the search or price page shows fresh data.
        if (!confirmUnlock) {   // 如果已经点击解锁，则不重复执行
            drawMarkers( MapLocationManager.getInstance().getCurrentLatLng());

            if (view != null) {
                view.showDumpEnergy(energy);
                view.showMileage(kilometre);
                view.showTopIcon( ParkModleResult.isLayByModel(context));
            }

            requestUnlockTitle();
        }
    }

    @Override
    public void openSearchPark() {
        // Started with startActivity, not for a result, so nothing comes back to this presenter.
        Intent intent = new Intent(context, EBikeSearchParkActivity.class);
        intent.putExtra("from", "comfirm_unlock");
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapHelper != null) {
            mapHelper.onPause();
        }

        // Reset so the next resume redraws and refetches unless a new intent sets the flag again.
        confirmUnlock = false;
    }

    @Override
    public void openChargeRule() {
        // When a price model is loaded, its unit price is added to the URL as extraData.
        String url = EnvUrls.getQueryUrl("guid=2a8fc2606d4340c0b5698c619564954b");
        if(priceModel != null){
            url = EnvUrls.appendParams(url, new String[]{"extraData", String.valueOf(priceModel.getUnitPrice())});
        }
        WebStarter.open(context, url);
    }



}
