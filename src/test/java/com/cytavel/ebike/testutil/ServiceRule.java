package com.cytavel.ebike.testutil;

import android.content.Context;
import android.os.Looper;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.account.manager.LoginInfo;
import com.cytavel.corebundle.net.command.base.ApiCallback;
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
        service = EBikeServiceStandIn.start(0);
        EnvUrls.setBaseUrl(service.getBaseUrl());
        AccountManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        // Lets butterknife's click debouncer re-enable itself before the next test.
        shadowOf(Looper.getMainLooper()).idle();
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
        final Context context = RuntimeEnvironment.getApplication();
        final LoginInfo[] login = new LoginInfo[1];
        new LoginActivity.LoginRequest().setPhone(phone).buildCmd(context, new ApiCallback<LoginInfo>() {
            @Override
            public void onApiSuccess(LoginInfo info) {
                AccountManager.getInstance().login(context, info);
                login[0] = info;
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError("login failed: " + msg);
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public boolean isDestroy() {
                return false;
            }
        }).execute();
        idleUntil(() -> login[0] != null);
        return login[0];
    }

    /**
     * Runs the main looper until the condition holds; fails after 5 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
