/*
 * A service-area polygon that differs only in carrying the park-area tag.
 */
package com.cytavel.ebike.cover.polygon;

import android.content.Context;

public class EBikeParkAreaItem extends EBikeServiceAreaItem {

  public EBikeParkAreaItem(Context context) {
    super(context);
    tag = "tag_polygon_ev_park_area";
  }
}
