/*
 * Drives the in-ride screen of an electric bike: it renders the current ride from a RideCheck,
 * lets the rider pause or resume the bike, and runs the return flow that ends in a park request.
 * Each server step first stores its failure text in errorMessage for showTimeoutError. On API
 * success it registers a broadcast receiver, and the receiver's listener callback later delivers
 * the real outcome to this presenter; the pause, resume and can-park callbacks unregister their
 * receiver once they run. A return may first pass a Bluetooth check, and the can-park answer then
 * picks a dialog or a route broadcast. onDestroy unregisters every receiver and closes every
 * dialog still open.
 */
package com.cytavel.ebike.business.riding.park;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.base.SimpleApiCallback;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.common.utils.DeviceIdUtils;
import com.cytavel.common.utils.FrequencyLimiter;
import com.cytavel.common.util.NumberUtils;
import com.cytavel.common.util.SystemUtils;
import com.cytavel.corebundle.ubt.UbtLogger;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.riding.model.api.CheckBlackUserRequest;
import com.cytavel.ebike.business.riding.model.api.CheckBlackUserResult;
import com.cytavel.ebike.business.riding.model.api.ForceParkRequest;
import com.cytavel.ebike.business.riding.model.api.ParkBikeRequest;
import com.cytavel.ebike.business.riding.model.api.RideCanParkRequest;
import com.cytavel.ebike.business.riding.model.api.RidePauseRequest;
import com.cytavel.ebike.business.riding.model.api.RideResumeRequest;
import com.cytavel.ebike.business.riding.model.entity.RideCanParkMessage;
import com.cytavel.ebike.business.riding.receiver.CloseLockFailReceiver;
import com.cytavel.ebike.business.riding.receiver.RideCanParkReceiver;
import com.cytavel.ebike.business.riding.receiver.RidePauseReceiver;
import com.cytavel.ebike.business.riding.receiver.RideResumeReceiver;
import com.cytavel.ebike.ubt.EBikeUbtLogEvents;
import com.cytavel.environmentbundle.EnvUrls;
import com.cytavel.mapbundle.MapLocationManager;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.cytavel.userbundle.ubt.UserClickBtnUbtLogValues;
import com.syvoro.blelibrary.BleLockSearcher;
import com.syvoro.blelibrary.BleUtils;
import com.syvoro.blelibrary.SearchCallback;

/**
 * Acts as listener for four broadcast receivers and as the BLE search callback, so the results of
 * both server and Bluetooth work arrive as calls on this object. Those callbacks read rideCheck
 * and view, which come from showRideCheck and the constructor.
 */
public class RideParkPresenter extends AbstractPresenter
    implements RideCheckContract, CloseLockFailReceiver.Listener, RideCanParkReceiver.Listener, RidePauseReceiver.Listener, RideResumeReceiver.Listener, SearchCallback {

    /**
     * Used for resources, preferences, receiver registration and local broadcasts; every receiver
     * registered on it is unregistered on it again in onDestroy.
     */
    protected Context context;
    /**
     * Cleared in onDestroy; onCanPark checks isDestroy before touching it.
     */
    private RideCheckContract.RideCheckView view;
    private boolean overTime;
    /**
     * The ride last passed to showRideCheck; every request reads its bike number, and pause and
     * resume success write the new bike status back into it before re-rendering.
     */
    private RideCheck rideCheck;
    /**
     * Holds the last built fail, pay, success or arrive dialog; a new one replaces it only when it
     * is null or not showing, so a second result that comes while one is open is dropped.
     */
    private EasyBikeDialog resultDialog;
    /**
     * These three are built once on first use and reused, and are shown again only when not
     * already showing.
     */
    private EasyBikeDialog explainDialog;
    private EasyBikeDialog farDialog;
    private EasyBikeDialog bluetoothDialog;
    /**
     * Overwritten before each request so a timeout reports the step that was pending, for example
     * the pause error after requestTempLock or the park error after requestCanPark.
     */
    private String errorMessage;
    /**
     * Created lazily by returnBike and kept across returns; checkBlackUser and onDeviceFound use
     * it only when it is non-null.
     */
    private BleLockSearcher bleClient;
    private RideCanParkReceiver canParkReceiver;

    private RidePauseReceiver pauseReceiver;
    private RideResumeReceiver resumeReceiver;

    private CloseLockFailReceiver closeLockFailReceiver;
    /**
     * True from the force-lock confirm until one outcome is logged; cleared by requestForcePark's
     * onFailed or by onCloseLockResult, so each force lock logs a single event.
     */
    private boolean forceLockPending;

    /**
     * Keeps its own references to context and view besides passing them to the base presenter; the
     * methods here read these fields directly.
     */
    public RideParkPresenter(Context context, RideCheckContract.RideCheckView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * Stores the ride and repaints every view field from it. It runs again after a pause or resume
     * succeeds, with the status already changed in the same object, which is how the lock toggle
     * and help text stay current.
     */
    @Override
    public void showRideCheck(RideCheck rideCheck) {
        this.rideCheck = rideCheck;
        // The ride counts as over time once more than 90 * 1000 ms, or 90 s, have passed since
        // createTime. For example, a ride created 100 s ago gives true. This flag picks both the
        // help text and what showHelp opens.
        overTime = System.currentTimeMillis() - rideCheck.getCreateTime() > 90 * 1000L;
        view.showEnergy(rideCheck.getEnergy());
        view.showHelpText(overTime ? getString(R.string.riding_moped_park) : getString(R.string.riding_bike_breakdown));
        view.showRideCost(NumberUtils.format(rideCheck.getRideConst(), 1));
        view.showMessage(String.valueOf(rideCheck.getRideTime()));
        // Status 4 is the value onPauseSuccess writes; any other status shows the bike as not
        // temp-locked.
        view.setTempLocked(rideCheck.getEvBikeStatus() == 4);
        view.showInsuranceText(rideCheck.getInsuranceText());

        // Runs on every render, including the re-render after a pause or resume, but shows the
        // notice only the first time for this device.
        checkFirstRiding();
    }

    /**
     * Chooses pause or resume from the bike status: 0 goes to pause, possibly through a tip dialog
     * first, 4 sends a resume request, and any other status does nothing. Like every request path
     * here, it sets errorMessage and registers its receiver only after the server accepts the
     * request.
     */
    @Override
    public void toggleTempLock() {
        if (rideCheck == null) {
            return;
        }

        if (rideCheck.getEvBikeStatus() == 0) {
            UbtLogger.onEvent(context, EBikeUbtLogEvents.CLICK_EBIKE_LOCK_RIDING);
            showLockTipDialog();
        } else if (rideCheck.getEvBikeStatus() == 4) {
            UbtLogger.onEvent(context, EBikeUbtLogEvents.CLICK_EBIKE_UNLOCK_RIDING);
            view.showLockProgress(getString(R.string.ride_lock_temp_resume), getString(R.string.ride_lock_temp_resume_success), getString(R.string.ride_lock_temp_resume_fail));
            errorMessage = getString(R.string.ride_moped_resume_error);
            // Without a current location both coordinates are sent as 0, the same rule every
            // request in this class follows.
            LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
            new RideResumeRequest()
                .setBikeNo(rideCheck.getBikeNo())
                .setLat(latLng == null ? 0 : latLng.latitude)
                .setLng(latLng == null ? 0 : latLng.longitude)
                .buildCmd(context, new SimpleApiCallback(this) {
                    // API success only means the request was accepted; the resume result arrives
                    // later through the receiver to onResumeSuccess or onResumeFail.
                    public void onSuccess() {
                        registerRideResumeReceiver();
                    }
                })
                .execute();
        }
    }

    /**
     * Opens the ride's insurance page in the web starter; a null or empty URL does nothing.
     */
    @Override
    public void openInsurance() {
        String url = rideCheck.getInsuranceUrl();
        if (!TextUtils.isEmpty(url)) {
            WebStarter.open(context, url);
        }
    }

    /**
     * Reports the message set by the most recent request step; before any request errorMessage is
     * still null.
     */
    @Override
    public void showTimeoutError() {
        view.showError(errorMessage);
    }

    /**
     * Starts the return flow, and the click is logged even when no ride is loaded. With a
     * Bluetooth adapter and BLE support, the black-user check and a scan start together, and the
     * check's answer decides whether a lock search must succeed before the can-park query. Without
     * them the query goes out at once.
     */
    @Override
    public void returnBike() {
        UbtLogger.onEvent(context, EBikeUbtLogEvents.CLICK_EBIKE_GIVEBACK_RIDING);
        if (rideCheck == null) {
            return;
        }
        // Sends the ridingType 4 broadcast before the park flow starts, as onDestroy also does.
        sendCameraStopBroadcast();
        view.showLoading(getString(R.string.ride_moped_park));
        errorMessage = getString(R.string.ride_moped_park_error);
        BluetoothAdapter mBluetoothAdapter = SystemUtils.getBluetoothAdapter(context);
        if (mBluetoothAdapter != null && BleUtils.isBleSupported(context)) {
            checkBlackUser();
            // The searcher is reused on later returns, so searchLock in checkBlackUser acts on the
            // instance whose scan started here.
            if (bleClient == null) {
                bleClient = new BleLockSearcher();
            }
            //蓝牙开关开着的时候开始扫描
            if (mBluetoothAdapter.isEnabled()) {
                bleClient.startScan();
            }
        } else {
            requestCanPark();
        }
    }

    /**
     * Rides past the 90 s mark open a help page from the environment's query URL with a fixed guid
     * parameter; shorter rides get the refund explanation dialog.
     */
    @Override
    public void showHelp() {
        if (overTime) {
            WebStarter.open(context, EnvUrls.getQueryUrl("guid=6d74be4b2b0c4867946ea50f03485044"));
        } else {
            EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setMessageRes(R.string.refund_explain)
                .setPositiveButton(R.string.str_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            // The dialog is built only once; the builder made above on later calls is discarded.
            if (explainDialog == null) {
                explainDialog = builder.build();
            }
            if (!explainDialog.isShowing()) {
                explainDialog.show();
            }
        }
    }

    /**
     * Tears down everything this presenter started. Every receiver is unregistered and its field
     * nulled, so the listener gets no further broadcasts, and each dialog still showing is
     * dismissed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The near-park notice is dismissed and the view dropped. The null check keeps a second
        // onDestroy from touching it.
        if (view != null) {
            view.hideLoading();
            view.dismissNearParkNotice();
            view = null;
        }
        // The ridingType 4 broadcast goes out on every destroy, whether or not a return flow ran.
        sendCameraStopBroadcast();
        // Each unregister does nothing when its receiver is null, so calling all four works in any
        // state.
        unregisterRidePauseReceiver();
        unregisterRideResumeReceiver();
        unregisterRideCanParkReceiver();
        unregisterCloseLockFailReceiver();
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        if (explainDialog != null && explainDialog.isShowing()) {
            explainDialog.dismiss();
        }
        if (farDialog != null && farDialog.isShowing()) {
            farDialog.dismiss();
        }
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
    }

    /**
     * Shows the near-park notice once per device. The flag is stored under the device id in the
     * first_electric_riding preferences file, read first and set to true after. For example, the
     * first call finds false, shows the notice and writes true; every later call finds true and
     * skips it.
     */
    private void checkFirstRiding() {
        SharedPreferences sp = context.getSharedPreferences("first_electric_riding", Context.MODE_PRIVATE);
        boolean ride = !sp.getBoolean(DeviceIdUtils.getDeviceId(context), false);
        if (ride) {
            view.showNearParkNotice();
        }
        // The write repeats on each call; after the first one it stores the same true value again.
        sp.edit().putBoolean(DeviceIdUtils.getDeviceId(context), true).apply();
    }

    /**
     * Before pausing, shows an explanation dialog when the frequency limiter allows it for the two
     * preference keys with the argument 5, and records each display; the pause then waits for the
     * rider's confirm. When the limiter refuses, the pause request goes out with no dialog.
     */
    private void showLockTipDialog() {
        if (FrequencyLimiter.canShow(context, "last_electric_riding_lock_look_count", "last_electric_riding_look_lock_time", 5)) {
            // This local View hides the presenter's view field inside this branch; the next lines
            // only touch the inflated layout.
            View view = LayoutInflater.from(context).inflate(R.layout.eb_view_repay_simple, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.view_repay_title);
            tvTitle.setText(getString(R.string.ride_moped_pause_title));
            TextView tvMsg = (TextView) view.findViewById(R.id.view_repay_msg);
            // The message text depends on whether the lay-by parking model is on.
            tvMsg.setText(!ParkModleResult.isLayByModel(context) ? getString(R.string.ride_moped_pause_msg) : getString(R.string.ride_moped_pause_msg2));
            ImageView imgView = (ImageView) view.findViewById(R.id.view_repay_img);
            imgView.setImageResource(R.drawable.eb_temp_lock_clock);
            new EasyBikeDialog.Builder(context)
                .setContentView(view)
                .setContentMargin(0)
                .setCancelable(true)
                .setPositiveTextColor(context.getResources().getColor(R.color.color_W))
                .setPositiveButton(getString(R.string.riding_moped_lock2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestTempLock();
                    }
                })
                .build()
                .show();
            // Recorded right after show, whether or not the rider goes on to confirm.
            FrequencyLimiter.record(context, "last_electric_riding_lock_look_count", "last_electric_riding_look_lock_time");
        } else {
            requestTempLock();
        }

    }

    /**
     * Sends the pause request with the current location. The progress view gets its pending,
     * success and fail texts up front; onPauseSuccess or onPauseFail later ends it through
     * showLockResult.
     */
    private void requestTempLock() {
        view.showLockProgress(getString(R.string.ride_lock_temp), getString(R.string.ride_lock_temp_success), getString(R.string.ride_lock_temp_fail));
        errorMessage = getString(R.string.ride_moped_pause_error);
        LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
        new RidePauseRequest()
            .setBikeNo(rideCheck.getBikeNo())
            .setLat(latLng == null ? 0 : latLng.latitude)
            .setLng(latLng == null ? 0 : latLng.longitude)
            .buildCmd(this.context, new SimpleApiCallback(this) {
                // Registers for the pause outcome only once the server accepts the request.
                public void onSuccess() {
                    registerRidePauseReceiver();
                }
            }).execute();
    }

    /**
     * Asks the server whether the rider is a black user. For such riders the lock must be found
     * over Bluetooth first: with Bluetooth on, searchLock runs and its callbacks decide; with it
     * off, loading stops and the open-Bluetooth dialog appears. Other riders, and a failed check,
     * go straight to the can-park query and stop the scan returnBike started.
     */
    private void checkBlackUser() {
        new CheckBlackUserRequest().buildCmd(context, new ApiCallback<CheckBlackUserResult>(this) {
            @Override
            public void onApiSuccess(CheckBlackUserResult data) {
                if (data.isBlackUser()) {
                    BluetoothAdapter mBluetoothAdapter = SystemUtils.getBluetoothAdapter(RideParkPresenter.this.context);
                    if (mBluetoothAdapter.isEnabled()) {
                        if (bleClient != null) {
                            // Searches for this bike's lock with a 10 * 1000 timeout, meaning 10 s
                            // if the unit is milliseconds. The result arrives in onDeviceFound or
                            // onStatus.
                            bleClient.searchLock(rideCheck.getBikeNo(), 10 * 1000, RideParkPresenter.this);
                        }
                    } else {
                        // After this dialog the rider has to start returnBike again; enabling
                        // Bluetooth in the dialog does not resume this flow.
                        view.hideLoading();
                        showBluetoothOpenDialog();
                    }
                } else {
                    requestCanPark();
                    if (bleClient != null) {
                        bleClient.stopScan();
                    }
                }
            }

            // A failed check takes the same path as a rider who is not a black user, so a server
            // error here leads on to the can-park query.
            public void onFailed(int resultCode, String message) {
                requestCanPark();
                if (bleClient != null) {
                    bleClient.stopScan();
                }
            }
        }).execute();
    }

    /**
     * Asks the server whether the bike may be parked at the current location. The answer comes
     * later through RideCanParkReceiver to onCanPark, which hides the loading shown here.
     */
    private void requestCanPark() {
        view.showLoading(getString(R.string.ride_moped_park));
        errorMessage = getString(R.string.ride_moped_park_error);
        LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
        new RideCanParkRequest()
            .setBikeNo(rideCheck.getBikeNo())
            .setLat(latLng == null ? 0 : latLng.latitude)
            .setLng(latLng == null ? 0 : latLng.longitude)
            .buildCmd(this.context, new SimpleApiCallback(this) {
                public void onSuccess() {
                    registerRideCanParkReceiver();
                }
            })
            .execute();
    }

    /**
     * The three broadcast senders share the action_riding_route_camera action and differ in
     * ridingType: 4 here with no other extras, 2 with a radius, 3 with a route.
     */
    private void sendCameraStopBroadcast() {
        Intent intent = new Intent("action_riding_route_camera");
        intent.putExtra("ridingType", 4);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendExtendRadiusBroadcast() {
        // Reads the radius from the sp_ride_config preferences, falling back to 2000 when no value
        // was saved, and sends it as extendRadius.
        int radius = SharedPrefs.getInstance(context, "sp_ride_config").getInt("ride_config_extend_radius", 2000);

        Intent intent = new Intent("action_riding_route_camera");
        intent.putExtra("ridingType", 2);
        intent.putExtra("extendRadius", radius);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the route from the lock position to the park position with ridingType 3. The start
     * marker is always route_none; the end marker is the caller's resource, 0 in the near case and
     * a bike drawable in the non-lay-by mid case.
     */
    private void sendRouteCameraBroadcast(RideCanParkMessage message, int endResource) {
        boolean wifiNoticeShow = SystemUtils.isWifiConnected(context);
        //锁的经纬度
        LatLng bikeLatLng = new LatLng(message.getBikeLat(), message.getBikeLng());
        //车辆停放位置的经纬度
        LatLng parkLatLng = new LatLng(message.getLat(), message.getLng());
        Intent intent = new Intent("action_riding_route_camera");
        intent.putExtra("ridingType", 3);
        //车辆地址
        intent.putExtra("address", message.getAddress());
        //车辆距离
        int meter = (int) AMapUtils.calculateLineDistance(parkLatLng, bikeLatLng);
        intent.putExtra("meter", formatString(R.string.metre_mark2, meter));
        // The flag is the inverse of the Wi-Fi state: true when not on Wi-Fi, false when
        // connected.
        intent.putExtra("isWifiNoticeShow", !wifiNoticeShow);
        intent.putExtra("start", bikeLatLng);
        intent.putExtra("end", parkLatLng);
        intent.putExtra("startResId", R.drawable.route_none);
        intent.putExtra("endResId", endResource);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A fresh filter is built for each registration, with the same action and category for all
     * four receivers.
     */
    private IntentFilter createReceiverFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talrelia.cksocketkit.socketmanager.action_tcp_notify");
        filter.addCategory("com.syvoro.easybike");
        return filter;
    }

    /**
     * Each register method creates its receiver only when the field is null and sets the listener
     * before registering; each unregister method nulls the field, so the next register starts with
     * a new receiver.
     */
    private void registerCloseLockFailReceiver() {
        if (closeLockFailReceiver == null) {
            closeLockFailReceiver = new CloseLockFailReceiver();
        }
        closeLockFailReceiver.setListener(this);
        context.registerReceiver(closeLockFailReceiver, createReceiverFilter());
    }

    /**
     * Called on a failed close and from onDestroy; a successful close leaves the receiver
     * registered until onDestroy.
     */
    private void unregisterCloseLockFailReceiver() {
        if (closeLockFailReceiver != null) {
            context.unregisterReceiver(closeLockFailReceiver);
            closeLockFailReceiver = null;
        }
    }

    /**
     * Registered after a pause request is accepted; cleared by either pause callback or by
     * onDestroy.
     */
    private void registerRidePauseReceiver() {
        if (pauseReceiver == null) {
            pauseReceiver = new RidePauseReceiver();
        }
        pauseReceiver.setListener(this);
        context.registerReceiver(pauseReceiver, createReceiverFilter());
    }

    private void unregisterRidePauseReceiver() {
        if (pauseReceiver != null) {
            context.unregisterReceiver(pauseReceiver);
            pauseReceiver = null;
        }
    }

    /**
     * Registered after a resume request is accepted; cleared by either resume callback or by
     * onDestroy.
     */
    private void registerRideResumeReceiver() {
        if (resumeReceiver == null) {
            resumeReceiver = new RideResumeReceiver();
        }
        resumeReceiver.setListener(this);
        context.registerReceiver(resumeReceiver, createReceiverFilter());
    }

    private void unregisterRideResumeReceiver() {
        if (resumeReceiver != null) {
            context.unregisterReceiver(resumeReceiver);
            resumeReceiver = null;
        }
    }

    /**
     * Registered after the can-park request is accepted; onCanPark removes it before handling the
     * message.
     */
    private void registerRideCanParkReceiver() {
        if (canParkReceiver == null) {
            canParkReceiver = new RideCanParkReceiver();
        }
        canParkReceiver.setListener(this);
        context.registerReceiver(canParkReceiver, createReceiverFilter());
    }

    private void unregisterRideCanParkReceiver() {
        if (canParkReceiver != null) {
            context.unregisterReceiver(canParkReceiver);
            canParkReceiver = null;
        }
    }

    /**
     * Lay-by confirmation after a SUCCESS answer: the rider may close it, or confirm to send the
     * park request. It uses the shared resultDialog slot.
     */
    private void showParkSuccessDialog() {
        EasyBikeDialog.Builder pBuilder = new EasyBikeDialog.Builder(context)
            .setTitle(getString(R.string.lay_by_park_success_title))
            .setMessage(getString(R.string.lay_by_park_success_msg))
            .setNegativeTextColor(context.getResources().getColor(R.color.color_L))
            .setNegativeButton(getString(R.string.bluetooth_dialog_btn_give_up3), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }).setPositiveTextColor(context.getResources().getColor(R.color.color_B)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestPark();
                }
            });
        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = pBuilder.build();
            resultDialog.show();
        }
    }

    /**
     * Sends the normal park request with the current location. Acceptance registers the close-lock
     * receiver, and the lock outcome reaches onCloseLockResult, which hides the loading shown
     * here.
     */
    private void requestPark() {
        view.showLoading(getString(R.string.ride_moped_park));
        errorMessage = getString(R.string.ride_moped_park_error);
        LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
        new ParkBikeRequest()
                .setBikeNo(rideCheck.getBikeNo())
                .setLat(latLng == null ? 0 : latLng.latitude)
                .setLng(latLng == null ? 0 : latLng.longitude)
                .buildCmd(context, new SimpleApiCallback(this) {
                    public void onSuccess() {
                        registerCloseLockFailReceiver();
                    }
                })
                .execute();
    }

    /**
     * Fail dialog for the lay-by model. The force-park button is added only when the message
     * allows a forced return, and it leads to the pay dialog with the message's price and free
     * flag. It differs from showParkFailDialog only in its title and message texts.
     */
    private void showLayByParkFailDialog(final RideCanParkMessage message) {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context);
        builder.setTitle(getString(R.string.lay_by_park_fail_title))
                .setTitleColor(context.getResources().getColor(R.color.color_D))
                .setMessage(getString(R.string.lay_by_park_fail_msg))
                .setNegativeTextColor(context.getResources().getColor(R.color.color_L))
                .setPositiveButton(getString(R.string.str_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (message.isCanForceReturn()) {
            builder.setNegativeButton(getString(R.string.force_park), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showForcePayDialog(message.getPrice(), message.isFree());
                }
            });
        }
        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = builder.build();
            resultDialog.show();
        }
    }

    private void showParkFailDialog(final RideCanParkMessage message) {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setTitle(getString(R.string.ride_electric_park_fail3))
                .setTitleColor(context.getResources().getColor(R.color.color_D))
                .setMessage(getString(R.string.ride_electric_park_fail4))
                .setNegativeTextColor(context.getResources().getColor(R.color.color_L))
                .setPositiveButton(getString(R.string.str_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (message.isCanForceReturn()) {
            builder.setNegativeButton(getString(R.string.force_park), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showForcePayDialog(message.getPrice(), message.isFree());
                }
            });
        }
        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = builder.build();
            resultDialog.show();
        }
    }

    /**
     * Confirms a forced return, with isFree picking every text: free uses the free title and puts
     * the price into the message, paid puts the price into the title. Html.fromHtml renders the
     * markup in those strings. Confirming sends requestForcePark with the same flag.
     */
    private void showForcePayDialog(String price, final boolean isFree) {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setTitle(isFree ? Html.fromHtml(getString(R.string.force_park_free_title)) : Html.fromHtml(formatString(R.string.force_park_title, price)))
                .setCanceledOnTouchOutside(true)
                .setMessage(isFree ? Html.fromHtml(formatString(R.string.force_park_free_msg, price)) : Html.fromHtml(getString(R.string.force_park_msg)))
                .setNegativeTextColor(context.getResources().getColor(R.color.color_L))
                .setPositiveButton(isFree ? getString(R.string.riding_moped_return) : getString(R.string.riding_moped_pay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestForcePark(isFree);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = builder.build();
            resultDialog.show();
        }
    }

    /**
     * Offered when the server marks the bike for forced parking and the answer is not SUCCESS.
     * Confirming always sends a free force park and marks it pending, so its outcome is logged
     * once.
     */
    private void showForceLockDialog(Boolean isLayByModel) {
        new EasyBikeDialog.Builder(context)
            .setTitle(getString(R.string.report_abnormal_force_title))
            .setCanceledOnTouchOutside(true)
            .setMessage(getString(isLayByModel ? R.string.report_abnormal_force_msg2 : R.string.report_abnormal_force_msg1))
            .setPositiveButton(getString(R.string.report_abnormal_force_lock), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestForcePark(true);
                    // The flag is read only in the request's onFailed and in onCloseLockResult.
                    forceLockPending = true;
                }
            })
            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .build()
            .show();
    }

    /**
     * Same flow as requestPark with the free flag added, so acceptance registers the close-lock
     * receiver. On failure the base callback's handling runs first, then a pending force lock is
     * logged as failed and cleared.
     */
    private void requestForcePark(boolean isFree) {
        view.showLoading(getString(R.string.ride_moped_park));
        errorMessage = getString(R.string.ride_moped_park_error);
        LatLng latLng = MapLocationManager.getInstance().getCurrentLatLng();
        new ForceParkRequest()
                .setBikeNo(rideCheck.getBikeNo())
                .setFree(isFree)
                .setLat(latLng == null ? 0 : latLng.latitude)
                .setLng(latLng == null ? 0 : latLng.longitude)
                .buildCmd(context, new SimpleApiCallback(this) {
                    public void onSuccess() {
                        registerCloseLockFailReceiver();
                    }

                    @Override
                    public void onFailed(int resultCode, String message) {
                        super.onFailed(resultCode, message);
                        if (forceLockPending) {
                            UbtLogger.onEvent(context, UserClickBtnUbtLogValues.MUTI_FAILD_FORCE_LOCK_FAIL);
                            forceLockPending = false;
                        }
                    }
                })
                .execute();
    }

    /**
     * Ends a park or force park, and loading is hidden in every case. A failure shows the server
     * message and drops the receiver. If the park came from the force-lock dialog, one success or
     * fail event is logged and the flag cleared, so a later ordinary park logs nothing.
     */
    @Override
    public void onCloseLockResult(boolean success, String message) {
        view.hideLoading();
        if (!success){
            view.showError(message);
            unregisterCloseLockFailReceiver();
        }
        if (forceLockPending){
            if (success){
                UbtLogger.onEvent(context,UserClickBtnUbtLogValues.MUTI_FAILD_FORCE_LOCK_SUCCESS);
            }else {
                UbtLogger.onEvent(context,UserClickBtnUbtLogValues.MUTI_FAILD_FORCE_LOCK_FAIL);
            }
            forceLockPending = false;
        }
    }

    /**
     * Marks the bike paused with status 4 in the local copy and re-renders, so the next toggle
     * sends a resume; the receiver is dropped and requestTempLock registers one again on the next
     * pause.
     */
    @Override
    public void onPauseSuccess(String message) {
        view.showLockResult(true);
        rideCheck.setEvBikeStatus(4);
        showRideCheck(rideCheck);
        unregisterRidePauseReceiver();
    }

    @Override
    public void onPauseFail(String message) {
        // A failed pause or resume shows the failure in the lock progress dialog and drops the
        // one-shot receiver.
        view.showLockResult(false);
        unregisterRidePauseReceiver();
    }

    /**
     * Sets status 0, the value toggleTempLock treats as running, so the next toggle pauses again.
     */
    @Override
    public void onResumeSuccess(String message) {
        view.showLockResult(true);
        rideCheck.setEvBikeStatus(0);
        showRideCheck(rideCheck);
        unregisterRideResumeReceiver();
    }

    @Override
    public void onResumeFail(String message) {
        view.showLockResult(false);
        unregisterRideResumeReceiver();
    }

    /**
     * The lock was found, which is all the black-user path needs: the device arguments are not
     * used, the can-park query goes out and the scan stops.
     */
    @Override
    public void onDeviceFound(String deviceNo, BluetoothDevice device) {
        requestCanPark();
        if (bleClient != null) {
            bleClient.stopScan();
        }
    }

    /**
     * Every status code from the search leads to the bike-far dialog; the code itself is not read.
     */
    @Override
    public void onStatus(int code) {
        view.hideLoading();
        showBikeFarDialog();
    }

    /**
     * Handles the can-park answer, and a destroyed presenter ignores it. Force parking comes
     * first: when forceParkBike is YES and the code is not SUCCESS, only the force-lock dialog
     * shows. Otherwise FAIL shows a fail dialog, NEAR and MID send a route broadcast, SUCCESS asks
     * the rider to confirm parking, and any other code only hides the loading. The lay-by model
     * picks the name-based route and the lay-by dialogs.
     */
    @Override
    public void onCanPark(RideCanParkMessage message) {
        if (!isDestroy()) {
            // Unregistered before anything else so the receiver stops delivering further can-park
            // messages.
            unregisterRideCanParkReceiver();
            view.hideLoading();
            int code = message.getCode();
            boolean layBy = ParkModleResult.isLayByModel(context);
            if (message.getForceParkBike() == RideCanParkMessage.CODE_FORCEPARK_YES && code != RideCanParkMessage.CODE_CANPARK_SUCCESS) {
                showForceLockDialog(layBy);
            } else {
                if (code == RideCanParkMessage.CODE_CANPARK_FAIL) {
                    if (layBy) {
                        showLayByParkFailDialog(message);
                    } else {
                        showParkFailDialog(message);
                    }
                } else if (code == RideCanParkMessage.CODE_CANPARK_NEAR) {
                    if (layBy) {
                        // Lay-by routes use no end marker in both the NEAR and the MID case.
                        sendRouteCameraBroadcastByName(message, 0);
                    } else {
                        sendRouteCameraBroadcast(message, 0);
                    }
                } else if (code == RideCanParkMessage.CODE_CANPARK_MID) {
                    if (layBy) {
                        sendRouteCameraBroadcastByName(message, 0);
                    } else {
                        // Outside lay-by, MID differs from NEAR by a bike end marker and an extra
                        // broadcast carrying the saved extend radius.
                        sendRouteCameraBroadcast(message, R.drawable.zhuliche);
                        sendExtendRadiusBroadcast();
                    }
                } else if (code == RideCanParkMessage.CODE_CANPARK_SUCCESS) {
                    if (layBy) {
                        showParkSuccessDialog();
                    } else {
                        showArriveParkDialog();
                    }
                }
            }
        }
    }

    /**
     * Same as sendRouteCameraBroadcast except that the address extra carries the message's name
     * instead of its address; onCanPark uses it only in the lay-by model.
     */
    private void sendRouteCameraBroadcastByName(RideCanParkMessage message, int endResource) {
        boolean wifiNoticeShow = SystemUtils.isWifiConnected(context);
        //锁的经纬度
        LatLng bikeLatLng = new LatLng(message.getBikeLat(), message.getBikeLng());
        //车辆停放位置的经纬度
        LatLng parkLatLng = new LatLng(message.getLat(), message.getLng());
        Intent intent = new Intent("action_riding_route_camera");
        intent.putExtra("ridingType", 3);
        intent.putExtra("address", message.getName());
        int meter = (int) AMapUtils.calculateLineDistance(parkLatLng, bikeLatLng);
        intent.putExtra("meter", formatString(R.string.metre_mark2, meter));
        intent.putExtra("isWifiNoticeShow", !wifiNoticeShow);
        intent.putExtra("start", bikeLatLng);
        intent.putExtra("end", parkLatLng);
        intent.putExtra("startResId", R.drawable.route_none);
        intent.putExtra("endResId", endResource);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Non-lay-by counterpart of showParkSuccessDialog: confirm sends requestPark, cancel just
     * closes, and it uses the shared resultDialog slot.
     */
    private void showArriveParkDialog() {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setTitle(getString(R.string.riding_moped_arrive))
                .setMessage(getString(R.string.ride_electric_park_msg_simple))
                .setNegativeTextColor(context.getResources().getColor(R.color.color_L))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveTextColor(context.getResources().getColor(R.color.color_B))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPark();
                    }
                });

        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = builder.build();
            resultDialog.show();
        }
    }

    /**
     * The negative button dials the support number from resources; the positive one only closes.
     * Shown from onStatus after a lock search ends without a found device.
     */
    private void showBikeFarDialog() {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setTitle(getString(R.string.bluetooth_dialog_bike_far_dialog_title))
                .setMessage(getString(R.string.bluetooth_dialog_bike_far_dialog_sub_title))
                .setNegativeButton(getString(R.string.call_customer_service), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SystemUtils.callPhone(context, getString(R.string.services_phone_no));
                    }
                })
                .setPositiveButton(getString(R.string.bluetooth_dialog_btn_give_up3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        if (farDialog == null) {
            farDialog = builder.build();
        }
        if (!farDialog.isShowing()) {
            farDialog.show();
        }
    }

    /**
     * The open button turns Bluetooth on directly through BluetoothAdapter.enable when an adapter
     * exists and is off; the rider then starts the return again.
     */
    private void showBluetoothOpenDialog() {
        EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(context)
                .setTitle(getString(R.string.bluetooth_dialog_title2))
                .setPositiveButton(getString(R.string.bluetooth_dialog_btn_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BluetoothAdapter mBlueToothAdapter = SystemUtils.getBluetoothAdapter(context);
                        if (mBlueToothAdapter != null && !mBlueToothAdapter.isEnabled()) {
                            mBlueToothAdapter.enable();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.bluetooth_dialog_btn_give_up2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        if (bluetoothDialog == null) {
            bluetoothDialog = builder.build();
        }
        if (!bluetoothDialog.isShowing()) {
            bluetoothDialog.show();
        }
    }
}
