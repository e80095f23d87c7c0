/*
 * Defines the contract between the park-application screen and its logic: the presenter receives
 * user actions (photo, address search, submit, close) and forwarded activity results, and the
 * nested view interface is what it calls back to show the address, photo path, loading state,
 * errors and the final result.
 */
package com.cytavel.ebike.business.applypark.presenter;

import android.content.Intent;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.BaseView;

public interface ApplyParkPresenter extends BasePresenter {

    void setHasPhoto(boolean hasPhoto);

    void takePhoto();

    void submit();

    void searchAddress();

    void loadCurrentAddress();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void close();

    interface ApplyParkView extends BaseView {
        boolean isAddressEmpty();

        void startActivityForResult(Intent intent, int requestCode);

        void showAddress(String address);

        void showPhotoPath(String photoPath);

        void showApplyResult(boolean success);

        void finish();

        void showLoading();

        void hideNearParkLoading();

        void showAddressMessages(String loading, String success, String error);

        void startTargetAnimForTime(int time);
    }
}
