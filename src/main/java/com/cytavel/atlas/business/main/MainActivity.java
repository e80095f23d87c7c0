package com.cytavel.atlas.business.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.TextureMapView;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;
import com.cytavel.bundlelibrary.business.fragments.business.presenter.AbstractBusinessPresenter;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.main.EBikeMainFragment;
import com.cytavel.ebike.business.riding.receiver.CloseLockFailReceiver;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.talrelia.cksocketkit.socketmanager.SocketManager;

/**
 * The start of the module and the host of the e-bike home: it holds the map and hands it to the
 * home tab, starts the push client, and tells the home the user's current ride (a ride started,
 * or back home) at the start, after each login and when a return has closed the lock. Other
 * screens come back here with "scanQR" (start the scan) and "bikeType" (the tab to show; 2 is the
 * e-bike home, the only tab here).
 */
public class MainActivity extends FragmentActivity {

    private TextureMapView mapView;
    private EBikeMainFragment homeFragment;
    /** The login token at the last check; null before the first. */
    private String loginToken;
    private boolean scanPending;
    /** A return's lock push: once the lock is closed the ride is over, and the home hears it. */
    private final CloseLockFailReceiver lockReceiver = new CloseLockFailReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().init(this);
        setContentView(R.layout.activity_main);
        mapView = (TextureMapView) findViewById(R.id.main_map_view);
        mapView.onCreate(savedInstanceState);
        homeFragment = (EBikeMainFragment) getSupportFragmentManager().findFragmentById(R.id.main_business);
        if (homeFragment == null) {
            homeFragment = new EBikeMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_business, homeFragment).commit();
        }
        homeFragment.setMap(mapView.getMap());
        SocketManager.start(this);
        lockReceiver.setListener(new CloseLockFailReceiver.Listener() {
            @Override
            public void onCloseLockResult(boolean closed, String message) {
                if (closed) {
                    requestCurrentRide();
                }
            }
        });
        IntentFilter push = new IntentFilter(SocketManager.ACTION_TCP_NOTIFY);
        push.addCategory(SocketManager.CATEGORY);
        registerReceiver(lockReceiver, push);
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        scanPending = intent.getBooleanExtra("scanQR", false) && intent.getIntExtra("bikeType", 2) == 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        checkLogin();
        if (scanPending) {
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
        if (token.equals(loginToken)) {
            return;
        }
        loginToken = token;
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
                AbstractBusinessPresenter home = homeFragment.getBusinessPresenter();
                if (home == null) {
                    return;
                }
                if (rideCheck != null) {
                    home.onRideStarted(JsonUtils.toJson(rideCheck));
                } else {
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

    @Override
    protected void onDestroy() {
        SocketManager.stop();
        unregisterReceiver(lockReceiver);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * The user's ride that is not yet reported over, or no data.
     */
    public static class CurrentRideRequest extends MustLoginApiRequest<RideCheck> {

        public CurrentRideRequest() {
            super("user.ev.ride.current");
        }

        @Override
        public Class<RideCheck> getDataClazz() {
            return RideCheck.class;
        }
    }
}
