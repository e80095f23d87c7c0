/*
 * The caller sets refresh or load-more, the last row's time and an optional time tag, then calls
 * buildCmd. buildCmd fills token, limit, direction and reference time through the subclass's
 * setters and wraps this object in an ApiCommand. Its callback updates the cache before passing
 * the answer on: it replaces the stored rows on a refresh and appends to them on a load-more. The
 * callback reads refresh and lastLoaderTimeTag from this object when the answer comes, not when
 * the command is built. Leave the object unchanged until the answer arrives.
 */
package com.cytavel.bundlelibrary.cacheloader.model.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.cacheloader.CacheItem;
import com.cytavel.bundlelibrary.cacheloader.callback.CacheLoadCallback;
import com.cytavel.bundlelibrary.cacheloader.callback.LoaderCallback;
import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.corebundle.net.command.ApiCommand;
import com.cytavel.corebundle.net.command.base.ApiCallback;
import com.cytavel.corebundle.net.command.base.ExecutableCommand;

import org.codehaus.jackson.annotate.JsonIgnore;

import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list request of the logged-in user. A refresh asks for the newest page, a load-more for
 * the page older than the last row. The rows are kept in the cache named by the table class, and
 * the time of the last load under the time tag; a refresh that fails gives a CacheLoadCallback
 * the cached rows.
 */
@EqualsAndHashCode
public abstract class CacheLoaderApi<T extends CacheItem, TB, R extends LoaderResult<T>> {

    /** Rows per page; the lists take fewer as the last page. */
    public static final int PAGE_SIZE = 20;
    /** Newest page. */
    public static final int DIRECTION_NEWEST = 0;
    /** The page older than the reference time. */
    public static final int DIRECTION_OLDER = 1;

    /**
     * Lombok's equals and hashCode cover this class's four fields; fields declared in subclasses
     * are left out.
     */
    private final String action;
    private boolean refresh;
    private long lastItemTimestamp;
    private String lastLoaderTimeTag;

    public CacheLoaderApi(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    @JsonIgnore
    public abstract Class<R> getResultClazz();

    @JsonIgnore
    public abstract Class<T> getDataClazz();

    @JsonIgnore
    public abstract Class<TB> getTableClazz();

    public abstract CacheLoaderApi<T, TB, R> setToken(String token);

    public abstract CacheLoaderApi<T, TB, R> setLimit(int limit);

    public abstract CacheLoaderApi<T, TB, R> setDirection(int direction);

    public abstract CacheLoaderApi<T, TB, R> setReferenceTime(long referenceTime);

    public CacheLoaderApi<T, TB, R> setRefreshOrLoadMore(boolean refresh) {
        this.refresh = refresh;
        return this;
    }

    public CacheLoaderApi<T, TB, R> setLastItemTimestamp(long lastItemTimestamp) {
        this.lastItemTimestamp = lastItemTimestamp;
        return this;
    }

    public CacheLoaderApi<T, TB, R> setLastLoaderTimeTag(String lastLoaderTimeTag) {
        this.lastLoaderTimeTag = lastLoaderTimeTag;
        return this;
    }

    public ExecutableCommand buildCmd(Context context, final LoaderCallback<T, R> callback) {
        // The token is read when the command is built, not when it runs.
        setToken(AccountManager.getInstance().getLoginInfo().getToken());
        setLimit(PAGE_SIZE);
        setDirection(refresh ? DIRECTION_NEWEST : DIRECTION_OLDER);
        // A refresh sends reference time 0. A load-more sends the last row's time: with
        // setLastItemTimestamp(1500) it asks for direction 1 and reference time 1500.
        setReferenceTime(refresh ? 0 : lastItemTimestamp);
        // There is one preferences file per table class, for example cache_Foo for a class named
        // Foo.
        final SharedPreferences cache = context.getSharedPreferences(
                "cache_" + getTableClazz().getSimpleName(), Context.MODE_PRIVATE);
        // Keying the rows by the account's phone keeps the rows of different accounts on one
        // device apart.
        final String rowsKey = "rows_" + AccountManager.getInstance().getLoginInfo().getPhone();
        return new ApiCommand<>(this, getResultClazz(), new ApiCallback<R>() {
            @Override
            public void onApiSuccess(R result) {
                List<T> rows = result == null || result.getResult() == null ? new ArrayList<T>() : result.getResult();
                // A refresh starts from an empty list, so the stored rows become just the newest
                // page. A load-more appends: 20 stored rows plus a page of 20 store 40.
                List<T> cached = refresh ? new ArrayList<T>() : readRows(cache, rowsKey);
                cached.addAll(rows);
                // apply updates the in-memory preferences at once and writes to disk later, so a
                // readRows call right after sees the new rows.
                SharedPreferences.Editor editor = cache.edit().putString(rowsKey, JsonUtils.toJson(cached));
                // Without a time tag, only the rows are stored.
                if (lastLoaderTimeTag != null) {
                    editor.putLong(lastLoaderTimeTag, System.currentTimeMillis());
                }
                editor.apply();
                // The cache is written before the callback runs, so a callback that reads the
                // cache sees this page.
                callback.onApiSuccess(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                List<T> cached = readRows(cache, rowsKey);
                // Cached rows replace the error only on a refresh, only for a CacheLoadCallback
                // and only when some rows are stored. A load-more failure, or an empty cache,
                // passes the code and message through.
                if (refresh && callback instanceof CacheLoadCallback && !cached.isEmpty()) {
                    callback.onLoadSuccess(cached, true);
                } else {
                    callback.onFailed(code, msg);
                }
            }

            @Override
            public void onCanceled() {
                callback.onCanceled();
            }

            @Override
            public boolean isDestroy() {
                // The wrapper reports the original callback's state, so the command treats both as
                // one.
                return callback.isDestroy();
            }
        });
    }

    private List<T> readRows(SharedPreferences cache, String rowsKey) {
        // A missing key passes null to toList, and a null from toList becomes a new empty list, so
        // callers can add rows to the result.
        List<T> rows = JsonUtils.toList(cache.getString(rowsKey, null), getDataClazz());
        return rows == null ? new ArrayList<T>() : rows;
    }
}
