/*
 * Draws a layby centre point as an AMap marker whose drawable comes from an overridable field;
 * each update refreshes title, data and position, or removes the marker when the position is null.
 */
package com.cytavel.ebike.cover.marker;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytavel.ebike.R;

/**
 * 停车点中心锚点样式
 *
 */
public class LaybyCenterMarker extends com.cytavel.mapbundle.cover.marker.MarkerItem {

  /**
   * Protected so a subclass can pick another drawable; it is read in createMarkerOptions, so it
   * must be set before that runs.
   */
  protected int centerAnchorIcon = R.drawable.eb_layby_center_anchor;

  protected MarkerOptions createMarkerOptions() {
    MarkerOptions markerOption = new MarkerOptions();
    markerOption.icon(BitmapDescriptorFactory.fromResource(centerAnchorIcon));
    markerOption.anchor(0.5f, 1.0f);
    markerOption.setFlat(false);
    return markerOption;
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
