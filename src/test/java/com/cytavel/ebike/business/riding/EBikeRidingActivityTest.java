/*
 * Drives the riding panel that MainActivity shows for a ride in progress. The ride helper places
 * the device and logs in. It then unlocks bike 571000001 through ServiceRule.answer, builds the
 * home, and waits until the panel appears in the top container. Panel taps reach the presenter,
 * which asks the service and opens dialogs. The tests read the latest dialog by view id, idle the
 * main looper, and sometimes move the clock forward past timeouts. Where the bike is returned
 * decides the path: inside park001, 195 m from it, or far from every park. The account decides the
 * rest, such as its single free forced return or the Bluetooth search. assertRideOver checks how
 * each successful return ends.
 */
package com.cytavel.ebike.business.riding;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytavel.atlas.business.main.MainActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.remote.ridecreate.model.api.RideUnlockRequest;
import com.cytavel.ebike.testutil.DeviceLocation;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.mapbundle.state.MapState;
import com.cytavel.orderlibrary.rideover.RideOverActivity;
import com.syvoro.blelibrary.timer.ScanTimer;
import com.talrelia.cksocketkit.socketmanager.SocketManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.cytavel.ebike.testutil.ServiceRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/**
 * The riding panel as the home shows it for the current ride: its figures, the temporary lock
 * and the return of the bike, with the service stand-in's pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeRidingActivityTest {

    /** In park001 (武林广场停车点, radius 40 m). */
    private static final double[] IN_PARK = {30.277244, 120.156348};
    /** 195 m from park001, no park nearer. */
    private static final double[] NEAR_PARK = {30.2790, 120.1563};
    /** Over 2 km from every park, inside the service area. */
    private static final double[] FAR_FROM_PARKS = {30.290, 120.115};

    /**
     * The rule's login decides which account rides, and so which free returns or checks the
     * service applies.
     */
    @Rule
    public ServiceRule service = new ServiceRule();

    /**
     * This holds the home most recently built by ride. Each call replaces it, so the helpers
     * always act on the latest home.
     */
    private MainActivity home;

    @Test
    public void panelShowsTheRideFiguresAndItsHelp() {
        View panel = ride("13800000001", IN_PARK);
        assertEquals("87", text(panel, R.id.riding_moped_electric));
        assertEquals("1", text(panel, R.id.riding_moped_time));
        assertEquals("1.5", text(panel, R.id.riding_moped_price));
        assertEquals("临时锁车", text(panel, R.id.riding_moped_lock));
        assertEquals("本次骑行含意外保险>", text(panel, R.id.riding_moped_insurance_tv));
        // The latest popup window is the help guide shown over the panel when it first appears.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // A ride younger than 90 s: the label offers the free return of a faulty bike.
        assertEquals("车辆故障？", text(panel, R.id.riding_moped_park));
        // click idles after tapping, so the dialog is already showing when dialogText reads it.
        click(panel, R.id.riding_moped_park);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.refund_explain), dialogText(R.id.dialog_message));
        panel.findViewById(R.id.riding_moped_insurance_tv).performClick();
        // The insurance page's URL carries the ride's order guid. Only its "EV" prefix is checked,
        // because the guid comes from the unlock.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("/h5/insurance?orderGuid=EV"));
    }

    @Test
    public void temporaryLockEndsPausedAndResumeEndsRiding() {
        View panel = ride("13800000001", IN_PARK);
        // The guide popup is kept so the test can later prove that locking opens no new popup
        // window.
        Object guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(panel, R.id.riding_moped_lock);
        // The positive button of the confirm dialog sends the temporary lock.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idle();
        // The progress dialog opened by the lock request is captured now, before a later dialog
        // replaces it as the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> "开锁骑行".equals(text(panel, R.id.riding_moped_lock)));
        // Moving the clock 40 s forward runs the delayed dismissal after the success text, so the
        // dialog is closed when it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("临时锁车成功", text(progress.getWindow().getDecorView(), R.id.progress_text));
        assertFalse(progress.isShowing());
        assertEquals(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Tapping the same button while paused unlocks again, and the label goes back to the lock
        // text.
        click(panel, R.id.riding_moped_lock);
        idleUntil(() -> "临时锁车".equals(text(panel, R.id.riding_moped_lock)));
    }

    @Test
    public void returnInsideTheParkClosesTheLockAndEndsTheRide() {
        View panel = ride("13800000001", IN_PARK);
        click(panel, R.id.riding_moped_over);
        // Inside the park the service answers with the arrived dialog, and confirming it closes
        // the lock.
        idleUntil(() -> "已到达停车点".equals(dialogText(R.id.dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertRideOver(panel);
    }

    @Test
    public void farFromParksTheUsersFreeForceParkIsUsedUpThenItsPricePaid() {
        View panel = ride("13800000001", FAR_FROM_PARKS);
        forcePark(panel);
        assertEquals("本次可免费还车", dialogText(R.id.dialog_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The first forced return is free, so the charge stays at the ride price of 1.5 shown on
        // the panel.
        assertTrue(assertRideOver(panel).contains("\"rideConst\":1.5"));

        // The same account rides again, so its free forced return is used up and the dialog names
        // a 10 yuan fee.
        panel = ride("13800000001", FAR_FROM_PARKS);
        forcePark(panel);
        assertTrue(dialogText(R.id.dialog_title).contains("10元"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // 1.5 for the ride plus the 10 yuan fee gives the charge of 11.5.
        assertTrue(assertRideOver(panel).contains("\"rideConst\":11.5"));
    }

    @Test
    public void returnNearAParkShowsTheRouteAndTheParkingNotice() {
        View notice = parkingNotice(ride("13800000001", NEAR_PARK));
        // The map is held locked while the route to the nearby park is shown.
        assertTrue(MapState.isLocked());
        assertEquals("附近停车点", text(notice, R.id.tv_near_park_title));
        assertEquals("杭州市下城区武林广场东侧", text(notice, R.id.tv_near_park_address));
        // 195 m is the distance from NEAR_PARK to park001.
        assertEquals("195米", text(notice, R.id.tv_near_park_distance));
    }

    @Test
    public void inLayByModeTheNoticeNamesTheNearestLayBy() {
        // Parking model 2 switches the service to lay-bys. The test waits until the home has taken
        // this on, because the notice's texts depend on it.
        service.getService().setParkModel(2);
        View panel = ride("13800000001", NEAR_PARK);
        idleUntil(() -> ParkModleResult.isLayByModel(home));
        View notice = parkingNotice(panel);
        assertEquals("请在停车带内还车", text(notice, R.id.tv_near_park_title));
        assertEquals("延安路停车带", text(notice, R.id.tv_near_park_address));
    }

    @Test
    public void blackListedUserFarFromTheBikeGetsTheBikeFarDialog() {
        // Turning on the BLE feature and the adapter makes the presenter search for the lock over
        // Bluetooth, the path this account takes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        View panel = ride("13800000003", IN_PARK);
        click(panel, R.id.riding_moped_over);
        // No lock "HB571000001" advertises: the search's 10 s run out at once.
        Object presenter = getField(panel.findViewById(R.id.riding_moped_over).getContext(), "presenter");
        ScanTimer timer = getField(getField(presenter, "bleClient"), "timeoutTimer");
        // Waiting until the timer is scheduled ensures the search has started before it is cut
        // short.
        idleUntil(() -> getField(timer, "timer") != null);
        // Cancelling the scheduled timer and calling onTimeout directly runs the timeout path at
        // once, and only once.
        timer.cancelTimer();
        ((ScanTimer.TimeoutListener) getField(timer, "listener")).onTimeout();
        idleUntil(() -> "离车辆太远".equals(dialogText(R.id.dialog_title)));
    }

    @Test
    public void aFailedCloseAndALoadingTimeOutShowTheirMessages() {
        View panel = ride("13800000001", IN_PARK);
        failClose(panel);

        // Moving 35 s forward lets the failed close's waiting end, so the panel takes the next
        // return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        // With the socket stopped, the next return gets no push, so its loading runs for 35 s and
        // then shows the failure text.
        SocketManager.stop();
        click(panel, R.id.riding_moped_over);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("还车失败，请重试", dialogText(R.id.loading_tv));
    }

    @Test
    public void afterAFailedCloseTheServiceDemandsAForceLock() {
        View panel = ride("13800000001", IN_PARK);
        failClose(panel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        click(panel, R.id.riding_moped_over);
        // After the failed close the service reports an abnormal return. Confirming it forces the
        // lock, and the ride ends as usual.
        idleUntil(() -> "还车异常".equals(dialogText(R.id.dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertRideOver(panel);
    }

    /** The rider returns the bike away from parks and chooses the forced return. */
    private void forcePark(View panel) {
        click(panel, R.id.riding_moped_over);
        idleUntil(() -> "不在停车点内".equals(dialogText(R.id.dialog_title)));
        assertEquals("强制还车", dialogText(R.id.dialog_negative));
        // The negative button is the forced return, as the label check above confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
    }

    /** The return near a parking place: the notice on top. */
    private View parkingNotice(View panel) {
        click(panel, R.id.riding_moped_over);
        ViewGroup pop = home.findViewById(R.id.top_pop_llt);
        // The notice is added to top_pop_llt only after the service answers, so the helper waits
        // for a child there.
        idleUntil(() -> pop.getChildCount() > 0);
        return pop.getChildAt(0);
    }

    /** The rider confirms the return in the park, then moves out of it before the lock closes. */
    private void failClose(View panel) {
        click(panel, R.id.riding_moped_over);
        idleUntil(() -> "已到达停车点".equals(dialogText(R.id.dialog_title)));
        // Moving the device 195 m away after the arrived dialog, but before confirming, makes the
        // close check fail and ask for the bike to be parked first.
        Location away = new Location(LocationManager.GPS_PROVIDER);
        away.setLatitude(NEAR_PARK[0]);
        away.setLongitude(NEAR_PARK[1]);
        // The fix gets the current time so it is taken as fresh rather than stale.
        away.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(away);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idleUntil(() -> "请将车辆停入停车点后再还车".equals(dialogText(R.id.loading_tv)));
    }

    /** The user unlocks the bike through the service, then the home starts and finds the ride. */
    private View ride(String phone, double[] at) {
        // The location is set before the login and before the home is built, so the home's first
        // fix already holds it.
        DeviceLocation.set(at[0], at[1]);
        service.login(phone);
        // The unlock is sent straight to the service, and it must succeed, or there is no ride for
        // the home to find.
        assertTrue(ServiceRule.answer(new RideUnlockRequest().setBikeNo("571000001").setSystemCode("62")).isResult());
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup top = home.findViewById(R.id.main_top_llt);
        // The home's advert may take the top place first.
        idleUntil(() -> top.getChildCount() > 0 && top.getChildAt(0).findViewById(R.id.riding_moped_over) != null);
        return top.getChildAt(0);
    }

    /**
     * The lock's push tells the home; the ride comes back over: its page opens, the panel goes.
     * Gives the ride as the page gets it.
     */
    private String assertRideOver(View panel) {
        // The ride-over page starts only after the lock's push reaches the home, so the helper
        // polls for it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent over = shadowOf(home).getNextStartedActivity();
        assertEquals(RideOverActivity.class.getName(), over.getComponent().getClassName());
        // evBikeStatus 1 inside the rideCheck JSON is the state the ride-over page receives.
        assertTrue(over.getStringExtra("rideCheck").contains("\"evBikeStatus\":1"));
        // The panel's context is the activity hosting it, and that activity must be destroyed once
        // the ride is over.
        assertTrue(((Activity) panel.findViewById(R.id.riding_moped_over).getContext()).isDestroyed());
        return over.getStringExtra("rideCheck");
    }

    private static void click(View panel, int id) {
        panel.findViewById(id).performClick();
        // Every tap is followed by an idle, so any dialogs and view changes it posts are in place
        // before the assertions.
        idle();
    }

    /** A text of the dialog on top; empty when it is closed or has no such view. */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing, closed or viewless dialog yields an empty string, so idleUntil predicates can
        // poll before a dialog appears without a null check.
        View view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
