/*
 * Loads e-bike parking points around the chosen place and draws a marker for each, plus an area
 * fill and outline for those with coverage data. It then selects the first park and fetches its
 * details to show a route line and an info tip. The constructor registers the presenter as the
 * map's marker and camera listener. Marker taps move the selection and reuse cached details, and a
 * finished camera move shows the areas only above zoom 18. routePolyline, currentCover,
 * coverByGuid and detailCache are shared by these map callbacks and the network callbacks.
 */
package com.cytavel.ebike.business.layby.map;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.util.ActionRecorder;
import com.cytavel.bundlelibrary.util.ToastUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.nearpark.model.api.EBikeNearParkRequest;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearParkList;
import com.cytavel.ebike.business.parkdetail.model.api.EBikeParkDetailRequest;
import com.cytavel.ebike.business.parkdetail.model.entity.EBikeParkDetailInfo;
import com.cytavel.ebike.business.util.ViewUtils;
import com.cytavel.ebike.cover.marker.MopedMarker;
import com.cytavel.ebike.cover.polygon.EBikeParkAreaItem;
import com.cytavel.ebike.cover.polyline.EBikeParkAreaPolyline;
import com.cytavel.ebike.cover.polyline.LaybyPolyline;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.cover.marker.MarkerCover;
import com.cytavel.mapbundle.overlay.callback.ComputeDistanceRideRouteCallback;
import com.cytavel.tools.common.EmptyUtils;
import com.cytavel.tools.common.NumberFormatUtils;
import com.cytavel.common.storage.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaybyParkPresenter extends LaybyPresenter implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {
    /**
     * The single route line to the selected park; each new route removes the previous one first.
     */
    protected LaybyPolyline routePolyline;
    /**
     * Fills and outlines exist only for parks with coverage data and are recolored together on
     * every finished camera move.
     */
    private List<EBikeParkAreaItem> areaItems = new ArrayList<>();
    private List<EBikeParkAreaPolyline> areaPolylines = new ArrayList<>();
    /**
     * The selected marker; its cover tag holds the park guid that isCurrentPark compares against.
     */
    protected MopedMarker currentCover;
    /**
     * Size of the last loaded park list, shown in the tip as the park count.
     */
    protected int parkCount;
    /**
     * Park details keyed by guid and filled on each successful detail request; showParkAddress
     * shows nothing for a park missing here.
     */
    protected Map<String, EBikeParkDetailInfo> detailCache = new HashMap<>();
    /**
     * Maps a park guid to its marker so a tapped park can find the cover to select; a repeated
     * guid keeps the later marker.
     */
    protected Map<String, MopedMarker> coverByGuid = new HashMap<>();

    public LaybyParkPresenter(Context context, LaybyMapView.TipView tipView, MapHelper mapHelper) {
        super(context, tipView, mapHelper);
        mapHelper.getMap().setOnMarkerClickListener(this);
        mapHelper.getMap().setOnCameraChangeListener(this);
    }

    private void applyAreaColor(@ColorRes int color) {
        for (EBikeParkAreaItem item : areaItems) {
            item.setColor(color);
            item.draw();
        }
    }

    private void applyPolylineColor(@ColorRes int color) {
        for (EBikeParkAreaPolyline polyline : areaPolylines) {
            polyline.setColor(color);
            polyline.draw();
        }
    }

    /**
     * A cached detail always goes straight to selectNearestPark, whatever selectPark says.
     * Otherwise the detail is fetched and cached first. With selectPark true (a marker tap), only
     * the route and the existing tip are refreshed. With false (the first park after loading), the
     * call goes through drawRouteToPark, which also builds and shows the tip view.
     */
    private void loadParkDetail(EBikeNearPark selectedPark, boolean selectPark) {
        final String guid = selectedPark.getParkGuid();

        EBikeParkDetailInfo detailInfo = detailCache.get(guid);

        if (detailInfo != null) {
            selectNearestPark(selectedPark);
        } else {
            //停车点摘要
            new EBikeParkDetailRequest()
                    .setParkGuid(selectedPark.getParkGuid()).setToken(AccountManager.getInstance().getLoginInfo().getToken())
                    .buildCmd(context, new EBikeApiCallback<EBikeParkDetailInfo>(context) {
                        public void onApiSuccess(EBikeParkDetailInfo data) {
                            detailCache.put(guid, data);
                            if (selectPark) {
                                selectNearestPark(selectedPark);
                            } else {
                                drawRouteToPark(selectedPark);
                            }
                        }

                        @Override
                        public boolean isDestroy() {
                            return LaybyParkPresenter.this.isDestroy();
                        }
                    })
                    .execute();
        }
    }

    /**
     * False when either side is null, so with nothing selected any tapped park counts as a new
     * one.
     */
    private boolean isCurrentPark(EBikeNearPark park) {
        return park != null && currentCover != null && TextUtils.equals(park.getParkGuid(), currentCover.getCoverTag());
    }

    /**
     * Draws the place marker now and waits for the ride distance before showing the info tip,
     * skipping the tip if the presenter was destroyed meanwhile.
     */
    private void drawRouteToPark(final EBikeNearPark park) {
        showPlaceMarker(location, place.getName());

        computeRideDistance(new ComputeDistanceRideRouteCallback(context, map) {
            @Override
            protected void callback(String distance, String duration) {
                if (!isDestroy()) {
                    showParkInfo(park, distance);
                }
            }
        });
    }

    /**
     * Index 0 becomes the selected marker through addParkCover; parks whose coverage parses to
     * nothing get a marker but no area.
     */
    private void addParkAreas(ArrayList<EBikeNearPark> parks) {
        for (int i = 0, size = parks.size(); i < size; i++) {
            EBikeNearPark park = parks.get(i);

            PositionData[] positions = toCoverageData(park);

            MopedMarker cover = addParkCover(park, i);
            coverByGuid.put(park.getParkGuid(), cover);

            if (EmptyUtils.isNotEmpty(positions)) {
                //分区覆盖物
                EBikeParkAreaItem areaItem = createAreaItem(positions);
                areaItems.add(areaItem);

                //分区边线
                EBikeParkAreaPolyline areaPolyline = createAreaPolyline(positions);
                areaPolylines.add(areaPolyline);
            }
        }
    }

    /**
     * The coverage range string is parsed by ViewUtils; an empty result means the park gets no
     * drawn area.
     */
    private PositionData[] toCoverageData(EBikeNearPark park) {
        //停车点分区数据
        String coverRange = park.getCoverageRange();
        return ViewUtils.parsePositions(coverRange);
    }

    /**
     * Only the park at index 0 is stored as currentCover and selected; the rest are drawn
     * unselected.
     */
    protected MopedMarker addParkCover(EBikeNearPark park, int i) {
        MopedMarker cover = buildParkCover(park);
        if (i == 0) {
            currentCover = cover;
            selectCover(currentCover);
        }
        return cover;
    }

    /**
     * New areas start with the visible fill even when zoomed out; the next finished camera move
     * makes them transparent if zoom is 18 or less.
     */
    protected EBikeParkAreaItem createAreaItem(PositionData[] positions) {
        EBikeParkAreaItem areaItem = new EBikeParkAreaItem(context);
        areaItem.setColor(R.color.color_15a_B1);
        areaItem.setPositions(positions);
        areaItem.setVisible(true);
        areaItem.setMap(map);
        areaItem.draw();
        return areaItem;
    }

    protected EBikeParkAreaPolyline createAreaPolyline(PositionData[] positions) {
        EBikeParkAreaPolyline areaPolyline = new EBikeParkAreaPolyline(context);
        areaPolyline.setPositions(positions);
        areaPolyline.initStyle();
        areaPolyline.setColor(R.color.color_100a_B1);
        areaPolyline.setVisible(true);
        areaPolyline.setMap(map);
        areaPolyline.draw();
        return areaPolyline;
    }

    /**
     * Removes the previous route line before the distance request. The new line is drawn in the
     * callback, which removes a line that another tap's callback drew meanwhile.
     */
    protected void selectNearestPark(final EBikeNearPark park) {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        computeRideDistance(new ComputeDistanceRideRouteCallback(context, map) {
            @Override
            protected void callback(String distance, String duration) {
                // drawRouteLine runs first, then showParkAddress fills the tip helper without
                // creating or showing a new view.
                drawRouteLine(park);
                showParkAddress(park, distance);
            }
        });
    }

    /**
     * 放置停车点连线
     */
    private void drawRouteLine(EBikeNearPark park) {
        PositionData start = new PositionData(location.latitude, location.longitude);
        PositionData end = new PositionData(park.getLat(), park.getLng());

        if (routePolyline != null) {
            routePolyline.remove();
        }
        routePolyline = drawLaybyLine(start, end);

        zoomToSpan(location, end.toLatLng());
    }

    /**
     * The helper is filled through showParkAddress between creating the success view and binding
     * it; with no cached detail for the park, nothing is filled.
     */
    protected void showParkInfo(EBikeNearPark park, String distance) {
        drawRouteLine(park);

        View dialog = tipViewHelper.createSuccessView();

        showParkAddress(park, distance);

        tipViewHelper.bindTipView(dialog);

        mapView.showTipView(dialog);
    }

    /**
     * A null or empty list shows the no-park hint. Otherwise the first park is both the selected
     * marker and the one whose detail is loaded, with selectPark false so its tip view gets
     * created.
     */
    public void onNearParksLoaded(EBikeNearParkList parks) {
        if (EmptyUtils.isEmpty(parks)) {
            showNoParkHint();
        } else {
            parkCount = parks.size();
            addParkAreas(parks);

            EBikeNearPark selectedPark = parks.get(0);

            loadParkDetail(selectedPark, false);
        }
    }

    /**
     * Only this presenter's references are dropped here; no remove is called on the areas or
     * markers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        areaItems.clear();
        areaPolylines.clear();
        detailCache.clear();
        coverByGuid.clear();
    }

    @Override
    protected void loadNearParks() {
        // The radius comes from the ride config preferences and defaults to 2000 when unset. The
        // request sends the searched place as lat/lng and the device's current position
        // separately, together with the selected city and ad codes.
        final int radius = SharedPrefs.get(context, "sp_ride_config")
                .getInt("ride_config_default_radius", 2000);
        //获取附近停车点列表
        new EBikeNearParkRequest()
                .setLat(location.latitude).setLng(location.longitude)
                .setCityCode(MapLocationManager.getInstance().getSelectedCityCode())
                .setAdCode(MapLocationManager.getInstance().getSelectedAdCode())
                .setCurrentLat(MapLocationManager.getInstance().getCurrentLatLng().latitude)
                .setCurrentLng(MapLocationManager.getInstance().getCurrentLatLng().longitude)
                .setRadius(String.valueOf(radius))
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(context, new EBikeApiCallback<EBikeNearParkList>(context) {
                    @Override
                    public void onApiSuccess(EBikeNearParkList data) {
                        ActionRecorder.record(LaybyParkPresenter.this.context, "user.ev.ride.nearParks", "2");
                        onNearParksLoaded(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Code 133 is handled like an empty result: the no-park hint is shown and
                        // the server message is toasted. Other codes fall back to the inherited
                        // failure handling.
                        if (code == 133) {
                            onNearParksLoaded(null);
                            ToastUtils.show(LaybyParkPresenter.this.context, msg);
                        } else {
                            super.onFailed(code, msg);
                        }
                    }

                    @Override
                    public boolean isDestroy() {
                        return LaybyParkPresenter.this.isDestroy();
                    }
                })
                .execute();
    }

    @Override
    protected void showNoParkHint() {
        showPlaceMarker(location, place.getName());
        View dialog = tipViewHelper.createFailView(R.string.layby_no_park_hint, R.string.layby_no_park_msg);
        tipViewHelper.bindTipView(dialog);
        mapView.showTipView(dialog);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Areas show only when zoom is strictly above 18: at 18.5 they get the fill and outline
        // colors, and at exactly 18 both turn transparent.
        boolean showZoneArea = cameraPosition.zoom > 18;

        applyAreaColor(showZoneArea ? R.color.color_15a_B1 : android.R.color.transparent);

        applyPolylineColor(showZoneArea ? R.color.color_100a_B1 : android.R.color.transparent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (object != null && object instanceof EBikeNearPark) {
            EBikeNearPark selectedPark = (EBikeNearPark) object;

            if (!isCurrentPark(selectedPark)) {
                // The old marker is released before currentCover is swapped, so only one marker
                // stays selected; the detail load then draws the route.
                releaseCover(currentCover);

                currentCover = coverByGuid.get(selectedPark.getParkGuid());

                selectCover(currentCover);

                loadParkDetail(selectedPark, true);
            }
        }

        return true;
    }

    protected void selectCover(MarkerCover cover) {
        if (cover != null) {
            cover.select();
        }
    }

    /**
     * The positions hold one point at the park's coordinates; the guid set as cover tag is what
     * isCurrentPark compares with a tapped park.
     */
    protected MopedMarker buildParkCover(EBikeNearPark park) {
        MopedMarker cover = new MopedMarker();

        cover.setIcons(R.drawable.zhuliche, R.drawable.zhuliche_zuijin, R.drawable.zhuliche_big);

        cover.setData(park);

        PositionData position = new PositionData();
        position.lng = park.getLng();
        position.lat = park.getLat();

        cover.setPositions(new PositionData[]{position});

        cover.setMap(map);
        cover.init();

        cover.setCoverTag(park.getParkGuid());
        cover.setTitle(" ");
        cover.draw();
        return cover;
    }

    /**
     * Needs the cached detail for the park name. The straight-line distance from the place to the
     * park is in meters, as AMapUtils returns it, and is truncated to an int, so 123.9 becomes
     * 123.
     */
    protected void showParkAddress(EBikeNearPark park, String distance) {
        EBikeParkDetailInfo detailInfo = detailCache.get(park.getParkGuid());

        if (detailInfo != null) {
            int toParkDistance = (int) AMapUtils.calculateLineDistance(location, parkLatLng(park));

            String address = getString(R.string.layby_success_address, detailInfo.getParkName(), String.valueOf(toParkDistance));

            showParkDialog(getParkCountText(), address, distance, place.getName());
        }
    }

    /**
     * A distance that formats to "0.0" is shown as "0.1"; priceInfo decides between the
     * distance-only template and the price rule template.
     */
    protected void showParkDialog(String parkCount, String parkAddress, String toMyPlaceDistance, String myPlace) {
        String parkCountMessage = getString(R.string.layby_no_park_tip, parkCount);

        String toMyPlaceDistanceMessage = NumberFormatUtils.formatDecimal(toMyPlaceDistance, 1);

        if (toMyPlaceDistanceMessage.equals("0.0")) {
            toMyPlaceDistanceMessage = "0.1";
        }

        String successRuleMessage = priceInfo == null ? getString(R.string.layby_success_distance, toMyPlaceDistanceMessage)
                : getString(R.string.layby_success_rule, toMyPlaceDistanceMessage, priceInfo.getUnitPrice(), priceInfo.getUnitTime());

        tipViewHelper.fillParkTip(parkCountMessage, parkAddress, successRuleMessage, myPlace);
    }

    protected LatLng parkLatLng(EBikeNearPark park) {
        return new LatLng(park.getLat(), park.getLng());
    }

    /**
     * Unselects the marker and then refreshes it; a null cover is ignored.
     */
    protected void releaseCover(MarkerCover cover) {
        if (cover != null) {
            cover.unselect();
            cover.refresh();
        }
    }

    protected String getParkCountText() {
        return String.valueOf(parkCount);
    }

}
