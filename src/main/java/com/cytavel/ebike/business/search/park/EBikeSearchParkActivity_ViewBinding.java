/*
 * Connects EBikeSearchParkActivity's annotated fields and handlers to views in the layout. The
 * constructor looks up each view, stores it on the activity and installs listeners that call the
 * matching activity method, and unbind reverses all of it. Views that carry listeners are also
 * kept here, so unbind can still detach them after the activity's fields are cleared.
 */
package com.cytavel.ebike.business.search.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeSearchParkActivity_ViewBinding implements Unbinder {
    private EBikeSearchParkActivity target;

    private View cancelView;
    private View clearHistoryView;
    private View historyLvView;
    private View searchResultLvView;

    @UiThread
    public EBikeSearchParkActivity_ViewBinding(final EBikeSearchParkActivity target, View source) {
        this.target = target;

        // Each findRequired call fails with an exception naming the described field or method if
        // the id is missing from the layout or has the wrong type.
        target.searchEdtView = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdtView'", EditText.class);
        target.hisLlView = Utils.findRequiredViewAsType(source, R.id.search_his_ll, "field 'hisLlView'", LinearLayout.class);
        View view;
        // One lookup serves both the historyLv field and the onHistoryItemClick listener, so the
        // same local view is reused for each.
        view = Utils.findRequiredView(source, R.id.search_his_lv, "field 'historyLv' and method 'onHistoryItemClick'");
        target.historyLv = Utils.castView(view, R.id.search_his_lv, "field 'historyLv'", ListView.class);
        historyLvView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onHistoryItemClick(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_result_lv, "field 'searchResultLv' and method 'onSearchItemClick'");
        target.searchResultLv = Utils.castView(view, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
        searchResultLvView = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onSearchItemClick(parent, itemView, position, id);
            }
        });
        target.hisScrollView = Utils.findRequiredViewAsType(source, R.id.search_his_sv, "field 'hisScrollView'", ScrollView.class);
        // The cancel and clear-history views have no field on the activity, so this binding's own
        // references are the only ones kept for unbinding.
        view = Utils.findRequiredView(source, R.id.search_cancel_tv, "method 'onCancel'");
        cancelView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
        // after the previous click, so a quick double tap calls onCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_his_clear_tv, "method 'onClearHistory'");
        clearHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearHistory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EBikeSearchParkActivity target = this.target;
        // Clearing target first makes a second unbind fail fast with IllegalStateException instead
        // of touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdtView = null;
        target.hisLlView = null;
        target.historyLv = null;
        target.searchResultLv = null;
        target.hisScrollView = null;

        ((AdapterView<?>)historyLvView).setOnItemClickListener(null);
        historyLvView = null;
        ((AdapterView<?>)searchResultLvView).setOnItemClickListener(null);
        searchResultLvView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        clearHistoryView.setOnClickListener(null);
        clearHistoryView = null;
    }
}
