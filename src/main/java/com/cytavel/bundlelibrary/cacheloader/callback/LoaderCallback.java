/*
 * Adapts ApiCallback to paged lists. onApiSuccess turns the answer into a list that is never null,
 * works out isMore and calls the subclass's onLoadSuccess. CacheLoaderApi's command calls
 * onApiSuccess only after it has updated its cache.
 */
package com.cytavel.bundlelibrary.cacheloader.callback;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.cacheloader.model.api.CacheLoaderApi;
import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears the rows of one page of a {@link CacheLoaderApi} (never null).
 */
public abstract class LoaderCallback<T, R extends LoaderResult<T>> extends ApiCallback<R> {

    public LoaderCallback(AbstractPresenter presenter) {
        super(presenter);
    }

    /**
     * @param isMore a full page came, so more rows may follow
     */
    public abstract void onLoadSuccess(List<T> list, boolean isMore);

    @Override
    public void onApiSuccess(R result) {
        List<T> list = rows(result);
        // With PAGE_SIZE 20, an answer of 20 rows gives isMore true, while 7 rows or an empty
        // answer give false.
        onLoadSuccess(list, list.size() >= CacheLoaderApi.PAGE_SIZE);
    }

    protected List<T> rows(R result) {
        // This is also overridden-free shared logic that CacheLoadCallback calls, so both agree on
        // how a null answer is handled.
        List<T> list = result == null ? null : result.getResult();
        return list == null ? new ArrayList<T>() : list;
    }
}
