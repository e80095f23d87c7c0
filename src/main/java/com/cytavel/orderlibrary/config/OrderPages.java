/*
 * Builds explicit intents for the order bundle's pages, with each page's data as extras.
 */
package com.cytavel.orderlibrary.config;

import android.content.Intent;

/**
 * The order bundle's pages, opened by class name; they run in the app's own package.
 */
public class OrderPages {

    private static final String APP_PACKAGE = "com.cytavel.ebike";
    private static final String ORDER_DETAIL = "com.cytavel.orderlibrary.business.detail.OrderDetailActivity";

    /**
     * The detail page of a ride's order.
     */
    public static Intent orderDetail(String orderGuid, long createTime) {
        Intent intent = new Intent();
        // The component is named by strings, so the detail activity's class is never referenced
        // here; a wrong name shows only when the intent is started.
        intent.setClassName(APP_PACKAGE, ORDER_DETAIL);
        intent.putExtra("orderGuid", orderGuid);
        intent.putExtra("createTime", createTime);
        return intent;
    }
}
