/*
 * Result wrapper for the ride history request, whose getResult hands orderList to the loader base.
 */
package com.cytavel.ebike.business.ridehistory.model.entity;

import com.cytavel.bundlelibrary.cacheloader.model.entity.LoaderResult;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class RideHistoryResult extends LoaderResult<RideHistoryItem> {
	private List<RideHistoryItem> orderList;

	public RideHistoryResult() {
		// Starting with an empty list means getResult yields an empty list, not null, when the
		// response carries no orderList.
		orderList = new ArrayList<>();
	}

	@Override
	public List<RideHistoryItem> getResult() {
		return orderList;
	}
}
