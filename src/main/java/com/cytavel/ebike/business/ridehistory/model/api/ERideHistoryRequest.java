/*
 * Describes the cache-loader request for a user's e-bike ride history. The constructor hands the
 * command name "user.ev.ride.history" to CacheLoaderApi. The three class getters tell that base
 * which item, cache table and result types to use. The setters override base setters and return
 * this, so a builder chain keeps the ERideHistoryRequest type.
 */
package com.cytavel.ebike.business.ridehistory.model.api;

import com.cytavel.database.cache.table.RideHistoryTable;
import com.cytavel.bundlelibrary.cacheloader.model.api.CacheLoaderApi;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
public class ERideHistoryRequest extends CacheLoaderApi<RideHistoryItem, RideHistoryTable, RideHistoryResult> {

	private String token;
	private int limit;
	private int direction;
	private long referenceTime;

	public ERideHistoryRequest() {
		super("user.ev.ride.history");
	}

	@Override
	public Class<RideHistoryResult> getResultClazz() {
		return RideHistoryResult.class;
	}

	@Override
	public Class<RideHistoryItem> getDataClazz() {
		return RideHistoryItem.class;
	}

	@Override
	public Class<RideHistoryTable> getTableClazz() {
		return RideHistoryTable.class;
	}

	@Override
	public ERideHistoryRequest setToken(String token) {
		this.token = token;
		return this;
	}

	@Override
	public ERideHistoryRequest setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	@Override
	public ERideHistoryRequest setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	@Override
	public ERideHistoryRequest setReferenceTime(long referenceTime) {
		this.referenceTime = referenceTime;
		return this;
	}

}
