/*
 * Wires up a top bar once the layout is set. BaseActivity.onCreate calls init, which finds the bar
 * by getTopBarId, hooks the back and search views to exitPage and onSearchClicked, and copies the
 * activity title into the title view. Every part of the bar is optional, and subclasses change its
 * behaviour by overriding these hooks.
 */
package com.cytavel.bundlelibrary.business.activity;

import android.view.View;
import android.widget.TextView;

import com.cytavel.ebike.R;

/**
 * A screen with a top bar (layout bl_top_bar, included by the screen's layout): the back arrow
 * leaves the page, the title shows the screen's label and an optional search entry
 * (id top_bar_search) calls {@link #onSearchClicked()}.
 */
public abstract class BaseBackActivity extends BaseActivity {

    /**
     * The bar, found by {@link #getTopBarId()} once the layout is set; null without a bar.
     */
    protected View topBar;

    /**
     * The id of the bar in the screen's layout; 0 for a screen without a bar.
     */
    public int getTopBarId() {
        // A screen without a bar either overrides this to return 0 or leaves the id out of its
        // layout.
        return R.id.top_bar;
    }

    /**
     * The bar's navigation mode; only the standard mode (0: back and title) is offered.
     */
    public int getNavigationMode() {
        return 0;
    }

    /**
     * Does nothing unless a screen overrides it.
     */
    protected void onSearchClicked() {
    }

    /**
     * The back arrow; closes the page unless a screen does more.
     */
    protected void exitPage() {
        finish();
    }

    @Override
    protected void init() {
        super.init();
        // Stops when there is no bar id or the layout has no such view, and topBar then stays
        // null.
        if (getTopBarId() == 0 || (topBar = findViewById(getTopBarId())) == null) {
            return;
        }
        View back = topBar.findViewById(R.id.top_bar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPage();
                }
            });
        }
        TextView title = (TextView) topBar.findViewById(R.id.top_bar_title);
        if (title != null) {
            // getTitle is the activity's label unless setTitle changed it earlier.
            title.setText(getTitle());
        }
        View search = topBar.findViewById(R.id.top_bar_search);
        if (search != null) {
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSearchClicked();
                }
            });
        }
    }
}
