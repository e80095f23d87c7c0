/*
 * Checks that EBikeLoginApiCallback reacts to a missing or refused login by starting LoginActivity
 * with the isFromTokenInValid flag. The falling-red request is sent through the callback, and
 * notLoginOrTokenInvalidError records the call before running its base handling. The test waits
 * for that flag and then pops the started intent. A token the service refuses must also be cleared
 * from AccountManager.
 */
package com.cytavel.ebike.business.callback;

import android.app.Activity;
import android.content.Intent;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.ebike.business.model.api.EBikeFallingRedRequest;
import com.cytavel.ebike.business.model.entity.EBikeFallingRedInfo;
import com.cytavel.ebike.testutil.ServiceRule;
import com.cytavel.userbundle.business.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A request that needs login, sent without a valid one, leads to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EBikeLoginApiCallbackTest {

    @Rule
    public ServiceRule service = new ServiceRule();

    private Activity activity;
    /**
     * Set by the callback override; requestFallingRed waits on it.
     */
    private boolean notLogin;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * No login is made here, so the request carries whatever token the account holds, which in the
     * first test is none.
     */
    private void requestFallingRed() {
        new EBikeFallingRedRequest().setCityCode("0571")
                .buildCmd(activity, new EBikeLoginApiCallback<EBikeFallingRedInfo>(activity) {
                    @Override
                    public void onApiSuccess(EBikeFallingRedInfo result) {
                    }

                    @Override
                    public void notLoginOrTokenInvalidError() {
                        notLogin = true;
                        // The base handling is what opens the login screen and clears the token,
                        // so it must still run.
                        super.notLoginOrTokenInvalidError();
                    }
                }).execute();
        // Waiting inside the helper means every caller can assert right after it returns.
        ServiceRule.idleUntil(() -> notLogin);
    }

    private void assertLoginOpened() {
        // getNextStartedActivity removes the intent it returns, so a second call would not see the
        // same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isFromTokenInValid", false));
    }

    @Test
    public void loggedOutOpensLogin() {
        requestFallingRed();

        assertLoginOpened();
    }

    @Test
    public void aTokenTheServiceRefusesEndsTheLoginAndOpensLogin() {
        // Signs in, then swaps the token for one the service will reject.
        service.login("13800000001").setToken("expired");

        requestFallingRed();

        assertLoginOpened();
        // The refusal leaves an empty token, not a null one.
        assertEquals("", AccountManager.getInstance().getLoginInfo().getToken());
    }
}
