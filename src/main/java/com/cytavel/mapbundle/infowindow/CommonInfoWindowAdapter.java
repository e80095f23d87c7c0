/*
 * Info window adapter that the map uses for every marker; it builds a new text view from the
 * snippet that MarkerItem sets as its bubble.
 */
package com.cytavel.mapbundle.infowindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.cytavel.common.utils.DisplayUtils;

/**
 * Shows a marker's bubble text (its snippet) in a plain white box with dark text.
 */
public class CommonInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context context;

    public CommonInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        TextView bubble = new TextView(context);
        int padding = DisplayUtils.dp2px(context, 8);
        // Half the padding goes above and below, e.g. 24 px at the sides gives 12 px at top and
        // bottom when DisplayUtils returns 24 for 8.
        bubble.setPadding(padding, padding / 2, padding, padding / 2);
        bubble.setBackgroundColor(Color.WHITE);
        bubble.setTextColor(0xFF333333);
        bubble.setText(marker.getSnippet());
        return bubble;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // No contents view is given, because the whole window comes from getInfoWindow.
        return null;
    }
}
