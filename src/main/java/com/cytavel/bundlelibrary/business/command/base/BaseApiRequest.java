/*
 * Fixes the data type to Object, so any answer body is accepted while MustLoginApiRequest's token
 * check still applies.
 */
package com.cytavel.bundlelibrary.business.command.base;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

/**
 * A request of the logged-in user whose answer carries no data; it is sent with a
 * {@link SimpleApiCallback}.
 */
public abstract class BaseApiRequest extends MustLoginApiRequest<Object> {

    public BaseApiRequest(String action) {
        super(action);
    }

    @Override
    public Class<Object> getDataClazz() {
        return Object.class;
    }
}
