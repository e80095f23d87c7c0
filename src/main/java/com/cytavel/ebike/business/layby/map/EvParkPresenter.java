/*
 * Reorders the loaded parks so that the one matching the searched place comes first, then hands
 * the list to LaybyParkPresenter.
 */
package com.cytavel.ebike.business.layby.map;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearParkList;
import com.cytavel.mapbundle.MapHelper;

/**
 * The destination is itself an e-bike park: among the parks around it, that park (the searched
 * place's guid) is the one selected, with its route and tip.
 */
public class EvParkPresenter extends LaybyParkPresenter {

    public EvParkPresenter(Context context, LaybyMapView.TipView tipView, MapHelper mapHelper) {
        super(context, tipView, mapHelper);
    }

    @Override
    public void onNearParksLoaded(EBikeNearParkList parks) {
        if (parks != null && place != null) {
            // Only the first match moves. For example, [A, B, C] with C matching becomes [C, A,
            // B]. With no match or no place, the order is kept.
            for (int i = 0; i < parks.size(); i++) {
                if (TextUtils.equals(parks.get(i).getParkGuid(), place.getGuid())) {
                    parks.add(0, parks.remove(i));
                    break;
                }
            }
        }
        // This is called even when parks is null, so the parent handles an empty answer.
        super.onNearParksLoaded(parks);
    }
}
