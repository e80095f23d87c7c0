/*
 * Runs the e-bike map home screen as the view half of MainPresenter. initView creates an
 * ActivityGroupDelegate and a MainPresenterImpl that receives this fragment and the inherited
 * aMap, calls init, and registers for tab changes. Clicks, activity results, login and logout
 * events and tab changes are passed to the presenter. The presenter calls back through MainView to
 * toggle views, run the target animation and fill three regions: a popup layout and a top layout
 * that host child activities through the delegate, and a bottom layout holding one plain view.
 * Each forward first checks that the presenter exists, since it is only created in initView.
 */
package com.cytavel.ebike.business.main;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.taobao.atlas.remote.IRemote;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.fragments.business.BaseBusinessFragment;
import com.cytavel.bundlelibrary.business.presenter.common.highlight.HighLight;
import com.cytavel.bundlelibrary.business.presenter.common.highlight.HighLightCallbacks;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.main.home.MainPresenter;
import com.cytavel.ebike.business.main.home.MainPresenterImpl;
import com.cytavel.ebike.business.view.EBikeTypeSwitchView;
import com.taobao.android.ActivityGroupDelegate;

public class EBikeMainFragment extends BaseBusinessFragment implements IRemote, MainPresenter.MainView, EBikeTypeSwitchView.OnMapMarkerTypeChangedListener {

    @BindView(R.id.targetsite) TargetCenterView targetCenterView;
    @BindView(R.id.main_top_llt) LinearLayout rideLltView;
    @BindView(R.id.top_pop_llt) LinearLayout popLltView;
    @BindView(R.id.main_bottom_llt) LinearLayout btmLltView;
    @BindView(R.id.ev_tab_switch_view) EBikeTypeSwitchView ebikeTabView;
    @BindView(R.id.scan_view) DrawableTextView scanView;
    @BindView(R.id.view_bottom_shadow) View shadowView;

    /**
     * Key of the child activity hosted in the top layout, or null when none is shown; it decides
     * whether an older child must be torn down first and is reported to the presenter through
     * getTopViewKey.
     */
    private String topKey;

    private MainPresenter presenter;

    /**
     * Hosts child activities inside the popup and top layouts; it is only created in initView, so
     * popup and top requests made earlier do nothing.
     */
    private ActivityGroupDelegate delegate;

    /**
     * Guide overlay currently on screen; it is removed and nulled on layer click, before a new one
     * is shown, and in onDestroy.
     */
    private HighLight highLight;

    @Override
    protected int getContentViewId() {
        return R.layout.ebike_fragment_main;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {

        delegate = new ActivityGroupDelegate(getBaseActivity(), savedInstanceState);

        // The presenter gets this fragment as its MainView and the map object from the base
        // fragment, and init is only called once the presenter has been handed to setPresenter.
        presenter = new MainPresenterImpl(getActivity(), aMap, this);
        //提供aMap对象;
        setPresenter(presenter);
        presenter.init();

        // Registered last, so tab changes reach the presenter through onMapMarkerTypeChanged only
        // after init has run.
        ebikeTabView.setOnMapMarkerTypeChangedListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null)
            presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.map_cur_pos)
    public void onMapPositionClick() {
        if (presenter != null)
            presenter.locateMyPosition();
    }

    @OnClick(R.id.right_map_menu)
    public void onRightMenuClick() {
        if (presenter != null)
            presenter.openRightMenu();
    }

    public void openBusinessSearch() {
        if (presenter != null)
            presenter.openSearch();
    }

    /**
     * 开始扫码
     */
    @OnClick(R.id.scan_view)
    public void onScanClick() {
        if (presenter != null)
            presenter.startScan();
    }

    @Override
    public void onScanViewVisible(boolean visible) {
        if (scanView != null)
            scanView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopShadowVisible(boolean visible) {
        if (shadowView != null)
            shadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTargetSiteVisibleChange(boolean visible) {
        if (targetCenterView != null)
            targetCenterView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEBikeTabVisible(boolean visible) {
        if (ebikeTabView != null)
            ebikeTabView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSwitchEBikeTab(int type, boolean force) {
        if (ebikeTabView != null) {
            // Nothing happens when the tab already shows the requested type; otherwise the view is
            // asked to switch with only the force flag, not the type.
            if (type != ebikeTabView.getCurrentType())
                ebikeTabView.switchMapMarkerType(force);
        }
    }

    @Override
    public void onPopInfoView(String key, Intent intent) {
        if (null != popLltView && delegate != null)
            delegate.startChildActivity(popLltView, key, intent);
    }

    @Override
    public void onPopInfoViewGone() {
        if (null != popLltView)
            popLltView.removeAllViews();
    }

    @Override
    public void onTopInfoView(String key, Intent intent) {
        // A different key (compared ignoring case) tears down the current child first, which also
        // clears topKey; for example topKey "ride" with key "pay" destroys "ride", and then the
        // check below sees a new key and configures the region for "pay".
        if (null != topKey && null != key && !key.equalsIgnoreCase(topKey)) {
            onTopInfoViewGone();
        }

        if (null != rideLltView && delegate != null) {
            // The top layout is handed to configSpecifyRegion only for a non-empty key other than
            // "ebike_advert_home" that is not already shown, so re-sending the shown key or
            // showing the advert leaves the region as it is.
            if (!TextUtils.isEmpty(key) && !"ebike_advert_home".equalsIgnoreCase(key) && !key.equalsIgnoreCase(topKey)) {
                configSpecifyRegion(rideLltView);
            }

            // The child is started and its key recorded even when the key is null or empty.
            delegate.startChildActivity(rideLltView, key, intent);
            topKey = key;
        }
    }

    @Override
    public void onTopInfoViewGone() {
        if (null != rideLltView && delegate != null) {
            // topKey may be null here when nothing was shown; the region is reset with null under
            // the same key test used when it was set.
            delegate.destroyChildActivity(rideLltView, topKey);
            if (!TextUtils.isEmpty(topKey) && !"ebike_advert_home".equalsIgnoreCase(topKey))
                configSpecifyRegion(null);

            topKey = null;
        }
    }

    @Override
    public void onBottomInfoView(View childView) {
        if (null != btmLltView) {
            // The bottom layout holds at most one child: the previous one is removed before the
            // new view is added.
            btmLltView.removeAllViews();
            btmLltView.addView(childView);
        }
    }

    @Override
    public void onBottomInfoViewGone() {
        if (null != btmLltView)
            btmLltView.removeAllViews();
    }

    @Override
    public void onStartRefreshAnim() {
        if (targetCenterView != null)
            targetCenterView.startAnim();
    }

    @Override
    public void onStopRefreshAnim() {
        if (targetCenterView != null)
            targetCenterView.closeAnim();
    }

    @Override
    public String getTopViewKey() {
        return topKey;
    }

    public void onScanBarcode() {
        if (presenter != null)
            presenter.handleScanBarcode();
    }

    @Override
    public void showCentViewMsg() {
        if (targetCenterView != null) {
            targetCenterView.setTargetMsgAndLeftDrawable(getString(R.string.ebike_search_hint), R.drawable.search_icon);
            targetCenterView.setTargetInfoVisible(true);
            targetCenterView.setTargetNaviVisible(false);
            // Tapping the centre message opens search, the same action as openBusinessSearch.
            targetCenterView.setOnMessageListener(new TargetCenterView.OnNaviClickListener() {
                @Override
                public void onNaviClick() {
                    if (presenter != null)
                        presenter.openSearch();
                }
            });
        }
    }

    @Override
    public void setResult(int resultCode, Intent data) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Every activity started for a result from this fragment enters with the fade-in animation
        // and no exit animation.
        getBaseActivity().overridePendingTransition(R.anim.bl_alpha_in, 0);
    }

    @Override
    public void onDestroy() {
        // The overlay is removed before the base fragment is destroyed so it does not outlive the
        // screen.
        if (highLight != null) {
            highLight.remove();
            highLight = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStartForTime(long delayMillis) {
        if (targetCenterView != null)
            targetCenterView.startAnimForTime(delayMillis);
    }

    /**
     * finish does nothing and isFinishing always returns false, so finish requests through the
     * view interface never close this fragment.
     */
    @Override
    public void finish() {
    }

    public void setResult(int resultCode) {
    }

    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public void onMapMarkerTypeChanged(int type, boolean force) {
        if (presenter != null)
            presenter.changeMapMarkerType(type, force);
    }

    @Override
    public void onLoginRefresh() {
        // Login and logout both reset the presenter and then force a full refresh.
        super.onLoginRefresh();
        if (presenter != null) {
            presenter.reset();
            presenter.refreshData(true);
        }
    }

    @Override
    public void onLogoutRefresh() {
        super.onLogoutRefresh();
        if (presenter != null) {
            presenter.reset();
            presenter.refreshData(true);
        }
    }

    @Override
    public void onHighLightShow() {
        // An overlay already on screen is removed first so two guides are never stacked.
        if (highLight != null) {
            highLight.remove();
            highLight = null;
        }

        // autoRemove(false) keeps the guide up until its layer is clicked, and intercept(false) is
        // passed as well; the highlight around the tab view has 30dp corners.
        highLight = new HighLight(getActivity(), getView())
                .autoRemove(false)
                .cornerRadius(DisplayUtils.dp2px(getContext(), 30))
                .intercept(false)
                .addHighLight(ebikeTabView, R.layout.eb_view_hight_ebtab, new HighLightCallbacks.OnPlaceCallback() {
                    @Override
                    public void onPlace(float bottomMargin, float rightMargin, RectF bound, HighLight.GuidePlace info) {
                        // The computed margins passed in are ignored; the guide layout is always
                        // placed 150dp from the bottom and 30dp from the left.
                        info.bottomMargin = DisplayUtils.dp2px(getContext(), 150);
                        info.leftMargin = DisplayUtils.dp2px(getContext(), 30);
                    }
                }).setClickCallback(new HighLightCallbacks.OnLayerClickCallback() {
                    @Override
                    public void onClick() {
                        // Nulling the field after removal keeps onDestroy and the next
                        // onHighLightShow from removing the same overlay again.
                        if (highLight != null) {
                            highLight.remove();
                            highLight = null;
                        }
                    }
                });

        highLight.show();
    }
}
