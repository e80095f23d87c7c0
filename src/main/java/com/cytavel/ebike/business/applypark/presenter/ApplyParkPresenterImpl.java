/*
 * Lets the user propose a new parking spot at the map centre. Each camera stop records the centre
 * as the candidate spot and reloads nearby parks within 2000; when a load finishes, the selected
 * nearby park sets nearExistingPark if it lies under 200 from the spot. Photo and search results
 * come back through onActivityResult, filling photoPath or the address. submit checks the address,
 * nearness and photo in turn, uploads the photo, and only after the upload succeeds sends an
 * ApplyParkRequest carrying the returned URL. onDestroy nulls the view, so callbacks that can
 * arrive later check isDestroy first.
 */
package com.cytavel.ebike.business.applypark.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.base.SimpleApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.imgupload.model.api.FileUploadApi;
import com.cytavel.bundlelibrary.imgupload.model.entity.FileUploadResult;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.applypark.model.api.ApplyParkRequest;
import com.cytavel.ebike.business.nearpark.model.entity.EBikeNearPark;
import com.cytavel.ebike.business.search.address.SearchAddressActivity;
import com.cytavel.ebike.business.search.model.entity.SearchHisInfo;
import com.cytavel.ebike.remote.park.NearParkLoader;
import com.cytavel.mapbundle.GeocodeListener;
import com.cytavel.mapbundle.MapHelper;
import com.cytavel.mapbundle.MapListener;
import com.cytavel.mapbundle.MapManager;
import com.cytavel.mapbundle.MapUtils;
import com.cytavel.mapbundle.camera.MapCameraHelper.CameraListener;
import com.cytavel.mapbundle.cover.MapCover;
import com.cytavel.mapbundle.cover.item.MapCoverItem;
import com.cytavel.userbundle.utils.PhotoSelectUtils;

public class ApplyParkPresenterImpl extends AbstractPresenter implements ApplyParkPresenter, CameraListener, MapListener {
    private ApplyParkView view;

    /**
     * nearbyRadius is the search radius for every nearby-park load; minDistance is the distance
     * below which the spot counts as too close, and it is also sent as the request radius.
     */
    private int nearbyRadius = 2000;
    private int minDistance = 200;

    /**
     * Written only by onNearParkLoaded and read by submit, where true blocks the application.
     */
    private boolean nearExistingPark;
    private LatLng parkLocation;
    private LatLng nearParkLocation;

    private boolean hasPhoto;
    private String photoPath;// 图片路径

    /**
     * These codes tell the two kinds of result apart in onActivityResult: 1001 is handed to the
     * photo picker, 1002 to the address search screen.
     */
    private final int imageRequestCode = 1001;
    private final int searchRequestCode = 1002;

    private MapHelper mapHelper;
    private MapCover mapCover;
    private NearParkLoader nearParkLoader;
    private String address;

    /**
     * The loader draws into mapCover and has this presenter as its listener, so its load callbacks
     * come back here; a first cover is added at the device's current location.
     */
    public ApplyParkPresenterImpl(Context context, ApplyParkView view, MapHelper mapHelper) {
        super(context, view);
        this.view = view;
        this.mapHelper = mapHelper;

        mapCover = new MapCover();
        nearParkLoader = new NearParkLoader(mapCover);
        nearParkLoader.setListener(this);
        nearParkLoader.init(context, mapHelper.getMap());
        nearParkLoader.addCover(MapManager.getInstance().getCurrentLatLng(), "park", true);
    }

    /**
     * Set by takePhoto and used as the photo path when a camera result carries no usable path of
     * its own.
     */
    private Uri cameraUri = null;

    /**
     * 逆地址解析
     */
    private void reverseGeocode(double lat, double lng) {
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // The callback ignores its result argument and reads the resolved address from the
        // MapManager singleton; the isDestroy check stops it from touching the view after
        // onDestroy has nulled it.
        MapManager.getInstance().regeocode(context, latLonPoint, new GeocodeListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result) {
                if (isDestroy()) {
                    return;
                }
                address = MapManager.getInstance().getAddress();
                view.showAddress(address);
            }
        });
    }

    /**
     * 是否距离已存在的停车点
     */
    private void checkNearPark(LatLng existPark, LatLng newPark) {
        // The distance is in metres and the test is strict: 150 gives true, while exactly 200
        // gives false.
        float distance = AMapUtils.calculateLineDistance(existPark, newPark);
        nearExistingPark = distance < minDistance;
    }

    @Override
    public void onStart() {
        super.onStart();
        mapHelper.addListener(this);
        if (mapHelper != null) {
            mapHelper.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapHelper != null) {
            mapHelper.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Once the helper and view are nulled, only callbacks that check isDestroy can run safely;
        // the flags are reset so no stale spot or photo state remains.
        super.onDestroy();
        if (mapHelper != null) {
            mapHelper.onDestroy();
            mapHelper = null;
        }

        parkLocation = null;
        nearParkLocation = null;
        hasPhoto = false;

        view = null;
        mapCover.clear();
    }

    @Override
    public void loadCurrentAddress() {
        // The address appears later, through the reverse-geocode callback, not on return.
        LatLng currentLocation = MapManager.getInstance().getCurrentLatLng();
        reverseGeocode(currentLocation.latitude, currentLocation.longitude);
    }

    @Override
    public void takePhoto() {
        cameraUri = PhotoSelectUtils.selectPhoto(context, imageRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is ignored, so the earlier photo path and address stay as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == imageRequestCode) { // 处理拍照或图库
                // A camera capture that wrote to cameraUri can return no intent, so the path comes
                // from the remembered URI.
                if (data == null) {
                    if (cameraUri != null) {
                        photoPath = cameraUri.getPath();
                        view.showPhotoPath(photoPath);
                    }
                    return;
                }
                Uri uri = data.getData();
                // A file URI already holds a usable path; any other non-null URI is looked up
                // through the content resolver.
                if (uri != null && "file".equals(uri.getScheme())) {
                    photoPath = uri.getPath();
                    view.showPhotoPath(photoPath);
                } else {
                    if (context == null || uri == null) {
                        if (cameraUri != null) {
                            photoPath = cameraUri.getPath();
                            view.showPhotoPath(photoPath);
                        }
                        return;
                    }
                    ContentResolver resolver = context.getContentResolver();
                    // Only the first row is read, taking the path from the DATA column; a null
                    // cursor returns with nothing shown, and a missing column (-1) falls back to
                    // cameraUri.
                    Cursor cursor = resolver.query(data.getData(), null, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (index != -1) {
                            photoPath = cursor.getString(index);
                            view.showPhotoPath(photoPath);
                        } else {
                            if (cameraUri != null) {
                                photoPath = cameraUri.getPath();
                                view.showPhotoPath(photoPath);
                            }
                        }

                    }
                    cursor.close();
                }
            } else if (requestCode == searchRequestCode) { // 处理搜索
                if (data != null) {
                    // The search screen returns a SearchHisInfo under "searchResult"; its address
                    // is used as it is, with no reverse geocoding, and the map moves to its
                    // coordinates.
                    SearchHisInfo addressInfo = (SearchHisInfo) data.getSerializableExtra("searchResult");
                    if (addressInfo != null) {
                        address = addressInfo.getAddress();
                        view.showAddress(address);
                        MapUtils.moveCamera(addressInfo.getLat(), addressInfo.getLng(), mapHelper.getMap());
                    }
                }
            }
        }
    }

    //=======================相机监听========================//
    public void onCameraChange(AMap map, CameraPosition cameraPosition) {
    }

    /**
     * The map centre at rest becomes the spot to submit, and each stop starts a fresh nearby-park
     * load around it.
     */
    public void onCameraIdle(AMap map, CameraPosition cameraPosition) {
        parkLocation = cameraPosition.target;
        if (nearParkLoader != null) {
            nearParkLoader.loadNearPark(cameraPosition.target, nearbyRadius);
        }
    }

    @Override
    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    @Override
    public boolean isValidImage(String imagePath) {
        return false;
    }

    //=======================提交========================//
    @Override
    public void submit() {
        // The checks run in order and only the first failure is shown. hasPhoto comes from the
        // view through setHasPhoto and is not derived from photoPath.
        if (view.isAddressEmpty()) {
            String error = getString(R.string.apply_address_empty);
            view.showError(error);
        } else if (nearExistingPark) {
            String error = getString(R.string.apply_address_have_park);
            view.showError(error);
        } else if (!hasPhoto) {
            String error = getString(R.string.apply_address_no_photo);
            view.showError(error);
        } else {
            uploadPhoto();// 上传图片
        }
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // The loading, success and failure texts go to the view first; when photoPath is null the
        // method stops there and nothing is uploaded.
        view.showAddressMessages(getString(R.string.apply_address_ing), getString(R.string.apply_address_success), getString(R.string.apply_address_fail));
        if (photoPath == null) {
            return;
        }

        new FileUploadApi()
                .setFilePath(photoPath)
                .setType(1)
                .buildCmd(context, new ApiCallback<FileUploadResult>(this) {

                    @Override
                    public void onApiSuccess(FileUploadResult fileUploadResult) {
                        // The URL of the uploaded file becomes the image URL of the application.
                        submitApply(fileUploadResult.getUrl());
                    }

                    @Override
                    public void onFailed(int errorCode, String userTip) {
                        // An upload failure submits nothing: it hides the loading and shows the
                        // service's message, as a failed submit does.
                        super.onFailed(errorCode, userTip);
                    }
                }).execute();
    }

    /**
     * 提交申请
     */
    private void submitApply(String imageUrl) {
        // A null parkLocation means no camera stop has happened yet, so the loading is hidden and
        // no request is sent.
        if (parkLocation == null) {
            hideLoading();
        } else {
            // The coordinates come from the last camera stop, but the address comes from the last
            // geocode or search, so the two can describe different places if the map moved since.
            new ApplyParkRequest()
                    .setAddress(address)
                    .setParkLat(parkLocation.latitude)
                    .setParkLng(parkLocation.longitude)
                    .setCityCode(MapManager.getInstance().getCityCode())
                    .setAdCode(MapManager.getInstance().getAdCode())
                    .setImageUrl(imageUrl)
                    .setRadius(minDistance)
                    .buildCmd(context, new SimpleApiCallback(this) {
                        @Override
                        public void onSuccess() {
                            // Only success is handled here; every other outcome is left to the
                            // callback's base class.
                            view.showApplyResult(true);
                        }
                    })
                    .execute();
        }
    }

    @Override
    public void close() {
        view.finish();
    }

    @Override
    public void searchAddress() {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        view.startActivityForResult(intent, searchRequestCode);
    }

    /**
     * true shows the loading state; false plays the view's target animation, with 1000 as its
     * time.
     */
    public void updateLoading(boolean nowLoading) {
        if (isDestroy()) {
            return;
        }
        if (nowLoading) {
            view.showLoading();
        } else {
            view.startTargetAnimForTime(1000);
        }
    }

    @Override
    public void onNearParkLoaded() {
        if (isDestroy()) {
            return;
        }
        // With no selected cover the spot counts as free. For example, a selected park 150 away
        // sets nearExistingPark to true, which blocks submit.
        view.hideNearParkLoading();
        MapCoverItem cover = nearParkLoader.getSelected();
        if (cover == null) {
            nearExistingPark = false;
            return;
        }
        Object data = cover.getData();
        // Any other cover data, or no spot yet (the first load, before a camera stop), leaves
        // nearExistingPark at its previous value.
        if (data instanceof EBikeNearPark && parkLocation != null) {
            EBikeNearPark nearPark = (EBikeNearPark) data;
            nearParkLocation = new LatLng(nearPark.getLat(), nearPark.getLng());
            checkNearPark(nearParkLocation, parkLocation);
        }
    }

    public boolean isSelectingPark() {
        return false;
    }
}
