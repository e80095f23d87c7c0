package com.cytavel.atlas.business.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.amap.api.maps.TextureMapView;
import com.cytavel.account.manager.AccountManager;
import com.cytavel.ebike.R;

/**
 * The start of the module: shows the map.
 */
public class MainActivity extends FragmentActivity {

    private TextureMapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().init(this);
        setContentView(R.layout.activity_main);
        mapView = (TextureMapView) findViewById(R.id.main_map_view);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
