/*
 * Presenter for the ride-share screen. loadTotalDetail shows loading and sends the detail request
 * with the current city and area codes; onDetailLoaded then stores the share texts and hands the
 * background, summary and route to the view. shareRide first renders the view's three panels into
 * one screen-sized bitmap and writes it to share.png. Only after a successful write does it start
 * the share activity. The imageSaved flag limits capture to once per presenter, so later shares
 * reuse the saved file.
 */
package com.cytavel.ebike.business.rideshare.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.common.utils.FormatUtils;
import com.cytavel.common.utils.ImageUtils;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;
import com.cytavel.ebike.business.rideshare.model.api.EBikeRideTotalDetailRequest;
import com.cytavel.ebike.business.rideshare.model.entity.RideDetail;
import com.cytavel.ebike.business.rideshare.model.entity.RideTotalDetail;
import com.cytavel.mapbundle.MapLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RideSharePresenter extends AbstractPresenter implements RideShareContract {
    private ShareView view;
    /**
     * One fixed file in the image directory, used by every share call of this presenter.
     */
    private final String sharePath;
    private Bitmap shareBitmap;

    private String shareTitle;
    private String shareDesc;
    private String shareText;
    /**
     * Set only after PNG compression succeeds; it both skips later captures and gates shareRide.
     */
    private boolean imageSaved;

    public RideSharePresenter(Activity activity, ShareView view) {
        super(activity, view);
        this.view = view;
        sharePath = ImageUtils.getImageDir(this.activity) + "share.png";
    }

    /**
     * Writes the bitmap as PNG, a lossless format for which Android ignores the quality value 80.
     * If compress returns false or writing throws, imageSaved stays false. With recycle true, the
     * bitmap is freed in finally even after a failed write.
     */
    private void saveBitmap(Bitmap bitmap, String filePath, boolean recycle) {
        try (FileOutputStream outputStream = new FileOutputStream(new File(filePath))) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream)) {
                outputStream.flush();
                imageSaved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (recycle) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        }
    }

    /**
     * Returns at once once a file exists, so the image shows the views as they were at the first
     * share.
     */
    private void captureShareImage() {
        if (imageSaved) {
            return;
        }
        try {
            View mainView = view.getMainView();
            View bottomLeftView = view.getBottomLeftView();
            View bottomRightView = view.getBottomRightView();
            // Each view's drawing cache is built and taken as its bitmap. Any exception in the
            // capture is caught below, leaving imageSaved false so shareRide does nothing.
            mainView.buildDrawingCache();
            Bitmap mainBitmap = mainView.getDrawingCache();
            bottomLeftView.buildDrawingCache();
            Bitmap bottomLeftBitmap = bottomLeftView.getDrawingCache();
            bottomRightView.buildDrawingCache();
            Bitmap bottomRightBitmap = bottomRightView.getDrawingCache();

            Point screenSize = DisplayUtils.getScreenSize(activity);
            int screenWidth = screenSize.x;
            int screenHeight = screenSize.y;
            Bitmap canvasBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);

            canvas.drawBitmap(mainBitmap, 0, 0, null);
            // The right panel sits 25dp from the right edge and 15dp above the left panel.
            // Example: 1080x1920 screen, 200x100 right bitmap, 300-high left bitmap, dp2px giving
            // 75 and 45 pixels; then x = 1080-200-75 = 805 and y = 1920-300-100-45 = 1475.
            canvas.drawBitmap(bottomRightBitmap,
                    screenWidth - bottomRightBitmap.getWidth() - DisplayUtils.dp2px(activity, 25.0F),
                    screenHeight - bottomLeftBitmap.getHeight() - bottomRightBitmap.getHeight() - DisplayUtils.dp2px(activity, 15.0F),
                    null);
            // Anchored to the bottom-left corner and drawn last, so it covers any overlap.
            canvas.drawBitmap(bottomLeftBitmap,
                    0,
                    screenHeight - bottomLeftBitmap.getHeight(),
                    null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
            // Releases and disables the caches so the views stop holding the extra bitmaps.
            mainView.destroyDrawingCache();
            mainView.setDrawingCacheEnabled(false);
            bottomLeftView.destroyDrawingCache();
            bottomLeftView.setDrawingCacheEnabled(false);
            bottomRightView.destroyDrawingCache();
            bottomRightView.setDrawingCacheEnabled(false);
            // Saved without recycling, since shareBitmap keeps the reference.
            shareBitmap = ImageUtils.compressImage(500.0, canvasBitmap);
            saveBitmap(shareBitmap, sharePath, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareRide(int shareType) {
        captureShareImage();
        // A failed capture leaves nothing to share and ends the call silently.
        if (!imageSaved) {
            return;
        }
        Intent intent = new Intent();
        // Starts the share screen by class name. The file path goes in both image fields, and
        // shareType is forwarded unchanged.
        intent.setClassName(activity, "com.cytavel.advertbundle.business.share.ShareActivity");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", shareTitle);
            jsonObject.put("desc", shareDesc);
            jsonObject.put("shareImagePath", sharePath);
            jsonObject.put("shareImageUrl", sharePath);
            intent.putExtra("shareMediaType", 2);
            intent.putExtra("sharePro", jsonObject.toString());
            intent.putExtra("shareType", shareType);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Share fields change only when shareContent is present. Otherwise title and desc keep their
     * earlier values, which are null on the first load.
     */
    public void onDetailLoaded(RideTotalDetail response) {
        HashMap<String, Object> shareDetail = response.getShareContent();
        if (shareDetail != null) {
            view.setBackgroundImage((String) shareDetail.get("backgroundImg"));
            shareTitle = (String) shareDetail.get("title");
            shareDesc = (String) shareDetail.get("desc");
            String shareUrl = (String) shareDetail.get("shareUrl");
            // A missing piece becomes the text null, e.g. title A with no desc gives Anull
            // followed by the url.
            shareText = shareTitle + "" + shareDesc + shareUrl;
        }
        RideDetail rideDetail = response.getDetail();
        if (rideDetail != null) {
            String rideDistance = rideDetail.getRideDistance();
            try {
                if (!TextUtils.isEmpty(rideDistance)) {
                    int distance = Integer.parseInt(rideDistance);
                    // Distance is in metres. 100 or less shows blank; larger values become
                    // kilometres, e.g. 2345 gives 2.345 for formatNumber. A non-numeric value
                    // throws, is caught, and the raw string is shown.
                    if (distance <= 100) {
                        rideDistance = "";
                    } else {
                        rideDistance = FormatUtils.formatNumber(distance / 1000.0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String rideTime = rideDetail.getRideTime();
            String calories = rideDetail.getCalories();
            view.showSummary(rideDistance, rideTime, calories);
            ArrayList<RideHistoryItem.Path> pathList = rideDetail.getPath();
            // Points exist even when coordinates are missing. A parse failure skips the remaining
            // assignments, e.g. a bad start latitude leaves both points without coordinates.
            RideHistoryItem.Path startPoint = new RideHistoryItem.Path();
            RideHistoryItem.Path endPoint = new RideHistoryItem.Path();
            try {
                String startLat = rideDetail.getStartPointLat();
                if (!TextUtils.isEmpty(startLat)) {
                    startPoint.setLat(Double.parseDouble(startLat));
                }
                String startLng = rideDetail.getStartPointLng();
                if (!TextUtils.isEmpty(startLng)) {
                    startPoint.setLng(Double.parseDouble(startLng));
                }
                String endLat = rideDetail.getEndPointLat();
                if (!TextUtils.isEmpty(endLat)) {
                    endPoint.setLat(Double.parseDouble(endLat));
                }
                String endLng = rideDetail.getEndPointLng();
                if (!TextUtils.isEmpty(endLng)) {
                    endPoint.setLng(Double.parseDouble(endLng));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.showRoute(pathList, startPoint, endPoint);
        }
    }

    @Override
    public void loadTotalDetail(String orderId, long createTime) {
        view.showLoading();
        // City and area codes are read from the location manager at call time.
        new EBikeRideTotalDetailRequest().setCreateTime(createTime).setOrderGuid(orderId).
                setCityCode(MapLocationManager.getInstance().getCityCode()).setAdCode(MapLocationManager.getInstance().getAdCode()).buildCmd(activity, new ApiCallback<RideTotalDetail>(this) {

            @Override
            public void onApiSuccess(RideTotalDetail response) {
                onDetailLoaded(response);
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view reference once the presenter is destroyed.
        view = null;
    }
}
