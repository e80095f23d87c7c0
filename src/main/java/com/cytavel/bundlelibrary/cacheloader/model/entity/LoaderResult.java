/*
 * The base for paged answers; LoaderCallback and CacheLoaderApi treat a null list as no rows.
 */
package com.cytavel.bundlelibrary.cacheloader.model.entity;

import java.util.List;

/**
 * The answer of a paged list request: the rows of one page.
 */
public abstract class LoaderResult<T> {

    public abstract List<T> getResult();
}
