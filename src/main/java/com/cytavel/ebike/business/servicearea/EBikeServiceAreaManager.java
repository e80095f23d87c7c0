/*
 * Fetches the e-bike service area from the server, keeps the last result, and draws each coverage
 * range on the map as a fill polygon plus a dotted outline. If a feature switch is on, drawing is
 * handed to ServiceAreaUtils instead. refresh either redraws the cached info or sends a request,
 * and the request's success callback stores the data and then draws it. Each polygon is keyed by
 * its range guid and each outline by guid plus "polyline", so redraws reuse the same covers.
 * checkOutOfArea tests the camera center against the covers registered under the polygon tag and
 * shows a toast when it lies outside all of them and no ride is in progress.
 */
package com.cytavel.ebike.business.servicearea;

import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.bundlelibrary.util.ServiceAreaUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.servicearea.model.api.EBikeServiceAreaRequest;
import com.cytavel.ebike.business.servicearea.model.entity.CoverageRange;
import com.cytavel.ebike.business.servicearea.model.entity.EBikeServiceAreaInfo;
import com.cytavel.ebike.business.util.ViewUtils;
import com.cytavel.ebike.cover.polygon.EBikeServiceAreaItem;
import com.cytavel.ebike.cover.polyline.EBikeServiceAreaPolyline;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.business.cover.base.BaseMapCoverManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.account.manager.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营范围管理器
 */

public class EBikeServiceAreaManager extends BaseMapCoverManager {

    /**
     * Cached response from the last successful request. It stays null until the first callback,
     * and refresh and checkOutOfArea both branch on that.
     */
    private EBikeServiceAreaInfo serviceAreaInfo;
    /**
     * When true, polygons are filled at every zoom level; otherwise they are filled only below
     * zoom 16.
     */
    private boolean highlighted = false;

    public EBikeServiceAreaManager(CoverManager coverManager) {
        super(coverManager);
    }

    /**
     * 展示运营范围
     *
     * @param serviceAreaInfo 返回的info类
     */
    private void showServiceArea(EBikeServiceAreaInfo serviceAreaInfo) {
        ArrayList<CoverageRange> serviceArea = serviceAreaInfo.getServiceArea();

        // A missing or empty list clears the polygon and outline groups instead of drawing.
        if (serviceArea == null || serviceArea.size() == 0) {
            //如果list为空，删除运营范围
            coverManager.removeCovers("tag_polygon_ev_service_area");
            coverManager.removeCovers("tag_polyline_ev_service_area");

        } else {
            //开关打开时交由外部处理，不绘制运营范围
            if (featureSwitches != null && featureSwitches.isOn("ebike_servicearea")) {
                // In this branch nothing is drawn or removed here, so any covers from an earlier
                // draw stay on the map.
                ServiceAreaUtils.onServiceAreaSwitchOn(context);
            } else {
                //使用多边形描边
                drawPolygons(serviceArea);
                //绘制虚线
                drawPolylines(serviceArea);
            }
        }
    }

    /**
     * polygon
     */
    private void drawPolygons(ArrayList<CoverageRange> serviceArea) {
        // Collects the guid of every range drawn in this pass, then registers them as the group
        // under the polygon tag that removeCovers and checkOutOfArea look up.
        ArrayList<String> polygons = new ArrayList<>();
        for (CoverageRange coverageRange : serviceArea) {
            String range = coverageRange.getCoverageRange();//运营范围
            String guid = coverageRange.getGuid();// 运营范围编码

            polygons.add(guid);

            PositionData[] positions = ViewUtils.parsePositions(range);

            // Reuses the cover already stored under this guid, so a redraw updates the same
            // polygon instead of adding a second one.
            EBikeServiceAreaItem eBikeServiceAreaItem = (EBikeServiceAreaItem) coverManager.getCover(guid);
            if (eBikeServiceAreaItem == null) {
                eBikeServiceAreaItem = new EBikeServiceAreaItem(context);
                coverManager.addCover(guid, eBikeServiceAreaItem);
            }
            eBikeServiceAreaItem.setMap(map);

            boolean fill = false;
            // Fill decision, for example: with highlighted false, zoom 15 gives 15 < 16 and a
            // filled polygon, while zoom 16 or more gives the transparent colour, leaving only the
            // dotted outline visible.
            if (highlighted) {
                //始终显示运营范围填充
                fill = true;
            } else {
                //缩放到一定程度以下时显示运营范围填充
                fill = map.getCameraPosition().zoom < 16;
            }
            eBikeServiceAreaItem.setColor(fill ? R.color.color_90a_B : R.color.color_transparent);

            eBikeServiceAreaItem.setPositions(positions);
            eBikeServiceAreaItem.setVisible(true);
            eBikeServiceAreaItem.draw();
        }

        coverManager.updatePolygonGroup("tag_polygon_ev_service_area", polygons);
    }

    /**
     * polyline
     */
    private void drawPolylines(ArrayList<CoverageRange> serviceArea) {

        // Outline keys append "polyline" to the guid, so guid "a1" becomes "a1polyline". The
        // outline then shares the cover store with polygon "a1" without replacing it.
        ArrayList<String> polylines = new ArrayList<>();
        for (CoverageRange coverageRange : serviceArea) {
            String range = coverageRange.getCoverageRange();//运营范围
            String guid = coverageRange.getGuid() + "polyline";// 运营范围编码

            polylines.add(guid);

            // The same range string is parsed again here, independently of drawPolygons.
            PositionData[] positions = ViewUtils.parsePositions(range);

            EBikeServiceAreaPolyline eBikeServiceAreaPolyline = (EBikeServiceAreaPolyline) coverManager.getCover(guid);
            if (eBikeServiceAreaPolyline == null) {
                eBikeServiceAreaPolyline = new EBikeServiceAreaPolyline(context);
                coverManager.addCover(guid, eBikeServiceAreaPolyline);
            }

            eBikeServiceAreaPolyline.setPositions(positions);
            eBikeServiceAreaPolyline.setMap(map);
            eBikeServiceAreaPolyline.enableDotted();
            eBikeServiceAreaPolyline.setVisible(true);
            eBikeServiceAreaPolyline.draw();

        }
        //add polylines
        coverManager.updatePolylineGroup("tag_polyline_ev_service_area", polylines);
    }


    /**
     * Uses the cached info when present; otherwise it requests it, and drawing then happens in the
     * success callback.
     */
    public void refresh() {
        if (serviceAreaInfo == null) {
            requestServiceArea(null);
        } else {
            showServiceArea(serviceAreaInfo);
        }
    }

    /**
     * 请求运营范围
     */
    public void requestServiceArea(LatLng position) {
        // The position argument is not used. The request carries only the location manager's city
        // and area codes and the account token.
        new EBikeServiceAreaRequest()
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(context, new EBikeApiCallback<EBikeServiceAreaInfo>(context) {
                    @Override
                    public void onApiSuccess(EBikeServiceAreaInfo data) {
                        // Stored before drawing, so later refresh calls redraw from this cache
                        // without a new request.
                        serviceAreaInfo = data;
                        showServiceArea(data);
                    }
                }).execute();
    }

    /**
     * 设置多边形填充
     *
     * @param highlighted true：始终显示多边形填充
     */
    public void setHighlighted(boolean highlighted) {
        // Only stores the flag; the fill changes on the next draw, through refresh or a request.
        this.highlighted = highlighted;
    }

    public EBikeServiceAreaInfo getServiceAreaInfo() {
        return serviceAreaInfo;
    }

    /**
     * Returns with no toast when there is no cached info, the list is null or empty, or the map is
     * not set.
     */
    public void checkOutOfArea() {
        if (serviceAreaInfo == null) {
            return;
        }
        if (serviceAreaInfo.getServiceArea() == null || serviceAreaInfo.getServiceArea().isEmpty()) {
            return;
        }

        if (map == null) {
            return;
        }

        //中心点位置
        LatLng center = map.getCameraPosition().target;

        boolean isContain = false;//多边形之内

        //遍历视图，查出有覆盖到当前位置的多边形
        List<?> polygons = coverManager.getCovers("tag_polygon_ev_service_area");

        for (Object cover : polygons) {
            if (((EBikeServiceAreaItem) cover).contains(center)) {
                isContain = true;//在多边形内
                break;
            }
        }

        final String orderGuid = com.cytavel.orderlibrary.riding.RidingOrderManager.getInstance().getRidingOrderGuid(context);

        // The warning appears only when the center is outside every polygon and the riding-order
        // guid is null or empty.
        if (!isContain && TextUtils.isEmpty(orderGuid)) {
            MidToast toast = MidToast.makeText(context, context.getResources().getString(R.string.ebike_out_service_area), Toast.LENGTH_SHORT);
            if (toast != null) {
                toast.show();
            }
        }

    }
}
