/*
 * The bound on CacheLoaderApi's row type; each row gives one time value.
 */
package com.cytavel.bundlelibrary.cacheloader;

/**
 * A row of a paged list: its time orders the pages.
 */
public interface CacheItem {

    long getTime();
}
