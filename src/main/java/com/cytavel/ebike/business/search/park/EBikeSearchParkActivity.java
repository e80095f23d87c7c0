/*
 * Lets the user type a keyword, forwards every text change to a SearchParkPresenter, and renders
 * the history and result lists that the presenter pushes back through showHistory and
 * showSearchResults. Tapping an item in either list opens LayByActivity with that item, and a
 * tapped search result is saved to history first. init must run before any callback, because it
 * binds the views and creates the presenter that every handler uses.
 */
package com.cytavel.ebike.business.search.park;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.layby.LayByActivity;
import com.cytavel.ebike.business.search.adapter.SearchHisAdapter;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.business.search.park.presenter.SearchParkPresenter;
import com.cytavel.ebike.business.search.park.presenter.SearchParkPresenterImpl;
import com.cytavel.ebike.business.util.ViewUtils;
import com.cytavel.mapbundle.LocationManager;

import java.util.ArrayList;

/**
 * 地址搜索页
 */

public class EBikeSearchParkActivity extends BaseActivity implements TextWatcher, SearchParkPresenter.SearchParkView {

    @BindView(R.id.search_edt)
    EditText searchEdtView;
    @BindView(R.id.search_his_ll)
    LinearLayout hisLlView;
    @BindView(R.id.search_his_lv)
    ListView historyLv;
    @BindView(R.id.search_result_lv)
    ListView searchResultLv;
    @BindView(R.id.search_his_sv)
    ScrollView hisScrollView;

    private SearchParkPresenter presenter;
    private SearchHisAdapter historyAdapter;
    private SearchHisAdapter searchResultAdapter;


    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_search;
    }

    @Override
    protected void init() {
        super.init();
        // Views must be bound before the listener is attached and before loadHistory runs, because
        // the presenter may call showHistory at once, and that touches hisScrollView and
        // historyLv.
        setUnbinder(ButterKnife.bind(this));
        searchEdtView.addTextChangedListener(this);
        // The presenter gets this activity as both its Context and its view, so its callbacks come
        // back to showHistory, showSearchResults and finish.
        presenter = new SearchParkPresenterImpl(this, this);
        setPresenter(presenter);
        presenter.loadHistory();
    }

    /**
     * 取消事件
     */
    @OnClick(R.id.search_cancel_tv)
    public void onCancel(){
        presenter.cancel();
    }

    /**
     * 清空历史
     */
    @OnClick(R.id.search_his_clear_tv)
    public void onClearHistory(){
        presenter.clearHistory();
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void showHistory(ArrayList<SearchHisInfo> history) {
        // The presenter passes null to hide history while search results are present, so null and
        // an empty list both just hide the section.
        if (history == null || history.size() == 0) {
            hisScrollView.setVisibility(View.GONE);
            return;
        }

        //历史记录显示
        hisScrollView.setVisibility(View.VISIBLE);
        historyAdapter = new SearchHisAdapter(history, this);
        historyLv.setAdapter(historyAdapter);
        ViewUtils.fitListViewHeight(historyLv);
    }

    @OnItemClick(R.id.search_his_lv)
    public void onHistoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // historyAdapter is assigned only in showHistory, which is the only place rows are put
        // into this list.
        SearchHisInfo info = (SearchHisInfo) historyAdapter.getItem(position);
        //填充停车区
        openLayBy(info);
    }

    @OnItemClick(R.id.search_result_lv)
    public void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchHisInfo info = (SearchHisInfo) searchResultAdapter.getItem(position);
        //数据存库
        presenter.saveHistory(info);
        openLayBy(info);
        // Clearing the box fires onTextChanged with an empty string, so the presenter drops its
        // cached results and the page is back at its history view when the user returns.
        searchEdtView.setText("");
    }

    private void openLayBy(SearchHisInfo info) {
        Intent mapIntent = new Intent(this, LayByActivity.class);
        mapIntent.putExtra("searchResult", info);
        Intent intent = getIntent();
        // An optional "from" extra on this activity's own Intent is passed on unchanged, so
        // LayByActivity receives the same origin.
        if (intent != null && intent.hasExtra("from")) {
            String from = intent.getStringExtra("from");
            mapIntent.putExtra("from", from);
        }
        startActivity(mapIntent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke, including deletions down to an empty box; the presenter treats
        // a blank trimmed keyword as a reset rather than as a query.
        presenter.search(s.toString().trim(), LocationManager.getInstance().getCity());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showSearchResults( ArrayList<SearchHisInfo> res) {
        //搜索结果显示
        if (res != null && res.size() > 0) {
            // A new adapter is built for each result set; a null or empty set hides the list
            // instead.
            searchResultAdapter = new SearchHisAdapter(res, this);
            searchResultLv.setAdapter(searchResultAdapter);
            searchResultLv.setVisibility(View.VISIBLE);
        } else {
            searchResultLv.setVisibility(View.GONE);
        }
    }

}
