package com.cytavel.ebike.business.layby.map;

import com.cytavel.bundlelibrary.business.presenter.inter.BasePresenter;

public interface ServiceAreaContract extends BasePresenter {
    /**
     * Receives a loaded result; loadServiceArea passes the EBikeServiceAreaInfo.
     */
    public interface Callback<T> {
        void onResult(T result);
    }
}
