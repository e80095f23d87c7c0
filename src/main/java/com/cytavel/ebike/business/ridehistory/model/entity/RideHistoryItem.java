/*
 * A ride history item kept as a raw key/value map, so every parsed field is retained; getTime
 * reads the creation time from it, and Path is a plain latitude/longitude pair.
 */
package com.cytavel.ebike.business.ridehistory.model.entity;

import com.cytavel.bundlelibrary.cacheloader.CacheItem;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@Data
public class RideHistoryItem extends HashMap implements CacheItem, Serializable {

	public long getTime() {
		// Returns 0 when createTime is absent; a value that is present is cast straight to Long.
		return containsKey("createTime") ? (Long) get("createTime") : 0;
	}

	@Data
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Path implements Serializable {

		private double lat;
		private double lng;
	}
}
