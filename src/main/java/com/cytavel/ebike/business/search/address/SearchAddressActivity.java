/*
 * Lets the user type a place name, pick one of the matching places and return it to the caller.
 * Each text change goes to the presenter, which calls showResults back with a list or null.
 * Clicking a row puts that entry into the result intent and closes the screen. The cancel text
 * asks the presenter to finish the screen.
 */
package com.cytavel.ebike.business.search.address;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.search.adapter.SearchHisAdapter;
import com.cytavel.ebike.business.search.address.presenter.SearchAddressContract;
import com.cytavel.ebike.business.search.address.presenter.SearchAddressPresenter;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.mapbundle.MapLocationManager;

import java.util.ArrayList;

public class SearchAddressActivity extends BaseActivity implements TextWatcher, SearchAddressContract.SearchView {

    @BindView(R.id.search_edt)
    EditText searchEdtView;

    @BindView(R.id.search_result_lv)
    ListView searchResultLv;
    /**
     * Built in init and set to null in onDestroy.
     */
    private SearchAddressContract presenter;
    private SearchHisAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_search_address;
    }

    @Override
    protected void init() {
        super.init();
        // Must run before the listener is added, since binding is what fills searchEdtView.
        setUnbinder(ButterKnife.bind(this));
        searchEdtView.addTextChangedListener(this);
        // The activity serves as both the presenter's context and its view.
        presenter = new SearchAddressPresenter(this, this);
        setPresenter(presenter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Every keystroke starts a search with the trimmed text and the ad code from
        // MapLocationManager. Text made only of spaces trims to empty, and the presenter then
        // clears the results.
        presenter.search(charSequence.toString().trim(), MapLocationManager.getInstance().getAdCode());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @OnClick(R.id.search_cancel_tv)
    public void onCancel() {
        presenter.cancel();
    }

    @Override
    public void showResults(ArrayList<SearchHisInfo> listResult) {
        if (listResult != null && listResult.size() > 0) {
            // A new adapter for each result set. It is built without a context, so its rows show
            // the address icon.
            adapter = new SearchHisAdapter(listResult);
            searchResultLv.setAdapter(adapter);
            searchResultLv.setVisibility(View.VISIBLE);
        } else {
            // A null list and an empty list both hide the list view.
            searchResultLv.setVisibility(View.GONE);
        }
    }

    @OnItemClick(R.id.search_result_lv)
    public void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        //search result
        SearchHisInfo result = (SearchHisInfo) adapter.getItem(position);
        Intent data = new Intent();
        // The caller reads the chosen entry under the key "searchResult", together with RESULT_OK.
        data.putExtra("searchResult", result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter = null;
        super.onDestroy();
    }


}
