/*
 * Contract between the ride-share screen and its presenter. The presenter loads a ride's summary
 * and pushes the background, summary and route to the view. It then asks the view for three views
 * and renders them into one share image.
 */
package com.cytavel.ebike.business.rideshare.share;

import android.view.View;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.common.MessageView;
import com.cytavel.ebike.business.ridehistory.model.entity.RideHistoryItem;

import java.util.ArrayList;

public interface RideShareContract extends BasePresenter {
    void shareRide(int shareType);

    void loadTotalDetail(String orderId, long createTime);

    interface ShareView extends LoadingView, ErrorMessageView, MessageView, FinishView {
        void setBackgroundImage(String imgUrl);

        void showSummary(String rideDistance, String rideTime, String calories);

        /**
         * The presenter always passes non-null start and end objects, but their coordinates stay
         * unset when the server omits them.
         */
        void showRoute(ArrayList<RideHistoryItem.Path> pathList, RideHistoryItem.Path startPoint, RideHistoryItem.Path endPoint);

        View getMainView();

        View getBottomLeftView();

        View getBottomRightView();

    }
}
