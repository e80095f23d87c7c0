/*
 * Walks the ride flow across several activities built by hand under Robolectric: home, scanner,
 * confirm-unlock page and ride-over page. start() signs in and builds the home. scanBike() taps
 * scan, builds the scanner from the home's intent, types the bike number and builds the confirm
 * page from the scanner's intent. unlock() then passes each page's result back up by hand. The
 * fields scan, scanner and confirm are set by scanBike and read by unlock, so unlock only works
 * after scanBike in the same test. ServiceRule answers are asynchronous, so steps wait with
 * idleUntil and clear stray launches with drain().
 */
package com.cytavel.ebike.business.cunlock;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.bundlelibrary.business.scancode.autoscan.OpenLockActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.cunlock.dialog.EBikePriceChangeDialog;
import com.cytavel.ebike.business.cunlock.model.entity.ElvUiConfigBean;
import com.cytavel.ebike.business.riding.model.api.ParkBikeRequest;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.orderlibrary.rideover.RideOverActivity;
import com.cytavel.orderlibrary.riding.RidingOrderManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cytavel.ebike.testutil.ServiceRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the home: the scan (unpaid order check), the scanner's typed bike number, the confirm-unlock
 * page with its price dialog, the unlock into riding and the ride over.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanUnlockRideTest {

    /** Beside bike 571000001 (energy 87, 52 km) and inside park001's radius. */
    private static final double LAT = 30.277244, LNG = 120.156348;
    /**
     * Typed into the scanner and expected back in the unlock result and the riding state.
     */
    private static final String BIKE = "571000001";

    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * Set by setUp and read by the ride-over test.
     */
    private Application app;
    private MainActivity main;
    private IntentForResult scan;
    private OpenLockActivity scanner;
    private IntentForResult confirm;

    /**
     * The unlock flow needs a location: the permission is granted and a last-known GPS fix at
     * LAT/LNG, stamped with the current time, is set before any activity is built.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void unpaidLastOrderShowsTheArrearsDialogInsteadOfTheScanner() {
        // This account's last order is unpaid, so the scan tap is answered with the arrears
        // dialog.
        start("13800000002");
        main.findViewById(R.id.scan_view).performClick();
        // The loading of the check gives way to the arrears dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertEquals("您有未支付的订单", text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        // No scanner was started for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void typedEBikeNumberOpensTheConfirmPageWithEnergyAndRange() {
        start("13800000001");
        ElvUnlockActivity page = scanBike();
        assertEquals("87%", text(page, R.id.dump_energy_tv));
        assertEquals("52公里", text(page, R.id.mileage_tv));
    }

    @Test
    public void priceDialogClosesOnlyOnceTheBoxIsTicked() {
        start("13800000001");
        ElvUnlockActivity page = scanBike();
        // The price dialog fragment is added asynchronously after the page is set up.
        idleUntil(() -> priceDialog(page) != null);
        Dialog dialog = priceDialog(page).getDialog();
        assertEquals("1.5元/15分钟", text(dialog, R.id.price_tv));
        // Confirming with the box unticked keeps the dialog open and shows a toast.
        click(dialog.findViewById(R.id.pos_btn));
        assertTrue(dialog.isShowing());
        assertEquals("请先阅读并勾选计费规则", ShadowToast.getTextOfLatestToast());

        ((CheckBox) dialog.findViewById(R.id.protected_cb)).setChecked(true);
        click(dialog.findViewById(R.id.pos_btn));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void priceDialogWithoutAGuidClosesOnTheTickedConfirm() {
        start("13800000001");
        ElvUnlockActivity page = scanBike();
        idleUntil(() -> priceDialog(page) != null);
        // Dismissed first so the lookup by tag below finds only the dialog shown next.
        priceDialog(page).dismiss();
        // A config with only a price and no guid.
        ElvUiConfigBean config = new ElvUiConfigBean();
        config.setDialogPrice("1.5元/15分钟");
        new EBikePriceChangeDialog().showDialog(page, config);
        idle();
        Dialog dialog = priceDialog(page).getDialog();
        ((CheckBox) dialog.findViewById(R.id.protected_cb)).setChecked(true);
        click(dialog.findViewById(R.id.pos_btn));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPriceAnswerAfterThePageIsLeftWaitsOnIt() {
        start("13800000001");
        scanBike();
        // The page is paused, has its state saved and is stopped before the late dialog is shown.
        ActivityController<ElvUnlockActivity> left = Robolectric.buildActivity(ElvUnlockActivity.class, confirm.intent)
                .setup().pause().saveInstanceState(new Bundle()).stop();
        ElvUiConfigBean config = new ElvUiConfigBean();
        config.setDialogPrice("1.5元/15分钟");
        EBikePriceChangeDialog late = new EBikePriceChangeDialog();
        late.showDialog(left.get(), config);
        idle();
        // The dialog shown on the stopped page must still end up added to it once the looper runs.
        assertTrue(late.isAdded());
    }

    @Test
    public void unlockReturnsResuleAndTheHomeRides() {
        start("13800000001");
        unlock(scanBike());
        // The extra key is spelled "resule", and the scanner's result must carry it.
        Bundle resule = shadowOf(scanner).getResultIntent().getBundleExtra("resule");
        assertTrue(resule.getString("bikeUnlockResult").contains("\"result\":true"));
        assertEquals(BIKE, resule.getString("ride_create_bikeno"));
        // The home's title switches to the riding text once it has taken the unlock result; the
        // scan button is then hidden.
        idleUntil(() -> "骑行中".equals(text(main, R.id.main_title)));
        assertEquals(View.GONE, main.findViewById(R.id.scan_view).getVisibility());
        assertEquals(BIKE, EBikeRidingManager.getInstance().getRideCheck().getBikeNo());
    }

    @Test
    public void rideOverOpensTheRideOverPageAndReportsIt() {
        start("13800000001");
        unlock(scanBike());
        // Wait for the ride to be known, then drop any launches queued so far, so the next started
        // activity can only come from the ride ending.
        idleUntil(() -> EBikeRidingManager.getInstance().getRideCheck() != null);
        drain();
        // The rider returns the bike at the park: the lock's push ends the ride.
        ServiceRule.answer(new ParkBikeRequest().setBikeNo(BIKE).setLat(LAT).setLng(LNG));
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent over = shadowOf(main).getNextStartedActivity();
        assertEquals(RideOverActivity.class.getName(), over.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(RideOverActivity.class, over).setup().get();
        assertEquals("车辆编号 " + BIKE, text(page, R.id.ride_over_bike_no));
        // Ending the ride clears the stored riding order guid, and the scan button shows again.
        idleUntil(() -> RidingOrderManager.getInstance().getRidingOrderGuid(app) == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.scan_view).getVisibility());
    }

    /** Starts the home signed in, with the red packet of the return home taken off. */
    private void start(String phone) {
        service.login(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        drain();
    }

    /**
     * Each get call removes one queued intent; the empty loops run until both queues are empty.
     */
    private void drain() {
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** Scan from the home, type the bike's number into the scanner: the confirm-unlock page. */
    private ElvUnlockActivity scanBike() {
        main.findViewById(R.id.scan_view).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OpenLockActivity.class.getName(), scan.intent.getComponent().getClassName());
        scanner = Robolectric.buildActivity(OpenLockActivity.class, scan.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(BIKE);
        form.getChildAt(2).performClick();
        idleUntil(() -> shadowOf(scanner).peekNextStartedActivityForResult() != null);
        confirm = shadowOf(scanner).getNextStartedActivityForResult();
        ElvUnlockActivity page = Robolectric.buildActivity(ElvUnlockActivity.class, confirm.intent).setup().get();
        // Lets the page's queued startup work run before the caller asserts on it.
        idle();
        return page;
    }

    /** Unlock on the page; its result goes back through the scanner to the home. */
    private void unlock(ElvUnlockActivity page) {
        // The page must finish before its result code and intent are final.
        click(page.findViewById(R.id.user_bike_v));
        idleUntil(page::isFinishing);
        // The page's result goes to the scanner, which must finish in turn.
        shadowOf(scanner).receiveResult(confirm.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(scanner.isFinishing());
        // The scanner's result goes to the home under the original scan intent.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static DialogFragment priceDialog(Activity page) {
        // The dialog is found by the tag it is shown with, the dialog class's canonical name.
        return (DialogFragment) page.getFragmentManager().findFragmentByTag(EBikePriceChangeDialog.class.getCanonicalName());
    }

    private static void click(View view) {
        // Idles after the click so a dismissal posted to the looper has run before the caller
        // asserts.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
