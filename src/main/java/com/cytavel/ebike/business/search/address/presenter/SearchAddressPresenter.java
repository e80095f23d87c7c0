/*
 * Runs place searches through the AMap POI service for the address search screen and hands the
 * matches to the view. search stores the latest query and starts an asynchronous search.
 * onPoiSearched drops answers that belong to an older query or that arrive after destruction. It
 * turns each POI into a SearchHisInfo with name, address and coordinates.
 */
package com.cytavel.ebike.business.search.address.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressPresenter extends AbstractPresenter implements PoiSearch.OnPoiSearchListener, SearchAddressContract {
    private SearchAddressContract.SearchView view;
    /**
     * The most recent query, or null after an empty keyword; used to spot stale answers.
     */
    private PoiSearch.Query query;

    public SearchAddressPresenter(Context context, SearchAddressContract.SearchView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void cancel() {
        view.finish();
    }

    @Override
    public void search(String keyword, String adCode) {
        if (TextUtils.isEmpty(keyword)) {
            // With the query cleared, any answer still pending for an earlier keyword gets dropped
            // as well.
            query = null;
            view.showResults(null);
        } else {
            query = new PoiSearch.Query(keyword, "", adCode);
            // Asks for the first page of up to 20 places, limited to the city given by adCode.
            query.setPageSize(20);
            query.setPageNum(0);
            query.setCityLimit(true);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            // The answer arrives later in onPoiSearched.
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Typing "ca" and then "caf" starts two searches. If the answer for "ca" comes last, its
        // query no longer equals the stored one, so it is ignored. A result that has no query is
        // not filtered here.
        if (isDestroy() || result != null && result.getQuery() != null && !result.getQuery().equals(query)) {
            return;
        }
        // 1000 is the AMap success code
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {
                List<PoiItem> items = result.getPois();
                // When there are no POIs this stays an empty list, which the activity treats like
                // null and hides.
                ArrayList<SearchHisInfo> listResults = new ArrayList<>();
                if (items != null && items.size() > 0) {
                    for (PoiItem item : items) {
                        SearchHisInfo info = new SearchHisInfo();
                        info.setName(item.getTitle());
                        info.setAddress(item.getSnippet());
                        info.setLat(item.getLatLonPoint().getLatitude());
                        info.setLng(item.getLatLonPoint().getLongitude());
                        listResults.add(info);
                    }
                }
                view.showResults(listResults);
            } else {
                view.showResults(null);
            }
        } else {
            view.showResults(null);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
