/*
 * Runs two searches for each non-empty keyword and merges them into one list with park areas
 * first. One is an AMap POI search; the other is a park-area API request, made only for logged-in
 * users outside lay-by mode. Each reply goes into its own slot of resultCache and is dropped
 * unless it belongs to the query that is current when it arrives. History is read from and written
 * to the account's stored JSON, and it is shown only while both slots are empty, so emptying one
 * slot re-checks the other before history reappears.
 */
package com.cytavel.ebike.business.search.park.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.search.model.api.EBikeParkSearchRequest;
import com.cytavel.ebike.business.search.model.entity.EBikeSearchParkList;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.mapbundle.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchParkPresenterImpl extends AbstractPresenter implements PoiSearch.OnPoiSearchListener, SearchParkPresenter {

    /**
     * Park-area results are cached under parkKey and POI results under searchKey;
     * combineResults lists park areas first.
     */
    private final int parkKey = 1;
    private final int searchKey = 2;
    /**
     * 存储停车区和POI搜索结果
     */
    private SparseArray<ArrayList<SearchHisInfo>> resultCache = new SparseArray<>();

    private SearchParkPresenter.SearchParkView view;
    /**
     * The query of the newest search, or null after an empty keyword; replies are matched against
     * it so that stale ones are discarded.
     */
    private PoiSearch.Query query;

    public SearchParkPresenterImpl(Context context, SearchParkPresenter.SearchParkView view) {
        super(context, view);
        this.view = view;
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        if (resultCode == 1000 && !isDestroy()) {//返回成功
            // Typing "ab" then "abc" starts two POI searches; if the "ab" reply arrives last, its
            // query no longer equals this field, so it is ignored and cannot overwrite the newer
            // list.
            if (poiResult != null && poiResult.getQuery() != null && poiResult.getQuery().equals(query)) {//搜索poi的结果
                List<PoiItem> poiItems = poiResult.getPois();//取得搜索到的poiitems有分页概念
                ArrayList<SearchHisInfo> list = new ArrayList<>();
                if (poiItems != null && poiItems.size() > 0) {
                    for (PoiItem poiItem : poiItems) {
                        SearchHisInfo info = new SearchHisInfo();
                        info.setName(poiItem.getTitle());
                        info.setAddress(poiItem.getSnippet());
                        info.setLat(poiItem.getLatLonPoint().getLatitude());
                        info.setLng(poiItem.getLatLonPoint().getLongitude());
                        list.add(info);
                    }
                    //隐藏历史
                    view.showHistory(null);
                } else {
                    // The search slot is emptied before loadHistory, so the check there depends
                    // only on whether park results remain.
                    resultCache.put(searchKey, null);
                    loadHistory();
                }
                // The cached list object is cleared and refilled rather than replaced, so after an
                // empty reply the slot holds an empty list.
                ArrayList<SearchHisInfo> searchList = resultCache.get(searchKey);
                if(searchList == null){
                    searchList = new ArrayList<>();
                }
                searchList.clear();
                searchList.addAll(list);
                resultCache.put(searchKey, searchList);
                view.showSearchResults(combineResults());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }


    /**
     * 更新停车区搜索结果
     */
    private void updateParkResults(ArrayList<SearchHisInfo> res) {
        // A null or empty reply empties the park slot first, so loadHistory restores history only
        // if the POI slot is empty too.
        if (res == null || res.isEmpty()) {
            //显示历史
            resultCache.put(parkKey,null);
            loadHistory();
        } else {
            //隐藏历史
            view.showHistory(null);
        }
        if (res != null && res.size() > 0) {
            for(SearchHisInfo info : res){
                // The flag marks park areas, so they stay distinct from POI hits after merging and
                // in any history entry saved from them.
                info.setEvBikePark(true);
            }
        }
        ArrayList<SearchHisInfo> parkList = resultCache.get(parkKey);
        if(parkList == null){
            parkList = new ArrayList<>();
        }
        parkList.clear();
        if (res != null) {
            parkList.addAll(res);
        }
        resultCache.put(parkKey, parkList);

        view.showSearchResults(combineResults());
    }

    /**
     * Builds a fresh list on each call, park entries then POI entries; with both slots empty it
     * returns an empty list, which the view treats as nothing to show.
     */
    private ArrayList<SearchHisInfo> combineResults(){
        ArrayList<SearchHisInfo> result = null;
        if(resultCache != null){
            result = new ArrayList<>();
            //停车区
            ArrayList<SearchHisInfo> list = resultCache.get(parkKey);
            if(list != null && list.size() > 0){
                result.addAll(list);
            }
            //搜索结果
            list = resultCache.get(searchKey);
            if(list != null && list.size() > 0){
                result.addAll(list);
            }
        }
        return result;
    }

    @Override
    public void loadHistory() {
        // History is skipped while either slot holds results, so a result list is never covered by
        // history.
        if ((resultCache.get(parkKey) == null || resultCache.get(parkKey).isEmpty()) &&
                (resultCache.get(searchKey) == null || resultCache.get(searchKey).isEmpty())) {
            String json = AccountManager.getInstance().getUserData().getSearchHistory();
            ArrayList<SearchHisInfo> history = JsonUtils.toList(json, SearchHisInfo.class);
            if (history != null && history.size() > 0) {
                // The stored list is reversed so the last entry in the stored JSON appears first.
                Collections.reverse(history);
            }
            view.showHistory(history);
        }
    }

    @Override
    public void saveHistory(SearchHisInfo info) {
        String json = AccountManager.getInstance().getUserData().getSearchHistory();
        ArrayList<SearchHisInfo> history = JsonUtils.toList(json, SearchHisInfo.class);
        boolean hasInHistory = false;
        if (history != null && history.size() > 0) {
            for (SearchHisInfo hisInfo : history) {
                // Duplicates are found by name only, ignoring case, so saving "Park A" when "park
                // a" is already stored leaves history unchanged even if the address differs.
                if (hisInfo.getName().equalsIgnoreCase(info.getName())) {
                    hasInHistory = true;
                    break;
                }
            }
        }
        if (!hasInHistory) {
            AccountManager.getInstance().getUserData().addSearchHistory(JsonUtils.toJson(info));
        }
    }

    @Override
    public void search(String keyword, String currentCity) {
        if (TextUtils.isEmpty(keyword)) {
            // Nulling query makes any POI or park reply still in flight fail its match, so it is
            // dropped.
            query = null;
            if(resultCache != null){
                resultCache.put(parkKey,null);
                resultCache.put(searchKey,null);
            }
            loadHistory();
            // Passing null hides the result list.
            view.showSearchResults(null);
        } else {
            //地图POI搜索
            query = new PoiSearch.Query(keyword, "", currentCity);
            // Asks for the first page of 20 POIs, limited to the given city.
            query.setPageSize(20);
            query.setPageNum(0);
            query.setCityLimit(true);
            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
            String token = AccountManager.getInstance().getLoginInfo().getToken();
            // The park callback keeps the query this call created and compares it by identity, so
            // a park reply counts only while no newer keyword or reset has replaced query.
            final PoiSearch.Query asked = query;

            // The park request needs a login token and is skipped in lay-by mode; in either case
            // only POI results fill the list.
            if(!TextUtils.isEmpty(token) && !ParkModleResult.isLayByModel(context)){
                //停车区搜索
                EBikeParkSearchRequest request = new EBikeParkSearchRequest();
                request.setCityCode(LocationManager.getInstance().getCityCode())
                        .setKeyword(keyword)
                        .setToken(token)
                        .buildCmd(context, new ApiCallback<EBikeSearchParkList>(this) {
                            @Override
                            public void onApiSuccess(EBikeSearchParkList res) {
                                if (asked == query) {
                                    updateParkResults(res);
                                }
                            }
                        }).execute();
            }
        }
    }

    @Override
    public void cancel() {
        view.finish();
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }

    @Override
    public void clearHistory() {
        AccountManager.getInstance().getUserData().clearSearchHistory();
        // Reloading reads the cleared storage and hides the history section, but only when no
        // results are cached.
        loadHistory();
    }
}
