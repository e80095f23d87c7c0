/*
 * Runs one request against the API endpoint. execute hands the work to a shared daemon thread
 * pool, and call serializes the request, posts it, reads the envelope and binds its data to the
 * requested class. Every outcome is posted to the main looper through onMain, where the callback's
 * isDestroy is checked just before delivery, so an answer for a receiver that has gone away is
 * dropped. A command built by failed never touches the network and reports its stored code and
 * message instead.
 */
package com.cytavel.corebundle.net.command;

import android.os.Handler;
import android.os.Looper;

import com.cytavel.bundlelibrary.business.command.LoginApiCallback;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.command.base.ExecutableCommand;
import com.cytavel.environmentbundle.EnvUrls;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends one request to the service off the main thread and answers on the main thread. The
 * service answers {"code":0,"msg":"…","data":…}: code 0 gives the data to onApiSuccess, another
 * code goes to onFailed, and {@link #CODE_TOKEN_INVALID} to notLoginOrTokenInvalidError where the
 * callback is a LoginApiCallback.
 */
public class ApiCommand<T> implements ExecutableCommand {

    /** Not logged in, or the token is no longer valid. */
    public static final int CODE_TOKEN_INVALID = 401;
    /** The service could not be reached. */
    public static final int CODE_NETWORK_ERROR = -1;
    /** The answer could not be read. */
    public static final int CODE_DATA_ERROR = -2;

    /**
     * Used only to read answers; unknown fields in the envelope or in the data are ignored.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Cached pool: a new thread is made when all are busy and idle ones are reused. Being daemon
     * threads, they do not keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "api-command");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Object request;
    private final Class<T> dataClass;
    private final ApiCallback<T> callback;
    /**
     * failCode and failMsg are set only by failed, and a non-null failMsg is what marks the
     * command as pre-failed.
     */
    private int failCode;
    private String failMsg;

    public ApiCommand(Object request, Class<T> dataClass, ApiCallback<T> callback) {
        this.request = request;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    /**
     * A command that answers with this failure without calling the service.
     */
    public static <T> ApiCommand<T> failed(ApiCallback<T> callback, int code, String msg) {
        ApiCommand<T> command = new ApiCommand<>(null, null, callback);
        command.failCode = code;
        command.failMsg = msg;
        return command;
    }

    @Override
    public void execute() {
        // This answer still goes through onMain, so it arrives on a later main-loop turn even when
        // execute runs on the main thread.
        if (failMsg != null) {
            answerFailure(failCode, failMsg);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                call();
            }
        });
    }

    private void call() {
        String answer;
        try {
            // The read timeout is 15000 ms here, and post fixes the connect timeout at 10000 ms. A
            // non-200 status also arrives as IOException, so it is reported as CODE_NETWORK_ERROR.
            answer = post(JsonUtils.toJson(request), 15000);
        } catch (IOException e) {
            answerFailure(CODE_NETWORK_ERROR, "网络连接失败，请稍后重试");
            return;
        }
        final T data;
        try {
            JsonNode root = MAPPER.readTree(answer);
            // path never returns null, so a missing field is read from a missing node instead of
            // throwing.
            int code = root.path("code").getIntValue();
            if (code != 0) {
                // The service's own code is passed on unchanged, including 401, which
                // answerFailure may route to notLoginOrTokenInvalidError.
                answerFailure(code, root.path("msg").getTextValue());
                return;
            }
            JsonNode node = root.get("data");
            // An absent or JSON-null data field gives null to onApiSuccess rather than a failure.
            // Data that cannot be bound to dataClass throws into the catch below.
            data = node == null || node.isNull() ? null : MAPPER.readValue(node, dataClass);
        } catch (Exception e) {
            answerFailure(CODE_DATA_ERROR, "数据异常，请稍后重试");
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onApiSuccess(data);
            }
        });
    }

    private void answerFailure(final int code, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Only a LoginApiCallback gets the token-invalid hook. Any other callback sees 401
                // through onFailed like any other code.
                if (code == CODE_TOKEN_INVALID && callback instanceof LoginApiCallback) {
                    ((LoginApiCallback<T>) callback).notLoginOrTokenInvalidError();
                } else {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Runs the answer on the main thread, unless the callback is gone by then.
     */
    private void onMain(final Runnable answer) {
        // A new Handler is made on the main looper for each delivery. isDestroy is checked when
        // the runnable runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!callback.isDestroy()) {
                    answer.run();
                }
            }
        });
    }

    /**
     * Posts a JSON body to the service and gives back the text of the answer.
     */
    public static String post(String json, int readTimeoutMs) throws IOException {
        // The URL is fetched from EnvUrls on every call rather than kept.
        HttpURLConnection connection = (HttpURLConnection) new URL(EnvUrls.getApiUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(readTimeoutMs);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The body is written as UTF-8 to match the charset in Content-Type. Closing the
            // stream ends the body before the status is read.
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, other 2xx codes included, is thrown as IOException.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole body is buffered in memory and only decoded as UTF-8 once reading has
            // stopped.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // disconnect runs after a normal return and after every exception.
            connection.disconnect();
        }
    }
}
