/*
 * The service-area line with only its tag changed to the park-area one.
 */
package com.cytavel.ebike.cover.polyline;

import android.content.Context;

/**
 * 备停区线
 */
public class EBikeParkAreaPolyline extends EBikeServiceAreaPolyline {

  public EBikeParkAreaPolyline(Context context) {
    super(context);
    tag = "tag_polyline_ev_park_area";
  }
}
