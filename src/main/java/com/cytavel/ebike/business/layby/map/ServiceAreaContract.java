/*
 * Declares the generic result callback through which ServiceAreaPresenter.loadServiceArea reports
 * a loaded service area.
 */
package com.cytavel.ebike.business.layby.map;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;

public interface ServiceAreaContract extends BasePresenter {
    public interface Callback<T> {
        void onResult(T result);
    }
}
