/*
 * Fetches the service area for the city and ad codes from MapLocationManager. Each coverage range
 * becomes a polygon drawn in a transparent color, and the polygons are kept for point-in-area
 * checks. loadServiceArea must succeed first: before that, isInServiceArea returns false,
 * applyAreaColor returns false and showServiceArea does nothing. A reload removes the previous
 * polygons before drawing new ones. showServiceArea later gives the polygons a visible fill and
 * adds outlines.
 */
package com.cytavel.ebike.business.layby.map;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.corebundle.net.command.callback.FailedCallback;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.servicearea.model.api.EBikeServiceAreaRequest;
import com.cytavel.ebike.business.servicearea.model.entity.CoverageRange;
import com.cytavel.ebike.business.servicearea.model.entity.EBikeServiceAreaInfo;
import com.cytavel.ebike.business.util.ViewUtils;
import com.cytavel.ebike.cover.polygon.EBikeServiceAreaItem;
import com.cytavel.ebike.cover.polyline.EBikeParkAreaPolyline;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.tools.common.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceAreaPresenter extends AbstractPresenter implements ServiceAreaContract {
    private EBikeServiceAreaInfo serviceAreaInfo;
    /**
     * Parsed coverage, one array per range in response order; null until the first successful
     * load.
     */
    private List<PositionData[]> areaData;
    /**
     * Polygons drawn from areaData; null until the first successful load and replaced on each
     * later one.
     */
    private List<EBikeServiceAreaItem> areaItems;
    private AMap map;

    public ServiceAreaPresenter(Context context, BaseView view, AMap map) {
        super(context, view);
        this.map = map;
    }

    private List<PositionData[]> extractCoverage(EBikeServiceAreaInfo data) {
        List<PositionData[]> areaData = new ArrayList<>();
        for (CoverageRange range : data.getServiceArea()) {
            areaData.add(ViewUtils.parsePositions(range.getCoverageRange()));
        }
        return areaData;
    }

    private void drawAreaPolylines(List<PositionData[]> data, AMap map) {
        for (PositionData[] positions : data) {
            EBikeParkAreaPolyline parkAreaPolyline = new EBikeParkAreaPolyline(context);

            parkAreaPolyline.setPositions(positions);
            parkAreaPolyline.setMap(map);
            parkAreaPolyline.initStyle();
            parkAreaPolyline.setVisible(true);
            parkAreaPolyline.draw();
        }
    }

    /**
     * A null or empty list gives false; otherwise the result is true as soon as any polygon
     * contains the point.
     */
    public static boolean containsLatLng(LatLng position, List<EBikeServiceAreaItem> areaItems) {
        if (!EmptyUtils.isEmpty(areaItems)) {
            for (EBikeServiceAreaItem item : areaItems) {
                if (item.contains(position)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each polygon is drawn as it is built, so all of them are on the map before the list is
     * returned.
     */
    public List<EBikeServiceAreaItem> createAreaItems(Context context, List<PositionData[]> data, AMap map, @ColorRes int areaColor) {
        List<EBikeServiceAreaItem> areaItems = new ArrayList<>();
        for (PositionData[] areaPoints : data) {
            EBikeServiceAreaItem areaItem = new EBikeServiceAreaItem(context);
            areaItem.setMap(map);
            areaItem.setColor(areaColor);
            areaItem.setPositions(areaPoints);
            areaItem.setVisible(true);
            areaItem.draw();

            areaItems.add(areaItem);
        }
        return areaItems;
    }

    /**
     * On success the old polygons are removed before the new list replaces them, and callback
     * receives the raw response. Failures go only to failCallback, without the inherited handling,
     * and are dropped when failCallback is null.
     */
    public void loadServiceArea(final Callback callback, final FailedCallback failCallback) {
        new EBikeServiceAreaRequest()
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(context, new EBikeApiCallback<EBikeServiceAreaInfo>(context) {
                    @Override
                    public void onApiSuccess(EBikeServiceAreaInfo data) {
                        serviceAreaInfo = data;

                        areaData = extractCoverage(data);

                        if (areaItems != null) {
                            for (EBikeServiceAreaItem item : areaItems) {
                                item.remove();
                            }
                        }

                        areaItems = createAreaItems(ServiceAreaPresenter.this.context, areaData, map, R.color.color_transparent);

                        if (callback != null) {
                            callback.onResult(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (failCallback != null) {
                            failCallback.onFailed(code, msg);
                        }
                    }
                })
                .execute();
    }

    /**
     * Returns false before the first load; afterwards it recolors and redraws every polygon and
     * returns true.
     */
    public boolean applyAreaColor(@ColorRes int areaColor) {
        if (areaItems == null) {
            return false;
        }
        for (EBikeServiceAreaItem item : areaItems) {
            item.setColor(areaColor);
            item.draw();
        }
        return true;
    }

    public boolean isInServiceArea(LatLng position) {
        return containsLatLng(position, areaItems);
    }

    public List<PositionData[]> getAreaData() {
        return areaData;
    }

    /**
     * The list is cleared but not set to null, so afterwards isInServiceArea returns false and
     * applyAreaColor returns true without drawing anything.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (areaItems != null) {
            areaItems.clear();
        }
    }

    /**
     * Does nothing before the first load; otherwise the polygons get the visible fill and a new
     * set of outlines is drawn on each call.
     */
    public void showServiceArea() {
        if (areaData == null) {
            return;
        }
        applyAreaColor(R.color.color_15a_B1);

        drawAreaPolylines(areaData, map);
    }
}
