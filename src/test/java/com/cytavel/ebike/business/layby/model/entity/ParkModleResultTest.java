/*
 * Checks that ParkModleResult.isLayByModel reads the park model from the same default SharedPrefs
 * store it is written to, and answers false before any write.
 */
package com.cytavel.ebike.business.layby.model.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytavel.common.storage.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParkModleResultTest {

    @Test
    public void parkModelWrittenThroughDefaultStoreIsReadByIsLayByModel() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is stored yet, so the model is not lay-by.
        assertFalse(ParkModleResult.isLayByModel(context));

        // The home presenter stores the server's park model this way.
        SharedPrefs.getDefault(context).putInt(ParkModleResult.PARK_MODEL, ParkModleResult.MODEL_LAYBY);

        assertTrue(ParkModleResult.isLayByModel(context));
    }
}
