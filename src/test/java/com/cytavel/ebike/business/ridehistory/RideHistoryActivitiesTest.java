/*
 * Runs the e-bike ride history list and the fault-report ride picker under Robolectric. Each test
 * first logs in an account through ServiceRule, then sets up the activity. It idles the main
 * looper until the adapter holds a full first page of 20 rows, and then checks the bound rows or
 * the Intent that a tap starts. Rows are built straight from the adapter, so the assertions do not
 * depend on the ListView's layout. Paging is driven by selecting the last row and feeding an idle
 * scroll state, which makes the list load the next page.
 */
package com.cytavel.ebike.business.ridehistory;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavel.bundlelibrary.business.view.PullListView;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.ridehistory.history.EBikeRideHistoryActivity;
import com.cytavel.ebike.business.ridehistory.service.EBikeRideHistoryServiceActivity;
import com.cytavel.ebike.testutil.ServiceRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's e-bike rides from the service: the paged list with its order detail and "go ride",
 * and the list that picks a ride for a fault report.
 */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryActivitiesTest {

    /**
     * The rule's login decides which account's rides the service returns, so each test picks its
     * data by the phone it logs in.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    /** Lets the tapped buttons take taps again (their re-enabling waits on the main looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of the list, the no-more footer left out. */
    private static int rows(ListView list) {
        // The no-more footer sits in the adapter after the data rows, so with 24 rides the count
        // is 25 and this gives 24. Before the first answer there is no adapter yet; returning 0
        // then lets idleUntil keep polling instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build and bind a fresh row, even for positions the
        // ListView has not laid out. Position 24 in the paging test returns the footer, because it
        // comes right after the 24 rides.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void historyShowsTheRidesAndPagesUntilAShortPage() {
        service.login("13800000001");
        EBikeRideHistoryActivity activity = Robolectric.setupActivity(EBikeRideHistoryActivity.class);
        final PullListView list = activity.findViewById(R.id.ride_history_lv);
        // Twenty rows is one full page, which is the first answer.
        ServiceRule.idleUntil(() -> rows(list) == 20);

        View newest = row(list, 0);
        assertEquals("28分30秒", text(newest, R.id.ride_history_date));
        // The expected time is formatted with the default locale and time zone, as the row formats
        // createTime, so the check holds on any machine.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(1718000000000L),
                text(newest, R.id.ride_history_time));
        assertEquals("3.00元", text(newest, R.id.ride_history_price));

        // Selecting row 19, the last of the first page, and idling lays it out as the last visible
        // item. The idle scroll state then makes the list ask for the next page.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds four rides, for 24 in total. Fewer than 20 rows marks it as the
        // last page, so the footer then shows the no-more text.
        ServiceRule.idleUntil(() -> rows(list) == 24);

        View footer = row(list, 24);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(activity.getString(R.string.bl_pull_no_more), ((TextView) footer).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.history_empty_llt).getVisibility());
    }

    @Test
    public void tappingARideOpensItsOrderDetail() {
        service.login("13800000001");
        EBikeRideHistoryActivity activity = Robolectric.setupActivity(EBikeRideHistoryActivity.class);
        final PullListView list = activity.findViewById(R.id.ride_history_lv);
        ServiceRule.idleUntil(() -> rows(list) == 20);

        // Position 1 is the second ride. Its order id and createTime travel as extras to the order
        // detail.
        list.performItemClick(row(list, 1), 1, 1);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.orderlibrary.business.detail.OrderDetailActivity", detail.getComponent().getClassName());
        assertEquals("R1A02", detail.getStringExtra("orderGuid"));
        assertEquals(1717723200967L, detail.getLongExtra("createTime", 0));
    }

    @Test
    public void anEmptyHistoryOffersGoRide() {
        // This account has no rides, so the history answers empty and the empty layout with its
        // go-ride button appears.
        service.login("13800000003");
        final EBikeRideHistoryActivity activity = Robolectric.setupActivity(EBikeRideHistoryActivity.class);
        ServiceRule.idleUntil(() -> activity.findViewById(R.id.history_empty_llt).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ride_history_goride).performClick();

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.atlas.business.main.MainActivity", main.getComponent().getClassName());
        // The home is started with bikeType 2, and the assertion pins the value this list sends.
        assertEquals(2, main.getIntExtra("bikeType", 0));
    }

    @Test
    public void pickingARideSendsItToTheFaultReport() {
        service.login("13800000001");
        EBikeRideHistoryServiceActivity activity = Robolectric.setupActivity(EBikeRideHistoryServiceActivity.class);
        final ListView list = activity.findViewById(R.id.ride_history_service_lv);
        ServiceRule.idleUntil(() -> rows(list) == 20);
        View third = row(list, 2);
        assertEquals("571000026", text(third, R.id.ride_history_bikeno));
        // The price text joins the ride price and its discount in one string.
        assertEquals("3.00元（优惠1元）", text(third, R.id.ride_history_price));

        list.performItemClick(third, 2, 2);

        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.bike.business.report.fault.FaultReportActivity", report.getComponent().getClassName());
        assertEquals("R1A03", report.getStringExtra("rideId"));
        assertEquals("571000026", report.getStringExtra("bikeCode"));
        // These extras tie the picker to the fault report: the ride id and bike code come from the
        // picked row, while pageType, the electric flag and the refund flag are fixed values.
        assertEquals(3, report.getIntExtra("pageType", 0));
        assertTrue(report.getBooleanExtra("isElectric", false));
        assertFalse(report.getBooleanExtra("needRefund", true));
    }
}
