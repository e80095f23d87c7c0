/*
 * Ties a near-park cover layer to a page's listener. addCover and loadNearPark record the search
 * centre and ask the layer for parks. The layer's load callback then picks the drawn park nearest
 * that centre, and only after that tells the page. The centre, the current pick and the notice
 * flag are state shared between these calls. init attaches the layer to the map and fetches the
 * city's service areas once, keeping them for later reads.
 */
package com.cytavel.ebike.remote.park;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.nearpark.NearParkCoverLayer;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.servicearea.model.api.EBikeServiceAreaRequest;
import com.cytavel.ebike.business.servicearea.model.entity.EBikeServiceAreaInfo;
import com.cytavel.mapbundle.MapListener;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.item.MapCoverItem;
import com.cytavel.mapbundle.remote.riding.RidingHelper;

/**
 * Loads and draws the parks around a point (a {@link NearParkCoverLayer} on the given covers)
 * and picks the one nearest to that point. The listener hears updateLoading(showLoading) when a
 * load of addCover starts (true: until loaded, false: a short while) and onNearParkLoaded() when
 * it has ended (a failure leaves the parks drawn before).
 * While riding it also holds the city's service areas and marks the park the rider is in.
 */
public class NearParkLoader implements RidingHelper {

    /**
     * Shared with the layer, which draws into it; nearest() reads the drawn parks back from it.
     */
    private final CoverManager coverManager;
    private final NearParkCoverLayer layer;
    private final ParkAreaHelper parkAreaHelper;
    private MapListener listener;
    /**
     * Point of the latest load request; nearest() measures from it. A newer request therefore
     * moves the reference even if an older load finishes afterwards.
     */
    private LatLng center;
    /**
     * Park picked after the last finished load, possibly null; it is kept across loads while the
     * parking notice shows.
     */
    private MapCoverItem selected;
    /**
     * Set by the page while its parking notice is up; onParksLoaded reads it to decide whether the
     * pick may change.
     */
    private boolean noticeShowing;
    /**
     * Null until the service-area request succeeds.
     */
    private EBikeServiceAreaInfo serviceAreaInfo;

    /** Whether the parks are watched for the one the rider is in. */
    public class ParkAreaHelper {
        public void setParking(boolean parking) {
            // Only forwards to the shared layer, so the arrival check follows the same parks this
            // loader draws.
            layer.setArriveCheckEnabled(parking);
        }
    }

    public NearParkLoader(CoverManager coverManager) {
        this.coverManager = coverManager;
        this.layer = new NearParkCoverLayer(coverManager);
        this.parkAreaHelper = new ParkAreaHelper();
        // The layer reports to this inner listener, not to the page's. That way the nearest park
        // is chosen before the page hears onNearParkLoaded.
        layer.setMapListener(new MapListener() {
            @Override
            public void onCoverLoaded() {
                onParksLoaded();
            }

            @Override
            public boolean isCoverIntercepted(String key) {
                // Reads the page listener on each call, so one set later through setListener still
                // counts. With no listener, nothing is intercepted.
                return listener != null && listener.isCoverIntercepted(key);
            }
        });
    }

    public void setListener(MapListener listener) {
        this.listener = listener;
    }

    /**
     * Draws on the map, and asks for the city's service areas.
     */
    public void init(Context context, AMap aMap) {
        layer.attachMap(context, aMap);
        // City code, district code and token are read now, so if location lookup has not found the
        // codes yet they are passed as null.
        new EBikeServiceAreaRequest()
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(context, new EBikeApiCallback<EBikeServiceAreaInfo>(context) {
                    @Override
                    public void onApiSuccess(EBikeServiceAreaInfo data) {
                        serviceAreaInfo = data;
                    }

                    // A failure leaves serviceAreaInfo as it was, null if it never loaded.
                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }).execute();
    }

    /**
     * Loads the covers of the type ("park") around the target within the configured radius;
     * showLoading tells the listener to show the load until it ends, else only briefly.
     */
    public void addCover(LatLng target, String type, boolean showLoading) {
        // Other types and a null target are ignored without calling the listener, so no loading
        // indicator is started for them.
        if (target == null || !"park".equals(type)) {
            return;
        }
        if (listener != null) {
            listener.updateLoading(showLoading);
        }
        // Set before the query so that the load callback measures from this target.
        center = target;
        layer.queryNearParks(target);
    }

    @Override
    public void loadNearPark(LatLng target, int radius) {
        if (target == null) {
            return;
        }
        // Unlike addCover, this passes the caller's radius, accepts any type and never calls
        // updateLoading.
        center = target;
        layer.requestNearParks(target, radius);
    }

    /**
     * The park nearest to the last load's point; null when none was found. While the parking
     * notice shows, the park picked before stays.
     */
    public MapCoverItem getSelected() {
        return selected;
    }

    public void setNoticeShowing(boolean noticeShowing) {
        this.noticeShowing = noticeShowing;
    }

    public ParkAreaHelper getParkAreaHelper() {
        return parkAreaHelper;
    }

    public EBikeServiceAreaInfo getServiceAreaInfo() {
        return serviceAreaInfo;
    }

    private void onParksLoaded() {
        // While the notice shows and a park is already picked, the pick stays so the notice keeps
        // matching it. Otherwise the nearest park is chosen afresh, which may be null.
        if (!noticeShowing || selected == null) {
            selected = nearest();
        }
        if (listener != null) {
            listener.onNearParkLoaded();
        }
    }

    private MapCoverItem nearest() {
        MapCoverItem nearest = null;
        float best = Float.MAX_VALUE;
        // Scans the covers filed under "tag_marker_moped" in the shared manager. Entries that are
        // not MapCoverItem with EBikeNearPark data are skipped, and so is everything while no
        // centre is set.
        for (Object cover : coverManager.getCovers("tag_marker_moped")) {
            if (center == null || !(cover instanceof MapCoverItem)
                    || !(((MapCoverItem) cover).getData() instanceof EBikeNearPark)) {
                continue;
            }
            EBikeNearPark park = (EBikeNearPark) ((MapCoverItem) cover).getData();
            float distance = AMapUtils.calculateLineDistance(center, new LatLng(park.getLat(), park.getLng()));
            // Strict less-than keeps the first of equally near parks. For example, parks 120 m
            // then 80 m away make best 120 and then 80, so the second is returned.
            if (distance < best) {
                best = distance;
                nearest = (MapCoverItem) cover;
            }
        }
        return nearest;
    }
}
