/*
 * Opens the home and riding customer-service menus one item at a time and checks the Intent each
 * item starts and its extras. tap() builds a fresh menu for every item, so no state carries over
 * between taps except that held in SharedPrefs, RidingOrderManager or EBikeRidingManager. The home
 * menu follows the stored riding order and park_model. The riding menu takes its ride from
 * EBikeRidingManager, which the test fills with a ride JSON. That manager's state is set back in a
 * finally block because getInstance hands the same object to later tests.
 */
package com.cytavel.ebike.business.custservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.TextureMapView;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.applypark.ApplyParkActivity;
import com.cytavel.ebike.business.scheme.SchemeUrls;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.environmentbundle.EnvUrls;
import com.cytavel.orderlibrary.riding.RidingOrderManager;
import com.cytavel.orderlibrary.riding.service.LocationReportService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer-service menus of the home and of a ride: each item's Intent and extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CustServiceMenusTest {

    /**
     * The fault-report screen is matched by class name only, as a string.
     */
    private static final String FAULT_REPORT = "com.cytavel.bike.business.report.fault.FaultReportActivity";
    private static final Class<? extends Activity> HOME = EBikeCustServiceActivity.class;
    private static final Class<? extends Activity> RIDING = EBikeRidingCustServiceActivity.class;

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * The last menu opened, kept so tests can read its finishing state and strings.
     */
    private Activity menu;

    private Activity open(Class<? extends Activity> type, Intent extras) {
        menu = Robolectric.buildActivity(type, extras).setup().get();
        return menu;
    }

    /** Taps the item of a new menu and returns what it started. */
    private Intent tap(Class<? extends Activity> type, Intent extras, int item) {
        open(type, extras).findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void homeMenuItemsSendTheirIntents() {
        Intent extras = new Intent().putExtra("bikeNo", "571000001");
        Intent howTo = tap(HOME, extras, R.id.menu_rhyc_tv);
        assertEquals(EnvUrls.getQueryUrl("guid=6d74be4b2b0c4867946ea50f03485044"), howTo.getDataString());
        // The how-to item closes the home menu once it has started its page.
        assertTrue(menu.isFinishing());

        Intent apply = tap(HOME, extras, R.id.menu_sqtcd_tv);
        assertEquals(ApplyParkActivity.class.getName(), apply.getComponent().getClassName());

        Intent fault = tap(HOME, extras, R.id.menu_gzsb_tv);
        assertEquals(FAULT_REPORT, fault.getComponent().getClassName());
        assertEquals("571000001", fault.getStringExtra("bikeCode"));
        assertTrue(fault.getBooleanExtra("isElectric", false));

        Intent service = tap(HOME, extras, R.id.menu_kfzx_tv);
        assertEquals(EnvUrls.getPathUrl("customer-service"), service.getDataString());
        assertEquals(menu.getString(R.string.cust_kfzx), service.getStringExtra("title"));
        // With a riding order stored, the service-center link carries self=false.
        RidingOrderManager.getInstance().saveRidingOrder(menu, "EV1", System.currentTimeMillis());
        service = tap(HOME, extras, R.id.menu_kfzx_tv);
        assertEquals("false", service.getData().getQueryParameter("self"));

        // park_model 2 hides the apply-park item on the home menu.
        SharedPrefs.getDefault(menu).putInt("park_model", 2);
        assertEquals(View.GONE, open(HOME, extras).findViewById(R.id.menu_sqtcd_tv).getVisibility());
    }

    /** A ride of bike 571000007 started then, as the service reports it. */
    private static String ride(long createTime) {
        return "{\"orderGuid\":\"EV1\",\"bikeNo\":\"571000007\",\"createTime\":" + createTime
                + ",\"evBikeStatus\":0,\"enableReportFaultLimitTime\":300}";
    }

    @Test
    public void ridingMenuItemsFollowTheRide() {
        // The ride as the home hands it to the riding manager.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TextureMapView mapView = new TextureMapView(home);
        mapView.onCreate(null);
        EBikeRidingManager riding = EBikeRidingManager.getInstance();
        riding.getRemoteService();
        riding.bindMap(home, mapView.getMap());
        // A ride created six minutes ago.
        riding.setRiding(true, ride(System.currentTimeMillis() - 360000));
        try {
            Intent chat = tap(RIDING, new Intent(), R.id.menu_lxkf_tv);
            assertEquals(SchemeUrls.sobotUrl, chat.getDataString());
            // Unlike the home's how-to item, the chat item leaves the riding menu open.
            assertFalse(menu.isFinishing());

            Intent apply = tap(RIDING, new Intent(), R.id.menu_sqtcd_tv);
            assertEquals(ApplyParkActivity.class.getName(), apply.getComponent().getClassName());

            Intent extras = new Intent().putExtra("orderGuid", "EV1").putExtra("bikeNo", "571000007");
            // With an orderGuid extra the fault report gets rideId and pageType 2.
            Intent fault = tap(RIDING, extras, R.id.menu_gzsb_tv);
            assertEquals(FAULT_REPORT, fault.getComponent().getClassName());
            assertEquals("EV1", fault.getStringExtra("rideId"));
            assertEquals(2, fault.getIntExtra("pageType", 0));
            // With only a bikeNo there is no rideId.
            fault = tap(RIDING, new Intent().putExtra("bikeNo", "571000007"), R.id.menu_gzsb_tv);
            assertEquals("571000007", fault.getStringExtra("bikeCode"));
            assertFalse(fault.hasExtra("rideId"));
            // With no extras, bikeCode comes from the ride held by EBikeRidingManager.
            fault = tap(RIDING, new Intent(), R.id.menu_gzsb_tv);
            assertEquals("571000007", fault.getStringExtra("bikeCode"));
            assertTrue(fault.getBooleanExtra("isElectric", false));

            // Before the fault-report time of a ride the apply item stays hidden.
            riding.setRiding(true, ride(System.currentTimeMillis()));
            assertEquals(View.GONE, open(RIDING, new Intent())
                    .findViewById(R.id.menu_sqtcd_tv).getVisibility());
        } finally {
            // Clears the ride and stops the location reporting that the riding state started.
            riding.setRiding(false, null);
            LocationReportService.stopReport(home);
        }
    }
}
