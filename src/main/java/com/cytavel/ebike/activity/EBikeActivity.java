/*
 * Displays a test layout when created and nothing else; it keeps no state and handles no other
 * events.
 */
package com.cytavel.ebike.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cytavel.ebike.R;

public class EBikeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ebike_test);
    }
}
