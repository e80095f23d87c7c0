/*
 * Drives the near-park picking screen under Robolectric against the ServiceRule backend. setUp
 * logs in and fixes the device location before the activity is built, so the first park load is
 * centred there. The presenter's private map helper, cover manager and park loader are reached
 * through Fields, which lets the tests move the camera and count park markers. The tests then
 * check the search round trip, the results given for use-bike and back, and that a load finishing
 * after destroy causes no failure.
 */
package com.cytavel.ebike.business.filterpark;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.search.park.EBikeSearchParkActivity;
import com.cytavel.ebike.remote.park.NearParkLoader;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.Fields;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.cover.CoverManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking a spot on the map of near parks (deprecated): the parks follow the camera, and the
 * page answers its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeFilterParkActivityTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private EBikeFilterParkActivity activity;

    @Before
    public void setUp() {
        // Login and location are set before the build because the activity's first load reads them
        // during setup.
        service.login("13800000001");
        DeviceLocation.set(30.2741, 120.1551);
        activity = Robolectric.buildActivity(EBikeFilterParkActivity.class).setup().get();
    }

    @Test
    public void nearParksFollowTheCameraAndASearchResultIsPassedOn() {
        Object presenter = Fields.get(activity, "presenter");
        MapHelper map = (MapHelper) Fields.get(presenter, "mapPresenter");
        CoverManager covers = (CoverManager) Fields.get(presenter, "coverManager");
        // Each wait is met only by the answer to the load before it, whatever order they come in.
        ServiceRule.idleUntil(() -> covers.getCovers("tag_marker_moped").size() == 13);
        // A camera far from the fixed location has no near parks, so the moped markers drop to
        // zero. Moving back to 30.2735,120.1540 brings the same 13 back.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(30.20, 120.30), 17, 0, 0));
        ServiceRule.idleUntil(() -> covers.getCovers("tag_marker_moped").isEmpty());
        map.onCameraChangeFinish(new CameraPosition(new LatLng(30.2735, 120.1540), 17, 0, 0));
        ServiceRule.idleUntil(() -> covers.getCovers("tag_marker_moped").size() == 13);

        activity.findViewById(R.id.top_bar_search).performClick();
        // Only the next intent started for a result is taken, and that is the search page the tap
        // opened.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EBikeSearchParkActivity.class.getName(), search.intent.getComponent().getClassName());
        Intent found = new Intent().putExtra("isOpenLock", true);
        // Feeding RESULT_OK with the isOpenLock extra back through receiveResult makes the screen
        // finish and pass that same intent on to its own caller.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, found);
        assertTrue(activity.isFinishing());
        assertEquals(found, shadowOf(activity).getResultIntent());
    }

    @Test
    public void useTheBikeAndBackAnswerTheCaller() {
        activity.findViewById(R.id.iv_use_bike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isOpenLock", false));

        // A fresh screen is built because the first one already holds the use-bike result. Back on
        // the new one gives RESULT_OK with no result intent.
        activity = Robolectric.buildActivity(EBikeFilterParkActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void parksAfterTheScreenIsClosedAreDropped() {
        ActivityController<EBikeFilterParkActivity> screen = Robolectric.buildActivity(EBikeFilterParkActivity.class).create();
        NearParkLoader loader = (NearParkLoader) Fields.get(Fields.get(screen.get(), "presenter"), "parkRemote");
        screen.destroy();
        // The park load started by create is still running when the screen is destroyed. Waiting
        // until the loader's getSelected is non-null lets that late answer arrive, and the test
        // passes if nothing throws.
        ServiceRule.idleUntil(() -> loader.getSelected() != null);
    }
}
