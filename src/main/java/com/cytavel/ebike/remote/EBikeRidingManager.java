/*
 * Tracks whether a ride is in progress and drives the map pages and helpers from that state. Ride
 * status arrives as JSON in onRidingStatus and is kept in rideCheck, which the other methods treat
 * as riding when it is non-null. handleRideCheck then either ends the ride and reports it, or
 * opens the riding page, starts location reporting and listens for route-camera broadcasts. Marker
 * taps fetch bike or park detail and show it as a page through stateCallback. The park loader and
 * remote helper are created lazily and hear about ride and parking changes once they exist. A
 * route drawn by showRoute stays until the next map tap clears it.
 */
package com.cytavel.ebike.remote;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.bikedetail.EBikeDetailActivity;
import com.cytavel.ebike.business.bikedetail.model.api.EBikeDetailRequest;
import com.cytavel.ebike.business.bikedetail.model.entity.EBikeDetailInfo;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.nearbike.model.entity.EBikesInfo;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.parkdetail.home.EBikeParkDetailActivity;
import com.cytavel.ebike.business.parkdetail.model.api.EBikeParkDetailRequest;
import com.cytavel.ebike.business.parkdetail.model.entity.EBikeParkDetailInfo;
import com.cytavel.ebike.business.parkdetail.riding.EBikeRidingParkDetailActivity;
import com.cytavel.ebike.business.riding.EBikeParkingNoticeActivity;
import com.cytavel.ebike.business.riding.EBikeRidingActivity;
import com.cytavel.ebike.business.riding.receiver.RidingRouteCameraReceiver;
import com.cytavel.ebike.business.servicearea.model.entity.EBikeServiceAreaInfo;
import com.cytavel.ebike.remote.control.EBikeRemoteHelper;
import com.cytavel.ebike.remote.park.NearParkLoader;
import com.cytavel.mapbundle.GeocodeManager;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.mapbundle.remote.BaseRemoteManager;
import com.cytavel.mapbundle.remote.control.RemoteHelper;
import com.cytavel.mapbundle.remote.riding.RidingHelper;
import com.cytavel.orderlibrary.rideover.RideOverActivity;
import com.cytavel.orderlibrary.riding.RidingOrderManager;
import com.cytavel.orderlibrary.riding.model.api.RideReportCallback;
import com.cytavel.orderlibrary.riding.model.api.RideReportRequest;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.orderlibrary.riding.service.LocationReportService;

public class EBikeRidingManager extends BaseRemoteManager
    implements RidingRouteCameraReceiver.OnRouteCameraListener {

  /**
   * Created on the first getInstance call and shared after that.
   */
  private static EBikeRidingManager instance;

  /**
   * The current ride. Null means no ride, which maps to state -1 and selects the non-riding park
   * detail page.
   */
  private RideCheck rideCheck;

  private RidingRouteCameraReceiver routeCameraReceiver;

  /**
   * 乘车状态助手
   */
  private NearParkLoader ridingHelper;

  /**
   * 远程控制助手
   */
  private EBikeRemoteHelper remoteHelper;

  public static EBikeRidingManager getInstance() {
    if (instance == null) {
      instance = new EBikeRidingManager();
    }
    return instance;
  }

  public RidingHelper getRideRouteHelper() {
    if(ridingHelper == null){
      // Created once, and later calls reuse it with the same map manager.
      ridingHelper = new NearParkLoader(mapManager);
    }
    // Asked for as a map is bound: the parks are drawn on that map.
    ridingHelper.init(context, aMap);
    return ridingHelper;
  }

  public RemoteHelper getRemoteService() {
    if (remoteHelper == null) {
      remoteHelper = new EBikeRemoteHelper(mapManager);
    }
    return remoteHelper;
  }

  @Override
  public void onCameraReset() {
    // A reset camera moves the screen to state 2 and drops any drawn route.
    stateCallback.onStateChanged(2);
    mapHelper.clearRoute();
  }

  @Override
  public void showRoute(LatLonPoint from, LatLonPoint to, int fromZoom, int toZoom) {
    if (mapHelper != null) {
      mapHelper.searchRoute(from, to, fromZoom, toZoom, new RemoteHelper.OnRouteListener() {
        @Override
        public void onRoute(String from, String to) {
          // Once the route is found, the next map tap removes it.
          waitForMapClick();
        }
      });
    }
  }

  @Override
  public void showParkingNotice(String desc, String distance, boolean isWifiNoticeShow) {
    Intent intent = new Intent(context, EBikeParkingNoticeActivity.class);
    intent.putExtra("address", desc);
    intent.putExtra("meter", distance);
    intent.putExtra("isWifiNoticeShow", isWifiNoticeShow);
    // The title extra carries the boolean from ParkModleResult.isLayByModel, not text.
    intent.putExtra("title",  ParkModleResult.isLayByModel(context));
    stateCallback.showPage(2, "ebike_moped", intent);
    // The next tap handled by waitForMapClick sets this back to false.
    if (ridingHelper != null) {
      ridingHelper.setNoticeShowing(true);
    }
  }

  /**
   * A tapped bike or park (the layers set no title; its data tells which): its detail opens as a
   * pop view, the riding park detail during a ride.
   */
  @Override
  public void onMarkerClick(String tag, Object data) {
    if (data instanceof EBikesInfo) {
      final EBikesInfo bike = (EBikesInfo) data;
      // The token is read when the tap happens, and the page opens only on API success.
      new EBikeDetailRequest().setBikeNo(bike.getBikeNo())
          .setToken(AccountManager.getInstance().getLoginInfo().getToken())
          .buildCmd(context, new EBikeApiCallback<EBikeDetailInfo>(context) {
            @Override
            public void onApiSuccess(EBikeDetailInfo info) {
              Intent intent = new Intent(context, EBikeDetailActivity.class);
              intent.putExtra("bikeNo", bike.getBikeNo());
              intent.putExtra("energy", info.getEnergry() + "%");
              intent.putExtra("kilometer", info.getKilometre() + context.getString(R.string.ride_share_km));
              // Bike coordinates are strings here and are parsed, so text that is not a number
              // throws NumberFormatException inside the callback.
              intent.putExtra("distance", context.getString(R.string.metre_mark2,
                  metresFromHere(Double.parseDouble(bike.getLat()), Double.parseDouble(bike.getLng()))));
              stateCallback.showPage(2, "ebike_moped", intent);
            }
          }).execute();
    } else if (data instanceof EBikeNearPark) {
      final EBikeNearPark park = (EBikeNearPark) data;
      new EBikeParkDetailRequest().setParkGuid(park.getParkGuid())
          .setToken(AccountManager.getInstance().getLoginInfo().getToken())
          .buildCmd(context, new EBikeApiCallback<EBikeParkDetailInfo>(context) {
            @Override
            public void onApiSuccess(EBikeParkDetailInfo detail) {
              // The page class is chosen when the reply arrives, so a ride that starts or ends in
              // the meantime changes which page opens.
              Intent intent = new Intent(context, rideCheck == null ? EBikeParkDetailActivity.class
                  : EBikeRidingParkDetailActivity.class);
              intent.putExtra("parkDetail", JsonUtils.toJson(detail));
              intent.putExtra("lat", park.getLat());
              intent.putExtra("lng", park.getLng());
              intent.putExtra("meter", metresFromHere(park.getLat(), park.getLng()));
              stateCallback.showPage(2, "ebike_moped", intent);
            }
          }).execute();
    }
  }

  /** Whole metres from the device location to the point. */
  private static String metresFromHere(double lat, double lng) {
    LatLng here = MapLocationManager.getInstance().getCurrentLatLng();
    // The cast drops the fraction: 123.9 m becomes "123".
    return String.valueOf((int) AMapUtils.calculateLineDistance(here, new LatLng(lat, lng)));
  }

  @Override
  public void updateState(int requestCode) {
    // The passed code is ignored and the result comes from the ride state alone: -1 with no ride,
    // 2 during one.
    int resultCode = rideCheck == null ? -1 : 2;
    super.updateState(resultCode);
    if(rideCheck == null){
      // Without a ride, the route-camera broadcasts are no longer needed.
      unregisterRouteCamera();
    }
  }

  @Override
  public void onRidingStatus(boolean isRidingStatus, String data) {
    super.onRidingStatus(isRidingStatus, data);
    if (isRidingStatus) {
      // If parsing yields null, handleRideCheck clears the ride and reports state -1.
      handleRideCheck(JsonUtils.fromJson(data, RideCheck.class));
    } else {
      rideCheck = null;
      unregisterRouteCamera();
    }
    // The remote helper hears about the change only if it has been created.
    if (remoteHelper != null) {
      remoteHelper.onRidingStatusChanged(isRidingStatus);
    }

    // Bike statuses 0 and 4 count as parking, and no ride counts as not parking. This is computed
    // after handleRideCheck, so an ended ride (status 1) leaves rideCheck null and clears parking.
    boolean isParking = rideCheck != null && (rideCheck.getEvBikeStatus() == 0 ||
        rideCheck.getEvBikeStatus() == 4);
    if (ridingHelper != null) {
      ridingHelper.getParkAreaHelper().setParking(isParking);
    }
  }

  @Override
  public void refreshState() {
    super.refreshState();
    // Same mapping as in updateState: -1 without a ride, 2 during one.
    int resultCode =rideCheck == null ? -1 : 2;
    stateCallback.onStateChanged(resultCode);
  }

  private void handleRideCheck(RideCheck rideCheck) {
    // Stored before the null check, so a null argument also clears the current ride.
    this.rideCheck = rideCheck;
    if (rideCheck == null) {
      if (stateCallback != null) {
        stateCallback.onStateChanged(-1);
      }
      return;
    }

    // Reporting and the saved order start for every non-null check, including one that ends the
    // ride, which then stops reporting in reportRideOver.
    LocationReportService.startReport(context);
    RidingOrderManager.getInstance().saveRidingOrder(context, rideCheck.getOrderGuid(),
        rideCheck.getCreateTime());

    // The map is cleared for every non-null check, before either branch runs.
    mapManager.clear();

    // Status 1 ends the ride. The ride-over page opens only when nothing is overdue, but the
    // report is always sent. The camera target is recorded as "park". The ended ride check and the
    // route camera receiver are dropped.
    if (rideCheck.getEvBikeStatus() == 1) {
      if(!rideCheck.isHasOverdue()){
        Intent intent = new Intent(context, RideOverActivity.class);
        intent.putExtra("rideCheck", JsonUtils.toJson(rideCheck));
        context.startActivity(intent);
      }
      reportRideOver(rideCheck.getOrderGuid());
      if (stateCallback != null) {
        stateCallback.onStateChanged(-1);
      }
      RideStateRecorder.record(aMap.getCameraPosition().target,"park");
      this.rideCheck = null;
      unregisterRouteCamera();
      return;
    }

    // A ride in progress drops the recorded end state and any drawn route.
    RideStateRecorder.clear();
    mapHelper.clearRoute();

    // The page, state 0 and the route-camera receiver all depend on stateCallback being set.
    if (stateCallback != null) {
      Intent intent = new Intent(context, EBikeRidingActivity.class);
      intent.putExtra("rideOrder", JsonUtils.toJson(rideCheck));
      stateCallback.showPage(-1, "ebike_riding", intent);

      stateCallback.onStateChanged(0);
      registerRouteCamera();
    }
  }

  private void reportRideOver(String billNo) {
    // Location reporting stops before the ride-over report request is sent, and the reply goes to
    // RideReportCallback.
    LocationReportService.stopReport(context);
    RideReportRequest reportRequest = new RideReportRequest().setOrderGuid(billNo);

    reportRequest.buildCmd(context, new RideReportCallback(context)).execute();
  }

  @Override
  public void refreshNearPark(final int zoomLevel) {
    final LatLng target = GeocodeManager.getInstance().getTargetLatLng();
    // With no target from GeocodeManager, nothing loads.
    if (target == null) {
      return;
    }
    GeocodeManager.getInstance().regeocode(context, new LatLonPoint(target.latitude, target.longitude),
        new OnRegeocodeListener() {
          @Override
          public void onRegeocodeSearched(RegeocodeResult result) {
            if (ridingHelper != null) {
              ridingHelper.loadNearPark(target, zoomLevel);
            }
          }
        });
  }

  public RideCheck getRideCheck() {
    return rideCheck;
  }

  public String getRemoteKey() {
    // Null until getRemoteService has created the helper.
    return remoteHelper != null ? remoteHelper.getRemoteKey() : null;
  }

  public EBikeServiceAreaInfo getServiceAreaInfo() {
    // Null until getRideRouteHelper has created the loader.
    return ridingHelper != null ? ridingHelper.getServiceAreaInfo() : null;
  }

  private void registerRouteCamera() {
    // Dropping any earlier registration first keeps only one receiver registered, and because that
    // nulls the field, a new receiver is built each time.
    unregisterRouteCamera();
    if (routeCameraReceiver == null) {
      routeCameraReceiver = new RidingRouteCameraReceiver();
    }
    routeCameraReceiver.setListener(this);
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(routeCameraReceiver,
            new IntentFilter("action_riding_route_camera"));
  }

  private void unregisterRouteCamera() {
    if (routeCameraReceiver != null) {
      LocalBroadcastManager.getInstance(context)
          .unregisterReceiver(routeCameraReceiver);
      // Nulling the field lets a later register create a new receiver and turns repeated
      // unregister calls into no-ops.
      routeCameraReceiver = null;
    }
  }

  private void waitForMapClick() {
    // A one-shot listener: the first tap clears the route, removes the listener and clears the
    // notice-showing flag.
    aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
      @Override
      public void onMapClick(LatLng latLng) {
        mapHelper.clearRoute();
        aMap.setOnMapClickListener(null);
        if (ridingHelper != null) {
          ridingHelper.setNoticeShowing(false);
        }
      }
    });
  }
}
