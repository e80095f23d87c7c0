/*
 * Checks that EBikeTypeSwitchView toggles between the bike and the park marker type. Each change
 * is reported to the listener along with whether a user tap caused it, and a quick second tap is
 * dropped.
 */
package com.cytavel.ebike.business.view;

import static org.junit.Assert.assertEquals;

import com.cytavel.ebike.activity.EBikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EBikeTypeSwitchViewTest {

    @Test
    public void clickReportsTheNewTypeToTheListener() {
        // The view is built on a set-up EBikeActivity so it has an activity context.
        EBikeTypeSwitchView view = new EBikeTypeSwitchView(Robolectric.setupActivity(EBikeActivity.class));
        final List<String> reports = new ArrayList<>();
        view.setOnMapMarkerTypeChangedListener(new EBikeTypeSwitchView.OnMapMarkerTypeChangedListener() {
            @Override
            public void onMapMarkerTypeChanged(int type, boolean triggerByUserClick) {
                // Recording "type:flag" strings lets a single assertion check the order of the
                // reports and both of their values.
                reports.add(type + ":" + triggerByUserClick);
            }
        });
        assertEquals(EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE, view.getCurrentType());

        view.performClick();
        assertEquals(EBikeTypeSwitchView.MAP_MARKER_TYPE_PARK, view.getCurrentType());
        // A second tap right after the first is taken as a double click and ignored.
        view.performClick();
        // A switch made in code toggles back to the bike type and is reported as not caused by the
        // user.
        view.switchMapMarkerType(false);

        // 2 is the park type reported by the tap, and 1 is the bike type from the code switch. The
        // ignored second tap added no report.
        assertEquals("[2:true, 1:false]", reports.toString());
        assertEquals(EBikeTypeSwitchView.MAP_MARKER_TYPE_BIKE, view.getCurrentType());
    }
}
