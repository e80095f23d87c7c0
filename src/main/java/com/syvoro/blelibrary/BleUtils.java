/*
 * Reports whether Bluetooth Low Energy can be used on this device.
 */
package com.syvoro.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class BleUtils {

    /**
     * True when the device has a Bluetooth adapter and Bluetooth Low Energy (API 18+).
     */
    public static boolean isBleSupported(Context context) {
        // The checks stop at the first false, so below API 18 neither the adapter nor the package
        // manager is asked.
        return Build.VERSION.SDK_INT >= 18
                && BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
