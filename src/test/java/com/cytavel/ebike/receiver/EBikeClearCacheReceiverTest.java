/*
 * Checks that the clear-cache broadcast wipes the show-limit record kept by FrequencyLimiter.
 * After one recorded showing, a limit of 1 forbids another showing; once the broadcast is
 * delivered, the same check under the same two keys allows it again.
 */
package com.cytavel.ebike.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytavel.common.utils.FrequencyLimiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EBikeClearCacheReceiverTest {

    @Test
    public void clearCacheBroadcastResetsShowLimits() {
        Context context = RuntimeEnvironment.getApplication();
        FrequencyLimiter.record(context, "last_electric_riding_look_count", "last_electric_riding_look_time");
        assertFalse(FrequencyLimiter.canShow(context, "last_electric_riding_look_count", "last_electric_riding_look_time", 1));

        context.sendBroadcast(new Intent("com.cytavel.clear.cache"));
        // The broadcast's receiver runs only when the main looper is idled, so without this the
        // last assertion would still see the recorded showing.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FrequencyLimiter.canShow(context, "last_electric_riding_look_count", "last_electric_riding_look_time", 1));
    }
}
