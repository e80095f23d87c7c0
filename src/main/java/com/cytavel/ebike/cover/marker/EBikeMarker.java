/*
 * Draws one bike as an AMap marker with a fixed drawable; init gives the item its tag, and each
 * update refreshes title, attached data and position from the item.
 */
package com.cytavel.ebike.cover.marker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.ebike.R;

public class EBikeMarker extends com.cytavel.mapbundle.cover.marker.MarkerItem {

  protected MarkerOptions createMarkerOptions() {
    MarkerOptions markerOption = new MarkerOptions();
    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.diandanche));
    // The anchor fractions put the icon's bottom centre on the point, so the pin tip marks the
    // location.
    markerOption.anchor(0.5f, 1.0f);
    markerOption.setFlat(false);
    return markerOption;
  }

  @Override public void init(AMap aMap) {
    super.init(aMap);
    tag = "tag_marker_ev_bike";
  }

  @Override
  public void updateMarker() {
    super.updateMarker();
    LatLng position = getPosition();
    if (position == null) {
      removeMarker();
      return;
    }
    marker.setTitle(title);
    marker.setObject(data);
    marker.setPosition(position);
  }
}
