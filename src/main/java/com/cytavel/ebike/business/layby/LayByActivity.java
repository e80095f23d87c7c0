/*
 * Shows a map centred on the search result passed in the searchResult extra, and lets a presenter
 * fill a tip area with its own views. init picks the presenter once: the layby list presenter when
 * the layby model is on, otherwise an e-bike park or ordinary park presenter depending on the
 * result. A from extra of comfirm_unlock turns the bottom button into a return to
 * ElvUnlockActivity. Otherwise the button opens the main activity with scanQR set. Map lifecycle
 * events are forwarded to the TextureMapView.
 */
package com.cytavel.ebike.business.layby;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.cunlock.ElvUnlockActivity;
import com.cytavel.ebike.business.layby.map.EvParkPresenter;
import com.cytavel.ebike.business.layby.map.LaybyListPresenter;
import com.cytavel.ebike.business.layby.map.LaybyMapView;
import com.cytavel.ebike.business.layby.map.LaybyParkPresenter;
import com.cytavel.ebike.business.layby.model.entity.ParkModleResult;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.mapbundle.MapHelper;

public class LayByActivity extends BaseBackActivity implements LaybyMapView.TipView {

    @BindView(R.id.map_view)
    TextureMapView mMapView;
    @BindView(R.id.container_fl)
    FrameLayout mContainerFl;
    @BindView(R.id.scan_view)
    DrawableTextView scanView;

    /**
     * Starts empty so that the click handler's check works when no from extra is given.
     */
    private String fromSource = "";

    private LaybyMapView presenter;

    @Override
    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_layby;
    }

    @Override
    protected void init() {
        super.init();
        setUnbinder(ButterKnife.bind(this));
        Intent intent = getIntent();
        // The screen expects a SearchHisInfo here. Its coordinates centre the map a few lines
        // below.
        SearchHisInfo searchHisInfo = (SearchHisInfo) intent.getSerializableExtra("searchResult");
        presenter = createPresenter(searchHisInfo);
        // Order of steps: the presenter gets the search result, is registered with the base
        // activity, and then moves the map to the result's latitude and longitude.
        presenter.showSearchHistory(searchHisInfo);
        setPresenter(presenter);
        presenter.showLocation(new LatLng(searchHisInfo.getLat(),searchHisInfo.getLng()));
        if (intent != null && intent.hasExtra("from")) {
            fromSource = intent.getStringExtra("from");
            // The match ignores case. In this mode the button shows the confirm-unlock text and
            // setDrawable is called with index 0 and null.
            if (!TextUtils.isEmpty(fromSource) && fromSource.equalsIgnoreCase("comfirm_unlock")) {
                scanView.setText(R.string.ebike_comfirm_unlock_search_str);
                scanView.setDrawable(0,null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the saved state on to the map view.
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * All three presenters get the same setup: this activity as context and view, and a MapHelper
     * over the same AMap with the flag true. Only the class differs. For example, with the layby
     * model off and an e-bike park result, the result is an EvParkPresenter.
     */
    private LaybyMapView createPresenter(SearchHisInfo searchHisInfo) {
        if (ParkModleResult.isLayByModel(this)) {
            return new LaybyListPresenter(this, this, new MapHelper(this, mMapView.getMap(),true));
        } else {
            if(searchHisInfo.isEvBikePark()){
                return new EvParkPresenter(this, this, new MapHelper(this, mMapView.getMap(),true));
            }else {
                return new LaybyParkPresenter(this, this, new MapHelper(this, mMapView.getMap(),true));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Here the map is destroyed before super.onDestroy and then nulled.
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A failure while saving the map state only prints a trace, after the activity's own state
        // has already been saved.
        try {
            mMapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.scan_view)
    public void onViewClicked() {
        // This is the same test init used, so the action always matches the text the button shows.
        if (!TextUtils.isEmpty(fromSource) && fromSource.equalsIgnoreCase("comfirm_unlock")) {
            Intent mIntent = new Intent(this, ElvUnlockActivity.class);
            // CLEAR_TOP closes activities above an existing ElvUnlockActivity, and SINGLE_TOP
            // hands it this intent (onNewIntent) instead of recreating it.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.putExtra("comfirm_unlock", true);
            startActivity(mIntent);
            finish();
        } else {
            Intent mIntent = new Intent();
            // The target is named by a class-name string. CLEAR_TOP removes activities above an
            // existing instance in its task; without SINGLE_TOP, that instance is normally
            // finished and recreated with this intent.
            mIntent.setClassName(this, "com.cytavel.atlas.business.main.MainActivity");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("scanQR", true);
            startActivity(mIntent);
            finish();
        }
    }

    @Override
    public void showTipView(View view) {

        // Clears the container first, so it holds at most one tip view at a time.
        mContainerFl.removeAllViews();
        mContainerFl.addView(view);

    }
}
