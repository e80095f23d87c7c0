/*
 * A LinearLayout that inflates the layby home tip layout into itself. When its close icon is
 * tapped it hides itself and stores show_layby_tip as false in SharedPrefs, so the dismissal
 * outlives this view.
 */
package com.cytavel.ebike.business.layby;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.ebike.R;

public class LayByBottomTipView extends LinearLayout {

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and close-button
     * wiring happen exactly once whichever constructor is used.
     */
    public LayByBottomTipView(Context context) {
        this(context,null);
    }

    public LayByBottomTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LayByBottomTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.eb_item_layby_home_tip,this);

        bindCloseButton();

    }

    private void bindCloseButton() {

        findViewById(R.id.close_iv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // GONE hides the view without keeping its space in the parent layout.
                setVisibility(GONE);

                SharedPrefs.getInstance(getContext()).putBoolean("show_layby_tip",false);

            }
        });

    }

}
