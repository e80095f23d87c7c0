/*
 * Shows one park's detail screen. init binds the views, creates the presenter and wires the banner
 * tap, then loadIntentData reads the park JSON, coordinates and distance strings from the
 * launching Intent and hands them to the presenter. The presenter calls back through the
 * ParkDetailView methods to fill the text views and the icon. loadIntentData runs from init and
 * again from each onResume, so parsing, reverse geocoding and view updates repeat whenever the
 * screen returns to the foreground.
 */
package com.cytavel.ebike.business.parkdetail.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.parkdetail.home.presenter.ParkDetailPresenter;
import com.cytavel.ebike.business.parkdetail.home.presenter.ParkDetailPresenterImpl;

public class EBikeParkDetailActivity extends BaseActivity implements ParkDetailPresenter.ParkDetailView {

    private ParkDetailPresenter presenter;

    @BindView(R.id.moped_title_img)
    ImageView iconImgView;

    @BindView(R.id.moped_img_count_tv)
    TextView imgCountTxtView;

    @BindView(R.id.moped_addr_tv)
    TextView addrTxtView;

    @BindView(R.id.moped_count_tv)
    TextView countTxtView;

    @BindView(R.id.moped_detail_address)
    TextView detailAddrTxtView;

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_park_detail;
    }

    @Override
    protected void init() {
        super.init();
        // Binding has to happen before the presenter is created, because presenter calls write
        // into these bound views; the unbinder is handed to the base class.
        setUnbinder(ButterKnife.bind(this));
        presenter = new ParkDetailPresenterImpl(this, this);
        setPresenter(presenter);

        findViewById(R.id.eb_park_detail_llt).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The presenter previews the image list it kept from the last updateParkInfo call.
                presenter.onBannerClick();
            }
        });

        loadIntentData();
    }

    // Reads the park data passed by the caller and hands it to the presenter
    private void loadIntentData() {
        String parkDetail = getIntent().getStringExtra("parkDetail");
        // Missing coordinates default to 0, and that point is still sent to the reverse geocoder.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        presenter.loadParkDetail(parkDetail, lat, lng);

        String meter = getIntent().getStringExtra("meter");
        String minute = getIntent().getStringExtra("minute");
        presenter.showMeterAndMinute(meter, minute);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void showBikeCount(int count) {
        countTxtView.setText(String.valueOf(count));
    }

    @Override
    public void showAddress(String address) {
        addrTxtView.setText(address);
    }

    @Override
    public void showMeterAndMinute(String meter, String minute) {

    }

    @Override
    public void showImageCount(int count) {

    }

    @Override
    public void showDetailAddress(String address) {
        detailAddrTxtView.setText(address);
    }

    @Override
    public void loadIcon(String iconUrl) {
        // The view only supplies its ImageView; the presenter does the actual loading.
        presenter.loadImage(iconImgView, iconUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadIntentData();
    }
}
