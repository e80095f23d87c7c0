/*
 * Forwards each value unchanged to the view given at construction; showEnergyAndKilometer splits
 * its pair into two view calls, energy first, then kilometer. The view goes to the base presenter
 * as well, and the field keeps it typed as BikeDetailView so the show methods can be called on it.
 */
package com.cytavel.ebike.business.bikedetail.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;

public class BikeDetailPresenter extends AbstractPresenter implements BikeDetailContract {

    private BikeDetailView view;

    public BikeDetailPresenter(Context context, BikeDetailView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void showBikeNo(String bikeNo) {
        view.showBikeNo(bikeNo);
    }

    @Override
    public void showEnergyAndKilometer(String energy, String kilometer) {
        view.showEnergy(energy);
        view.showKilometer(kilometer);
    }

    @Override
    public void showDistance(String distance) {
        view.showDistance(distance);
    }
}
