/*
 * Shows the in-ride customer service menu as a full-width bottom panel with entries for contacting
 * support, applying for a parking spot and reporting a fault. The parking entry is made visible
 * only once the ride has run past the fault-report limit from RideCheck. That check happens once
 * in init and is not refreshed while the menu is open. Fault reporting prefers order guid plus
 * bike number from the launching intent, then bike number alone, then the remote key from
 * EBikeRidingManager.
 */
package com.cytavel.ebike.business.custservice;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.applypark.ApplyParkActivity;
import com.cytavel.ebike.business.scheme.SchemeUrls;
import com.cytavel.ebike.remote.EBikeRidingManager;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;

/**
 * 电单车骑行中客服中心页
 */

public class EBikeRidingCustServiceActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.ebike_activity_riding_custservice;
    }

    @Override
    protected void init() {
        super.init();

        setupWindow();

        findViewById(R.id.menu_lxkf_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Any failure to parse or open the sobot URI, such as no app handling ACTION_VIEW
                // for it, is printed and swallowed. Unlike the other entries, the menu stays open.
                try {
                    Uri uri = Uri.parse(SchemeUrls.sobotUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        RideCheck rideCheck = EBikeRidingManager.getInstance().getRideCheck();
        if (rideCheck != null) {
            long createTime = rideCheck.getCreateTime();
            long enableReportFaultLimitTime = rideCheck.getEnableReportFaultLimitTime();
            // createTime is in milliseconds and the limit in seconds. For example, createTime
            // 1,000,000 with a limit of 300 gives 1,300,000, so the entry appears only when the
            // menu is opened after that moment.
            long limitTime = createTime + enableReportFaultLimitTime * 1000;
            if (System.currentTimeMillis() > limitTime) {
                findViewById(R.id.menu_sqtcd_tv).setVisibility(View.VISIBLE);
            }
        }

        // The listener is set whether or not the entry was made visible above.
        findViewById(R.id.menu_sqtcd_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ApplyParkActivity.start(EBikeRidingCustServiceActivity.this);
                finish();
            }
        });

        findViewById(R.id.menu_gzsb_tv).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                reportFault();
            }
        });
    }

    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.BOTTOM);
    }

    private void reportFault() {
        String bikeNo = getIntent().getStringExtra("bikeNo");
        String rideId = getIntent().getStringExtra("orderGuid");
        // Both extras must be non-empty to send the ride id and pageType 2. An order guid without
        // a bike number falls through to the remote-key branch, and the ride id is dropped.
        if (!TextUtils.isEmpty(rideId) && !TextUtils.isEmpty(bikeNo)) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.cytavel.bike.business.report.fault.FaultReportActivity");
            intent.putExtra("rideId", rideId);
            intent.putExtra("bikeCode", bikeNo);
            intent.putExtra("pageType", 2);//骑行中
            intent.putExtra("isElectric", true);
            startActivity(intent);
            finish();
        } else if (!TextUtils.isEmpty(bikeNo)) {
            Intent intent = new Intent();
            intent.setClassName(this, "com.cytavel.bike.business.report.fault.FaultReportActivity");
            intent.putExtra("bikeCode", bikeNo);
            intent.putExtra("isElectric", true);
            startActivity(intent);
            finish();
        } else {
            String remoteKey = EBikeRidingManager.getInstance().getRemoteKey();
            Intent intent = new Intent();
            intent.setClassName(this, "com.cytavel.bike.business.report.fault.FaultReportActivity");
            intent.putExtra("bikeCode", remoteKey);
            intent.putExtra("isElectric", true);
            startActivity(intent);
            finish();
        }
    }
}
