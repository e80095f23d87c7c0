/*
 * Base type for API requests. A subclass adds its fields and names the class its answer is read
 * into, and buildCmd wraps the whole object in an ApiCommand. The command serializes the request,
 * including the action and the token, as the request body.
 */
package com.cytavel.corebundle.net.model.api;

import android.content.Context;

import com.cytavel.corebundle.net.command.ApiCommand;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.command.base.ExecutableCommand;

import org.codehaus.jackson.annotate.JsonIgnore;

import lombok.EqualsAndHashCode;

/**
 * A request to the e-bike service: its fields and its action are sent as JSON, and the data of
 * the answer is read into {@link #getDataClazz()}.
 */
@EqualsAndHashCode
public abstract class ApiRequest<T> {

    private final String action;

    private String token;

    public ApiRequest(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /**
     * Kept out of the JSON body; the command uses it only to bind the answer's data field.
     */
    @JsonIgnore
    public abstract Class<T> getDataClazz();

    public String getToken() {
        return token;
    }

    /**
     * Returns this for chaining, typed as ApiRequest, so subclass setters must come earlier in a
     * chain.
     */
    public ApiRequest<T> setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * The command that sends this request when executed; the callback hears the answer on the
     * main thread.
     */
    public ExecutableCommand buildCmd(Context context, ApiCallback<T> callback) {
        // context is not used here. Nothing is sent until execute is called on the returned
        // command.
        return new ApiCommand<>(this, getDataClazz(), callback);
    }
}
