/*
 * Shows nearby e-bike parks on the map, each as a marker plus a polygon fill and an outline whose
 * colours depend on zoom, and can flag the park that contains the rider's current location.
 * loadNearParks redraws the stored list, or, when it is empty, reverse-geocodes the camera centre
 * and then goes through queryNearParks, which reads a radius, to requestNearParks. A successful
 * response, and error 133, both end in renderNearParks. All map objects live in the shared
 * CoverCache under keys derived from the park guid, so each redraw updates existing objects
 * instead of adding new ones.
 */
package com.cytavel.ebike.business.nearpark;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.util.PerfTrace;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.nearpark.model.api.EBikeNearParkRequest;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearParkList;
import com.cytavel.ebike.business.util.ViewUtils;
import com.cytavel.ebike.cover.marker.MopedMarker;
import com.cytavel.ebike.cover.polygon.EBikeParkAreaItem;
import com.cytavel.ebike.cover.polyline.EBikeParkAreaPolyline;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.mapbundle.cover.CoverCache;
import com.cytavel.mapbundle.cover.data.CoverType;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.cover.marker.BaseMarker;
import com.cytavel.mapbundle.layer.cover.base.BaseCoverLayer;
import com.cytavel.common.storage.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class NearParkCoverLayer extends BaseCoverLayer {
    /**
     * Last list passed to renderNearParks, also used by loadNearParks as a local cache; error 133
     * sets it to null.
     */
    private EBikeNearParkList nearParkList;
    private boolean refreshEnabled = false;
    /**
     * Marker of the park found to contain the current location; it is not reset when a later
     * render finds none, so updateArrivalState can turn its highlight off.
     */
    private BaseMarker arrivedMarker;
    /**
     * Selected marker; every render shows it as selected again and releaseMarker drops it.
     */
    private BaseMarker currentMarker;
    /**
     * When false, renderNearParks skips the containment check, so arrivedMarker keeps its old
     * value.
     */
    private boolean arriveCheckEnabled;

    public NearParkCoverLayer(CoverCache coverCache) {
        super(coverCache);
    }

    private void renderNearParks(EBikeNearParkList nearParks) {
        this.nearParkList = nearParks;

        // Empty or null result: removes the marker covers under the moped tag and still calls
        // onCoverLoaded so the listener is not left waiting.
        if (nearParks == null || nearParks.size() == 0) {
            coverCache.clearTagCovers("tag_marker_moped", CoverType.coverMarker());
            if (mapListener != null) {
                mapListener.onCoverLoaded();
            }
            return;
        }

        // The listener may veto drawing; nearParkList is already updated but onCoverLoaded is not
        // called on this path.
        boolean intercepted = mapListener != null && mapListener.isCoverIntercepted("ebike_nearpark");
        if (intercepted) {
            PerfTrace.commit(context);
            return;
        }

        List<String> guidList = new ArrayList<>();
        boolean foundInPark = false;
        for (EBikeNearPark park : nearParks) {
            // Keys: a guid "P1" gives "P1polygon", "P1polyline" and the marker key "P1".
            drawParkArea(park.getParkGuid() + "polygon", park.getCoverageRange());
            drawParkPolyline(park.getParkGuid() + "polyline", park.getCoverageRange());
            BaseMarker marker = drawParkMarker(park);
            guidList.add(park.getParkGuid());
            // Remember the first park whose area contains the current location
            if (arriveCheckEnabled) {
                // Parks without a coverage range are skipped because drawParkArea created no
                // polygon for them, so the cast item would be null. Only the first containing park
                // is taken.
                if (!TextUtils.isEmpty(park.getCoverageRange()) && !foundInPark) {
                    EBikeParkAreaItem item = (EBikeParkAreaItem) coverCache.getCover(park.getParkGuid() + "polygon");
                    if (item.contains(MapLocationManager.getInstance().getCurrentLatLng())) {
                        foundInPark = true;
                        arrivedMarker = marker;
                    }
                }
            }
        }
        // Passes this round's guids for the marker tag; the empty branch above clears the same
        // tag.
        coverCache.updateTagCovers("tag_marker_moped", guidList);

        if (currentMarker != null) {
            currentMarker.showSelected();
        }
        PerfTrace.commit(context);
        if (mapListener != null) {
            mapListener.onCoverLoaded();
        }

        // Runs after onCoverLoaded and uses the field, so a marker from an earlier render gets its
        // highlight reset when nothing matched now.
        updateArrivalState(foundInPark, arrivedMarker);
    }

    private void drawParkArea(String tagAreaPolygon, String coverageRange) {
        if (TextUtils.isEmpty(coverageRange)) {
            return;
        }
        // Fill colour is fixed at draw time: zoom 16 gives color_15a_B1, zoom 15 or lower gives
        // transparent, so a zoom change needs a new render to take effect.
        PositionData[] area = ViewUtils.parsePositions(coverageRange);
        EBikeParkAreaItem item = (EBikeParkAreaItem) coverCache.getCover(tagAreaPolygon);
        if (item == null) {
            item = new EBikeParkAreaItem(context);
            coverCache.putCover(tagAreaPolygon, item);
        }
        item.setMap(aMap);
        item.setColor(aMap.getCameraPosition().zoom > 15 ? R.color.color_15a_B1
                : R.color.color_transparent);
        item.setPositions(area);
        item.setVisible(true);
        item.draw();
    }

    private void updateArrivalState(boolean foundInPark, BaseMarker arrivedMarker) {
        if (arrivedMarker != null) {
            // drawParkMarker stored the EBikeNearPark as marker data, so this cast matches.
            EBikeNearPark park = (EBikeNearPark) arrivedMarker.getData();
            EBikeParkAreaItem parkArea = (EBikeParkAreaItem) coverCache.getCover(park.getParkGuid() + "polygon");
            if (parkArea != null) {
                // Inside the park: shows the arrival bubble and uses the highlight fill; otherwise
                // it hides the bubble and goes back to the normal fill from drawParkArea.
                if (foundInPark) {
                    arrivedMarker.showBubble(context.getString(R.string.ride_arrive_park));
                    parkArea.setColor(aMap.getCameraPosition().zoom > 15 ?
                            R.color.color_highlight_park :
                            R.color.color_transparent);
                    parkArea.draw();
                } else {
                    arrivedMarker.hideBubble();
                    parkArea.setColor(aMap.getCameraPosition().zoom > 15 ? R.color.color_15a_B1
                            : R.color.color_transparent);
                    parkArea.draw();
                }
            }
        }
    }

    private void drawParkPolyline(String tagAreaPolyline, String coverageRange) {
        if (TextUtils.isEmpty(coverageRange)) {
            return;
        }
        PositionData[] range = ViewUtils.parsePositions(coverageRange);
        EBikeParkAreaPolyline polyline = (EBikeParkAreaPolyline) coverCache.getCover(tagAreaPolyline);
        if (polyline == null) {
            polyline = new EBikeParkAreaPolyline(context);
            coverCache.putCover(tagAreaPolyline, polyline);
        }
        polyline.setPositions(range);
        polyline.setMap(aMap);
        polyline.initStyle();
        // Outline uses color_100a_B1 above zoom 15 and transparent at zoom 15 or lower, the same
        // threshold as the fill.
        polyline.setColor(aMap.getCameraPosition().zoom > 15 ? R.color.color_100a_B1
                : R.color.color_transparent);
        polyline.setVisible(true);
        polyline.draw();
    }

    public BaseMarker drawParkMarker(EBikeNearPark nearPark) {
        // Markers are keyed by the bare guid, so each redraw updates the same marker with new data
        // and position.
        BaseMarker marker = (BaseMarker) coverCache.getCover(nearPark.getParkGuid());
        if (marker == null) {
            marker = new MopedMarker();
            coverCache.putCover(nearPark.getParkGuid(), marker);
        }
        marker.setIcons(R.drawable.zhuliche, R.drawable.zhuliche_zuijin, R.drawable.zhuliche_big);
        marker.setData(nearPark);
        PositionData positionData = new PositionData();
        positionData.lng = nearPark.getLng();
        positionData.lat = nearPark.getLat();
        marker.setPositions(new PositionData[]{positionData});
        marker.setMap(aMap);
        marker.setCoverTag("ebike");
        marker.init();
        marker.draw();

        return marker;
    }

    public void loadNearParks() {

        // With no stored list it asks the server again. The geocode result is unused; the callback
        // only runs the query after the lookup finishes. If aMap is null, nothing loads.
        if (nearParkList == null || nearParkList.size() == 0) {
            if (aMap != null) {
                final LatLng center = aMap.getCameraPosition().target;
                MapLocationManager.getInstance().regeocode(context,
                        new LatLonPoint(center.latitude, center.longitude), new OnRegeocodeListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult) {
                        queryNearParks(center);
                    }
                });
            }
            return;
        }
        renderNearParks(nearParkList);
    }

    public void queryNearParks(LatLng center) {
        PerfTrace.mark(context, "user.ride.nearBikes", "1");
        // Records an extra trace mark when no city code is known yet.
        if (TextUtils.isEmpty(MapLocationManager.getInstance().getCityCode())) {
            PerfTrace.mark(context, "amap.search.address", "3");
        }

        SharedPrefs prefs = SharedPrefs.getInstance(context, "sp_ride_config");
        // Falls back to 2000 when the setting is absent; the request sends it as a string, for
        // example "2000".
        int radius = prefs.getInt("ride_config_default_radius", 2000);

        requestNearParks(center, radius);
    }

    public void requestNearParks(LatLng center, int radius) {
        PerfTrace.mark(context, "user.ev.ride.nearParks", "1");
        // Sends the camera centre as the search point and the device location as the current
        // position; login info must be non-null for the token.
        new EBikeNearParkRequest()
                .setLat(center.latitude)
                .setLng(center.longitude)
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .setCurrentLat(MapLocationManager.getInstance().getCurrentLatLng().latitude)
                .setCurrentLng(MapLocationManager.getInstance().getCurrentLatLng().longitude)
                .setRadius(String.valueOf(radius))
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(context, new EBikeApiCallback<EBikeNearParkList>(context) {

                    @Override
                    public void onApiSuccess(EBikeNearParkList data) {
                        PerfTrace.mark(NearParkCoverLayer.this.context, "user.ev.ride.nearParks", "2");
                        renderNearParks(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        // Error 133 clears the markers, shows the server message and returns
                        // before the default handling. Other errors only signal onCoverLoaded and
                        // then fall through to super.onFailed.
                        if (errorCode == 133) {
                            renderNearParks(null);
                            ToastUtils.show(NearParkCoverLayer.this.context, msg);
                            return;
                        } else {
                            if (NearParkCoverLayer.this.mapListener != null) {
                                NearParkCoverLayer.this.mapListener.onCoverLoaded();
                            }
                        }
                        super.onFailed(errorCode, msg);
                    }
                }).execute();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }


    /**
     * Emptying the list makes the next loadNearParks fetch again; covers already drawn stay on the
     * map.
     */
    public void clearNearParks() {
        if (nearParkList != null) {
            nearParkList.clear();
        }
    }

    public void setArriveCheckEnabled(boolean arriveCheckEnabled) {
        this.arriveCheckEnabled = arriveCheckEnabled;
    }

    /**
     * Hides the selected marker's bubble, sets its icon index to 1 and forgets it, so later
     * renders no longer mark it as selected.
     */
    public void releaseMarker() {
        if (currentMarker != null) {
            currentMarker.hideBubble();
            currentMarker.setIconIndex(1);
            currentMarker = null;
        }
    }

    public BaseMarker getCurrentMarker() {
        return currentMarker;
    }
}
