/*
 * Loads the lay-bys around a point and draws each one as a polyline cached by its id. requestLayBy
 * builds the request from the stored radius and the location manager's city and area codes.
 * drawLayBys draws the answer on the main thread and then registers the ids it drew under one tag.
 * Lines are reused across loads, so a lay-by that appears again is restyled and moved rather than
 * recreated.
 */
package com.cytavel.ebike.business.layby.layer;

import com.amap.api.maps.model.LatLng;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.business.callback.EBikeApiCallback;
import com.cytavel.ebike.business.layby.model.api.LaybysRequest;
import com.cytavel.ebike.business.layby.model.api.LaybysResponse;
import com.cytavel.ebike.business.layby.model.entity.LaybysResult;
import com.cytavel.ebike.cover.polyline.LaybyPolyline;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.data.PositionData;
import com.cytavel.mapbundle.layer.cover.base.BaseCoverLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The lay-bys (parking strips) around a point, each a line on the map kept in the covers under
 * its id; the nearest one is drawn wider.
 */
public class LayByLayer extends BaseCoverLayer {

    /**
     * The single tag that every drawn lay-by id is registered under.
     */
    private static final String TAG_LAY_BY = "tag_polyline_lay_by";

    public LayByLayer(CoverManager coverManager) {
        super(coverManager);
    }

    /**
     * Loads the lay-bys within the configured radius of the point (2000 m unless set) and draws
     * them in place of those drawn before.
     */
    public void requestLayBy(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The radius is sent as text; for example, the default 2000 is sent as "2000".
        int radius = SharedPrefs.getInstance(context, "sp_ride_config").getInt("ride_config_default_radius", 2000);
        new LaybysRequest()
                .setLat(latLng.latitude).setLng(latLng.longitude)
                .setNeedNearest(true)
                .setRadius(String.valueOf(radius))
                .setCityCode(MapLocationManager.getInstance().getCityCode())
                .setAdCode(MapLocationManager.getInstance().getAdCode())
                .buildCmd(context, new EBikeApiCallback<LaybysResponse>(context) {
                    @Override
                    public void onApiSuccess(LaybysResponse data) {
                        // The LaybysResponse is passed where a list of LaybysResult is expected.
                        drawLayBys(data);
                    }
                }).execute();
    }

    private void drawLayBys(List<LaybysResult> results) {
        List<String> keys = new ArrayList<>();
        // With null results or no map nothing is drawn, but the empty key list is still handed to
        // updateTagCovers below.
        if (results != null && aMap != null) {
            for (LaybysResult result : results) {
                // A lay-by with no points is skipped, and its id is not recorded in keys.
                if (result.getLocations() == null || result.getLocations().isEmpty()) {
                    continue;
                }
                LaybyPolyline polyline = (LaybyPolyline) coverCache.getCover(result.getId());
                if (polyline == null) {
                    polyline = new LaybyPolyline(context);
                    coverCache.putCover(result.getId(), polyline);
                }
                // The style is chosen from isNearest on every load, including for a reused line,
                // so a line that is no longer nearest loses the nearest style.
                polyline.applyLaybyStyle(result.isNearest());
                // A zero-length typed array lets toArray allocate one of the right size and type.
                polyline.setPositions(result.getLocations().toArray(new PositionData[0]));
                polyline.setMap(aMap);
                polyline.draw();
                keys.add(result.getId());
            }
        }
        coverCache.updateTagCovers(TAG_LAY_BY, keys);
    }
}
