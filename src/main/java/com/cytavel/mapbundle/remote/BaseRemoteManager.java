/*
 * Ties one bundle's layers to a host map. bindMap wires the near-bike presenter, the near-park
 * layer and the service-area manager to a shared MapCover and routes marker taps to the MapHelper.
 * refreshMarkers loads one marker type plus the service areas, and stopLoad cuts off answers still
 * to come. Every layer asks isHeldBack, so the host's cover callback and the stopped flag together
 * decide what shows. An animated refresh turns the indicator on, and the first layer to report
 * loaded, or stopLoad, turns it off.
 */
package com.cytavel.mapbundle.remote;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.ebike.business.nearbike.presenter.NearBikePresenter;
import com.cytavel.ebike.business.nearpark.NearParkCoverLayer;
import com.cytavel.ebike.business.servicearea.EBikeServiceAreaManager;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapListener;
import com.cytavel.mapbundle.business.cover.base.BaseMapCoverManager;
import com.cytavel.mapbundle.cover.MapCover;
import com.cytavel.mapbundle.cover.MapCoverPresenter;
import com.cytavel.mapbundle.cover.MapMarkerPresenter;
import com.cytavel.mapbundle.presenter.cover.base.BaseCoverPresenter;
import com.cytavel.mapbundle.remote.control.RemoteHelper;
import com.cytavel.mapbundle.remote.riding.RidingHelper;

/**
 * A bundle's layers on the host's map: near e-bikes, near parks and service areas, kept in one
 * cover manager. The host page's cover callback says which layer is held back (isKeyAllowed
 * true for its key) and shows the pages a subclass opens; its marker callback shows the refresh
 * indicator. Subclasses follow the ride and take the taps on the markers.
 */
public abstract class BaseRemoteManager implements RidingRemote, MapListener {

    /** The host page as a riding manager sees it: its state and the pages it shows. */
    public interface StateCallback {
        /** -1 back to the home layout, 0 hides the bottom view, 2 hides the pop view. */
        void onStateChanged(int state);

        /** Shows a page: 2 as a pop view, 0 at the bottom, others at the top. */
        void showPage(int type, String key, Intent intent);
    }

    protected Context context;
    protected AMap aMap;
    /**
     * Shared by all three layers, so clearing it takes every layer's covers off.
     */
    protected final MapCover mapManager = new MapCover();
    protected MapHelper mapHelper;
    protected StateCallback stateCallback;
    private MapCoverPresenter.Callback coverCallback;
    private MapMarkerPresenter.Callback markerCallback;
    private final NearBikePresenter nearBikePresenter = new NearBikePresenter(mapManager);
    private final NearParkCoverLayer nearParkLayer = new NearParkCoverLayer(mapManager);
    private final EBikeServiceAreaManager serviceAreaManager = new EBikeServiceAreaManager(mapManager);
    /** "bike" or "park": what the last refresh loaded. */
    private String markerType;
    /** Set by stopLoad: answers that come in later draw nothing. */
    private boolean stopped;
    /**
     * True only between an animated refresh and the first load or stopLoad, so the indicator is
     * never switched off twice.
     */
    private boolean refreshing;

    public void setCoverCallback(final MapCoverPresenter.Callback callback) {
        coverCallback = callback;
        // The cover callback is adapted to StateCallback, so subclasses report state and pages
        // without knowing the cover interface; a null callback clears both.
        stateCallback = callback == null ? null : new StateCallback() {
            @Override
            public void onStateChanged(int state) {
                callback.handleTabState(state);
            }

            @Override
            public void showPage(int type, String key, Intent intent) {
                callback.showTopOrPopInfo(type, key, intent);
            }
        };
    }

    public void setMarkerCallback(MapMarkerPresenter.Callback callback) {
        markerCallback = callback;
    }

    /**
     * Puts the layers on the map (covers of an earlier map are taken off), makes the riding
     * helpers and hands the map's marker taps to onMarkerClick.
     */
    public void bindMap(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
        // Covers drawn on a previously bound map are taken off before the new helper is made.
        mapManager.clear();
        mapHelper = new MapHelper(context, aMap);
        mapHelper.setMarkerListener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Object object = marker.getObject();
                // Returning true consumes the click, so markers without an object do nothing. The
                // title is passed on as the tag, matching what the markers set in updateMarker.
                if (object == null) {
                    return true;
                }
                String tag = marker.getTitle();
                mapHelper.onMarkerClick(tag, object);
                return true;
            }
        });
        nearBikePresenter.attachMap(context, aMap);
        nearBikePresenter.setView(new BaseCoverPresenter.CoverView() {
            @Override
            public void hideLoading() {
                // Whichever layer reports first switches the indicator off.
                onLoaded();
            }

            @Override
            public boolean isCoverHidden(String key) {
                return isHeldBack(key);
            }
        });
        nearParkLayer.attachMap(context, aMap);
        nearParkLayer.setMapListener(new MapListener() {
            @Override
            public void onCoverLoaded() {
                onLoaded();
            }

            @Override
            public boolean isCoverIntercepted(String key) {
                return isHeldBack(key);
            }
        });
        serviceAreaManager.attachMap(context, aMap);
        serviceAreaManager.setFeatureSwitches(new BaseMapCoverManager.FeatureSwitches() {
            @Override
            public boolean isOn(String key) {
                // Service areas follow the same held-back rule as the other layers.
                return isHeldBack(key);
            }
        });
        // The return values are ignored here; subclasses make their helpers as a side effect of
        // these calls.
        getRideRouteHelper();
        getRemoteService();
    }

    /**
     * Loads near e-bikes ("bike") or near parks ("park") around the target, and the service
     * areas; once these are in, a target outside them all shows the out-of-area message. A change
     * of type first takes the other type's covers off. anim shows the refresh indicator.
     */
    public void refreshMarkers(LatLng target, String type, boolean anim) {
        if (aMap == null || target == null) {
            return;
        }
        // A new refresh clears stopLoad's flag, so its answers draw again.
        stopped = false;
        // Without anim, or without a marker callback, refreshing keeps its earlier value.
        if (anim && markerCallback != null) {
            refreshing = true;
            markerCallback.setRefreshing(true);
        }
        // E.g. "bike" then "park": resetCover takes every cover off, service areas included,
        // before the parks load. The first refresh never resets.
        if (markerType != null && !markerType.equals(type)) {
            resetCover();
        }
        markerType = type;
        // Any type other than "bike" loads parks.
        if ("bike".equals(type)) {
            nearBikePresenter.loadNearBikes(target);
        } else {
            // Park covers are cleared before each query, while bikes load without clearing first.
            nearParkLayer.clearNearParks();
            nearParkLayer.queryNearParks(target);
        }
        serviceAreaManager.refresh();
        // stopped was just reset, so the check is skipped only when the host holds back the
        // service-area key.
        if (!isHeldBack("ebike_servicearea")) {
            serviceAreaManager.checkOutOfArea();
        }
    }

    /** Takes every cover off the map; the next refresh loads afresh. */
    public void resetCover() {
        mapManager.clear();
        nearBikePresenter.clearBikes();
        nearParkLayer.clearNearParks();
    }

    /** Answers still on their way draw nothing, and the refresh indicator stops. */
    public void stopLoad() {
        // Everything stays held back until the next refreshMarkers resets the flag.
        stopped = true;
        if (refreshing && markerCallback != null) {
            markerCallback.onStopRefresh();
        }
        refreshing = false;
    }

    @Override
    public void setRiding(boolean riding, String rideCheckJson) {
        onRidingStatus(riding, rideCheckJson);
    }

    /** While riding, the park that holds the device position is marked as reached. */
    protected void onRidingStatus(boolean riding, String rideCheckJson) {
        // The base ignores the ride check JSON.
        nearParkLayer.setArriveCheckEnabled(riding);
    }

    /** Tells the page the state. */
    public void updateState(int state) {
        if (stateCallback != null) {
            stateCallback.onStateChanged(state);
        }
    }

    /** Asked by the host to tell the page its state again; subclasses do. */
    public void refreshState() {
    }

    /** The subclass's near-park loading during a ride, made when a map is bound. */
    protected RidingHelper getRideRouteHelper() {
        // Null in the base, and bindMap discards the result either way.
        return null;
    }

    /** The subclass's control of the ride, made when a map is bound. */
    protected RemoteHelper getRemoteService() {
        return null;
    }

    private boolean isHeldBack(String key) {
        // True for every key after stopLoad. Otherwise it follows the host's isKeyAllowed, and it
        // is false when there is no cover callback.
        return stopped || coverCallback != null && coverCallback.isKeyAllowed(key);
    }

    private void onLoaded() {
        if (refreshing && markerCallback != null) {
            markerCallback.setRefreshing(false);
        }
        refreshing = false;
    }
}
