/*
 * The calls a presenter makes on a marker: store the icons, data, points, map and group tag, then
 * draw. State changes go through updateState, select and unselect.
 */
package com.cytavel.mapbundle.cover.marker;

import com.amap.api.maps.AMap;
import com.cytavel.mapbundle.cover.data.PositionData;

/**
 * A marker as the cover presenters use it. Its icons are normal, second and big (the second may
 * be null); states count from 1 in that order, and a selected marker shows the big icon.
 */
public interface MarkerCover {

    void setIcons(Integer normal, Integer second, Integer big);

    void setData(Object data);

    void setPositions(PositionData[] positions);

    void setMap(AMap map);

    void setCoverTag(String coverTag);

    String getCoverTag();

    /** Applies the marker's state to the drawn marker; nothing happens before the first draw. */
    void updateCover();

    void draw();

    /**
     * State 1 is normal, 2 is second and 3 is big, following the icon order of setIcons.
     */
    void updateState(int state);

    void select();

    void unselect();

    void refresh();
}
