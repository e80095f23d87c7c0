/*
 * Opens NaviJumpActivity with end latitude 30.2735 and longitude 120.1540. It checks the case with
 * no map app, the case with one installed map app, and closing before the address comes. open()
 * idles the main looper so the address lookup and the chooser run before any check.
 */
package com.cytavel.ebike.business.navi;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.cytavel.ebike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Navigation to a point in an installed map app.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviJumpActivityTest {

    private static ActivityController<NaviJumpActivity> build() {
        Intent intent = new Intent().putExtra("endLatitude", 30.2735).putExtra("endLongitude", 120.1540);
        return Robolectric.buildActivity(NaviJumpActivity.class, intent);
    }

    private NaviJumpActivity open() {
        NaviJumpActivity activity = build().setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutAMapAppTheMessageShows() {
        NaviJumpActivity activity = open();
        // With no app resolving a geo intent, the no_navi_message toast shows and the screen
        // finishes.
        assertEquals(activity.getString(R.string.no_navi_message), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheAddressArrivesOpensNothing() {
        // Destroying right after create and then idling checks that an address answer arriving
        // late shows no toast.
        build().create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInstalledMapAppIsOfferedAndGetsTheRoadName() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.map";
        // The installed package gets an activity that filters ACTION_VIEW, DEFAULT and the geo
        // scheme, which is enough for the screen to offer it in the chooser.
        packages.installPackage(app);
        ComponentName map = new ComponentName("com.tencent.map", "com.tencent.map.MapActivity");
        packages.addActivityIfNotPresent(map);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        packages.addIntentFilterForActivity(map, geo);

        NaviJumpActivity activity = open();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("腾讯地图", shadowOf(chooser).getItems()[0]);
        // Choosing the first item starts a geo intent aimed at that package. 120.1540 prints as
        // 120.154 because a double keeps no trailing zero, and the q parameter carries the
        // looked-up road address.
        shadowOf(chooser).clickOnItem(0);
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.map", navigate.getPackage());
        assertEquals("geo:30.2735,120.154?q=浙江省杭州市西湖区曙光路与保俶路交叉口", navigate.getDataString());
        assertTrue(activity.isFinishing());
    }
}
