/*
 * Sends a near-park request through EBikeNearParkRequest and an EBikeApiCallback, with ServiceRule
 * answering, and checks both outcomes. A success hands the parsed list to onApiSuccess, where the
 * nearest park comes first. A failure hands the service's code to onFailed, whose base handling
 * shows the service message as a toast. Each callback writes into a field that the test polls with
 * idleUntil.
 */
package com.cytavel.ebike.business.callback;

import android.app.Activity;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.ebike.business.nearpark.model.api.EBikeNearParkRequest;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearParkList;
import com.cytavel.ebike.testutil.ServiceRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Requests sent through the layer to the service stand-in and answered to EBikeApiCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeApiCallbackTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private Activity activity;
    private EBikeNearParkList parks;
    /**
     * Zero means no failure has arrived yet; the failure test waits for it to change.
     */
    private int failedCode;

    @Before
    public void setUp() {
        // A plain Activity is enough to host the request and its toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.login("13800000001");
    }

    private void requestNearParks(double lat, double lng) {
        // The token is read from AccountManager, so it only exists after setUp has signed in.
        new EBikeNearParkRequest().setLat(lat).setLng(lng).setRadius("1000")
                .setToken(AccountManager.getInstance().getLoginInfo().getToken())
                .buildCmd(activity, new EBikeApiCallback<EBikeNearParkList>(activity) {
                    @Override
                    public void onApiSuccess(EBikeNearParkList result) {
                        parks = result;
                    }

                    @Override
                    public void onFailed(int retCode, String msg) {
                        failedCode = retCode;
                        // Calls through to the base handling; the toast asserted in the failure
                        // test depends on it.
                        super.onFailed(retCode, msg);
                    }
                }).execute();
    }

    @Test
    public void nearParksAreAnsweredWithinTheRadiusNearestFirst() {
        requestNearParks(30.2741, 120.1551);
        ServiceRule.idleUntil(() -> parks != null);

        List<String> guids = new ArrayList<>();
        for (EBikeNearPark park : parks) {
            guids.add(park.getParkGuid());
        }
        // Six parks inside the 1000 radius, in this exact order, nearest first.
        assertEquals(Arrays.asList("park001", "park003", "park004", "park006", "park007", "park002"), guids);
        assertEquals("武林广场停车点", parks.get(0).getParkName());
    }

    @Test
    public void aFailureCodeReachesOnFailedWithTheServiceMessage() {
        // A point far from every park, where the service answers with a failure.
        requestNearParks(39.9042, 116.4074);
        ServiceRule.idleUntil(() -> failedCode != 0);

        // The code and the message both pass through unchanged from the service answer.
        assertEquals(133, failedCode);
        assertEquals("附近暂无停车点", ShadowToast.getTextOfLatestToast());
    }
}
