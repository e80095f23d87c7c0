/*
 * Shows a park's detail panel during a ride. The activity binds its views, creates a presenter,
 * and passes the intent extras to it: the park JSON and coordinates for title, thumbnail and
 * address, and meter and minute for the distance text. The presenter answers through the
 * ParkDetailView callbacks below, which write into the bound views, so the views must be bound
 * before any extras are loaded.
 */
package com.cytavel.ebike.business.parkdetail.riding;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.parkdetail.riding.presenter.ParkDetailPresenter;
import com.cytavel.ebike.business.parkdetail.riding.presenter.ParkDetailPresenterImpl;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 骑行:车位信息
 *
 */
public class EBikeRidingParkDetailActivity extends BaseActivity implements ParkDetailPresenter.ParkDetailView {
    @BindView(R.id.park_title_img)
    RoundedImageView parkTitleImg;

    @BindView(R.id.park_distance_tv)
    TextView parkDistanceTv;

    @BindView(R.id.park_title_tv)
    TextView parkTitleTv;

    @BindView(R.id.park_address_tv)
    TextView parkAddressTv;
    /**
     * Container for the whole panel; showPanel animates it in.
     */
    @BindView(R.id.flt_bg)
    FrameLayout fltBg;

    /**
     * Set in init and set to null in onDestroy.
     */
    private ParkDetailPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_riding_park_detail;
    }

    @Override
    protected void init() {
        super.init();
        // Binding comes first because presenter callbacks write straight into these fields.
        setUnbinder(ButterKnife.bind(this));

        presenter = new ParkDetailPresenterImpl(this, this);
        setPresenter(presenter);

        // Tapping the thumbnail asks for a preview, which does nothing when the park has no image
        // URLs.
        parkTitleImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.previewImages();
            }
        });

        // onResume calls this again, so the panel is rebuilt from the same extras each time the
        // activity comes back to the foreground.
        loadIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadIntentExtras();
    }

    private void loadIntentExtras() {
        String parkDetail = getIntent().getStringExtra("parkDetail");
        // Missing coordinates default to 0, so the presenter reverse-geocodes the point (0, 0).
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        presenter.loadParkDetail(parkDetail, lat, lng);

        String meter = getIntent().getStringExtra("meter");
        String minute = getIntent().getStringExtra("minute");
        // The presenter formats only meter into the distance text.
        presenter.showDistance(meter, minute);
    }

    @Override
    public void showPanel() {
        // The check keeps the enter animation from replaying when loadIntentExtras runs again and
        // the panel is already visible.
        if (fltBg.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_moped_pop_enter);
            fltBg.startAnimation(animation);
            fltBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDistance(String distance) {
        parkDistanceTv.setText(distance);
    }

    @Override
    public void loadThumbnail(String url) {
        // Sent back to the presenter, which uses Glide with its own context and picks the default
        // image when url is empty.
        presenter.loadParkImage(parkTitleImg, url);
    }

    @Override
    public void setBikeCount(String count) {
    }

    @Override
    public void setTitle(String title) {
        parkTitleTv.setText(title);
    }

    @Override
    public void setAddress(String address) {
        parkAddressTv.setText(address);
    }
}
