/*
 * Turns the park JSON and coordinates from the detail screen into display calls on the view.
 * loadParkDetail parses the JSON, passes images, thumbnail and bike count to updateParkInfo and
 * the park name to showAddress, then starts an asynchronous reverse geocode whose result fills the
 * detailed address. The image list stored by updateParkInfo is the one onBannerClick later
 * previews. onDestroy clears that list and drops the view reference.
 */
package com.cytavel.ebike.business.parkdetail.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.ImagePreviewUtils;
import com.cytavel.corebundle.ubt.UbtUtils;
import com.cytavel.ebike.business.parkdetail.model.entity.EBikeParkDetailInfo;
import com.cytavel.ebike.ubt.EBikeUbtLogEvents;
import com.cytavel.mapbundle.GeocodeManager;
import com.cytavel.mapbundle.OnRegeocodeListener;
import com.cytavel.common.utils.JsonUtils;

import java.util.ArrayList;

public class ParkDetailPresenterImpl extends AbstractPresenter implements ParkDetailPresenter {

    private ArrayList<String> imageUrls;

    private ParkDetailView view;

    public ParkDetailPresenterImpl(Context context, ParkDetailView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void onBannerClick() {
        UbtUtils.onEvent(context, EBikeUbtLogEvents.CLICK_EBIKE_PARK_BANNER);
        ImagePreviewUtils.preview(context, imageUrls);
    }

    @Override
    public void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(context).load(imageUrl).centerCrop().crossFade().into(imageView);
    }

    @Override
    public void loadParkDetail(String parkDetail, double lat, double lng) {
        // An empty or null string skips parsing, and the geocode below still runs.
        if (!TextUtils.isEmpty(parkDetail)) {
            EBikeParkDetailInfo parkDetailEntity = JsonUtils.fromJson(parkDetail, EBikeParkDetailInfo.class);
            if (parkDetailEntity != null) {
                // The entity's bikes list must be present here; its size becomes the count shown,
                // for example three bikes shows 3.
                updateParkInfo(parkDetailEntity.getImages(), parkDetailEntity.getThumbnail(), parkDetailEntity.getBikes().size());
                view.showAddress(parkDetailEntity.getParkName());
            }
        }

        // Reverse-geocode the park position to show its detailed address
        LatLonPoint point = new LatLonPoint(lat, lng);
        GeocodeManager.getInstance().regeocode(context, point, new OnRegeocodeListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult) {
                // The callback can arrive after the screen is gone; isDestroy keeps it from
                // writing to the view then.
                if (!isDestroy()) {
                    // The address is read from the manager's own state, not from the callback
                    // argument.
                    view.showDetailAddress(GeocodeManager.getInstance().getAddress());
                }
            }
        });
    }

    @Override
    public void showMeterAndMinute(String meter, String minute) {
        view.showMeterAndMinute(meter, minute);
    }

    public void updateParkInfo(ArrayList<String> imageUrls, String iconUrl, int bikeCount) {
        this.imageUrls = imageUrls;
        // A null list shows 0 and skips the icon; an empty non-null list also shows 0 but still
        // loads the icon.
        if (this.imageUrls == null) {
            view.showImageCount(0);
        } else {
            view.showImageCount(this.imageUrls.size());
            view.loadIcon(iconUrl);
        }
        view.showBikeCount(bikeCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageUrls != null) {
            // Clearing empties the same list object taken from the parsed entity, so any other
            // holder of it sees it empty.
            imageUrls.clear();
            imageUrls = null;
        }
        view = null;
    }
}
