/*
 * Pairs the address search presenter's calls, cancel and search, with the view's calls, which show
 * results and close the screen.
 */
package com.cytavel.ebike.business.search.address.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;

import java.util.ArrayList;

public interface SearchAddressContract extends BasePresenter {
    void cancel();

    /**
     * adCode limits the search to one city; in the presenter an empty keyword clears the results.
     */
    void search(String keyword, String adCode);

    interface SearchView extends BaseView {
        void showResults(ArrayList<SearchHisInfo> resultList);

        void finish();
    }
}
