/*
 * Fetches the bikes near a map point and shows each one as a marker on the map, using the
 * CoverManager inherited from BaseCoverPresenter. loadNearBikes sends an EBikeNearRequest; a
 * success, and also failure code 133, end in showBikes. showBikes caches the list, creates or
 * updates one marker per bike keyed by bike number, and hides the view's loading indicator.
 * refresh redraws the cached list without sending a new request, and clearBikes empties that cache
 * so a later refresh draws nothing.
 */
package com.cytavel.ebike.business.nearbike.presenter;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.bundlelibrary.util.TraceUtil;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.nearbike.model.api.EBikeNearRequest;
import com.cytavel.ebike.business.nearbike.model.entity.EBikeNearInfo;
import com.cytavel.ebike.business.nearbike.model.entity.EBikesInfo;
import com.cytavel.ebike.cover.marker.EBikeMarker;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.CoverType;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.cover.marker.MarkerCover;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;

import java.util.ArrayList;

public class NearBikePresenter extends BaseCoverPresenter {
  private ArrayList<EBikesInfo> nearBikes;

  public NearBikePresenter(CoverManager coverManager) {
    super(coverManager);
  }

  public void refresh() {
    // Does nothing when no bikes are cached or clearBikes has emptied the cache, so the markers
    // already on the map stay as they are.
    if (this.nearBikes != null && this.nearBikes.size() != 0) {
      showBikes(this.nearBikes);
    }
  }

  public void loadNearBikes(LatLng latLng) {
    TraceUtil.trace(this.context, "user.ride.nearBikes", "1");
    String cityCode = MapLocationManager.getInstance().getCityCode();
    // A missing city code is only traced; the request is still sent with the empty or null value.
    if (TextUtils.isEmpty(cityCode)) {
      TraceUtil.trace(this.context, "amap.search.address", "3");
    }
    TraceUtil.trace(this.context, "user.ev.ride.getBikesByLoction", "1");
    new EBikeNearRequest().setLat(latLng.latitude).setLng(latLng.longitude)
        .setToken(AccountManager.getInstance().getLoginInfo().getToken())
        .setCityCode(cityCode).setAdCode(MapLocationManager.getInstance().getAdCode())
        .setCurrentLat(MapLocationManager.getInstance().getCurrentLatLng().latitude)
        .setCurrentLng(MapLocationManager.getInstance().getCurrentLatLng().longitude)
        .buildCmd(this.context, new EBikeApiCallback<EBikeNearInfo>(this.context) {
      @Override
      public void onApiSuccess(EBikeNearInfo nearInfo) {
        TraceUtil.trace(NearBikePresenter.this.context, "user.ev.ride.getBikesByLoction", "2");
        // getBikes may return null. showBikes treats null like an empty list and removes all bike
        // markers.
        NearBikePresenter.this.showBikes(nearInfo.getBikes());
      }

      @Override
      public void onFailed(int errorCode, String errorMsg) {
        // Code 133 removes the bike markers (showBikes(null) also hides loading) and shows the
        // server's message, returning before the base callback runs. Every other code hides
        // loading and then falls through to super.onFailed.
        if (errorCode == 133) {
          NearBikePresenter.this.showBikes(null);
          ToastUtils.show(NearBikePresenter.this.context, errorMsg);
          return;
        }
        if (NearBikePresenter.this.view != null) {
          NearBikePresenter.this.view.hideLoading();
        }
        super.onFailed(errorCode, errorMsg);
      }
    }).execute();
  }

  private void showBikes(ArrayList<EBikesInfo> bikes) {
    // The list is cached before any branch, so even while the cover is hidden it is kept for a
    // later refresh.
    this.nearBikes = bikes;
    if (bikes == null || bikes.size() == 0) {
      this.coverManager.removeCovers("tag_marker_ev_bike", CoverType.coverMarker());
      if (this.view != null) {
        this.view.hideLoading();
      }
    } else if (this.view != null && this.view.isCoverHidden("ebike_nearbike")) {
      // The near-bike cover is hidden, so no markers are drawn or removed; only the trace is
      // closed.
      TraceUtil.traceEnd(this.context);
    } else {
      ArrayList<String> bikeNoKeys = new ArrayList<>();
      for (EBikesInfo bike : bikes) {
        updateMarker(bike).updateState(1);
        bikeNoKeys.add(bike.getBikeNo());
      }
      // Passes the bike numbers from this response to retainCovers, under the same tag the
      // empty-list branch removes by.
      this.coverManager.retainCovers("tag_marker_ev_bike", bikeNoKeys);
      TraceUtil.traceEnd(this.context);
      if (this.view != null) {
        this.view.hideLoading();
      }
    }
  }

  public MarkerCover updateMarker(EBikesInfo bike) {
    // Looks the marker up by bike number, so loading the same bike again updates its existing
    // marker instead of adding a second one.
    MarkerCover marker = (MarkerCover) this.coverManager.getCover(bike.getBikeNo());
    if (marker == null) {
      marker = new EBikeMarker();
      this.coverManager.addCover(bike.getBikeNo(), marker);
    }
    marker.setIcons(R.drawable.diandanche, null, R.drawable.diandanche_big);
    marker.setData(bike);
    PositionData positionData = new PositionData();
    // Double.parseDouble throws NullPointerException for a null coordinate and
    // NumberFormatException for text that is not a number. Either exception ends the loop in
    // showBikes partway through.
    positionData.lng = Double.parseDouble(bike.getLng());
    positionData.lat = Double.parseDouble(bike.getLat());
    marker.setPositions(new PositionData[]{positionData});
    marker.setMap(this.map);
    marker.setCoverTag("ebike");
    marker.updateCover();
    marker.draw();
    return marker;
  }

  public void clearBikes() {
    if (this.nearBikes != null) {
      // Clears the cached list object in place, and that object is the same list the last response
      // delivered. Markers already on the map are not removed here.
      this.nearBikes.clear();
    }
  }
}
