/*
 * Shows the ride-over page: the layout comes from getContentView, and init parses the ride extra
 * into a RideCheck and writes three formatted lines into its text views.
 */
package com.cytavel.orderlibrary.rideover;

import android.widget.TextView;

import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

/**
 * The finished ride's figures (extra "rideCheck", the ride as JSON): cost, riding time and bike
 * number. Without a readable ride the figures stay empty.
 */
public class RideOverActivity extends BaseBackActivity {

    @Override
    protected int getContentView() {
        return R.layout.order_activity_ride_over;
    }

    @Override
    protected void init() {
        super.init();
        RideCheck rideCheck = JsonUtils.fromJson(getIntent().getStringExtra("rideCheck"), RideCheck.class);
        // A null result from fromJson stops here, before any findViewById, so none of the three
        // views is touched.
        if (rideCheck == null) {
            return;
        }
        ((TextView) findViewById(R.id.ride_over_cost)).setText(getString(R.string.ride_over_cost, rideCheck.getRideConst()));
        ((TextView) findViewById(R.id.ride_over_time)).setText(getString(R.string.ride_over_time, rideCheck.getRideTime()));
        ((TextView) findViewById(R.id.ride_over_bike_no)).setText(getString(R.string.ride_over_bike_no, rideCheck.getBikeNo()));
    }
}
