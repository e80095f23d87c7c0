/*
 * Checks FrequencyLimiter's cap: with a maximum of 3, canShow holds through three record calls on
 * one key pair and turns false after them, while another key pair keeps its own count.
 */
package com.cytavel.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyLimiterTest {

    @Test
    public void showLimitStopsAtItsMaximum() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pass asks before it records, so the third canShow has seen two records and must
        // still pass.
        for (int i = 0; i < 3; i++) {
            assertTrue(FrequencyLimiter.canShow(context, "sp_electric_falling_red", "falling_red_times", 3));
            FrequencyLimiter.record(context, "sp_electric_falling_red", "falling_red_times");
        }
        // Three records against a maximum of 3 reach the cap.
        assertFalse(FrequencyLimiter.canShow(context, "sp_electric_falling_red", "falling_red_times", 3));
        // Another prompt's keys keep their own count.
        assertTrue(FrequencyLimiter.canShow(context, "last_electric_riding_look_count", "last_electric_riding_look_time", 3));
    }
}
