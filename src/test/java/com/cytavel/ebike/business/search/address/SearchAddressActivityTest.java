/*
 * Checks the address search. The device location lets MapLocationManager learn the district code
 * that scopes the keyword search, and a picked result finishes the screen with RESULT_OK and the
 * item as searchResult. The second test sends a keyword and then clears it or destroys the screen
 * before the answer arrives. It passes if the late answer neither shows the list nor throws.
 */
package com.cytavel.ebike.business.search.address;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytavel.ebike.R;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.mapbundle.MapLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address search of the parking-spot application returns the picked place.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAddressActivityTest {

    @Test
    public void placesOfTheDistrictAreFoundAndThePickIsReturned() {
        DeviceLocation.set(30.2741, 120.1551);
        MapLocationManager.getInstance().start(RuntimeEnvironment.getApplication());
        // The district code must be known before the screen opens, because the search is scoped to
        // it.
        ServiceRule.idleUntil(() -> MapLocationManager.getInstance().getAdCode() != null);
        SearchAddressActivity activity = Robolectric.buildActivity(SearchAddressActivity.class).setup().get();
        ListView results = activity.findViewById(R.id.search_result_lv);

        // 中山北路口 lies in another district.
        ((EditText) activity.findViewById(R.id.search_edt)).setText("路口");
        ServiceRule.idleUntil(() -> results.getVisibility() == View.VISIBLE);
        // Three matches remain once the district filter has removed the one elsewhere.
        assertEquals(3, results.getCount());
        SearchHisInfo first = (SearchHisInfo) results.getItemAtPosition(0);
        assertEquals("曙光路口", first.getName());

        // A null view is enough here, since the item is looked up by position.
        results.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(first, shadowOf(activity).getResultIntent().getSerializableExtra("searchResult"));

        ((EditText) activity.findViewById(R.id.search_edt)).setText(" ");
        // A keyword of only whitespace counts as empty and hides the list.
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void answersForAClearedKeywordOrAClosedScreenAreDropped() {
        ActivityController<SearchAddressActivity> screen = Robolectric.buildActivity(SearchAddressActivity.class).setup();
        EditText keyword = screen.get().findViewById(R.id.search_edt);
        keyword.setText("路口");
        // The keyword is cleared before the answer arrives. After idling, the late answer must
        // leave the list hidden.
        keyword.setText(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.get().findViewById(R.id.search_result_lv).getVisibility());

        keyword.setText("路口");
        screen.destroy();
        // There is no assertion: the test passes if the answer arriving after destroy throws
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
