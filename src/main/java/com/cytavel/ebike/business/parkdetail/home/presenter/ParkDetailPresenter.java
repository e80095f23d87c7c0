/*
 * Defines the contract between the park detail screen and its presenter: the nested view interface
 * receives ready-to-show values, while the outer methods take the activity's raw Intent inputs and
 * user actions. The activity implements the view side and ParkDetailPresenterImpl the presenter
 * side.
 */
package com.cytavel.ebike.business.parkdetail.home.presenter;

import android.widget.ImageView;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

public interface ParkDetailPresenter extends BasePresenter {

    interface ParkDetailView extends BaseView {

        void showBikeCount(int bikeCount);

        void showAddress(String address);

        void showMeterAndMinute(String meter, String minute);

        void showImageCount(int imgCount);

        void showDetailAddress(String detailAddr);

        void loadIcon(String imageUrl);
    }

    void onBannerClick();

    void loadImage(ImageView imageView, String imageUrl);

    void loadParkDetail(String parkDetail, double lat, double lng);

    void showMeterAndMinute(String meter, String minute);
}
