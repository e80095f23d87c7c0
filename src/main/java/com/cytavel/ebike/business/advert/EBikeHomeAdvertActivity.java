/*
 * Hosts two remote advert views, opt and lbs, on a home screen. Each run of init or onResume
 * refreshes the top status view and asks loadAdvert for both adverts. When a remote view is ready
 * it replaces the previous child of its container. It is then sent a Bundle with stored advert
 * JSON from preferences, tracking events serialized to JSON and an adSource tag. The static
 * optShown flag is shared by every instance, so the opt entrance animation is requested only until
 * the first opt response in this process.
 */
package com.cytavel.ebike.business.advert;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemoteTransactor;
import android.taobao.atlas.remote.RemoteFactory;
import android.taobao.atlas.remote.view.RemoteView;
import android.view.View;
import android.widget.LinearLayout;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.logging.EasyLog;
import com.cytavel.common.prefs.PrefsHelper;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.ubt.EBikeClickResourceLogEvents;
import com.cytavel.ebike.ubt.EBikePageViewLogEvents;
import com.cytavel.userbundle.business.statusbar.TopStatusView;

public class EBikeHomeAdvertActivity extends BaseActivity {
    private TopStatusView topStatusView;
    private LinearLayout optLayout;
    private LinearLayout lbsLayout;
    /**
     * Static, so it outlives this activity: once any opt advert has answered, later instances and
     * resumes pass isShowAnim false.
     */
    private static boolean optShown = false;

    @Override
    protected int getContentView() {
        return R.layout.ebike_home_advert;
    }

    @Override
    protected void init() {
        super.init();
        topStatusView = findViewById(R.id.ebike_top_status_view);
        optLayout = findViewById(R.id.ebike_opt_llt);
        lbsLayout = findViewById(R.id.ebike_lbs_view);

        // Same three steps as onResume; each call requests the remote views again and rebuilds
        // both containers.
        refreshTopStatus();
        showOptAdvert();
        showLbsAdvert();
    }


    /**
     * Requests a RemoteView for the given intent action from the Atlas RemoteFactory and hands it
     * to callback. A failure is only logged, so the container keeps whatever it showed before.
     */
    private void loadAdvert(String advertIntent, final RemoteViewCallback callback) {
        RemoteFactory.requestRemote(RemoteView.class, this, new Intent(advertIntent), new RemoteFactory.OnRemoteStateListener<RemoteView>() {
            public void onSuccess(RemoteView proxy) {
                if (callback != null) {
                    callback.onAdvertReady(proxy);
                }
            }

            @Override
            public void onRemotePrepared(RemoteView remoteClient) {
                // Prepared is handled like success; onSuccess is a plain helper of this listener.
                onSuccess(remoteClient);
            }

            @Override
            public void onFailed(String s) {
                EasyLog.debug("ebike bundle homepage advert failed==>" + s);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTopStatus();
        showOptAdvert();
        showLbsAdvert();
    }

    private void refreshTopStatus() {
        topStatusView.refreshOccupy(2);
    }

    private void showOptAdvert() {
        loadAdvert("atlas.view.intent.action.advert.optView", new RemoteViewCallback() {
            @Override
            public void onAdvertReady(RemoteView remoteView) {
                // Hidden while the new view is inserted and set up, and shown only in the response
                // to the optInfo call, so a remote view that never answers stays invisible.
                optLayout.setVisibility(View.INVISIBLE);
                // Clearing first keeps a single advert in the container even though this runs on
                // every init and resume.
                optLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                optLayout.addView(remoteView, layoutParmas);

                String optInfoJson = PrefsHelper.getInstance(EBikeHomeAdvertActivity.this, "sp_last_top_operation").getString("last_ev_top_operation");
                Bundle data = new Bundle();
                data.putString("optInfo", optInfoJson);
                // For example, the first load gets true; after the first response sets optShown,
                // every later load gets false.
                data.putBoolean("isShowAnim", !optShown);
                data.putString("clickResEvent", JsonUtils.toJson(EBikeClickResourceLogEvents.CLICK_MAIN_BANNER_ADVERT_EBIKE_EVENT));
                data.putString("pageViewEvent", JsonUtils.toJson(EBikePageViewLogEvents.PV_MAIN_BANNER_ADVERT_EBIKE));
                data.putString("adSource", "app_zlc_map_b01");
                remoteView.call("optInfo", data, new IRemoteTransactor.IResponse() {
                    @Override
                    public void OnResponse(Bundle bundle) {
                        optLayout.setVisibility(View.VISIBLE);
                        optShown = true;
                    }
                });

            }
        });
    }

    private void showLbsAdvert() {
        loadAdvert("atlas.view.intent.action.advert.lbsView", new RemoteViewCallback() {
            @Override
            public void onAdvertReady(RemoteView remoteView) {
                // Unlike the opt container, this one is never hidden, and no response is awaited
                // because the responder is null.
                lbsLayout.removeAllViews();
                LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lbsLayout.addView(remoteView, layoutParmas);

                String lbsInfoJson = PrefsHelper.getInstance(EBikeHomeAdvertActivity.this, "sp_last_top_operation").getString("last_ev_top_lbs_operation");
                Bundle data = new Bundle();
                data.putString("lbsInfo", lbsInfoJson);
                data.putString("event", JsonUtils.toJson(EBikeClickResourceLogEvents.CLICK_MAIN_BUOY_ADVERT_EBIKE_DEFAULT_EVENT));
                data.putString("openedEvent", JsonUtils.toJson(EBikeClickResourceLogEvents.CLICK_MAIN_BUOY_ADVERT_EBIKE_OPENED_EVENT));
                // The page-view event is attached only while pv_lbs_flag_ebike is true, and the
                // flag is cleared at once, so it is sent for one load until the flag is set again.
                if (PrefsHelper.getInstance(EBikeHomeAdvertActivity.this, "sp_last_top_operation").getBoolean("pv_lbs_flag_ebike")) {
                    data.putString("pvEvent", JsonUtils.toJson(EBikePageViewLogEvents.PV_MAIN_BUOY_ADVERT_EBIKE));
                    PrefsHelper.getInstance(EBikeHomeAdvertActivity.this, "sp_last_top_operation").putBoolean("pv_lbs_flag_ebike", false);
                }
                data.putString("adSource", "app_zlc_map_f01");
                remoteView.call("lbsInfo", data, null);
            }
        });
    }

    /**
     * Receives the remote view once loadAdvert obtains it; it is called only on success.
     */
    private interface RemoteViewCallback {
        void onAdvertReady(RemoteView remoteView);
    }

}
