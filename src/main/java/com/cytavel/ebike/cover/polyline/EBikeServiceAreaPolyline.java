/*
 * Draws an area outline as an AMap polyline: fields hold the style, the options fix dotting,
 * gradient and width, and each update reapplies points, width, colour and any texture, so setter
 * changes show at the next update.
 */
package com.cytavel.ebike.cover.polyline;

import android.content.Context;
import android.support.annotation.ColorRes;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.ebike.R;
import com.cytavel.mapbundle.cover.polyline.PolylineItem;

import java.util.List;

public class EBikeServiceAreaPolyline extends PolylineItem {
  protected Context context;

  protected boolean dotted = true;
  protected boolean closeLoop;
  protected float width;
  protected int colorRes;

  public EBikeServiceAreaPolyline(Context context) {
    this.context = context;
    tag = "tag_polyline_ev_service_area";
    // Converted from 2 dp by DisplayUtils.dp2px.
    width = DisplayUtils.dp2px(this.context, 2f);
    colorRes = R.color.color_50a_B;
  }

  public void enableDotted(){
    dotted = true;
  }

  public void setColor(@ColorRes int colorRes){
    this.colorRes = colorRes;
  }

  public PolylineOptions createPolylineOptions() {
    PolylineOptions polylineOption = new PolylineOptions();
    polylineOption.setDottedLine(dotted);
    polylineOption.useGradient(true);
    polylineOption.width(width);
    return polylineOption;
  }

  @Override
  public void updatePolyline() {
    super.updatePolyline();
    List<LatLng> points = getPoints();
    // Closing example: points A, B, C become A, B, C, A, while A, B, A is left alone because its
    // ends match exactly.
    if (closeLoop) {
      try {
        LatLng startLL = points.get(0);
        LatLng endLL = points.get(points.size() - 1);
        if (startLL.longitude != endLL.longitude || startLL.latitude != endLL.latitude) {
          points.add(startLL);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (customTexture != null) {
      polyline.setCustomTexture(customTexture);
    }
    polyline.setPoints(points);
    polyline.setWidth(width);
    polyline.setColor(context.getResources().getColor(colorRes));
  }
}
