/*
 * Stand-in for the socket kit's push connection: asks the e-bike service stand-in for the
 * logged-in user's pushes (long poll, action "user.push.poll") and sends each one, on the main
 * thread, as the kit's broadcast: action ACTION_TCP_NOTIFY, category CATEGORY,
 * extras "type" (the push type) and "message" (the push's JSON).
 */
package com.talrelia.cksocketkit.socketmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.corebundle.net.command.ApiCommand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocketManager {

    public static final String ACTION_TCP_NOTIFY = "com.talrelia.cksocketkit.socketmanager.action_tcp_notify";
    public static final String CATEGORY = "com.syvoro.easybike";

    private static volatile Thread thread;

    public static synchronized void start(Context context) {
        if (thread != null) {
            return;
        }
        final Context app = context.getApplicationContext();
        thread = new Thread("push-client") {
            @Override
            public void run() {
                while (thread == this) {
                    try {
                        poll(app);
                    } catch (Exception e) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException stopped) {
                            return;
                        }
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private static void poll(final Context app) throws Exception {
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        if (TextUtils.isEmpty(token)) {
            Thread.sleep(300);
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("action", "user.push.poll");
        request.put("token", token);
        Map answer = JsonUtils.fromJson(ApiCommand.post(JsonUtils.toJson(request), 30000), Map.class);
        if (answer == null || !Integer.valueOf(0).equals(answer.get("code"))) {
            throw new IllegalStateException("push poll refused");
        }
        for (Object item : (List) answer.get("data")) {
            final Map push = (Map) item;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ACTION_TCP_NOTIFY);
                    intent.addCategory(CATEGORY);
                    intent.putExtra("type", (String) push.get("type"));
                    intent.putExtra("message", (String) push.get("message"));
                    app.sendBroadcast(intent);
                }
            });
        }
    }
}
