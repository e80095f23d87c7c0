package com.cytavel.database.cache.table;

/**
 * The cache table of the ride-history rows: the cache loader keeps the rows of a request in the
 * store named after its table class.
 */
public class RideHistoryTable {
}
