/*
 * Opens the destination map with a SearchHisInfo extra and checks which presenter the activity
 * picks. LaybyListPresenter is chosen when the stored park model is 2, EvParkPresenter for an
 * EV-bike park, and LaybyParkPresenter otherwise. ServiceRule supplies a logged-in user and the
 * backend, and the device location is fixed. Every open waits for the tip card before the
 * presenter is read. The scan button's two exits and answers arriving after close are checked as
 * well.
 */
package com.cytavel.ebike.business.layby;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.cunlock.ElvUnlockActivity;
import com.cytavel.ebike.business.layby.map.EvParkPresenter;
import com.cytavel.ebike.business.layby.map.LaybyListPresenter;
import com.cytavel.ebike.business.layby.map.LaybyParkPresenter;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.Fields;
import com.cytavel.ebike.testutil.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The destination map: its three presenters, their tips and the scan button.
 */
@RunWith(RobolectricTestRunner.class)
public class LayByActivityTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * This is replaced on every open, so text() always reads the screen opened last.
     */
    private LayByActivity activity;

    @Before
    public void setUp() {
        service.login("13800000001");
        DeviceLocation.set(30.2741, 120.1551);
    }

    /** Opens the map for the place and waits for its tip card. */
    private Object open(SearchHisInfo place, String from) {
        Intent intent = new Intent().putExtra("searchResult", place);
        // The from extra is put only when it is given, so passing null keeps the screen's default
        // scan path.
        if (from != null) {
            intent.putExtra("from", from);
        }
        activity = Robolectric.buildActivity(LayByActivity.class, intent).setup().get();
        ViewGroup tips = activity.findViewById(R.id.container_fl);
        // A child in container_fl means the presenter has drawn its first card, which can be
        // either a result or a fail hint.
        ServiceRule.idleUntil(() -> tips.getChildCount() > 0);
        return Fields.get(activity, "presenter");
    }

    private static SearchHisInfo place(String name, double lat, double lng) {
        SearchHisInfo place = new SearchHisInfo();
        place.setName(name);
        place.setLat(lat);
        place.setLng(lng);
        return place;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void layByModelShowsTheNearestStripAndFarAwayTheFailTip() {
        // Park model 2 is what selects LaybyListPresenter. Without it the park presenter is used,
        // as the next test shows.
        SharedPrefs.getDefault(RuntimeEnvironment.getApplication()).putInt("park_model", 2);

        assertTrue(open(place("曙光路口", 30.2735, 120.1540), null) instanceof LaybyListPresenter);
        assertEquals("曙光路口", text(R.id.end_point_tv));
        // The address line joins the nearest strip's name with its distance to the destination.
        // The rule line joins the riding distance with the price rule.
        assertEquals("平海路停车带，距目的地59米", text(R.id.address_tv));
        assertEquals("骑行约0.2公里，1.5元/15分钟", text(R.id.rule_tv));

        // A place at 30.20,120.30 is far from every strip, so it gets the fail hint in name_tv.
        open(place("远郊", 30.20, 120.30), null);
        assertEquals(activity.getString(R.string.layby_no_layby_hint), text(R.id.name_tv));
    }

    @Test
    public void parkModelSelectsTheNearestParkAndATapSelectsAnother() {
        LaybyParkPresenter presenter = (LaybyParkPresenter) open(place("曙光路口", 30.2735, 120.1540), null);
        Map<?, ?> markers = (Map<?, ?>) Fields.get(presenter, "coverByGuid");
        // Each of the 13 near parks gets a marker keyed by park guid, and the nearest one, at 368
        // metres, is selected first.
        assertEquals(13, markers.size());
        assertEquals("附近共13个停车点", text(R.id.tip_tv));
        assertEquals("湖滨步行街停车点，距目的地368米", text(R.id.address_tv));
        assertEquals("曙光路口", text(R.id.end_point_tv));

        Marker other = (Marker) Fields.get(markers.get("park003"), "marker");
        assertEquals("park003", ((EBikeNearPark) other.getObject()).getParkGuid());
        // Tapping the park003 marker selects it. The address changes only once its answer is in,
        // which is why this waits instead of asserting.
        presenter.onMarkerClick(other);
        ServiceRule.idleUntil(() -> text(R.id.address_tv).startsWith("龙翔桥停车点"));

        open(place("远郊", 30.20, 120.30), null);
        assertEquals(activity.getString(R.string.layby_no_park_hint), text(R.id.name_tv));
        assertTrue(ShadowToast.showedToast("附近暂无停车点"));
    }

    @Test
    public void answersAfterTheMapIsClosedAreDropped() {
        Intent intent = new Intent().putExtra("searchResult", place("曙光路口", 30.2735, 120.1540));
        ActivityController<LayByActivity> screen = Robolectric.buildActivity(LayByActivity.class, intent).setup();
        Object presenter = Fields.get(screen.get(), "presenter");
        // The price is in and the near parks are asked for; the map closes before they come.
        ServiceRule.idleUntil(() -> Fields.get(presenter, "priceInfo") != null);
        // After pause, stop and destroy, the looper runs for one real second so the near-park
        // answer lands on the closed map. The test passes if nothing throws.
        screen.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        ServiceRule.idleUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void anEBikeParkDestinationIsTheSelectedPark() {
        SearchHisInfo park = place("龙翔桥停车点", 30.270507, 120.155932);
        park.setGuid("park003");
        // The EV-bike flag and guid park003 make the activity take EvParkPresenter and show that
        // park as the selected one.
        park.setEvBikePark(true);
        assertTrue(open(park, null) instanceof EvParkPresenter);
        assertTrue(text(R.id.address_tv).startsWith("龙翔桥停车点"));
    }

    @Test
    public void theScanButtonGoesBackToUnlockOrToTheHomeScan() {
        // With from set to comfirm_unlock, the button shows ebike_comfirm_unlock_search_str. A tap
        // goes back to ElvUnlockActivity with FLAG_ACTIVITY_SINGLE_TOP and the comfirm_unlock
        // extra, and the map finishes.
        open(place("曙光路口", 30.2735, 120.1540), "comfirm_unlock");
        assertEquals(activity.getString(R.string.ebike_comfirm_unlock_search_str), text(R.id.scan_view));
        activity.findViewById(R.id.scan_view).performClick();
        Intent unlock = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElvUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertTrue(unlock.getBooleanExtra("comfirm_unlock", false));
        assertNotEquals(0, unlock.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
        assertTrue(activity.isFinishing());

        // Without from, the same tap opens MainActivity by class name with scanQR set.
        open(place("曙光路口", 30.2735, 120.1540), null);
        activity.findViewById(R.id.scan_view).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.atlas.business.main.MainActivity", home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("scanQR", false));
    }
}
