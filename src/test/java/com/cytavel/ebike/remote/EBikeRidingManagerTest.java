/*
 * Drives the home screen against the test service that ServiceRule starts, and checks what the pop
 * view shows after a marker tap. start places the device at a point, signs in, builds MainActivity
 * and moves the shadowed map camera there. tap then waits until the riding manager's cover under a
 * key has a marker, fires the map's marker-click listener through ShadowAMap, and waits for the
 * pop view to get a page. The expected texts are the service's data for bike 571000001 and
 * park001.
 */
package com.cytavel.ebike.remote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.main.EBikeMainFragment;
import com.cytavel.ebike.remote.ridecreate.model.api.RideUnlockRequest;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.Fields;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.ebike.testutil.ShadowAMap;
import com.cytavel.mapbundle.cover.CoverManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cytavel.ebike.testutil.ServiceRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A tap on a bike or a park marker of the home's map opens its detail in the pop view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAMap.class, instrumentedPackages = "com.amap.api.maps")
public class EBikeRidingManagerTest {

    /** The centre of park001 (武林广场停车点). */
    private static final LatLng PARK = new LatLng(30.277244, 120.156348);

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Set by start and read by tap and map, so every test must call start before either.
     */
    private MainActivity home;

    @Test
    public void aBikeTapShowsItsNumberEnergyAndRange() {
        start(PARK);
        View page = tap("571000001");
        assertEquals("车辆编号：571000001", text(page, R.id.bike_no_tv));
        assertEquals("87%", text(page, R.id.energy_tv));
        assertEquals("52公里", text(page, R.id.kilometer_tv));
    }

    @Test
    public void aParkTapShowsItsNameAndBikeCount() {
        // The tab switch is clicked before looking for park001, so tap waits for covers shown
        // after that switch; the bike test taps with the home's first tab.
        start(PARK).findViewById(R.id.ev_tab_switch_view).performClick();
        View page = tap("park001");
        assertEquals("武林广场停车点", text(page, R.id.moped_addr_tv));
        assertEquals("2", text(page, R.id.moped_count_tv));
    }

    @Test
    public void aParkTapDuringARideShowsItsDistance() {
        service.login("13800000001");
        // Unlocks bike 571000001 for the signed-in account before the home is built, so the home
        // can show the ride; the login inside start uses the same phone.
        assertTrue(ServiceRule.answer(new RideUnlockRequest().setBikeNo("571000001").setSystemCode("62")).isResult());
        // 195 m from park001.
        LatLng near = new LatLng(30.2790, 120.1563);
        start(near);
        // Once the home shows the ride, the next camera stop loads the parks.
        idleUntil(() -> "骑行中".equals(((TextView) home.findViewById(R.id.main_title)).getText().toString()));
        // A second camera stop at the same point and zoom 16. The stop made in start came before
        // the ride was shown, so it did not give the park covers that tap waits for.
        ShadowAMap.moveCamera(map(), new CameraPosition(near, 16, 0, 0));
        View page = tap("park001");
        assertEquals("武林广场停车点", text(page, R.id.park_title_tv));
        assertEquals("195米", text(page, R.id.park_distance_tv));
    }

    /** The device there, signed in, the home started and its camera moved there. */
    private MainActivity start(LatLng at) {
        // The location is set before the activity is built, so the home finds this GPS fix from
        // its first read.
        DeviceLocation.set(at.latitude, at.longitude);
        service.login("13800000001");
        // setup() creates, starts and resumes the activity and makes it visible, so the fragment
        // and its map exist when map() is called next.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Zoom 16 with no tilt or bearing; the shadow stores the position and calls the map
        // listener's change and finish callbacks at once.
        ShadowAMap.moveCamera(map(), new CameraPosition(at, 16, 0, 0));
        return home;
    }

    /** Taps the marker of the cover drawn under the key; the page that the pop view shows. */
    private View tap(String key) {
        // Reads the riding manager singleton's private mapManager field by reflection; the cast
        // holds only while that field is a CoverManager.
        CoverManager covers = (CoverManager) Fields.get(EBikeRidingManager.getInstance(), "mapManager");
        // Both the cover and its private marker must be set, because the cover can exist while its
        // marker field is still null; the wait fails after 5 s otherwise.
        idleUntil(() -> covers.getCover(key) != null && Fields.get(covers.getCover(key), "marker") != null);
        // Calls the marker-click listener that the app registered on the map, since the map
        // package delivers no taps on the JVM.
        ShadowAMap.clickMarker(map(), (Marker) Fields.get(covers.getCover(key), "marker"));
        ViewGroup pop = home.findViewById(R.id.top_pop_llt);
        // The pop view is filled only after the click has been handled on the main looper; its
        // first child is taken as the page shown.
        idleUntil(() -> pop.getChildCount() > 0);
        return pop.getChildAt(0);
    }

    private AMap map() {
        // Looks the fragment up in main_business on each call, so this works only once start has
        // built home.
        return ((EBikeMainFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_business)).getMap();
    }

    private static String text(View page, int id) {
        // A view missing from the page gives a NullPointerException, and a view that is not a
        // TextView gives a ClassCastException, rather than an assertion message.
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
