/*
 * Contract for the pre-scan unpaid-order check: set a Callback, then call checkStatus. An answer
 * reaches the Callback through one of its three methods, so set it before the check starts.
 */
package com.cytavel.ebike.business.scancodestatus.presenter;

/**
 * Checks with the service, before a scan, whether the user's last order is still unpaid.
 */
public interface ScanCodeStatusPresenter {

    interface Callback {
        /** The unpaid last order, as JSON: it blocks the scan. */
        void onLastOrderLoaded(String lastOrderJson);

        /** Nothing blocks: the scan goes on. */
        void handleScanBarcode();

        /** The check failed: the scan entry is usable again. */
        void resetScan();
    }

    void setCallback(Callback callback);

    void checkStatus();
}
