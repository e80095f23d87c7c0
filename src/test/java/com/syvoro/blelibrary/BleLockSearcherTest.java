/*
 * Tests BleLockSearcher's search by lock number on Robolectric's Bluetooth shadows. advertise
 * feeds a device straight into every LE scan callback registered on the default adapter. The
 * callback records finds and statuses as strings in reports, so a whole sequence is checked with
 * one assertEquals. Each check idles the main looper first, so any report posted there is
 * delivered before it is read.
 */
package com.syvoro.blelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleLockSearcherTest {

    private final List<String> reports = new ArrayList<>();
    private final SearchCallback callback = new SearchCallback() {
        @Override
        public void onDeviceFound(String deviceNo, BluetoothDevice device) {
            reports.add("found " + deviceNo + " " + device.getName());
        }

        @Override
        public void onStatus(int status) {
            reports.add("status " + status);
        }
    };

    /**
     * Reaches only callbacks registered by then, so it must follow startScan. RSSI -60 and an
     * empty scan record are the same on every call, so devices differ only in address and name.
     */
    private BluetoothDevice advertise(BleLockSearcher searcher, String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -60, new byte[0]);
        }
        return device;
    }

    @Test
    public void reportsTheLockWhoseNameMatches() {
        BleLockSearcher searcher = new BleLockSearcher();
        searcher.startScan();
        // Searches for number 1001 with a 5000 ms limit, which no assertion in this test reaches.
        searcher.searchLock("1001", 5000, callback);
        advertise(searcher, "00:11:22:33:44:01", "XY1001");
        advertise(searcher, "00:11:22:33:44:02", "HB1002");
        shadowOf(Looper.getMainLooper()).idle();
        // Neither XY1001, with the same digits under another prefix, nor HB1002 is reported; only
        // HB1001 below is.
        assertTrue(reports.isEmpty());
        advertise(searcher, "00:11:22:33:44:03", "HB1001");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one find, carrying the number asked for and the device's advertised name.
        assertEquals("[found 1001 HB1001]", reports.toString());
    }

    @Test
    public void reportsALockSeenBeforeTheSearchAtOnce() {
        BleLockSearcher searcher = new BleLockSearcher();
        searcher.startScan();
        // Advertised before searchLock, so the searcher must keep devices seen since startScan and
        // report a match as soon as the search starts.
        advertise(searcher, "00:11:22:33:44:05", "HB1005");
        searcher.searchLock("1005", 5000, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[found 1005 HB1005]", reports.toString());
    }

    @Test
    public void reportsStatus11WhenTheTimeRunsOut() throws InterruptedException {
        BleLockSearcher searcher = new BleLockSearcher();
        searcher.startScan();
        // A 50 ms limit against a 300 ms real sleep: the limit passes in real time, and idling
        // then delivers status 11.
        searcher.searchLock("2002", 50, callback);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[status 11]", reports.toString());
        // A matching device that appears after the timeout is not reported, so reports still hold
        // only the status.
        advertise(searcher, "00:11:22:33:44:04", "HB2002");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[status 11]", reports.toString());
    }
}
