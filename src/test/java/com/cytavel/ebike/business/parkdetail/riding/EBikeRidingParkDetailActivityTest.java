/*
 * Builds the riding park-detail screen from a small parkDetail JSON and a lat and lng. It waits
 * for the address looked up for that point, then checks that the title image previews the single
 * image. A second test closes the screen before the address comes.
 */
package com.cytavel.ebike.business.parkdetail.riding;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytavel.ebike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cytavel.ebike.testutil.ServiceRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EBikeRidingParkDetailActivityTest {

    @Test
    public void showsTheAddressOfItsPointAndPreviewsItsImages() {
        // The thumbnail is empty and images holds one URL, which is the one the title image tap
        // previews.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EBikeRidingParkDetailActivity.class)
                .putExtra("parkDetail", "{\"thumbnail\":\"\",\"images\":[\"http://127.0.0.1/p1.jpg\"]}")
                .putExtra("lat", 30.2772)
                .putExtra("lng", 120.1636);
        EBikeRidingParkDetailActivity activity = Robolectric.buildActivity(EBikeRidingParkDetailActivity.class, intent).setup().get();
        TextView address = activity.findViewById(R.id.park_address_tv);
        idleUntil(() -> "浙江省杭州市拱墅区武林广场1号".equals(address.getText().toString()));
        // flt_bg is visible once the address is in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flt_bg).getVisibility());

        activity.findViewById(R.id.park_title_img).performClick();
        assertEquals("http://127.0.0.1/p1.jpg", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closingBeforeTheAddressArrivesIsQuiet() {
        Intent intent = new Intent().putExtra("lat", 30.2772).putExtra("lng", 120.1636);
        // Destroyed right after create, the screen must let the late address answer pass without
        // throwing.
        Robolectric.buildActivity(EBikeRidingParkDetailActivity.class, intent).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
