/*
 * Checks the ebike test view, both as laid out by EBikeActivity and when called directly. The
 * progress argument is written into ebike_tv, the response callback receives one bundle, and call
 * returns another, each carrying a result string.
 */
package com.cytavel.ebike.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.widget.TextView;

import com.cytavel.ebike.R;
import com.cytavel.ebike.activity.EBikeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EBikeTestViewTest {

    @Test
    public void activityShowsTestView() {
        // setupActivity creates, starts and resumes the activity, so its layout is inflated before
        // the lookup.
        EBikeActivity activity = Robolectric.setupActivity(EBikeActivity.class);
        assertNotNull(activity.findViewById(R.id.ebike_tv));
    }

    @Test
    public void callWritesProgressAndAnswers() {
        EBikeTestView view = new EBikeTestView(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putString("progress", "42");
        // The slot carries the response out of the anonymous IResponse. The assertions read it
        // with no looper idling, so OnResponse must run before call returns.
        final Bundle[] answer = new Bundle[1];
        Bundle result = view.call("any", args, new IRemoteTransactor.IResponse() {
            @Override
            public void OnResponse(Bundle bundle) {
                answer[0] = bundle;
            }
        });
        assertEquals("this is ebike call ： 42", ((TextView) view.findViewById(R.id.ebike_tv)).getText().toString());
        assertEquals("this is ebike response return!", answer[0].getString("result"));
        assertEquals("this is ebike call return!", result.getString("result"));
    }
}
