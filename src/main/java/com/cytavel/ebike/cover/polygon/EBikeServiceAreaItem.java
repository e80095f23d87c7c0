/*
 * Draws an area as an AMap polygon: the options fix the stroke width and visibility, and each
 * update resolves the colour resources, sets the points and then passes them to the points
 * listener if one is set.
 */
package com.cytavel.ebike.cover.polygon;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.cytavel.ebike.R;
import com.cytavel.mapbundle.cover.polygon.PolygonItem;

import java.util.List;

public class EBikeServiceAreaItem extends PolygonItem {

  private Context context;
  /**
   * Zero by default, and read only when the options are built.
   */
  protected int strokeWidth = 0;
  /**
   * Both colour fields hold resource ids, not ARGB values; getColor turns them into colours at
   * update time.
   */
  protected int fillColorRes;
  protected int strokeColorRes;

  public EBikeServiceAreaItem(Context context) {
    this.context = context;
    tag = "tag_polygon_ev_service_area";
    fillColorRes = R.color.color_90a_B;
    strokeColorRes = R.color.color_B;
  }

  public PolygonOptions createPolygonOptions() {
    PolygonOptions polygonOptions = new PolygonOptions();
    polygonOptions.strokeWidth(strokeWidth);
    polygonOptions.visible(visible);
    return polygonOptions;
  }

  public void setColor(int colorRes){
    fillColorRes = colorRes;
  }

  @Override
  public void updatePolygon() {
    super.updatePolygon();
    List<LatLng> list = getPoints();
    // Colors are resolved on every update, so setColor takes effect at the next
    // updatePolygon.
    polygon.setFillColor(context.getResources().getColor(fillColorRes));
    polygon.setStrokeColor(context.getResources().getColor(strokeColorRes));
    polygon.setPoints(list);
    // The listener is optional and is told only after the new points are applied.
    if (pointsListener != null) {
      pointsListener.onPointsChanged(list);
    }
  }

}
