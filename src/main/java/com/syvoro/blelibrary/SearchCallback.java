/*
 * Receives BleLockSearcher results on the main thread: either a found device or a status code.
 */
package com.syvoro.blelibrary;

import android.bluetooth.BluetoothDevice;

public interface SearchCallback {
    void onDeviceFound(String deviceNo, BluetoothDevice device);

    void onStatus(int status);
}
