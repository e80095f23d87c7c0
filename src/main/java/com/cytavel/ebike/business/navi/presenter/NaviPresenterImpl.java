/*
 * Turns a destination coordinate into a hand-off to an external map app. navigateTo
 * reverse-geocodes the point through MapManager, cleans the resulting address with cleanName and
 * asks listInstalledMapApps which known apps are present. If any are installed, a picker dialog
 * lets the user choose and launchMapApp builds that app's URI; if none are, openGeoUri sends a
 * generic geo: intent. Both intent paths check for a handler first, and every branch after the
 * destroy check finishes the view.
 */
package com.cytavel.ebike.business.navi.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.utils.AppUtils;
import com.cytavel.ebike.R;
import com.cytavel.mapbundle.MapManager;
import com.cytavel.mapbundle.OnRegeocodeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaviPresenterImpl extends AbstractPresenter implements NaviPresenter {

    /**
     * Typed as NaviView so that finish, startActivity and showMessage can be called; set to null
     * in onDestroy.
     */
    private NaviView view;

    /**
     * Display names that launchMapApp and listInstalledMapApps both match as exact strings, so
     * their text and indices must stay in step.
     */
    private static final String[] mapNames = {"高德地图", "百度地图", "腾讯地图", "搜狗地图"};

    public NaviPresenterImpl (Context context, NaviView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void navigateTo(final double latitude, final double longitude) {
        final LatLonPoint point =
                new LatLonPoint(latitude, longitude);
        MapManager.getInstance().regeocode(context, point, new OnRegeocodeListener(){

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult) {
                // The geocode answers later, so the presenter may already be destroyed; returning
                // here avoids using the released view.
                if (isDestroy()) {
                    return;
                }
                // The address is read from MapManager rather than from regeocodeResult, then
                // stripped of bracketed parts.
                final String originRdName = MapManager.getInstance().getAddress();
                final String rdName = cleanName(originRdName);
                final List<String> mapAppNames = listInstalledMapApps();
                if (!mapAppNames.isEmpty()) {
                    // Holds only the installed apps, so the dialog's index which maps straight to
                    // an entry here.
                    final String[] mapNames = mapAppNames
                            .toArray(new String[mapAppNames.size()]);
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setItems(mapNames, new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    launchMapApp(mapNames[which],
                                            point, rdName);
                                    view.finish();
                                }
                            }).create();
                    // Dismissing the picker without a choice, for example with back, still
                    // finishes the screen.
                    dialog.setOnDismissListener(new DialogInterface
                            .OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            view.finish();
                        }
                    });
                    dialog.show();
                } else {
                    // No known map app is installed, so fall back to any handler of geo: URIs.
                    openGeoUri(point, rdName);
                    view.finish();
                }
            }
        });
    }

    /**
     * Removes each (...), [...] and {...} segment with lazy matching, so "Main St(North)[2]"
     * becomes "Main St". Null or empty input gives "", so the URIs never contain "null".
     */
    private String cleanName(String name){
        if (!TextUtils.isEmpty(name)) {
            name = name.replaceAll("(\\(.*?\\))?(\\[.*?\\])?(\\{.*?\\})?", "");
        }else{
            name = "";
        }
        return name;
    }

    /**
     * Opens a geo Uri with any installed app that handles it:
     *
     * geo:latitude,longitude?q=name
     */
    private void openGeoUri(final LatLonPoint point, String roadName) {
        String uri = "geo:" + point.getLatitude() + "," +
                point.getLongitude() + "?q=" + roadName;
        Uri gmmIntentUri = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(gmmIntentUri);
        if (intent.resolveActivity(context.getPackageManager())
                != null) {
            view.startActivity(intent);
        } else {
            view.showMessage(getString(R.string.no_navi_message));
        }
    }

    /**
     * Launch a map application to start navigation.
     * @param mapName the display name of the map application
     */
    private void launchMapApp(String mapName,
                              final LatLonPoint point, String roadName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uri = "";
        // The chosen name decides the URI. The first app gets a route-plan URI to the destination,
        // and the second gets bike navigation from MapManager's current location to the
        // destination.
        if (mapName.equals(mapNames[0])) {//高德地图
            uri = "amapuri://route/plan/?dlat="
                    + point.getLatitude()
                    + "&dlon=" + point.getLongitude() +
                    "&dname=" + roadName + "&dev=0&t=3";
        } else if (mapName.equals(mapNames[1])) {//百度地图
            // 起终点坐标为火星坐标(gcj02)
            uri = "baidumap://map/bikenavi?coord_type=gcj02" +
                    "&origin=" +
                    MapManager.getInstance().getCurrentLatLng().latitude + "," +
                    MapManager.getInstance().getCurrentLatLng().longitude + "&destination=" +
                    point.getLatitude() + "," +
                    point.getLongitude();
        } else if (mapName.equals(mapNames[2])) {//腾讯地图
            // The third and fourth apps take plain geo: URIs, and setPackage pins the intent so
            // that no other geo handler answers.
            uri = "geo:" + point.getLatitude() + "," +
                    point.getLongitude() + "?q=" + roadName;
            intent.setPackage("com.tencent.map");
        } else if (mapName.equals(mapNames[3])) {//搜狗地图
            uri = "geo:" + point.getLatitude() + "," +
                    point.getLongitude();
            intent.setPackage("com.sogou.map.android.maps");
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(uri));
        // Starting with no handler would throw ActivityNotFoundException, so the no_navi_message
        // text is shown instead.
        if (intent.resolveActivity(context.getPackageManager())
                != null) {
            view.startActivity(intent);
        } else {
            view.showMessage(getString(R.string.no_navi_message));
        }
    }

    /**
     * List all the installed map apps on the phone.
     * @return the names of the existing map apps on the phone.
     */
    private List<String> listInstalledMapApps() {
        // Maps display names to package ids. HashMap order is unspecified, so the dialog order
        // need not follow mapNames.
        Map<String, String> mapApps = new HashMap<>();
        mapApps.put(mapNames[0], "com.autonavi.minimap");
        mapApps.put(mapNames[1],
                "com.baidu.BaiduMap");
        mapApps.put(mapNames[2],
                "com.tencent.map");
        mapApps.put(mapNames[3],
                "com.sogou.map.android.maps");
        List<String> mapAppNames = new ArrayList<>();
        for (Map.Entry<String, String> entry
                : mapApps.entrySet()) {
            // A name is listed only if its package is reported installed; when none are, the list
            // is empty.
            if (AppUtils.isAppInstalled(context, entry.getValue())) {
                mapAppNames.add(entry.getKey());
            }
        }
        return mapAppNames;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the view reference is released so that the activity is not
        // held.
        super.onDestroy();
        view = null;
    }
}
