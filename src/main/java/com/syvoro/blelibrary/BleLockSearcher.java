/*
 * Looks for a BLE lock by its advertised name. startScan caches every device whose name starts
 * with "HB". searchLock then targets "HB" plus the lock number, checks the cache and otherwise
 * starts a timeout. Whichever comes first, a match or the timeout, clears targetName and posts one
 * result to the main thread. Calls that change search state lock on this object.
 */
package com.syvoro.blelibrary;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.syvoro.blelibrary.timer.ScanTimer;

import java.util.HashMap;
import java.util.Map;

@TargetApi(18)
public class BleLockSearcher implements BluetoothAdapter.LeScanCallback{

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchCallback callback;
    /**
     * Keyed by device name, so the first device seen under a name stays cached; only stopScan
     * empties it.
     */
    private Map<String, BluetoothDevice> foundDevices = new HashMap<>(20);

    /**
     * Fires on the Timer's background thread. onStatus then moves the report to the main thread;
     * a search that found its lock meanwhile has ended and reports nothing more.
     */
    private final ScanTimer timeoutTimer = new ScanTimer(new ScanTimer.TimeoutListener() {
        @Override
        public void onTimeout() {
            synchronized (BleLockSearcher.this) {
                // 11: search timed out
                if (targetName != null) {
                    onStatus(11);
                }
            }
        }
    });

    private String lockNo;
    private String targetName;
    private BluetoothAdapter bluetoothAdapter;

    public BleLockSearcher(){
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    private void onStatus(final int status){
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStatus(status);
                }
            });
        }
        // Clearing targetName ends the search, so later scan results and a late timeout report
        // nothing.
        targetName = null;
    }

    private void onDeviceFound(final String deviceNo, final BluetoothDevice device) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDeviceFound(deviceNo, device);
                }
            });
        }
        targetName = null;
    }

    private boolean tryFoundTarget(){
        boolean found = false;
        if (!TextUtils.isEmpty(targetName)) {
            if (foundDevices.containsKey(targetName)) {
                // Cancelling first keeps the pending timeout from also reporting.
                timeoutTimer.cancelTimer();
                onDeviceFound(lockNo, foundDevices.get(targetName));
                found =true;
            }
        }
        return found;
    }

    public void startScan(){
        bluetoothAdapter.startLeScan(this);
    }

    public synchronized void searchLock(String deviceNo, long timeout, SearchCallback callback){
        this.callback = callback;
        lockNo = deviceNo;
        // For example, deviceNo "123" targets the name "HB123".
        targetName = "HB" + deviceNo;
        if (!tryFoundTarget()){
            // The timer starts only on a cache miss; new matches arrive only while startScan's
            // scan is running.
            timeoutTimer.startTimer(timeout);
        } else {
            targetName = null;

        }
    }

    public synchronized void stopScan(){
        bluetoothAdapter.stopLeScan(this);
        foundDevices.clear();
    }

    @Override
    public synchronized void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        //通过名字对车辆进行检索， 名字格式HB + 车辆编号
        if (!TextUtils.isEmpty(device.getName()) && device.getName().startsWith("HB")) {
            // Only the first sighting of a name is logged and stored.
            if (!foundDevices.containsKey(device.getName())) {
                Log.d("BleLockSearcher", "name="+device.getName() + "address="+device.getAddress());
                foundDevices.put(device.getName(), device);
            }

            // The target is rechecked on every "HB" advertisement while a search is open, even for
            // names already cached.
            if (!TextUtils.isEmpty(targetName)) {
                tryFoundTarget();
            }
        }
    }
}
