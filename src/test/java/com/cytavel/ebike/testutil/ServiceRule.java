/*
 * answer and idleUntil are static, so tests and helpers can use them without holding the rule.
 * answer sends a request through the app's own command path, then polls with idleUntil, which
 * keeps running the main looper so that callbacks posted there get delivered.
 */
package com.cytavel.ebike.testutil;

import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.account.manager.LoginInfo;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.environmentbundle.EnvUrls;
import com.cytavel.userbundle.business.login.LoginActivity;
import com.talrelia.cksocketkit.socketmanager.SocketManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.service.EBikeServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the e-bike service stand-in on a free port for each test, points the app's service
 * setting at it and starts logged out; stops it (and the push client) afterwards.
 */
public class ServiceRule extends ExternalResource {

    private EBikeServiceStandIn service;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the service take any free port, so the actual address is known only through
        // getBaseUrl, which the next line passes on.
        service = EBikeServiceStandIn.start(0);
        EnvUrls.setBaseUrl(service.getBaseUrl());
        // Each test therefore begins signed out, whatever the previous test left; tests that need
        // an account call login.
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // Lets butterknife's click debouncer re-enable itself before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // A window left open, such as the riding page's popup, would be laid out in the next
        // test's set-up, before its application exists.
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        SocketManager.stop();
        service.stop();
    }

    public EBikeServiceStandIn getService() {
        return service;
    }

    /**
     * Signs the phone in through the service, as the sign-in screen does.
     */
    public LoginInfo login(String phone) {
        // Goes through answer, so a failed sign-in throws AssertionError before AccountManager is
        // touched and nothing is stored.
        LoginInfo info = answer(new LoginActivity.LoginRequest().setPhone(phone));
        AccountManager.getInstance().login(RuntimeEnvironment.getApplication(), info);
        return info;
    }

    /**
     * Sends the request as the app does and waits for the service's answer; a failure fails the
     * test.
     */
    public static <T> T answer(ApiRequest<T> request) {
        // One-slot arrays let the anonymous callback write results out of a local that must stay
        // effectively final. answered is kept apart from answer, so that a null result still ends
        // the wait.
        final Object[] answer = new Object[1];
        final boolean[] answered = new boolean[1];
        request.buildCmd(RuntimeEnvironment.getApplication(), new ApiCallback<T>() {
            @Override
            public void onApiSuccess(T data) {
                answer[0] = data;
                answered[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                // No flag is set here, so if this error is caught by whatever runs the callback,
                // the caller instead fails with idleUntil's 5 s timeout.
                throw new AssertionError("request failed: " + msg);
            }

            // A cancel sets no flag either, so a cancelled request also ends in the 5 s timeout.
            @Override
            public void onCanceled() {
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }).execute();
        idleUntil(() -> answered[0]);
        // The unchecked cast holds because only onApiSuccess, whose argument is a T, writes the
        // slot.
        @SuppressWarnings("unchecked")
        T data = (T) answer[0];
        return data;
    }

    /**
     * Runs the main looper until the condition holds; fails after 5 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, because idle runs only tasks already due and never
        // moves the clock on; replies from other threads need the real sleep below to arrive.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            // Runs every task now due on the main looper, so results posted there from other
            // threads are handled before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A 10 ms pause between polls, about 500 rounds in all before the timeout; a
                // condition already true on entry returns without idling at all.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
