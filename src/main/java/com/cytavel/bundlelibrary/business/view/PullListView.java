/*
 * The constructor adds a hidden footer and registers the list as its own scroll listener. When
 * scrolling stops at the end, onScrollStateChanged sets pulling, shows the loading text and calls
 * onPull. The host must answer with onPullFinish or onPullNoMoreData, because pulling blocks every
 * further request until then. Separately, onScroll reports to the same listener each time the
 * first row enters or leaves view. AbsListView keeps one scroll listener, so another
 * setOnScrollListener call would switch all of this off.
 */
package com.cytavel.bundlelibrary.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavel.ebike.R;

/**
 * A list that asks for the next page when the user scrolls to its end; a footer tells that a
 * page is loading or that there is no more.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView footerView;
    private OnPullToRefreshListener listener;
    private boolean pulling;
    private boolean noMoreData;
    /**
     * Starting true means a list that opens at its top reports nothing until it first scrolls away
     * from the top.
     */
    private boolean atTop = true;

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setVisibility(GONE);
        // The footer is not selectable but still counts in getCount, which the end test relies on.
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * The asked page arrived.
     */
    public void onPullFinish() {
        // Clearing pulling re-arms the end test, so the next scroll to the end asks for another
        // page.
        pulling = false;
        footerView.setVisibility(GONE);
    }

    /**
     * The last page arrived: the list asks for no more.
     */
    public void onPullNoMoreData() {
        pulling = false;
        // Nothing in this class clears noMoreData, so once it is set this view asks for no more
        // pages.
        noMoreData = true;
        footerView.setText(R.string.bl_pull_no_more);
        footerView.setVisibility(VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer takes the last position, so getCount() > 1 needs at least one real row. The
        // position test fires when the footer's slot is visible: 20 rows plus the footer make 21,
        // and a last visible position of 20 triggers onPull.
        if (scrollState == SCROLL_STATE_IDLE && !pulling && !noMoreData && listener != null
                && getCount() > 1 && getLastVisiblePosition() >= getCount() - 1) {
            pulling = true;
            footerView.setText(R.string.bl_pull_loading);
            footerView.setVisibility(VISIBLE);
            listener.onPull();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only changes are reported, so the listener hears once per crossing, not on every scroll
        // frame.
        boolean top = firstVisibleItem == 0;
        if (top != atTop) {
            atTop = top;
            if (listener != null) {
                listener.onRefreshEnabled(top);
            }
        }
    }

    public interface OnPullToRefreshListener {
        /**
         * The user scrolled to the end: load the next page.
         */
        void onPull();

        /**
         * The list reached (true) or left (false) its top.
         */
        void onRefreshEnabled(boolean enabled);
    }
}
