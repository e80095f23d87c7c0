/*
 * Shared presenter for the destination-parking maps. The view first gives the searched place
 * through showSearchHistory and then its location through showLocation, which centers the map and
 * requests the user's price model. Success stores the model and failure does not, and both then
 * call the subclass's loadNearParks, so parks load only after the price model settles. Subclasses
 * draw with showPlaceMarker and drawLaybyLine, and computeRideDistance needs showLocation to have
 * run first.
 */
package com.cytavel.ebike.business.layby.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.MessageUtils;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.layby.controller.LaybyTipController;
import com.cytavel.ebike.business.layby.model.api.UserPriceModelRequest;
import com.cytavel.ebike.business.layby.model.entity.UserPriceModelResult;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.cover.marker.LaybyCenterMarker;
import com.cytavel.ebike.cover.polyline.LaybyPolyline;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.MapUtils;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.overlay.callback.ComputeDistanceRideRouteCallback;

/**
 * Base of the destination-parking maps: the searched place and its location, the parking places
 * around it that a subclass loads, and the tip card about them. The user's price model is loaded
 * first, for the tip's rule text (null when it can't be had); the parking places follow it.
 */
public abstract class LaybyPresenter extends AbstractPresenter implements LaybyMapView {

    protected LatLng location;
    protected SearchHisInfo place;
    protected AMap map;
    /**
     * The same object as the view given to the superclass, kept here with its TipView type.
     */
    protected LaybyMapView.TipView mapView;
    protected LaybyTipController tipViewHelper;
    /**
     * Null until the price model request succeeds, and left unchanged when it fails.
     */
    protected UserPriceModelResult priceInfo;
    private LaybyCenterMarker placeMarker;

    public LaybyPresenter(Context context, LaybyMapView.TipView tipView, MapHelper mapHelper) {
        super(context, tipView);
        this.mapView = tipView;
        this.map = mapHelper.getMap();
        this.tipViewHelper = new LaybyTipController(context);
    }

    /** Loads the parking places around the location and shows them. */
    protected abstract void loadNearParks();

    /** Shows that there is no parking place around the location. */
    protected abstract void showNoParkHint();

    @Override
    public void showSearchHistory(SearchHisInfo info) {
        place = info;
    }

    @Override
    public void showLocation(LatLng location) {
        this.location = location;
        // The map moves before the request goes out, so it is centered even while the answers are
        // pending.
        MapUtils.moveToPosition(location, map);
        new UserPriceModelRequest()
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .buildCmd(context, new EBikeApiCallback<UserPriceModelResult>(context) {
                    @Override
                    public void onApiSuccess(UserPriceModelResult data) {
                        priceInfo = data;
                        loadNearParks();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Overriding onFailed keeps the base callback's failure handling from
                        // running, so a price-model failure shows nothing and the parks still
                        // load.
                        loadNearParks();
                    }

                    @Override
                    public boolean isDestroy() {
                        // Ties delivery to this presenter's lifetime: ApiCommand drops the answer
                        // once the presenter is destroyed.
                        return LaybyPresenter.this.isDestroy();
                    }
                }).execute();
    }

    /** Marks the place on the map (one marker, moved on later calls). */
    protected void showPlaceMarker(LatLng position, String name) {
        if (placeMarker == null) {
            placeMarker = new LaybyCenterMarker();
        }
        // position must not be null. On later calls only the marker's position and title change.
        placeMarker.setPositions(new PositionData[]{new PositionData(position.latitude, position.longitude)});
        placeMarker.setTitle(name);
        placeMarker.setMap(map);
        placeMarker.draw();
    }

    /** A dotted line between the two points. */
    protected LaybyPolyline drawLaybyLine(PositionData start, PositionData end) {
        // Each call makes a new line and nothing here keeps it, so the caller must hold the
        // returned line.
        LaybyPolyline line = new LaybyPolyline(context);
        line.resetStyle();
        line.setPositions(new PositionData[]{start, end});
        line.setMap(map);
        line.draw();
        return line;
    }

    protected void zoomToSpan(LatLng from, LatLng to) {
        MapUtils.zoomToSpan(from, to, map);
    }

    /** The riding distance from the device position to the location. */
    protected void computeRideDistance(ComputeDistanceRideRouteCallback callback) {
        // location is null until showLocation runs. The start is whatever the location manager
        // reports at call time.
        callback.compute(MapLocationManager.getInstance().getCurrentLatLng(), location);
    }

    /**
     * A request of a subclass that is its own callback failed: its message is shown; nothing
     * found nearby (133) also shows the no-parking tip.
     */
    public void onFailed(int code, String msg) {
        // 133 is the only code matched; any other code only shows the message.
        if (code == 133) {
            showNoParkHint();
        }
        MessageUtils.showMessage(context, msg);
    }

    /**
     * Cancellation needs no handling here.
     */
    public void onCanceled() {
    }
}
