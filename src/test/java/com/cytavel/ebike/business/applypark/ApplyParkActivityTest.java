/*
 * Drives ApplyParkActivity under Robolectric with a signed-in account and a set device location,
 * then reads its toasts, started intents and presenter fields. The refusals are checked one after
 * another, each only after the previous gap is closed: no address, a point near an existing park,
 * no photo. A complete form ends with the screen finishing and a success toast. Map moves are made
 * by calling the presenter's MapHelper directly, and ServiceRule answers arrive later on the
 * looper, so each step waits with idleUntil before asserting. A last case lets an answer land
 * after the screen is destroyed.
 */
package com.cytavel.ebike.business.applypark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.search.address.SearchAddressActivity;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.remote.park.NearParkLoader;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.Fields;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.mapbundle.MapHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parking-spot application: its checks in order, the address search, the photo and the
 * submission.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyParkActivityTest {

    /**
     * Answers the screen's requests and holds the signed-in account that open() sets up.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    private ApplyParkActivity activity;

    /**
     * Login and location must be in place before the activity is built, since setup() runs its
     * creation right away.
     */
    private void open(double lat, double lng) {
        service.login("13800000001");
        DeviceLocation.set(lat, lng);
        activity = Robolectric.buildActivity(ApplyParkActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs any tasks still queued on the main looper so they finish inside the test that
        // posted them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The map stops at the point, as AMap would tell the screen's map helper. */
    private void cameraStopsAt(double lat, double lng) {
        // The presenter and its mapHelper are private, so they are read by field name; renaming
        // either field breaks this helper.
        Object presenter = Fields.get(activity, "presenter");
        ((MapHelper) Fields.get(presenter, "mapHelper")).onCameraChangeFinish(new CameraPosition(new LatLng(lat, lng), 17, 0, 0));
    }

    /**
     * Clears earlier toasts so the assertion can only match the toast raised by this click.
     */
    private void submitRefusedWith(int message) {
        ShadowToast.reset();
        activity.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noAddressIsRefused() {
        // Far from every known place: the current address stays unknown.
        open(31.5, 121.8);
        // Submitting with no address must give the empty-address refusal before any other check.
        submitRefusedWith(R.string.apply_address_empty);
    }

    @Test
    public void aSpotNearAParkThenOneWithoutPhotoAreRefusedAndACompleteOneIsSubmitted() throws Exception {
        open(30.2741, 120.1551);
        TextView address = activity.findViewById(R.id.current_address_tv);
        // Waits until the current address view has text before the map is moved.
        ServiceRule.idleUntil(() -> address.length() > 0);

        // Inside 200 m of 武林广场停车点.
        cameraStopsAt(30.2775, 120.1566);
        // The near-park flag is set asynchronously after the camera stops, so the test waits for
        // it before submitting.
        ServiceRule.idleUntil(() -> isNearPark());
        submitRefusedWith(R.string.apply_address_have_park);

        // The address search brings 曙光路口, 368 m from the nearest park.
        activity.findViewById(R.id.current_address_ll).performClick();
        // Tapping the address row must start SearchAddressActivity for a result.
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), search.intent.getComponent().getClassName());
        SearchHisInfo picked = new SearchHisInfo();
        picked.setName("曙光路口");
        picked.setAddress("曙光路与保俶路交叉口");
        picked.setLat(30.2735);
        picked.setLng(120.1540);
        // The picked place goes back under the "searchResult" extra; both the address view and the
        // presenter's address field must take its address line.
        shadowOf(activity).receiveResult(search.intent, ApplyParkActivity.RESULT_OK, new Intent().putExtra("searchResult", picked));
        assertEquals("曙光路与保俶路交叉口", address.getText().toString());
        assertEquals("曙光路与保俶路交叉口", Fields.get(Fields.get(activity, "presenter"), "address"));
        // The camera is moved to the picked point too, and the test waits for the near-park flag
        // to clear there.
        cameraStopsAt(30.2735, 120.1540);
        ServiceRule.idleUntil(() -> !isNearPark());
        submitRefusedWith(R.string.apply_address_no_photo);

        // A photo from the gallery.
        activity.findViewById(R.id.park_scan_img).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // A real 8x8 PNG in the cache directory gives the chooser result a file URI the activity
        // can open.
        File photo = new File(activity.getCacheDir(), "spot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(chooser.intent, ApplyParkActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A readable photo makes the preview image visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.park_show_img).getVisibility());

        // Lets the photo handling queued on the looper finish before the final submit.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
        // Success is seen as the screen finishing; the toast then holds the success text.
        ServiceRule.idleUntil(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.str_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersAfterTheScreenIsClosedAreDropped() {
        service.login("13800000001");
        DeviceLocation.set(30.2741, 120.1551);
        // Built with create() only, so the screen is never started or resumed before it is
        // destroyed.
        ActivityController<ApplyParkActivity> screen = Robolectric.buildActivity(ApplyParkActivity.class).create();
        // The loader is taken before destroy so it can still be watched afterwards.
        NearParkLoader loader = (NearParkLoader) Fields.get(Fields.get(screen.get(), "presenter"), "nearParkLoader");
        screen.destroy();
        // The test passes once the loader's answer arrives after the screen is gone without
        // anything failing.
        ServiceRule.idleUntil(() -> loader.getSelected() != null);
    }

    private boolean isNearPark() {
        // Unboxes the presenter's private flag; a null there would throw here.
        return (Boolean) Fields.get(Fields.get(activity, "presenter"), "nearExistingPark");
    }
}
