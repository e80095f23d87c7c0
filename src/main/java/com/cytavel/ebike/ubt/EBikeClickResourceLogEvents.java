/*
 * Static advert-click constants that share the first and third arguments and differ only in the
 * middle code string.
 */
package com.cytavel.ebike.ubt;

import com.cytavel.bundlelibrary.ubt.ClickResourceLogEvent;

public class EBikeClickResourceLogEvents {

    // 首页浮标点击
    public static final ClickResourceLogEvent CLICK_MAIN_BUOY_ADVERT_EBIKE_DEFAULT_EVENT = new ClickResourceLogEvent("平台营销", "zlc_map_f01", "2");
    // 首页浮标展开点击
    public static final ClickResourceLogEvent CLICK_MAIN_BUOY_ADVERT_EBIKE_OPENED_EVENT = new ClickResourceLogEvent("平台营销", "zlc_map_f02", "2");
    // 首页banner点击
    public static final ClickResourceLogEvent CLICK_MAIN_BANNER_ADVERT_EBIKE_EVENT = new ClickResourceLogEvent("平台营销", "zlc_map_b01", "2");
}
