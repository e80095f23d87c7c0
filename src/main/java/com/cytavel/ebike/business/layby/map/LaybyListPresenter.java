/*
 * Finds temporary parking spots near the chosen place, draws each one as a polyline, and then
 * shows a tip for the spot flagged as nearest. loadNearParks, an override of the base class, sends
 * the request with this presenter as callback. onApiSuccess passes the response to onLaybysLoaded,
 * which draws every line at once and asks for a ride distance. The distance callback then runs
 * showNearestLayby, which adds the marker, connecting line, camera move and tip. All of this reads
 * the inherited location, place, priceInfo, tipViewHelper and mapView state.
 */
package com.cytavel.ebike.business.layby.map;

import android.content.Context;
import android.view.View;

import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.model.api.LaybysRequest;
import com.cytavel.ebike.business.layby.model.api.LaybysResponse;
import com.cytavel.ebike.business.layby.model.entity.LaybysResult;
import com.cytavel.ebike.cover.polyline.LaybyPolyline;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.overlay.callback.ComputeDistanceRideRouteCallback;
import com.cytavel.tools.common.EmptyUtils;
import com.cytavel.tools.common.NumberFormatUtils;
import com.cytavel.common.storage.SharedPrefs;

import java.util.List;

public class LaybyListPresenter extends LaybyPresenter implements ApiCallback<LaybysResponse> {
    public LaybyListPresenter(Context context, LaybyMapView.TipView tipView, MapHelper mapHelper) {
        super(context, tipView, mapHelper);
    }

    /**
     * Does nothing when no result carries the nearest flag, so the lines stay drawn without a
     * marker or tip. distance is the ride distance string from the computeRideDistance callback.
     */
    private void showNearestLayby(LaybysResponse data, String distance) {
        LaybysResult result = findNearest(data);

        if (result != null) {
            showPlaceMarker(location, place.getName());

            PositionData start = new PositionData(location.latitude, location.longitude);

            PositionData end = result.getNearestPoint();

            //放置停车点连线
            drawLaybyLine(start, end);

            //将地图视野移动到我的车和停车点连线中间
            zoomToSpan(location, end.toLatLng());

            showLaybySuccessTip(result.getName(), distance, String.valueOf(result.getDistance()));
        }
    }

    /**
     * The distance to the user's place is formatted to one decimal, and "0.0" is shown as "0.1" so
     * a very short trip never reads as zero. For example, "0.04" becomes "0.0" and then "0.1".
     */
    private void showLaybySuccessTip(String parkAddress, String toMyPlaceDistance, String toParkDistance) {
        String toMyPlaceDistanceMessage = NumberFormatUtils.formatDecimal(toMyPlaceDistance, 1);

        if (toMyPlaceDistanceMessage.equals("0.0")) {
            toMyPlaceDistanceMessage = "0.1";
        }

        // Without priceInfo only the distance template is used; with it, the rule template also
        // gets the unit price and unit time.
        String successRuleMessage = priceInfo == null ? getString(R.string.layby_success_distance, toMyPlaceDistanceMessage)
                : getString(R.string.layby_success_rule, toMyPlaceDistanceMessage, priceInfo.getUnitPrice(), priceInfo.getUnitTime());

        String successAddressMessage = getString(R.string.layby_success_address, parkAddress, toParkDistance);

        View dialog = tipViewHelper.createSuccessView();

        tipViewHelper.fillLaybyTip(successAddressMessage, successRuleMessage, place.getName());

        tipViewHelper.bindTipView(dialog);

        mapView.showTipView(dialog);
    }

    /**
     * Each result gets its own polyline, styled by its nearest flag; the polylines are not kept,
     * so this class never removes them.
     */
    private void drawLaybyLines(List<LaybysResult> data) {
        for (LaybysResult result : data) {
            List<PositionData> list = result.getLocations();

            PositionData[] points = list.toArray(new PositionData[list.size()]);

            LaybyPolyline laybyPolyline = new LaybyPolyline(context);
            laybyPolyline.applyLaybyStyle(result.isNearest());
            laybyPolyline.setPositions(points);

            laybyPolyline.setMap(map);
            laybyPolyline.draw();
        }
    }

    /**
     * Returns the first result flagged as nearest, or null for an empty list or when none is
     * flagged.
     */
    private LaybysResult findNearest(List<LaybysResult> results) {
        for (LaybysResult result : results) {
            if (result.isNearest()) {
                return result;
            }
        }

        return null;
    }

    /**
     * A null or empty response shows the no-layby hint. Otherwise the lines appear at once while
     * the tip waits for the asynchronous ride distance, and the isDestroy check keeps it from
     * touching a destroyed screen.
     */
    public void onLaybysLoaded(LaybysResponse response) {
        if (EmptyUtils.isEmpty(response)) {
            showNoParkHint();
        } else {
            //放置停车点
            drawLaybyLines(response);

            //显示距离数据
            computeRideDistance(new ComputeDistanceRideRouteCallback(context, map) {
                @Override
                protected void callback(String distance, String duration) {
                    if (!isDestroy()) {
                        showNearestLayby(response, distance);
                    }
                }
            });
        }
    }

    @Override
    protected void loadNearParks() {
        // The search radius comes from the ride config preferences, defaults to 2000 when unset,
        // and is sent as a string. setNeedNearest(true) matters because findNearest only looks at
        // the nearest flag in the results.
        int radius = SharedPrefs.get(context, "sp_ride_config").getInt("ride_config_default_radius", 2000);
        //获取附近临时停车点
        new LaybysRequest()
                .setLat(location.latitude).setLng(location.longitude)
                .setNeedNearest(true)
                .setRadius(String.valueOf(radius))
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .buildCmd(context, this)
                .execute();
    }

    @Override
    protected void showNoParkHint() {
        showPlaceMarker(location, place.getName());

        View layout = tipViewHelper.createFailView(R.string.layby_no_layby_hint, R.string.layby_no_layby_msg);

        tipViewHelper.bindTipView(layout);

        mapView.showTipView(layout);
    }

    @Override
    public void onApiSuccess(LaybysResponse data) {
        onLaybysLoaded(data);
    }
}
