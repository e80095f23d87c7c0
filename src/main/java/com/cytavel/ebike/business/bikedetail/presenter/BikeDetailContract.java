/*
 * Pairs the calls the detail screen makes on its presenter with the calls the presenter makes back
 * on the view, so each value passes screen to presenter to view. The view side also inherits
 * ErrorView, so error display goes through the same object.
 */
package com.cytavel.ebike.business.bikedetail.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorView;

/**
 * The presenter takes energy and kilometer together, while BikeDetailView updates them separately.
 */
public interface BikeDetailContract extends BasePresenter {

    void showBikeNo(String bikeNo);

    void showEnergyAndKilometer(String energy, String kilometer);

    void showDistance(String distance);

    interface BikeDetailView extends ErrorView {
        void showBikeNo(String bikeNo);

        void showEnergy(String energy);

        void showKilometer(String kilometer);

        void showDistance(String distance);
    }
}
