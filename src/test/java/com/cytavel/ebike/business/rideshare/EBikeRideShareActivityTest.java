/*
 * Opens the share card for one ride, named by the orderGuid and createTime extras. Each test then
 * waits until the main layout becomes visible, which happens once the ride's details have arrived
 * from the service. The tests read the distance, time and calorie texts, and inspect the route
 * view's start and end points. They also count the markers it draws and tap the share buttons,
 * checking the written PNG and the ShareActivity Intent. The @After idle releases the buttons'
 * one-tap guard between tests.
 */
package com.cytavel.ebike.business.rideshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytavel.common.utils.ImageUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.testutil.Fields;
import com.cytavel.ebike.testutil.ServiceRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share card of a finished ride: its figures and route from the service, and sharing it as
 * an image.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeRideShareActivityTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private EBikeRideShareActivity activity;

    @Before
    public void setUp() {
        service.login("13800000001");
        // The service answers for the ride these two extras identify.
        Intent intent = new Intent().putExtra("orderGuid", "R1A01").putExtra("createTime", 1718000000000L);
        activity = Robolectric.buildActivity(EBikeRideShareActivity.class, intent).setup().get();
        // The main layout stays hidden until the details arrive, so waiting on it ensures every
        // text and the route are filled in.
        ServiceRule.idleUntil(() -> activity.findViewById(R.id.ride_share_main_rlt).getVisibility() == View.VISIBLE);
    }

    /** Lets the tapped buttons take taps again (their re-enabling waits on the main looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheRidesFiguresAndRoute() {
        assertEquals("0.63", text(R.id.ride_share_distance));
        assertEquals("29分钟", text(R.id.ride_share_time));
        assertEquals("25.3千卡", text(R.id.ride_share_cal));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ride_share_distance_llt).getVisibility());
        CustGPSView route = activity.findViewById(R.id.ride_share_gps);
        // A 1e-9 tolerance is used because the coordinates are doubles parsed from the answer.
        assertEquals(30.283981, route.startPath.getLat(), 1e-9);
        assertEquals(120.15406, route.endPath.getLng(), 1e-9);
    }

    @Test
    public void aRouteEndingAtItsNorthWestCornerGetsItsEndMarker() {
        CustGPSView route = activity.findViewById(R.id.ride_share_gps);
        // The same ride ridden back: it ends at its westernmost, northernmost point.
        Collections.reverse((List<?>) Fields.get(route, "paths"));
        int[] markers = {0};
        // A Canvas subclass that counts drawBitmap calls records the markers the view draws,
        // without needing any real output. The 300×300 bitmap only gives the canvas a surface.
        route.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                markers[0]++;
            }
        });
        // Two bitmaps means both the start and the end marker were drawn, even though the end now
        // lies at the route's extreme corner.
        assertEquals(2, markers[0]);
    }

    @Test
    public void aShareButtonWritesTheImageAndSendsTheShareIntent() throws Exception {
        File image = new File(ImageUtils.getImageDir(activity) + "share.png");
        // Deleting the file first means the length check can only pass if this tap wrote the
        // image.
        image.delete();

        activity.findViewById(R.id.ride_share_timeline).performClick();

        // The check runs without idling, so the image must be written while the click is being
        // handled.
        assertTrue(image.length() > 0);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytavel.advertbundle.business.share.ShareActivity", share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("shareMediaType", 0));
        assertEquals(2, share.getIntExtra("shareType", 0));
        // sharePro arrives as a JSON string extra, so it is parsed to check the image path and the
        // title.
        JSONObject sharePro = new JSONObject(share.getStringExtra("sharePro"));
        assertEquals(image.getAbsolutePath(), sharePro.getString("shareImagePath"));
        assertEquals("我的电单车骑行", sharePro.getString("title"));

        // The buttons take one tap at a time: let the first one settle.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ride_share_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel only finishes the screen and starts nothing else.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
