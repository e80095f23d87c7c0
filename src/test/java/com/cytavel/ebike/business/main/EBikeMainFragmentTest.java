/*
 * Starts MainActivity under Robolectric, with the AMap map classes instrumented and ShadowAMap
 * applied, then drives the EBikeMainFragment it hosts in main_business. setUp sets the device's
 * last known GPS fix to PARK, so the camera and first loads are centred there. Map markers are
 * read from the cover manager held by the EBikeRidingManager singleton, and ServiceRule supplies
 * login, the park model and the backend answers. Every test starts through start(), which idles
 * the main looper so posted work runs before any check. Request 1006 results are fed to the
 * fragment directly to bring up the guides.
 */
package com.cytavel.ebike.business.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.custservice.EBikeCustServiceActivity;
import com.cytavel.ebike.business.custservice.EBikeRidingCustServiceActivity;
import com.cytavel.ebike.business.fallingred.EBikeFallingRedActivity;
import com.cytavel.ebike.business.layby.LayByBottomTipView;
import com.cytavel.ebike.business.layby.LaybyGuideActivity;
import com.cytavel.ebike.business.nearbike.model.entity.EBikesInfo;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.ebike.testutil.ShadowAMap;
import com.cytavel.mapbundle.cover.CoverManager;
import com.cytavel.mapbundle.cover.marker.MarkerItem;
import com.cytavel.userbundle.business.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.cytavel.ebike.testutil.ServiceRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-bike home as MainActivity hosts it: markers around the camera, the type switch, the
 * lay-by model, the guides, the red packet and the right menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMap.class, instrumentedPackages = "com.amap.api.maps")
public class EBikeMainFragmentTest {

    /** The centre of park001 (武林广场停车点); the device is there too. */
    private static final LatLng PARK = new LatLng(30.277244, 120.156348);

    @Rule
    public ServiceRule service = new ServiceRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The permission and a GPS fix stamped with the current time are set before any start, so
        // the home's first location read finds them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(PARK.latitude);
        here.setLongitude(PARK.longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void theHomeOpensOnTheDeviceLocationLoggedOut() {
        MainActivity activity = start();
        // The first loads asked for the camera's target.
        assertEquals(PARK, home(activity).getMap().getCameraPosition().target);
        // Waits for the first bike markers, then checks that neither the login toast nor the
        // no-bikes toast appeared, since a logged-out user still gets bikes.
        idleUntil(() -> !covers("tag_marker_ev_bike").isEmpty());
        assertFalse(ShadowToast.showedToast("请先登录"));
        assertFalse(ShadowToast.showedToast("附近暂无可用车辆"));
        for (Object cover : covers("tag_marker_ev_bike")) {
            EBikesInfo bike = (EBikesInfo) ((MarkerItem) cover).getData();
            LatLng at = new LatLng(Double.parseDouble(bike.getLat()), Double.parseDouble(bike.getLng()));
            // calculateLineDistance gives metres, so every bike must lie within 1.5 km of PARK.
            assertTrue(AMapUtils.calculateLineDistance(PARK, at) < 1500);
        }
    }

    @Test
    public void switchingTheTypeLoadsNearParksInstead() {
        service.login("13800000001");
        MainActivity activity = start();
        // The start's bike load is in before the switch, so no late answer draws bikes after it.
        idleUntil(() -> !covers("tag_marker_ev_bike").isEmpty());
        // The switch replaces bike markers with park markers. The first park cover is park001, the
        // park at the device's own location.
        activity.findViewById(R.id.ev_tab_switch_view).performClick();
        idleUntil(() -> !covers("tag_marker_moped").isEmpty());
        assertTrue(covers("tag_marker_ev_bike").isEmpty());
        EBikeNearPark nearest = (EBikeNearPark) ((MarkerItem) covers("tag_marker_moped").get(0)).getData();
        assertEquals("park001", nearest.getParkGuid());
    }

    @Test
    public void layByModelHidesTheSwitchAndShowsTheTip() {
        // The service answers with park model 2. The first start learns it only from that answer,
        // so the switch hides only after the wait.
        service.getService().setParkModel(2);
        MainActivity first = start();
        idleUntil(() -> first.findViewById(R.id.ev_tab_switch_view).getVisibility() == View.GONE);

        // The stored model shows the tip from the next start on.
        MainActivity next = start();
        assertEquals(View.GONE, next.findViewById(R.id.ev_tab_switch_view).getVisibility());
        // In lay-by model the first child of main_bottom_llt is a LayByBottomTipView, and its
        // close button stores show_layby_tip as false.
        View tip = ((ViewGroup) next.findViewById(R.id.main_bottom_llt)).getChildAt(0);
        assertTrue(tip instanceof LayByBottomTipView);
        tip.findViewById(R.id.close_iv).performClick();
        assertFalse(SharedPrefs.getDefault(app).getBoolean("show_layby_tip", true));

        // Its guide opens once.
        home(next).onActivityResult(1006, Activity.RESULT_CANCELED, null);
        Intent guide = shadowOf(next).getNextStartedActivity();
        assertEquals(LaybyGuideActivity.class.getName(), guide.getComponent().getClassName());
        // Once LaybyGuideActivity has been set up from that intent, a second 1006 result starts
        // nothing.
        Robolectric.buildActivity(LaybyGuideActivity.class, guide).setup();
        home(next).onActivityResult(1006, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void electricGuideShowsThreeTimesThenTheHighlightOnce() {
        MainActivity activity = start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's child count before the loop is the baseline for the highlight check.
        int layers = decor.getChildCount();
        int shown = 0;
        for (int i = 0; i < 4; i++) {
            // The red-packet page (request 1006) is closed: the guide follows.
            home(activity).onActivityResult(1006, Activity.RESULT_CANCELED, null);
            Dialog guide = ShadowDialog.getLatestDialog();
            // A clicked guide is dismissed, so a latest dialog that is not showing means no new
            // guide came on that pass. Over four passes, a count of 3 means the fourth gave none.
            if (guide != null && guide.isShowing()) {
                shown++;
                guide.findViewById(R.id.dialog_positive).performClick();
            }
        }
        assertEquals(3, shown);
        // On the fourth pass one layer is added to the decor view in place of a dialog.
        assertEquals(layers + 1, decor.getChildCount());
    }

    @Test
    public void fallingRedPopupOpensForTheCampaignAndShowsTheCoupon() {
        service.login("13800000001");
        MainActivity activity = start();
        // For a logged-in user the start opens EBikeFallingRedActivity. peek leaves the intent
        // queued for the next line.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent popup = shadowOf(activity).getNextStartedActivity();
        assertEquals(EBikeFallingRedActivity.class.getName(), popup.getComponent().getClassName());
        EBikeFallingRedActivity red = Robolectric.buildActivity(EBikeFallingRedActivity.class, popup).setup().get();
        assertEquals("骑电单车，天降红包", text(red, R.id.falling_red_msg));

        red.findViewById(R.id.falling_red_open).performClick();
        // Opening the packet waits on a backend answer, so the wait ends when the coupon value
        // reads 3.
        idleUntil(() -> "3".equals(text(red, R.id.coupon_value_tv)));
        assertEquals("电单车骑行券", text(red, R.id.coupon_name_tv));
        red.findViewById(R.id.goto_my_coupon_img).performClick();
        // MyCouponActivity is named by string here, and the popup finishes after the tap.
        assertEquals("com.cytavel.userbundle.business.coupon.MyCouponActivity",
                shadowOf(red).getNextStartedActivity().getComponent().getClassName());
        assertTrue(red.isFinishing());
    }

    @Test
    public void rightMenuOpensLoginThenTheHomeOrRidingMenu() {
        MainActivity loggedOut = start();
        loggedOut.findViewById(R.id.right_map_menu).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        service.login("13800000001");
        MainActivity activity = start();
        // The red packet of the return home comes first.
        idleUntil(() -> shadowOf(activity).getNextStartedActivity() != null);
        activity.findViewById(R.id.right_map_menu).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(EBikeCustServiceActivity.class.getName(), menu.getComponent().getClassName());
        assertNull(menu.getStringExtra("orderGuid"));

        // onRideStarted takes the ride as JSON. EV1 and 571000021 are the values the riding menu
        // must carry.
        home(activity).getBusinessPresenter().onRideStarted("{\"orderGuid\":\"EV1\",\"bikeNo\":\"571000021\"}");
        // This drains every page the ride start opened, so the next intent read is the menu's.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // The ride's own pages are not looked at here.
        }
        // Idling runs pending main-looper work before the tap.
        idle();
        activity.findViewById(R.id.right_map_menu).performClick();
        menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(EBikeRidingCustServiceActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("EV1", menu.getStringExtra("orderGuid"));
        assertEquals("571000021", menu.getStringExtra("bikeNo"));
    }

    /**
     * setup runs create through resume, and the idle afterwards runs the work they posted.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EBikeMainFragment home(MainActivity activity) {
        return (EBikeMainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_business);
    }

    private static List<Object> covers(String tag) {
        // The cover manager is the private mapManager field of the EBikeRidingManager singleton,
        // the one the home draws its markers into.
        CoverManager covers = ReflectionHelpers.getField(EBikeRidingManager.getInstance(), "mapManager");
        return covers.getCovers(tag);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
