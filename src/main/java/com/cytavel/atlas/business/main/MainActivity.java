/*
 * Ties together the map, the home fragment, the push client and the login state. onCreate sets
 * these up and registers the lock receiver and the unlock handler. onResume checks for a change of
 * login and runs a pending scan. Every source of change ends in requestCurrentRide, whose answer
 * switches the home between riding and returned. onDestroy removes the registrations in reverse
 * order.
 */
package com.cytavel.atlas.business.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.taobao.atlas.remote.IRemote;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.business.fragments.business.BusinessFragmentView;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.AbstractBusinessPresenter;
import com.cytavel.bundlelibrary.util.MessageUtils;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.main.EBikeMainFragment;
import com.cytavel.ebike.business.riding.receiver.CloseLockFailReceiver;
import com.cytavel.ebike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.ebike.transactor.EBikeRideTransactor;
import com.cytavel.mapbundle.remote.RidingRemote;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.transactorlibrary.AsyncCommand;
import com.talrelia.cksocketkit.socketmanager.SocketManager;

/**
 * The start of the module and the host of the e-bike home: it holds the map and hands it to the
 * home tab, starts the push client, and tells the home the user's current ride (a ride started,
 * or back home) at the start, after each login, after an unlock (the bundle's "unlock.result"
 * call) and when the lock closes on a return. A ride over goes to the riding remote (ride-over
 * page and report) and the home goes back. Other screens come back here with "scanQR" (start the
 * scan) and "bikeType" (the tab to show; 2 is the e-bike home, the only tab here).
 */
public class MainActivity extends FragmentActivity implements BusinessFragmentView, IRemote,
        CloseLockFailReceiver.Listener {

    private TextureMapView mapView;
    private EBikeMainFragment homeFragment;
    /** The login token at the last check; null before the first. */
    private String loginToken;
    /**
     * Set from the intent and consumed in onResume, so the scan starts only once the screen is
     * showing and the home is ready.
     */
    private boolean scanPending;
    private TextView titleView;
    private ImageView titleImage;
    private final CloseLockFailReceiver lockReceiver = new CloseLockFailReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before anything reads the login, since checkLogin and every request take the
        // token from the AccountManager.
        AccountManager.getInstance().init(this);
        setContentView(R.layout.activity_main);
        mapView = (TextureMapView) findViewById(R.id.main_map_view);
        titleView = (TextView) findViewById(R.id.main_title);
        titleImage = (ImageView) findViewById(R.id.main_title_img);
        // The map view must get every lifecycle call from its activity (create, resume, pause,
        // save, destroy), and the methods below pass each one on.
        mapView.onCreate(savedInstanceState);
        // After a re-creation the fragment manager restores the home, so a second one is added
        // only when none is found.
        homeFragment = (EBikeMainFragment) getSupportFragmentManager().findFragmentById(R.id.main_business);
        if (homeFragment == null) {
            homeFragment = new EBikeMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_business, homeFragment).commit();
        }
        // Handed over on every create, including after a restore, because the map object belongs
        // to this new map view.
        homeFragment.setMap(mapView.getMap());
        SocketManager.start(this);
        // Makes this activity the handler of unlock.result calls. It is cleared in onDestroy so
        // that a finished activity is not called.
        AsyncCommand.setRemoteHandler("unlock.result", this);
        lockReceiver.setListener(this);
        IntentFilter filter = new IntentFilter(SocketManager.ACTION_TCP_NOTIFY);
        filter.addCategory(SocketManager.CATEGORY);
        // Listens for the push client's TCP notices in its category; the receiver reports back
        // through onCloseLockResult.
        registerReceiver(lockReceiver, filter);
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent so that a later getIntent returns the newest extras.
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // A scan is pending only when it was asked for and the tab is the e-bike one, and a
        // missing bikeType counts as 2. Example: scanQR true with bikeType 1 gives false.
        scanPending = intent.getBooleanExtra("scanQR", false) && intent.getIntExtra("bikeType", 2) == 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume, so a login or logout made on another screen is picked up on
        // return.
        checkLogin();
        if (scanPending) {
            // Cleared before the scan so that a later resume does not open it again.
            scanPending = false;
            homeFragment.onScanBarcode();
        }
    }

    /**
     * At the start and on each change of login the home is refreshed for the user; a logged-in
     * user's current ride is asked for.
     */
    private void checkLogin() {
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        // Nothing to do when the token has not changed since the last check. The first check
        // always goes on, because loginToken starts as null and equals(null) is false.
        if (token.equals(loginToken)) {
            return;
        }
        loginToken = token;
        // An empty token means logged out. A switch from one user to another also lands here, as a
        // login refresh.
        if (token.isEmpty()) {
            homeFragment.onLogoutRefresh();
        } else {
            homeFragment.onLoginRefresh();
            requestCurrentRide();
        }
    }

    private void requestCurrentRide() {
        new CurrentRideRequest().buildCmd(this, new ApiCallback<RideCheck>() {
            @Override
            public void onApiSuccess(RideCheck rideCheck) {
                // The presenter can be missing while the fragment is not set up, and then the
                // answer is dropped.
                AbstractBusinessPresenter home = homeFragment.getBusinessPresenter();
                if (home == null) {
                    return;
                }
                // Any status other than 1 counts as a ride under way, and its JSON goes to the
                // home. Status 1, or no ride at all, ends in the return home.
                if (rideCheck != null && rideCheck.getEvBikeStatus() != 1) {
                    home.onRideStarted(JsonUtils.toJson(rideCheck));
                } else {
                    if (rideCheck != null) {
                        // Only a ride that came with data is passed to the riding remote before
                        // the home goes back.
                        new EBikeRideTransactor().getRemoteInterface(RidingRemote.class, null)
                                .setRiding(true, JsonUtils.toJson(rideCheck));
                    }
                    home.onReturnHome();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public boolean isDestroy() {
                // Once the activity is finishing, the request drops its answer.
                return isFinishing();
            }
        }).execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * "unlock.result" from the confirm-unlock page: after an unlock the home follows the ride; a
     * refusal's cause is shown. The page gets the call's bundle back.
     */
    @Override
    public Bundle call(String callType, Bundle args, IRemoteTransactor.IResponse callback) {
        RideCreateResult result = JsonUtils.fromJson(args.getString("bikeUnlockResult"), RideCreateResult.class);
        // A null result does nothing except answer the callback.
        if (result != null && result.isResult()) {
            requestCurrentRide();
        } else if (result != null) {
            MessageUtils.showMessage(this, result.getCause());
        }
        if (callback != null) {
            callback.OnResponse(args);
        }
        // The reply goes back through the callback, and the return value carries nothing.
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> interfaceClass, Bundle args) {
        // This host offers no remote interface.
        return null;
    }

    /** The lock closed on a return: the service now tells the ride over. */
    @Override
    public void onCloseLockResult(boolean success, String message) {
        // Only a successful close asks for the ride again, and the service's answer then decides
        // between riding and home.
        if (success) {
            requestCurrentRide();
        }
    }

    @Override
    public void setTitle(String title) {
        // The text and the image share the title slot, so showing one hides the other.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
    }

    @Override
    public void setTitleImage(int drawableRes) {
        titleImage.setImageResource(drawableRes);
        titleImage.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    /** The host has no tab group, no title-bar buttons and no other tab. */
    @Override
    public void onTabGroupVisible(boolean visible) {
    }

    @Override
    public void onRightImgVisible(boolean visible) {
    }

    @Override
    public void onRightOtherImgVisible(boolean visible) {
    }

    @Override
    public void onTabChange(int tabType, Intent data) {
    }

    @Override
    protected void onDestroy() {
        // Undone before super.onDestroy, in the reverse order of onCreate, so that no call or
        // broadcast reaches a destroyed activity.
        AsyncCommand.setRemoteHandler("unlock.result", null);
        unregisterReceiver(lockReceiver);
        SocketManager.stop();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The user's ride that is not yet reported over, or no data.
     */
    public static class CurrentRideRequest extends MustLoginApiRequest<RideCheck> {

        public CurrentRideRequest() {
            // The action the service answers with the current ride. Like every
            // MustLoginApiRequest, it is sent only with a token.
            super("user.ev.ride.current");
        }

        @Override
        public Class<RideCheck> getDataClazz() {
            // Tells the request which type to parse the answer's data into.
            return RideCheck.class;
        }
    }
}
