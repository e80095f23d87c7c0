/*
 * Turns park-detail JSON and coordinates into view updates. loadParkDetail parses the JSON, stores
 * the image URLs through setParkInfo, pushes title, count and thumbnail, starts a reverse-geocode
 * for the address, and shows the panel. previewImages later reads the stored URLs. onDestroy
 * clears the URLs and the view, and the geocode callback checks isDestroy before writing.
 */
package com.cytavel.ebike.business.parkdetail.riding.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.ImagePreviewUtils;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.parkdetail.model.entity.EBikeParkDetailInfo;
import com.cytavel.mapbundle.GeocodeManager;
import com.cytavel.mapbundle.OnRegeocodeListener;

import java.util.ArrayList;

public class ParkDetailPresenterImpl extends AbstractPresenter implements ParkDetailPresenter {
    /**
     * The same list object as the parsed info's images, not a copy.
     */
    private ArrayList<String> imageUrls;
    private ParkDetailPresenter.ParkDetailView view;
    private LatLonPoint location;

    public ParkDetailPresenterImpl(Context context, ParkDetailPresenter.ParkDetailView view) {
        super(context, view);

        this.view = view;
    }

    @Override
    public void previewImages() {
        // A null or empty list means the tap shows nothing.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            ImagePreviewUtils.preview(context, imageUrls);
        }
    }

    @Override
    public void loadParkImage(ImageView imageView, String url) {
        // Both null and empty strings take this branch, e.g. loadThumbnail(null) when a park has
        // no images.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.morentupian).into(imageView);
        } else {
            Glide.with(context).load(url).centerCrop().crossFade().into(imageView);
        }
    }

    @Override
    public void loadParkDetail(String parkDetail, double lat, double lng) {
        // Empty JSON skips only the parsing; geocoding and showPanel below still run.
        if (!TextUtils.isEmpty(parkDetail)) {
            EBikeParkDetailInfo parkDetailInfo = JsonUtils.fromJson(parkDetail, EBikeParkDetailInfo.class);
            if (parkDetailInfo != null) {
                // setParkInfo already sends title, count and thumbnail, and the lines below send
                // them again with the same values, so each callback runs twice; with 3 images both
                // passes send "3".
                setParkInfo(parkDetailInfo.getImages(), parkDetailInfo.getThumbnail(), parkDetailInfo.getParkName());
                view.setTitle(parkDetailInfo.getParkName());
                if (parkDetailInfo.getImages() == null) {
                    view.setBikeCount(String.valueOf(0));
                    view.loadThumbnail(null);
                } else {
                    view.setBikeCount(String.valueOf(imageUrls.size()));
                    view.loadThumbnail(parkDetailInfo.getThumbnail());
                }
            }
        }

        //获取地址信息
        location = new LatLonPoint(lat, lng);
        // The callback reads the address from the GeocodeManager singleton rather than from
        // regeocodeResult, and the isDestroy check stops writes to the view once the presenter is
        // destroyed.
        GeocodeManager.getInstance().regeocode(context, location, new OnRegeocodeListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult) {
                if (!isDestroy()) {
                    view.setAddress(GeocodeManager.getInstance().getAddress());
                }
            }
        });

        // The panel opens before geocoding answers, so the address appears later.
        view.showPanel();
    }

    @Override
    public void showDistance(String meter, String minute) {
        // Only meter goes into the metre_mark2 format; minute takes no part in the text.
        view.setDistance(getString(R.string.metre_mark2, meter));
    }

    /**
     * The bike count shown is the number of image URLs, e.g. 0 for null, 2 for two URLs.
     */
    public void setParkInfo(ArrayList<String> imageUrls, String thumbnail, String name) {
        this.imageUrls = imageUrls;
        if (imageUrls == null) {
            view.setBikeCount(String.valueOf(0));
            view.loadThumbnail(null);
        } else {
            view.setBikeCount(String.valueOf(this.imageUrls.size()));
            view.loadThumbnail(thumbnail);
        }

        view.setTitle(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing empties the list held by the parsed info as well, since both hold the same
        // object.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }

        // Set to null after super.onDestroy, so later view calls from this presenter would find no
        // view.
        view = null;
    }
}
