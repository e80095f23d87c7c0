/*
 * Shows a shareable card for one ride. init hides the card and has the presenter load the ride by
 * order id and creation time. The presenter then calls back through the ShareView methods to fill
 * the summary, route and background. The card becomes visible only in displayShareImage, once the
 * background has loaded, failed, or has no URL. Each share button passes a numeric channel code to
 * the presenter, and the contract getters expose the card's main and bottom-corner views.
 */
package com.cytavel.ebike.business.rideshare;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.common.util.FontUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.rideshare.share.RideShareContract;
import com.cytavel.ebike.business.rideshare.share.RideSharePresenter;

import java.util.ArrayList;

public class EBikeRideShareActivity extends BaseActivity implements RideShareContract.ShareView{

    /**
     * Filled by ButterKnife.bind in init and set back to null when that binding is released.
     */
    @BindView(R.id.ride_share_distance)
    TextView distanceTxtView;
    @BindView(R.id.ride_share_time)
    TextView timeTxtView;
    @BindView(R.id.ride_share_cal)
    TextView calTxtView;
    @BindView(R.id.ride_share_loading)
    ImageView loadView;
    @BindView(R.id.ride_share_distance_llt)
    LinearLayout distanceLltView;
    @BindView(R.id.ride_share_img)
    ImageView shareImgView;
    @BindView(R.id.ride_share_gps)
    CustGPSView custGPSView;
    @BindView(R.id.ride_share_main_rlt)
    RelativeLayout rootRltView;
    @BindView(R.id.ride_share_main)
    RelativeLayout mainRltView;
    @BindView(R.id.ride_share_qrcode)
    LinearLayout qrcodeLltView;

    private RideShareContract presenter;

    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_ride_share;
    }

    @Override
    protected void init() {
        super.init();

        // Binding must come before any field use below. The returned unbinder is handed to the
        // base activity.
        setUnbinder(ButterKnife.bind(this));

        // The card stays hidden until displayShareImage runs.
        rootRltView.setVisibility(View.GONE);

        // Keeps a cached bitmap of each of these views' rendering, which can be read through
        // getDrawingCache.
        mainRltView.setDrawingCacheEnabled(true);
        qrcodeLltView.setDrawingCacheEnabled(true);
        custGPSView.setDrawingCacheEnabled(true);

        presenter = new RideSharePresenter(this,this);
        setPresenter(presenter);

        // A missing orderGuid extra arrives as null, and a missing createTime as 0.
        presenter.loadTotalDetail(getIntent().getStringExtra("orderGuid"),getIntent().getLongExtra("createTime",0));

        Typeface typeface = FontUtils.getTypeface(this);
        distanceTxtView.setTypeface(typeface);
        timeTxtView.setTypeface(typeface);
        calTxtView.setTypeface(typeface);
    }

    @Override
    public View getMainView() {
        return mainRltView;
    }

    @Override
    public void setBackgroundImage(final String imageUrl) {
        // An empty URL skips the download and shows the bundled background at once.
        if(TextUtils.isEmpty(imageUrl)){
            displayShareImage(null);
            return;
        }
        // loadView acts as the loading target. Only after it succeeds is the card shown and the
        // same URL loaded again into shareImgView; on failure, the bundled image is used instead.
        Glide.with(this).load(imageUrl).centerCrop().crossFade().into(new GlideDrawableImageViewTarget(loadView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);

                loadView.setVisibility(View.GONE);

                displayShareImage(imageUrl);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);

                displayShareImage(null);
            }
        });
    }

    private void displayShareImage(String imageUrl){
        hideLoading();

        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);

        // Reached from three paths: the empty URL, the ready callback and the failure callback.
        rootRltView.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.activity_open);
        rootRltView.startAnimation(anim);

        if(imageUrl==null){
            shareImgView.setImageResource(R.drawable.ebike_ride_share_bg);
        }else {
            Glide.with(this).load(imageUrl)
                    .centerCrop()
                    .crossFade()
                    .into(shareImgView);
        }

    }

    @Override
    public void showSummary(String distance, String time, String cal) {

        // An empty value hides its item, and for distance the whole row layout is hidden, not just
        // the number. The time and calorie texts are still set even when hidden; for example, a
        // time of "12" is formatted into ride_share_minutes.
        distanceLltView.setVisibility(TextUtils.isEmpty(distance)?View.GONE:View.VISIBLE);
        timeTxtView.setVisibility(TextUtils.isEmpty(time)?View.GONE:View.VISIBLE);
        calTxtView.setVisibility(TextUtils.isEmpty(cal)?View.GONE:View.VISIBLE);

        distanceTxtView.setText(distance);
        timeTxtView.setText(getString(R.string.ride_share_minutes, time));
        calTxtView.setText(getString(R.string.ride_share_kcal, cal));
    }

    @Override
    public void showRoute(ArrayList<RideHistoryItem.Path> paths, RideHistoryItem.Path startPath, RideHistoryItem.Path endPath) {
        // The endpoints go in first because setPaths reads them straight away when the track is
        // empty.
        custGPSView.setEndpoints(startPath,endPath);
        custGPSView.setPaths(paths);
    }

    @Override
    public View getBottomRightView() {
        // The route view and the QR code block are offered through the contract as the card's
        // bottom corners.
        return custGPSView;
    }

    @Override
    public View getBottomLeftView() {
        return qrcodeLltView;
    }

    @OnClick({R.id.ride_share_cancel})
    public void onCancel(){
        finish();
    }

    @OnClick({R.id.ride_share_weixin})
    public void onWeixinShare(){
        // Each of the five share buttons passes its own code, from 1 to 5, to the same presenter
        // call.
        presenter.shareRide(1);
    }

    @OnClick({R.id.ride_share_timeline})
    public void onTimelineShare(){
        presenter.shareRide(2);
    }

    @OnClick({R.id.ride_share_qq})
    public void onQQShare(){
        presenter.shareRide(3);
    }

    @OnClick({R.id.ride_share_qzone})
    public void onQzoneShare(){
        presenter.shareRide(4);
    }

    @OnClick({R.id.ride_share_sina})
    public void onSinaShare(){
        presenter.shareRide(5);
    }

    @Override
    public void finish() {
        // Plays the close animation on the way out, with no enter animation for the screen
        // beneath.
        super.finish();
        overridePendingTransition(0,R.anim.activity_close);
    }
}
