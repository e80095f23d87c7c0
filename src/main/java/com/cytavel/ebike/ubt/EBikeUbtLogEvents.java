/*
 * Static UBTEvent constants, each pairing an identifier string with a readable description,
 * covering scanning, unlocking, temporary locking, returning the bike, the parking-point bar and
 * the homepage service centre.
 */
package com.cytavel.ebike.ubt;

import com.talrelia.ckubt.event.UBTEvent;

public class EBikeUbtLogEvents {

    /**
     * 扫码成功
     */
    public static final UBTEvent SCAN_QR_CODE_SUCCESS = new UBTEvent("scanCode", "扫码");
    /**
     * 点击“解锁骑行”按钮
     */
    public static final UBTEvent CLICK_EBIKE_UNLOCK_RIDING = new UBTEvent("click_ebike_unlock_riding", "点击“解锁骑行”按钮");
    /**
     * 点击“临时锁车”按钮
     */
    public static final UBTEvent CLICK_EBIKE_LOCK_RIDING = new UBTEvent("click_ebike_lock_riding", "点击“临时锁车”按钮");
    /**
     * 点击“我要还车“按钮
     */
    public static final UBTEvent CLICK_EBIKE_GIVEBACK_RIDING = new UBTEvent("click_ebike_giveback_riding", "点击“我要还车“按钮");
    /**
     * 点击助力车停车点导航栏
     */
    public static final UBTEvent CLICK_EBIKE_PARK_BANNER = new UBTEvent("click_ebike_park_banner", "点击助力车停车点导航栏");
    /**
     * 首页点击客服中心
     */
    public static final UBTEvent CALLCENTER_HOMEPAGE = new UBTEvent("callcenter_homepage", "首页点击客服中心");

}
