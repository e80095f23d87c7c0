/*
 * Checks the park and place search. Typed keywords fill the result list, parks first when logged
 * in. A tapped row is saved to the account's search history and opens LayByActivity with the row
 * and the "from" extra. The setUp waits until MapLocationManager knows the city before any screen
 * opens. open() stores the activity and both lists in fields that the helpers share, so it must
 * run before search or tap.
 */
package com.cytavel.ebike.business.search.park;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.LayByActivity;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.mapbundle.MapLocationManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The park and place search: results as typed, the history and the way to the destination map.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeSearchParkActivityTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private EBikeSearchParkActivity activity;
    private ListView results;
    private ListView history;

    @Before
    public void setUp() {
        DeviceLocation.set(30.2741, 120.1551);
        MapLocationManager.getInstance().start(RuntimeEnvironment.getApplication());
        // The search needs the city, so no screen opens before the location manager has resolved
        // it.
        ServiceRule.idleUntil(() -> MapLocationManager.getInstance().getCity() != null);
    }

    private ActivityController<EBikeSearchParkActivity> open() {
        // The "from" value is passed on unchanged to the map's Intent.
        Intent intent = new Intent().putExtra("from", "comfirm_unlock");
        ActivityController<EBikeSearchParkActivity> screen = Robolectric.buildActivity(EBikeSearchParkActivity.class, intent).setup();
        activity = screen.get();
        results = activity.findViewById(R.id.search_result_lv);
        history = activity.findViewById(R.id.search_his_lv);
        return screen;
    }

    /** Types the keyword and waits for that many rows. */
    private void search(String keyword, int rows) {
        ((EditText) activity.findViewById(R.id.search_edt)).setText(keyword);
        // Waiting on the row count as well as the visibility keeps the test from reading the list
        // before all its rows have arrived.
        ServiceRule.idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getCount() == rows);
    }

    private static SearchHisInfo row(ListView list, int position) {
        return (SearchHisInfo) list.getItemAtPosition(position);
    }

    /** Taps the row and returns the destination map's Intent. */
    private Intent tap(ListView list, int position) {
        // A null view is enough, since the screen looks the row up by position.
        list.performItemClick(null, position, position);
        // Idling lets the history save and the start of the map complete before the Intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aKeywordFindsParksThenPlacesAndATapSavesHistoryAndOpensTheMap() {
        service.login("13800000001");
        open();
        // A new account has no history yet, so its panel starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.search_his_sv).getVisibility());

        search("武林", 3);
        // For a logged-in user the park result comes first, marked as a park.
        assertTrue(row(results, 0).isEvBikePark());
        assertEquals("武林广场停车点", row(results, 0).getName());
        assertEquals("武林广场", row(results, 1).getName());
        assertEquals("杭州大厦", row(results, 2).getName());

        Intent map = tap(results, 1);
        assertEquals(LayByActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("武林广场", ((SearchHisInfo) map.getSerializableExtra("searchResult")).getName());
        assertEquals("comfirm_unlock", map.getStringExtra("from"));
        // The text is cleared: the history shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_his_sv).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        search("武林", 3);
        // Tapping the park and then the place again reorders the history newest first. The earlier
        // place entry is moved rather than added a second time.
        tap(results, 0);
        search("武林", 3);
        tap(results, 1);
        // Newest first, no name twice.
        assertEquals(2, history.getCount());
        assertEquals("武林广场停车点", row(history, 0).getName());
        assertEquals("武林广场", row(history, 1).getName());
        // A history row opens the map with the saved item, and the item keeps its park flag.
        assertTrue(((SearchHisInfo) tap(history, 0).getSerializableExtra("searchResult")).isEvBikePark());

        activity.findViewById(R.id.search_his_clear_tv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.search_his_sv).getVisibility());
        // Clearing removes the history from the account's user data, not only from the screen.
        assertNull(AccountManager.getInstance().getUserData().getSearchHistory());
    }

    @Test
    public void loggedOutOnlyPlacesAreFound() {
        open();
        // Without a login no park row is found, so only the two places come back.
        search("武林", 2);
        assertEquals("武林广场", row(results, 0).getName());
    }

    @Test
    public void anAnswerAfterLeavingIsDropped() {
        ActivityController<EBikeSearchParkActivity> screen = open();
        ((EditText) activity.findViewById(R.id.search_edt)).setText("武林");
        screen.destroy();
        // There is no assertion: the test passes if the answer arriving after destroy throws
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
