/*
 * Opens the lay-by home tip with a tip_type extra and counts the children of its container to see
 * whether a tip was added. The park model is written to the default SharedPrefs before each screen
 * is built.
 */
package com.cytavel.ebike.business.layby;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The deprecated home tip about lay-by parking.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBottomActivityTest {

    private HomeBottomActivity open(int tipType) {
        return Robolectric.buildActivity(HomeBottomActivity.class, new Intent().putExtra("tip_type", tipType)).setup().get();
    }

    @Test
    public void theLayByTipShowsInLayByModelUntilClosed() {
        assertEquals(0, ((ViewGroup) open(1).findViewById(R.id.tip_container_fl)).getChildCount());

        // Before this write the model is not lay-by, so tip_type 1 adds nothing. After it,
        // tip_type 0 still adds nothing and only tip_type 1 shows the tip.
        SharedPrefs.getDefault(RuntimeEnvironment.getApplication()).putInt("park_model", 2);
        assertEquals(0, ((ViewGroup) open(0).findViewById(R.id.tip_container_fl)).getChildCount());
        HomeBottomActivity activity = open(1);
        activity.findViewById(R.id.close_iv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tip_rl).getVisibility());
        // Closing is remembered, so a new tip_type 1 screen in lay-by model again adds no tip.
        assertEquals(0, ((ViewGroup) open(1).findViewById(R.id.tip_container_fl)).getChildCount());
    }
}
