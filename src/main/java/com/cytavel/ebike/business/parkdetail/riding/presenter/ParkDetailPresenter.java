/*
 * Defines the contract between the park-detail screen and its presenter. The screen calls the
 * presenter methods with intent data, and the presenter updates the screen through ParkDetailView.
 */
package com.cytavel.ebike.business.parkdetail.riding.presenter;

import android.widget.ImageView;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

public interface ParkDetailPresenter extends BasePresenter {
    interface ParkDetailView extends BaseView {
        void showPanel();

        void setDistance(String distance);

        /**
         * The view delegates this back to loadParkImage, so url may be null.
         */
        void loadThumbnail(String url);

        void setBikeCount(String count);

        void setTitle(String title);

        void setAddress(String address);
    }

    void previewImages();

    void loadParkImage(ImageView imageView, String url);

    /**
     * parkDetail is a JSON form of EBikeParkDetailInfo; lat and lng are reverse-geocoded to get
     * the address.
     */
    void loadParkDetail(String parkDetail, double lat, double lng);

    void showDistance(String meter, String minute);
}
