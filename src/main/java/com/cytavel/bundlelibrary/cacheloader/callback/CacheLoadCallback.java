/*
 * CacheLoaderApi checks for this type when a refresh fails, and then calls onLoadSuccess with the
 * cached rows and true. A fresh answer always arrives here with false, whatever its size, so in
 * this subclass the flag does not mean that a full page came.
 */
package com.cytavel.bundlelibrary.cacheloader.callback;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;

/**
 * Like {@link LoaderCallback}, but a refresh that fails gives the cached rows instead; the flag
 * of onLoadSuccess tells that the rows came from the cache.
 */
public abstract class CacheLoadCallback<T, R extends LoaderResult<T>> extends LoaderCallback<T, R> {

    public CacheLoadCallback(AbstractPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onApiSuccess(R result) {
        onLoadSuccess(rows(result), false);
    }
}
