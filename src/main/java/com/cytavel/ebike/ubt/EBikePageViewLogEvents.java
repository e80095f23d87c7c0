/*
 * Static page-view constants, each built from a page string and a category string; three of the
 * four share one category.
 */
package com.cytavel.ebike.ubt;

import com.cytavel.bundlelibrary.ubt.PageViewLogEvent;

public class EBikePageViewLogEvents {

    // 助力车-天降红包弹窗
    public static final PageViewLogEvent PV_EV_BIKE_FALLING_RED = new PageViewLogEvent("APP_助力车_天降红包弹窗", "营销");
    // 助力车-确认开锁页
    public static final PageViewLogEvent PV_EBIKE_COMFIRM_UNLOCK = new PageViewLogEvent("APP_助力车_确认开锁页", "助力车");

    // 首页/助力车-助力车 浮标
    public static final PageViewLogEvent PV_MAIN_BUOY_ADVERT_EBIKE = new PageViewLogEvent("APP_首页_助力车_浮标", "营销");
    // 首页/助力车-助力车  banner
    public static final PageViewLogEvent PV_MAIN_BANNER_ADVERT_EBIKE = new PageViewLogEvent("APP_首页_助力车_banner", "营销");

}
