/*
 * Builds the deprecated home-screen layby tip and remembers when it is dismissed. Tapping the
 * close button hides the tip and stores false under "show_layby_tip". isTipShown reads that flag
 * back and returns true while nothing has been stored.
 */
package com.cytavel.ebike.business.layby.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;

@Deprecated
public class LaybyHomeTipHelper {

    public static boolean isTipShown(Context context) {
        return SharedPrefs.getInstance(context).getBoolean("show_layby_tip", true);
    }

    public View createHomeTipView(final Context context) {
        // Inflating with a null parent means the root's layout_* attributes are not applied until
        // the caller adds the view to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.eb_item_layby_home_tip, null);

        final View tipRelativeLayout = view.findViewById(R.id.tip_rl);
        final View closeImageView = view.findViewById(R.id.close_iv);

        closeImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                tipRelativeLayout.setVisibility(View.GONE);
                // After this write, isTipShown returns false on every later call, even for newly
                // created tip views.
                SharedPrefs.getInstance(context).putBoolean("show_layby_tip", false);
            }
        });

        return view;
    }
}
