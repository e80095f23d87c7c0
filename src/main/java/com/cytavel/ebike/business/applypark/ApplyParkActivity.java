/*
 * Form screen with an AMap map, a target animation, the current address, a photo slot and a submit
 * button. The activity binds its views with ButterKnife and builds an ApplyParkPresenterImpl
 * around a MapViewController on the map. It forwards clicks and activity results to that
 * presenter, which drives the screen back through the ApplyParkView callbacks. The map view needs
 * the activity's lifecycle events forwarded to it. One LockBikeProgressDialog field is reused
 * across progress updates until showApplyResult dismisses and drops it.
 */
package com.cytavel.ebike.business.applypark;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.applypark.presenter.ApplyParkPresenter;
import com.cytavel.ebike.business.applypark.presenter.ApplyParkPresenterImpl;
import com.cytavel.ebike.business.dialog.LockBikeProgressDialog;
import com.cytavel.ebike.business.util.ViewUtils;
import com.cytavel.mapbundle.MapViewController;
import com.cytavel.mapbundle.infowindow.CommonInfoWindowAdapter;

import java.io.File;

public class ApplyParkActivity extends BaseBackActivity implements ApplyParkPresenter.ApplyParkView {

    @BindView(R.id.amap_view)
    TextureMapView mapView;

    @BindView(R.id.targetsite)
    TargetCenterView targetCenterView;

    @BindView(R.id.current_address_ll)
    LinearLayout currentAddressLl;

    @BindView(R.id.current_address_tv)
    TextView currentAddressTv;

    @BindView(R.id.park_scan_img)
    ImageView parkScanImg;

    @BindView(R.id.park_show_img)
    ImageView parkShowImg;

    @BindView(R.id.submit)
    TextView submitTv;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    private ApplyParkPresenter presenter;

    private LockBikeProgressDialog progressDialog;

    /**
     * No extras are passed; the screen fills itself through loadCurrentAddress in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyParkActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_apply_park;
    }

    protected void releasePresenter() {
        presenter.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code goes to the presenter unfiltered; this class does not interpret
        // results.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of mapView, which stays null until the binding assigns it.
        setUnbinder(ButterKnife.bind(this));
        // TextureMapView must receive onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Consume marker clicks so the default click handling does not run
                return true;
            }
        });
        mapView.getMap().setInfoWindowAdapter(new CommonInfoWindowAdapter(ApplyParkActivity.this));

        // Created after the map exists, because the MapViewController wraps mapView.getMap().
        presenter = new ApplyParkPresenterImpl(this, this, new MapViewController(this, mapView.getMap()));
        setPresenter(presenter);
        presenter.loadCurrentAddress();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving map state is best effort: an exception is printed, and the activity's own state
        // has already been saved.
        try {
            mapView.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset let a repeated onDestroy skip the already destroyed map.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        presenter = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public int getTopBarId() {
        return R.id.top_bar;
    }

    @Override
    public void startTargetAnimForTime(int time) {
        if (targetCenterView != null) {
            targetCenterView.startAnimForTime(time);
        }
    }

    @Override
    public void showPhotoPath(String photoPath) {
        // A missing file switches back to the scan placeholder and reports no photo, so an empty
        // or stale path clears the selection.
        File file = new File(photoPath);
        if (file.exists()) {
            parkScanImg.setVisibility(View.GONE);
            // Both sides use select_img_size, so the thumbnail is decoded to fit a square slot.
            final int width = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            final int height = getResources().getDimensionPixelOffset(R.dimen.select_img_size);
            Bitmap bitmap = ViewUtils.decodeThumbnail(file.getAbsolutePath(), width, height);
            parkShowImg.setImageBitmap(bitmap);
            parkShowImg.setVisibility(View.VISIBLE);
            presenter.setHasPhoto(true);
        } else {
            parkScanImg.setVisibility(View.VISIBLE);
            parkShowImg.setVisibility(View.GONE);
            presenter.setHasPhoto(false);
        }
    }

    @Override
    public void showAddressMessages(String loading, String success, String error) {
        // If a dialog is already showing, only its texts change. Otherwise a new dialog is built
        // with setMaxSeconds(35) and shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTexts(loading, success, error);
        } else {
            progressDialog = new LockBikeProgressDialog(this);
            progressDialog.setTexts(loading, success, error);
            progressDialog.setMaxSeconds(35);
            progressDialog.build();
            progressDialog.show();
        }
    }

    @Override
    public void showApplyResult(boolean success) {
        // Does nothing unless a dialog is showing. On failure it only dismisses the dialog and
        // keeps the screen open; on success it also shows a message and finishes. The reference is
        // cleared in both cases, so the next progress request builds a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            if (success) {
                showMessage(getResources().getString(R.string.str_submit_success));
                finish();
            }
            progressDialog = null;
        }
    }

    @OnClick(R.id.current_address_ll)
    public void addressClick() {
        presenter.searchAddress();
    }

    @OnClick({R.id.park_scan_img, R.id.park_show_img})
    public void onViewClicked(View view) {
        // The placeholder and the thumbnail both start the same photo flow, so tapping a shown
        // photo retakes it.
        presenter.takePhoto();
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        presenter.submit();
    }

    @Override
    public void showAddress(String address) {
        // An empty address leaves the previous text, which is what isAddressEmpty reads.
        if (!TextUtils.isEmpty(address)) {
            currentAddressTv.setText(address);
        }
    }

    @Override
    public void showLoading() {
        if (targetCenterView != null) {
            targetCenterView.startAnim();
        }
    }

    @Override
    public void hideNearParkLoading() {
        if (targetCenterView != null) {
            targetCenterView.closeAnim();
        }
    }

    @Override
    public void hideLoading() {
        // Calls showApplyResult(false), which closes a showing progress dialog without finishing
        // the screen.
        showApplyResult(false);
    }


    @Override
    public boolean isAddressEmpty() {
        // Reads the displayed text, so it stays true until showAddress receives a non-empty
        // address.
        return TextUtils.isEmpty(currentAddressTv.getText());
    }
}
