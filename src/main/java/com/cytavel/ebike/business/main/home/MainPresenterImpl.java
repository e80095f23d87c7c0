/*
 * Coordinates the e-bike home page between its view, the shared riding manager that loads and
 * draws map markers, the scan and open-lock flow, the arrears-pay presenter and a flow receiver.
 * init must run before the other methods, because it creates the scan, flow and arrears presenters
 * and binds the riding manager. onEnterHome and onLeaveHome bracket the visible home and set
 * isActive and isPaused, which gate the guides and pending falling-red answers. Activity results
 * come back through handleActivityResult keyed by request codes 1000 to 1006, and onRideStarted
 * and onReturnHome move between the two modes.
 */
package com.cytavel.ebike.business.main.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.flowprogess.FlowReceiverPresenter;
import com.cytavel.bundlelibrary.business.flowprogess.FlowReceiverPresenterImpl;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.AbstractBusinessPresenter;
import com.cytavel.bundlelibrary.business.scancode.autoscan.OpenLockActivity;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.common.utils.DeviceIdUtils;
import com.cytavel.common.utils.FrequencyLimiter;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.advert.EBikeHomeAdvertActivity;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.callback.EBikeLoginApiCallback;
import com.cytavel.ebike.business.custservice.EBikeCustServiceActivity;
import com.cytavel.ebike.business.custservice.EBikeRidingCustServiceActivity;
import com.cytavel.ebike.business.fallingred.EBikeFallingRedActivity;
import com.cytavel.ebike.business.layby.LayByBottomTipView;
import com.cytavel.ebike.business.layby.LaybyGuideActivity;
import com.cytavel.ebike.business.layby.model.api.ParkModleRequest;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.model.api.EBikeFallingRedRequest;
import com.cytavel.ebike.business.model.entity.EBikeFallingRedInfo;
import com.cytavel.ebike.business.model.entity.GetCardInfo;
import com.cytavel.ebike.business.scancodestatus.presenter.ScanCodeStatusPresenter;
import com.cytavel.ebike.business.scancodestatus.presenter.ScanCodeStatusPresenterImpl;
import com.cytavel.ebike.business.search.park.EBikeSearchParkActivity;
import com.cytavel.ebike.business.view.EBikeTypeSwitchView;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.ebike.ubt.EBikeClickBtnLogEvents;
import com.cytavel.mapbundle.LocationManager;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapListener;
import com.cytavel.mapbundle.MapUtils;
import com.cytavel.mapbundle.cover.MapCoverPresenter;
import com.cytavel.mapbundle.cover.MapMarkerPresenter;
import com.cytavel.mapbundle.state.MapState;
import com.cytavel.orderlibrary.arrearspay.presenter.ArrearsPayPresenter;
import com.cytavel.orderlibrary.arrearspay.receiver.ArrearsPaySuccessReceiver;
import com.cytavel.orderlibrary.riding.model.entity.LastOrder;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;
import com.cytavel.userbundle.business.login.LoginActivity;

/**
 * Presenter for the e-bike home page. It drives map markers through EBikeRidingManager, the scan
 * and open-lock flow, the arrears dialog and the home guides, and it switches between home mode
 * and riding mode.
 */
public class MainPresenterImpl extends AbstractBusinessPresenter implements FlowReceiverPresenter.Callback,
    MainPresenter, ScanCodeStatusPresenter.Callback, MapCoverPresenter.Callback, MapMarkerPresenter.Callback,
    MapListener, ArrearsPaySuccessReceiver.OnPaySuccessListener, FundsInfoManager.Callback {
  /**
   * 1 on the home page and 4 while riding. onRideStarted and onReturnHome set it, and isKeyAllowed
   * and openRightMenu branch on it.
   */
  private int tabMode = 1;
  /**
   * Picks the marker type in refreshData: 1 requests "bike", and any other value requests "park".
   * The lay-by park model always forces 1.
   */
  private int switchTabType = EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE;
  /**
   * The last electric guide dialog created; it is replaced only when a new one is shown.
   */
  private EasyBikeDialog electricGuideDialog;
  private AMap aMap;
  private ScanCodeStatusPresenter scanCodeStatusPresenter;
  /**
   * Set on an open-lock failure and when a ride starts, and cleared on each new scan. While it is
   * true, openCollectCard does not start the open-lock loading screen.
   */
  private boolean openLockFailed;
  private ArrearsPayPresenter arrearsPayPresenter;
  private FlowReceiverPresenter flowPresenter;
  /**
   * Set by onPause while active and by stopHomeTasks, and therefore also by changeMapMarkerType
   * and onLeaveHome. While it is set, guides and falling-red answers are skipped.
   */
  private boolean isPaused;
  private MapHelper mapPresenter;
  /**
   * The shared riding manager, assigned in init. Several methods use it without a null check.
   */
  private EBikeRidingManager remotePresenter;
  private FundsInfo fundsInfo;
  private LastOrder lastOrder;
  private String topViewKey;
  /**
   * Saved only when no target is held yet, so stacked top views keep the first position.
   * handleTabState(-1) moves back to it and clears it.
   */
  private LatLng lastCameraTarget;
  /**
   * Null on the home page. onRideStarted sets it and onReturnHome clears it.
   */
  private String rideCheckJson;
  /**
   * True from onEnterHome until onLeaveHome.
   */
  private boolean isActive;
  private ArrearsPaySuccessReceiver arrearsPaySuccessReceiver;
  /**
   * Cleared only after a successful park model load. A failed request leaves it true, so the next
   * onEnterHome retries.
   */
  private boolean needParkModelRequest = true;
  private MainPresenter.MainView view;

  public MainPresenterImpl(Context context, AMap aMap, MainPresenter.MainView view) {
    super(context, 2, view);
    this.view = view;
    this.aMap = aMap;
    // MapHelper wraps the same map that init later binds to the riding manager.
    mapPresenter = new MapHelper(context, aMap);
  }

  private void showElectricGuide() {
    // Guides appear only on the visible, unpaused home page.
    if (!isActive || isPaused) {
      return;
    }
    // In lay-by model the guide activity starts once or nothing happens; the dialog below is only
    // for other park models.
    if (ParkModleResult.isLayByModel(context)) {
      SharedPrefs prefs = SharedPrefs.getDefault(context);
      if (prefs.getBoolean("isFirstShow", true)) {
        // The flag flips before the activity starts, so the lay-by guide opens at most once per
        // stored preferences.
        prefs.putBoolean("isFirstShow", false);
        Intent intent = new Intent(context, LaybyGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return;
      }
    } else {
      // limit the number of times user will look electric guide
      boolean canLookGuide = FrequencyLimiter
          .canShow(context, "last_electric_riding_look_count", "last_electric_riding_look_time", 3);
      if (canLookGuide) {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
        builder.setView(LayoutInflater.from(context).inflate(R.layout.ebike_view_electric_guide, null))
            .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int dialogOnclickIndex) {
                dialogInterface.dismiss();
                // Closing the electric guide chains straight into the one-time highlight guide.
                showHighLightGuide();
              }
            });
        // Keeps a second dialog from stacking on one that is still showing.
        if (electricGuideDialog == null || !electricGuideDialog.isShowing()) {
          electricGuideDialog = builder.create();
          electricGuideDialog.show();
          // The show is counted only when a dialog was actually created and shown, not when one
          // was already open.
          FrequencyLimiter
              .record(context, "last_electric_riding_look_count", "last_electric_riding_look_time");
        }
      }
    }
  }

  /**
   * Called only after the electric guide dialog is dismissed.
   */
  private void showHighLightGuide() {
    if (!isActive) {
      return;
    }
    // Shown once per app version name, because the version name is the key. A new version name
    // shows it again. It is skipped while a ride check is held.
    boolean shouldShow = !SharedPrefs.getInstance(context, "last_version")
        .getBoolean(DeviceIdUtils.getVersionName(context), false);
    if (shouldShow && rideCheckJson == null) {
      if (!isActive) {
        return;
      }
      view.onHighLightShow();
      SharedPrefs.getInstance(context, "last_version").putBoolean(DeviceIdUtils.getVersionName(context), true);
    }
  }

  private boolean isLogin() {
    // Logged in means the account's login info has a non-empty phone.
    String phone = com.cytavel.account.manager.AccountManager.getInstance().getLoginInfo().getPhone();
    return !TextUtils.isEmpty(phone);
  }

  private void registerArrearsReceiver() {
    // Dropping the old receiver first keeps repeated onStart calls from leaving two receivers
    // registered. onStop unregisters it.
    if (arrearsPaySuccessReceiver != null) {
      unregisterArrearsReceiver();
    }
    arrearsPaySuccessReceiver = new ArrearsPaySuccessReceiver();
    arrearsPaySuccessReceiver.setOnPaySuccessListener(this);
    // Registered with the local broadcast manager, so only broadcasts sent in this process reach
    // it. This presenter is its listener.
    LocalBroadcastManager.getInstance(context).registerReceiver(arrearsPaySuccessReceiver,
        new IntentFilter("receiver.arrearspaysuccess.action"));
  }

  private void unregisterArrearsReceiver() {
    if (arrearsPaySuccessReceiver != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(arrearsPaySuccessReceiver);
      // Nulled so that a second call does nothing and the next registration starts fresh.
      arrearsPaySuccessReceiver = null;
    }
  }

  private void showAdvertView() {
    Intent intent = new Intent(context, EBikeHomeAdvertActivity.class);
    // "ebike_advert_home" is also the key that onReturnHome treats as replaceable.
    view.onTopInfoView("ebike_advert_home", intent);
    view.onTopShadowVisible(false);
  }

  private void showLaybyTip() {
    // "show_layby_tip" defaults to true, so the tip shows in lay-by model until that flag is
    // stored as false.
    if (ParkModleResult.isLayByModel(context) && SharedPrefs.getDefault(context)
        .getBoolean("show_layby_tip", true)) {
      LayByBottomTipView tipView = new LayByBottomTipView(context);
      view.onBottomInfoView(tipView);
    }
  }

  /**
   * Does nothing once destroyed. Valid card info opens the collect-card screen with request 1003.
   * Otherwise the open-lock loading screen opens, unless the lock already failed.
   */
  private void openCollectCard(GetCardInfo info, String bikeNo) {
    if (!isDestroy()) {
      view.hideLoading();
      if (info != null && info.isStatus()) {
        Intent intent = new Intent();
        intent.setClassName(context,
            "com.cytavel.advertbundle.business.collectcard.opencard.CollectCardActivity");
        intent.putExtra("bikeNo", bikeNo);
        intent.putExtra("isElectricBike", false);
        intent.putExtra("activityId", info.getActivityId());
        // The answer returns under 1003, and handleActivityResult then calls back here with null
        // info.
        view.startActivityForResult(intent, 1003);
      } else {
        if (!openLockFailed) {
          openLockLoading(bikeNo);
        }
      }
    }
  }

  private void showAlertMsg(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      // Only the message and the know label are filled in; the other arguments are passed as they
      // stand.
      view.showAlert(2, null, msg, getString(R.string.know), null, null, null);
    }
  }

  private void openLockLoading(String bikeNo) {
    Intent intent = new Intent();
    // The screen is started by class name rather than by class reference.
    intent.setClassName(context, "com.cytavel.atlas.business.openloading.OpenLockLoadingActivity");
    // Funds extras are added only after setFundsInfo has supplied funds info. Without them the
    // loading screen gets only the tips type and the bike number.
    if (fundsInfo != null) {
      intent.putExtra("freeDeptType", fundsInfo.getInFreeDeptType());
      intent.putExtra("deposit", fundsInfo.getDeposit());
    }
    intent.putExtra("tips_type", 2);
    intent.putExtra("bikeNo", bikeNo);
    // Its answer is handled under 1002 in handleActivityResult.
    view.startActivityForResult(intent, 1002);
  }

  private void requestParkModel() {
    if (!needParkModelRequest) {
      return;
    }
    // City and area codes are read from LocationManager when the request is built.
    new ParkModleRequest().setCityCode(LocationManager.getInstance().getCityCode())
        .setAdCode(LocationManager.getInstance().getAdCode()).buildCmd(context,
        new EBikeApiCallback<ParkModleResult>(context) {
          public void onParkModelLoaded(ParkModleResult result) {
            // A lay-by model hides the tab switch and forces bike markers. Markers are then
            // refreshed for the new type. Failures are silently ignored.
            needParkModelRequest = false;
            // The new model is stored before the lay-by check that follows.
            SharedPrefs.getDefault(MainPresenterImpl.this.context).putInt("park_model", result.getModel());
            if (ParkModleResult.isLayByModel(MainPresenterImpl.this.context)) {
              switchTabType = EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE;
              view.onEBikeTabVisible(false);
            } else {
              view.onEBikeTabVisible(true);
            }
            // This is a second refresh after the one onEnterHome starts, now with the settled
            // marker type.
            refreshData(true);
          }

          @Override
          public void onApiSuccess(ParkModleResult data) {
            onParkModelLoaded(data);
          }

          @Override
          public void onFailed(int errorCode, String errorMsg) {
          }
        }).execute();
  }

  private void requestFallingRed() {
    // Once 5 falling-red shows are used up, or while paused, this falls straight through to the
    // electric guide. The guide also follows the falling-red screen (1006), an inapplicable result
    // and a failure, so only one of the two starts at a time.
    if (!FrequencyLimiter
        .canShow(context, "sp_electric_falling_red", "falling_red_times", 5)
        || isPaused) {
      showElectricGuide();
      return;
    }
    new EBikeFallingRedRequest()
        .setAdCode(LocationManager.getInstance().getAdCode())
        .setCityCode(LocationManager.getInstance().getCityCode())
        .setLat(LocationManager.getInstance().getCurrentLatLng().latitude)
        .setLng(LocationManager.getInstance().getCurrentLatLng().longitude)
        .buildCmd(context, new EBikeLoginApiCallback<EBikeFallingRedInfo>(context) {
          public void onFallingRedLoaded(EBikeFallingRedInfo fallingRedInfo) {
            // The page may have been left or paused while the request was pending.
            if (!isActive || isPaused) {
              return;
            }
            // The screen is shown only while the activity is in progress and the award is not yet
            // received. The show is counted toward the limit of 5 before the screen opens.
            if (fallingRedInfo.getActivityStatus() == EBikeFallingRedInfo.ACTION_PROCESSING && fallingRedInfo.getAwardStatus() == EBikeFallingRedInfo.FALLING_RED_UN_RECEIVE) {
              FrequencyLimiter
                  .record(MainPresenterImpl.this.context, "sp_electric_falling_red", "falling_red_times");
              Intent intent = new Intent(MainPresenterImpl.this.context, EBikeFallingRedActivity.class);
              // The info travels to the screen as JSON text in the extra.
              intent.putExtra("fallingRedInfo", JsonUtils.toJson(fallingRedInfo));
              view.startActivityForResult(intent, 1006);
            } else {
              showElectricGuide();
            }
          }

          @Override
          public void onApiSuccess(EBikeFallingRedInfo data) {
            onFallingRedLoaded(data);
          }

          @Override
          public void onFailed(int errorCode, String errorMsg) {
            // super.onFailed keeps the base failure handling here, unlike the park model request,
            // before the guide follows.
            super.onFailed(errorCode, errorMsg);
            showElectricGuide();
          }
        }).execute();
  }

  @Override
  public void handleScanBarcode() {
    // The flow starts before the scanner opens. A non-OK result with request 1000 ends it with
    // endFlow(1).
    flowPresenter.startFlow();
    openLockFailed = false;
    Intent intent = new Intent(context, OpenLockActivity.class);
    // If a scanner is already in the task, CLEAR_TOP closes the activities above it and hands it
    // this intent.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("isShowHelp", true);
    intent.putExtra("bikeTabType", 2);
    view.startActivityForResult(intent, 1000);
  }

  /**
   * 2 hides the pop view, 0 hides the bottom view, and -1 rebuilds the home layout. Other values
   * do nothing.
   */
  @Override
  public void handleTabState(int type) {
    if (type == 2) {
      view.onPopInfoViewGone();
    } else if (type == 0) {
      view.onBottomInfoViewGone();
    } else if (type == -1) {
      // Lay-by model forces bike markers before the tab switch below, so onSwitchEBikeTab gets the
      // forced type.
      if (ParkModleResult.isLayByModel(context)) {
        switchTabType = EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE;
        view.onEBikeTabVisible(false);
      } else {
        view.onEBikeTabVisible(true);
      }
      view.onSwitchEBikeTab(switchTabType, false);
      view.onTargetSiteVisibleChange(true);
      view.onTabGroupVisible(true);
      view.onTopInfoViewGone();
      // The home advert takes the top slot again once the top view is gone.
      showAdvertView();
      // This presenter becomes the map listener again, so camera callbacks reach it.
      mapPresenter.setListener(this);
      if (lastCameraTarget != null) {
        MapUtils.moveToPosition(lastCameraTarget, mapPresenter.getMap());
        lastCameraTarget = null;
      }
      view.setTitleImage(R.drawable.title_hello);
      view.onRightImgVisible(true);
      view.onRightOtherImgVisible(false);
      view.showCentViewMsg();
      if (flowPresenter != null) {
        // flowPresenter is null before init.
        flowPresenter.resetFlow();
      }
    }
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // 1006 always leads to the electric guide, whatever the result code.
    if (requestCode == 1006) {
      showElectricGuide();
      return;
    }

    if (requestCode == 1000) {
      if (resultCode != Activity.RESULT_OK) {
        flowPresenter.endFlow(1);
        return;
      }
      // An OK result with no data is dropped.
      if (data == null) {
        return;
      }
      // Results with request 1000 for other vehicle types are handed to other tabs. An e-bike
      // result falls through to the checks below, which do not handle 1000.
      if (data.getBooleanExtra("isEVehicleBike", false)) {
        view.onTabChange(4, data);
        return;
      }
      if (!data.getBooleanExtra("isElectricBike", false)) {
        // The extra carries openLockFailed. restoreOpenLockState reads it back into
        // openLockFailed, so both sides must keep the same meaning.
        data.putExtra("isOpenLockSuccess", openLockFailed);
        data.putExtra("switchCacheType", 2001);
        view.onTabChange(1, data);
        return;
      }
    }

    // Everything below needs RESULT_OK; with any other result code, these requests do nothing.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 1005) {
        // 1005 restarts scanning only when the result asks for an open lock.
        if (data != null && data.getBooleanExtra("isOpenLock", false)) {
          handleScanBarcode();
        }
      } else if (requestCode == 1002) {
        // A "failed" result restarts scanning. Otherwise an optional alert message is shown.
        if (data.getBooleanExtra("failed", false)) {
          handleScanBarcode();
        } else {
          String alertMsg = data.getStringExtra("alertMsg");
          if (!TextUtils.isEmpty(alertMsg)) {
            showAlertMsg(alertMsg);
          }
        }
      } else if (requestCode == 1003) {
        // Null card info routes back into the open-lock loading screen, unless the lock already
        // failed.
        openCollectCard(null,
            data.getStringExtra("bikeNo"));
      }
    }
  }

  @Override
  public void showTopOrPopInfo(int type, String key, Intent intent) {
    // 2 shows a pop view, and 0 is only logged. Any other type shows a top view and saves the
    // camera target so it can be restored later.
    if (type == 2) {
      view.onPopInfoView(key, intent);
    } else if (type == 0) {
      com.cytavel.utils.log.Logger.log(("onSkip Bottom  key = " + key));
    } else {
      view.onTopInfoView(key, intent);
      if (lastCameraTarget == null) {
        CameraPosition cameraPosition = mapPresenter.getCameraPosition();
        if (cameraPosition != null) {
          lastCameraTarget = cameraPosition.target;
        }
      }
      // The target site, tab group and pop view are hidden while a top view is up;
      // handleTabState(-1) shows the first two again.
      view.onTargetSiteVisibleChange(false);
      view.onTabGroupVisible(false);
      view.onPopInfoViewGone();
      view.onTopShadowVisible(true);
    }
  }

  @Override
  public void changeMapMarkerType(int type, boolean needRefresh) {
    switchTabType = type;
    // Loads are stopped and the layout is reset before refreshing, so markers of the old type are
    // not drawn over the new ones. stopHomeTasks also sets isPaused.
    stopHomeTasks();
    reset();
    if (needRefresh) {
      // With needRefresh false, markers stay cleared until the next refreshData, for example after
      // a camera move.
      refreshData(true);
    }
  }

  public void restoreOpenLockState(Intent data) {
    // Only 2001, set by handleActivityResult before handing to another tab, restarts the flow.
    // data must not be null.
    int switchCacheType = data.getIntExtra("switchCacheType", 0);
    openLockFailed = data.getBooleanExtra("isOpenLockSuccess", false);
    if (switchCacheType == 2001) {
      flowPresenter.startFlow();
      // The loading screen opens only when the handed-over flag is false.
      if (!openLockFailed) {
        openLockLoading(data.getStringExtra("bikeNo"));
      }
    }
  }

  public void onCameraChanged(AMap aMap, CameraPosition cameraPosition) {

  }

  public void setFundsInfo(FundsInfo fundsInfo) {
    this.fundsInfo = fundsInfo;
  }

  @Override
  public void refreshData(boolean needAnim) {
    if (view != null) {
      // This snapshot is what locateMyPosition compares against. Nothing loads until the map has a
      // camera position.
      topViewKey = view.getTopViewKey();
    }
    if (mapPresenter != null) {
      String type = "park";
      if (switchTabType == EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE) {
        type = "bike";
      } else if (switchTabType == EBikeTypeSwitchView.MAP_MARKER_TYPE_PARK) {
        type = "park";
      }
      CameraPosition cameraPosition = mapPresenter.getCameraPosition();
      if (cameraPosition != null) {
        LatLng target = cameraPosition.target;
        // remotePresenter is used here without a check, so init must have run.
        remotePresenter
            .refreshMarkers(target, type, needAnim);
      }
    }
  }

  @Override
  public boolean isKeyAllowed(String opKey) {
    // When the page is inactive, every key is allowed.
    if (!isActive) {
      return true;
    }
    boolean isAllowed = true;
    // While riding, the near-park key is allowed only in lay-by model, the service area key is
    // blocked, and other keys pass.
    if (tabMode == 4) {
      // While riding in lay-by model, the lay-by key is refused. Outside that model the lay-by key
      // matches no branch and stays allowed.
      if (ParkModleResult.isLayByModel(context) && "ebike_layby"
          .equalsIgnoreCase(opKey)) {
        isAllowed = false;
      } else if ("ebike_nearpark".equalsIgnoreCase(opKey)) {
        if (!ParkModleResult.isLayByModel(context)) {
          isAllowed = false;
        }
      } else if ("ebike_servicearea".equalsIgnoreCase(opKey)) {
        isAllowed = false;
      } else if ("ebike_nearbike".equalsIgnoreCase(opKey)) {
        // stays allowed
      }
    } else if (tabMode == 1) {
      // On the home page only the near key that fits the marker type passes: nearbike with park
      // markers and nearpark with bike markers. Every other key is refused, including the lay-by
      // key. A tabMode other than 1 or 4 allows every key.
      if (ParkModleResult.isLayByModel(context) && "ebike_layby"
          .equalsIgnoreCase(opKey)) {
        isAllowed = false;
      } else if ("ebike_servicearea".equalsIgnoreCase(opKey)) {
        isAllowed = false;
      } else if (switchTabType == EBikeTypeSwitchView.MAP_MARKER_TYPE_PARK && "ebike_nearbike"
          .equalsIgnoreCase(opKey)
          || (switchTabType == EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE && "ebike_nearpark".equalsIgnoreCase(opKey))) {
        // stays allowed
      } else {
        isAllowed = false;
      }
    }
    return isAllowed;
  }

  public void onCameraChangeFinish(AMap aMap, CameraPosition cameraPosition) {
    // While the map state is locked, camera moves do not reload markers.
    if (!MapState.isLocked() && cameraPosition != null) {
      // Camera-driven reloads pass false, unlike onEnterHome and requestParkModel, which pass
      // true.
      refreshData(false);
    }
  }

  public void onOpenLockFailed(String failedMsg) {
    // The scan state is refreshed before the flag is set. An empty message shows no alert.
    refreshScanState();
    openLockFailed = true;
    showAlertMsg(failedMsg);
  }

  public void setRefreshing(boolean refreshing) {
    if (isDestroy()) {
      return;
    }
    if (refreshing) {
      view.onStartRefreshAnim();
    } else {
      // When refreshing stops, 1000 ms is passed to onStartForTime rather than stopping the
      // animation directly.
      view.onStartForTime(1000L);
    }
  }

  public void onLastOrderLoaded(String lastOrderInfo) {
    if (view != null) {
      // The scan view is shown whether or not an order parses.
      view.onScanViewVisible(true);
    }
    // A parsed last order also makes startScan show the arrears dialog instead of scanning. The
    // automatic dialog shows only once, because the flag is never cleared here.
    lastOrder = JsonUtils.fromJson(lastOrderInfo, LastOrder.class);
    // prevent arrears pay dialog from being shown repeatedly
    boolean isArrearsPayAlreadyShown = SharedPrefs.getDefault(context)
        .getBoolean("isArrearsPayAlreadyShown", false);
    if (lastOrder != null && !isArrearsPayAlreadyShown) {
      arrearsPayPresenter.showArrearsPay(lastOrder);
      SharedPrefs.getDefault(context).putBoolean("isArrearsPayAlreadyShown", true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isActive) {
      // onResume while inactive changes nothing beyond the superclass.
      refreshScanState();
    }
  }

  @Override
  public void init() {
    scanCodeStatusPresenter = new ScanCodeStatusPresenterImpl(context, view, view, view);
    scanCodeStatusPresenter.setCallback(this);
    remotePresenter = EBikeRidingManager.getInstance();
    // This presenter takes the shared manager's cover and marker callbacks.
    remotePresenter.setCoverCallback(this);
    remotePresenter.setMarkerCallback(this);
    remotePresenter.bindMap(context, aMap);
    // The home opens on the device position, as the locate button moves the map.
    locateMyPosition();

    flowPresenter = new FlowReceiverPresenterImpl(context);
    flowPresenter.setCallback(this);
    // request the user's funds info
    FundsInfoManager.getInstance().requestFundsInfo(context, this);
    // arrearsPayPresenter exists only after init; startScan, onLastOrderLoaded and
    // cancelArrearsPay use it without a check.
    arrearsPayPresenter = new com.cytavel.orderlibrary.arrearspay.presenter.ArrearsPayPresenterImpl(context, view, view);

    showLaybyTip();
  }

  /**
   * Switches the page into riding mode.
   *
   * @param rideBikeJson ride check JSON of the current ride
   */
  public void onRideStarted(String rideBikeJson) {
    rideCheckJson = rideBikeJson;
    // From here on, isKeyAllowed uses the riding rules and openRightMenu opens the riding
    // customer-service screen.
    tabMode = 4;

    view.onRightImgVisible(false);
    view.onScanViewVisible(false);
    // In riding mode the tab switch is hidden and the page shows park markers.
    view.onSwitchEBikeTab(EBikeTypeSwitchView.MAP_MARKER_TYPE_PARK, false);
    view.onEBikeTabVisible(false);
    view.setTitle(getString(R.string.ebike_riding_title));

    // The riding manager gets the ride JSON before the flow changes.
    remotePresenter.setRiding(true, rideCheckJson);
    // The flow is ended first, then updated to 3 and then to 2.
    flowPresenter.endFlow(1);
    flowPresenter.updateFlow(3);
    flowPresenter.updateFlow(2);
    // Set so that the collect-card path cannot open the loading screen during a ride.
    openLockFailed = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (isActive) {
      // Only onEnterHome clears this.
      isPaused = true;
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Paired with the registration in onStart.
    unregisterArrearsReceiver();
  }

  @Override
  public void reset() {
    // The home layout is rebuilt first, and then the pop view is hidden.
    handleTabState(-1);
    handleTabState(2);
  }

  @Override
  public void openRightMenu() {
    boolean isLogin = isLogin();
    if (!isLogin) {
      Intent intent = new Intent(context, LoginActivity.class);
      context.startActivity(intent);
    } else {
      // The click is logged only for logged-in users, before the screen opens.
      com.cytavel.corebundle.ubt.UbtUtils.onEvent(context, EBikeClickBtnLogEvents.CALLCENTERICON_HOMEPAGE
          .setAddition("车型", "助力车"));
      Intent intent;
      // Riding mode opens the riding customer-service screen, and any other mode opens the home
      // one.
      if (tabMode == 4) {
        intent = new Intent(context, EBikeRidingCustServiceActivity.class);
      } else {
        intent = new Intent(context, EBikeCustServiceActivity.class);
      }
      // rideCheckJson is null outside a ride. In that case the order and bike extras are skipped,
      // but "rideCheck" is still put.
      RideCheck rideCheck = JsonUtils.fromJson(rideCheckJson, RideCheck.class);
      if (rideCheck != null) {
        intent.putExtra("orderGuid", rideCheck.getOrderGuid());
        intent.putExtra("bikeNo", rideCheck.getBikeNo());
      }
      intent.putExtra("rideCheck", rideCheckJson);
      context.startActivity(intent);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    registerArrearsReceiver();
  }

  @Override
  public void startScan() {
    // lastOrder stays set after the dialog, so every later scan shows arrears pay again until a
    // new last-order answer replaces it.
    if (lastOrder != null) {
      arrearsPayPresenter.showArrearsPay(lastOrder);
    } else {
      scanCodeStatusPresenter.checkStatus();
    }
  }

  @Override
  public void openSearch() {
    Intent intent = new Intent(context, EBikeSearchParkActivity.class);
    // The answer returns under request 1004.
    view.startActivityForResult(intent, 1004);
  }

  @Override
  public void locateMyPosition() {
    String currentViewKey = view.getTopViewKey();
    // reset the remote covers once the top view has changed
    if (remotePresenter != null && !TextUtils
        .isEmpty(topViewKey) && !topViewKey.equalsIgnoreCase(currentViewKey)) {
      remotePresenter.resetCover();
      // The new key is stored only when a reset happened. An empty stored key skips both.
      topViewKey = currentViewKey;
    }
    super.locateMyPosition();
  }

  public void onEnterHome() {
    isPaused = false;
    isActive = true;
    // requestParkModel may refresh again once the model arrives, after this refresh.
    requestParkModel();
    refreshData(true);
    // Records tab type 2 as the last tab used.
    SharedPrefs.getInstance(context, "sp_tab_config").putInt("last_tab_type", 2);
  }

  protected void refreshMapView() {
    if (remotePresenter != null) {
      // Binds the shared manager to this presenter's map again, as init did.
      remotePresenter.bindMap(context, aMap);
    }
  }

  public void onLeaveHome() {
    isActive = false;
    // stopHomeTasks also sets isPaused, so leaving both deactivates and pauses the page.
    stopHomeTasks();
  }

  public void stopHomeTasks() {
    // Marks the page paused so that pending falling-red results and guides stay hidden. The
    // broadcast then closes any falling-red screen that is open.
    isPaused = true;
    if (remotePresenter != null) {
      remotePresenter.stopLoad();
    }
    if (flowPresenter != null) {
      flowPresenter.resetFlow();
    }
    Intent finishIntent = new Intent("activity_finish_action");
    finishIntent.putExtra("tag", "ebike_falling_red");
    LocalBroadcastManager.getInstance(context).sendBroadcast(finishIntent);
  }

  @Override
  public void onStopRefresh() {
    view.onStopRefreshAnim();
  }

  public boolean isEBikeEnabled() {
    // Always false.
    return false;
  }

  public void onReturnHome() {
    tabMode = 1;
    rideCheckJson = null;
    // remotePresenter is used without a check, so init must have run.
    remotePresenter.setRiding(false, null);

    view.onScanViewVisible(true);
    if (ParkModleResult.isLayByModel(context)) {
      switchTabType = EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE;
      view.onEBikeTabVisible(false);
    } else {
      view.onEBikeTabVisible(true);
    }
    if (isActive) {
      // The falling-red check, and the guide after it, run only when the home page is active.
      requestFallingRed();
    }
    // This local shadows the field; the stored topViewKey is not changed here.
    String topViewKey = view.getTopViewKey();
    // Only an empty top view or the home advert is replaced, so other top views stay on screen
    // after a ride.
    if (!isDestroy() && (TextUtils
        .isEmpty(topViewKey) || "ebike_advert_home".equalsIgnoreCase(topViewKey))) {
      reset();
    }
  }

  public void cancelArrearsPay() {
    // Uses the presenter created in init.
    arrearsPayPresenter.cancel();
  }

  public void resetOpenLockState() {
    refreshScanState();
    // Unlike onOpenLockFailed, the flag is cleared after the refresh, so the collect-card path may
    // open the loading screen again.
    openLockFailed = false;
  }

  public void resetScan() {
    // Only refreshes; openLockFailed keeps its value.
    refreshScanState();
  }
}
