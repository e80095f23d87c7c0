/*
 * Restyles the area line for laybys as solid, open and textured at one of two widths, with a reset
 * back to the dotted default look.
 */
package com.cytavel.ebike.cover.polyline;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.ebike.R;

public class LaybyPolyline extends EBikeServiceAreaPolyline {

  public LaybyPolyline(Context context) {
    super(context);
  }

  /**
   * isBig picks 7 dp and the big texture, otherwise 4 dp and the normal one; all of it applies at
   * the next updatePolyline.
   */
  public void applyLaybyStyle(boolean isBig) {
    tag = "tag_polyline_lay_by";
    dotted = false;
    closeLoop = false;

    if(isBig){
      setWidthDp(7);
      setCustomTexture(R.drawable.eb_layby_line_big);
    }else{
      setWidthDp(4);
      setCustomTexture(R.drawable.eb_layby_line_normal);
    }
  }

  public void setWidthDp(int dpW){
    width = DisplayUtils.dp2px(context, dpW);
  }

  public void setCustomTexture(@DrawableRes int resId) {
    customTexture = BitmapDescriptorFactory.fromResource(resId);
  }

  /**
   * The reset leaves the tag and customTexture as they were.
   */
  public void resetStyle(){
    setColor(R.color.color_B2);
    setWidthDp(6);
    closeLoop = false;
    enableDotted();
  }
}
