/*
 * Declares the contract between the park search screen and its presenter. The view reports
 * keystrokes, taps and button presses through these methods, and the presenter answers through
 * SearchParkView.
 */
package com.cytavel.ebike.business.search.park.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;

import java.util.ArrayList;

public interface SearchParkPresenter extends BasePresenter {

    void loadHistory();

    void saveHistory(SearchHisInfo info);

    /**
     * The caller passes a keyword that is already trimmed, and an empty keyword means reset rather
     * than search.
     */
    void search(String keyword, String city);

    /**
     * 取消搜索
     */
    void cancel();

    /**
     * 清空历史
     */
    void clearHistory();

    interface SearchParkView extends BaseView {

        void showSearchResults(ArrayList<SearchHisInfo> res);

        void showHistory(ArrayList<SearchHisInfo> history);

        void finish();
    }
}
