/*
 * A plain view whose only job is to take the status bar's height, read from the system dimension
 * resource.
 */
package com.cytavel.userbundle.business.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The space the system status bar takes above a page drawn under it.
 */
public class TopStatusView extends View {

    public TopStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the status bar's height again, for the page of the given tab.
     */
    public void refreshOccupy(int tabType) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = getLayoutParams();
        // Id 0 means no such system dimen, and null params mean no layout yet; either way the
        // height is left alone.
        if (id > 0 && params != null) {
            params.height = getResources().getDimensionPixelSize(id);
            setLayoutParams(params);
        }
    }
}
