/*
 * Shows the confirm-unlock screen for a bike: charge level, range, price per time unit and parking
 * tips over a map, plus a button that starts the unlock. Callers open it through start, which
 * copies scan mode, bike number, energy and kilometre from a ride-create result into the intent.
 * UnlockPresenterImpl reads those extras, fills the views through the UnlockView callbacks and
 * handles the unlock, search and price-rule taps. The activity forwards map lifecycle calls to the
 * TextureMapView, and passes new intents and saved state to the presenter.
 */
package com.cytavel.ebike.business.cunlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.TextureMapView;
import com.cytavel.bundlelibrary.business.activity.BaseBackActivity;
import com.cytavel.bundlelibrary.business.view.DrawableTextView;
import com.cytavel.bundlelibrary.business.view.TargetCenterView;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.cunlock.presenter.UnlockPresenter;
import com.cytavel.ebike.business.cunlock.presenter.UnlockPresenterImpl;
import com.cytavel.ebike.remote.ridecreate.model.entity.RideCreateResult;
import com.cytavel.ebike.ubt.EBikeClickBtnLogEvents;
import com.cytavel.ebike.ubt.EBikePageViewLogEvents;

/**
 * 骑行--电摩单车解锁页
 *
 */

public class ElvUnlockActivity extends BaseBackActivity implements UnlockPresenter.UnlockView {

    @BindView(R.id.dump_energy_tv)
    TextView dumpEnergyTv;

    @BindView(R.id.mileage_tv)
    TextView mileageTv;

    @BindView(R.id.charge_standard_tv)
    TextView chargeStandardTv;

    @BindView(R.id.change_standard_tip_ll)
    LinearLayout changeStandardTipLl;

    @BindView(R.id.main_tip_tv)
    TextView mainTipTv;

    @BindView(R.id.sub_tip_tv)
    TextView subTipTv;

    @BindView(R.id.user_bike_v)
    DrawableTextView userBikeV;

    @BindView(R.id.map_view)
    TextureMapView mapView;

    @BindView(R.id.targetsite)
    TargetCenterView targetCenterView;

    @BindView(R.id.top_icon_iv)
    ImageView topIconIv;

    /**
     * Does nothing when result is null, so no screen opens. The four extra keys must match the
     * ones readIntent, saveState and restoreState use in the presenter. The screen is started for
     * a result, which handleUnlockResult later sets with RESULT_OK before finishing.
     */
    public static void start(Activity activity, RideCreateResult result, String bikeNo,int scanModle, int requestCode) {
        if(result != null){
            int energy = result.getEnergry();
            int kilometre = result.getKilometre();
            Intent intent = new Intent(activity,ElvUnlockActivity.class);
            intent.putExtra("T_SCANMODEL_KEY", scanModle);
            intent.putExtra("T_BIKENO_KEY", bikeNo);
            intent.putExtra("T_ENERGRY_KEY", energy);
            intent.putExtra("T_KILOMETRE_KEY", kilometre);
            activity.startActivityForResult(intent,requestCode);
        }
    }

    /**
     * Created in init after the views are bound. It is null before that, which is why the click,
     * intent and state handlers check it.
     */
    private UnlockPresenter presenter;

    @Override
    public void showDumpEnergy(int dumpEnergy) {
        if(dumpEnergyTv != null){
            // -1 is the presenter's value when no energy came in. For example, 57 shows as 57% and
            // -1 shows as --%.
            String content = dumpEnergy == -1 ? "--" : String.valueOf(dumpEnergy);
            dumpEnergyTv.setText(content + "%");
        }
    }

    @Override
    public void showMainTip(String mainTip) {
        // Null or empty tips are ignored, so the text already on screen stays.
        if(mainTipTv != null && !TextUtils.isEmpty(mainTip)){
            mainTipTv.setText(mainTip);
        }
    }

    @Override
    public void showChargeStandard(String chargeStandard,String time) {
        // For example, chargeStandard 2 and time 30 give 2元/30分钟.
        final String content = chargeStandard + "元/"+time+"分钟";
        if(chargeStandardTv != null){
            chargeStandardTv.setText(content);
        }
    }

    @Override
    public void showTopIcon(boolean isBelt){
        // isBelt comes from ParkModleResult.isLayByModel and picks the belt icon or the point
        // icon.
        if(isBelt){
            topIconIv.setImageResource(R.drawable.ebike_comfrim_top_belt_iv_src);
        }else{
            topIconIv.setImageResource(R.drawable.ebike_comfrim_top_point_iv_src);
        }
    }

    @Override
    public void showMileage(int mileage) {
        if(mileageTv != null){
            // Uses the same -1 to "--" rule as energy, so 35 shows as 35公里.
            String content = mileage == -1 ? "--" : String.valueOf(mileage);
            mileageTv.setText(content + "公里");
        }
    }

    @Override
    public void showSubTip(String subTip) {
        if(subTipTv != null && !TextUtils.isEmpty(subTip)){
            subTipTv.setText(subTip);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_unlock;
    }

    @Override
    protected void init() {
        super.init();
        // Binding must come before the presenter is built, because the presenter takes
        // mapView.getMap() and at once writes tips into the bound views.
        setUnbinder(ButterKnife.bind(this, this));
        topBar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
        // The presenter's constructor reads the intent extras, sets up the map layers and shows
        // default tips straight away.
        presenter = new UnlockPresenterImpl(this, mapView.getMap(), this);
        setPresenter(presenter);

        initTargetView();
    }

    private void initTargetView(){
        targetCenterView.setTargetMsgAndLeftDrawable(getString(R.string.ebike_search_hint), R.drawable.search_icon);
        targetCenterView.setTargetInfoVisible(true);
        targetCenterView.setTargetNaviVisible(false);
        // A tap on the target view opens the park search and logs the click.
        targetCenterView.setOnMessageListener(new TargetCenterView.OnNaviClickListener() {
            @Override
            public void onNaviClick() {
                presenter.openSearchPark();
                UbtUtil.onEvent(ElvUnlockActivity.this, EBikeClickBtnLogEvents.CLICK_EBIKE_CONFIRM_UNLOCK_SEARCH_BTN);
            }
        });
        targetCenterView.setTargetInfoVisible(true);

        UbtUtil.onEvent(this, EBikePageViewLogEvents.PV_EBIKE_COMFIRM_UNLOCK); // 埋点
    }

    /**
     * The click listener is attached by the binding class. The null check covers clicks that
     * arrive before init has built the presenter.
     */
    @OnClick(R.id.change_standard_tip_ll)
    public void onChangeTipClicked(View v) {
        if(presenter != null){
            presenter.openChargeRule();
        }
    }

    /**
     * Asks the presenter to show loading and send the unlock request for this bike.
     */
    @OnClick(R.id.user_bike_v)
    public void onUserBikeClicked(View v) {
        if(presenter != null){
            presenter.unlock();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having already bound mapView, and gives the map its saved
        // state.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Before the views are unbound.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(presenter != null){
            // A relaunch whose intent carries comfirm_unlock set to true makes the presenter
            // unlock at once.
            presenter.handleNewIntent(intent);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(presenter != null){
            // Overwrites the values the presenter read from the intent with any saved ones.
            presenter.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state and presenter fields go into the same bundle. The presenter uses the same keys
        // as the launch intent.
        mapView.onSaveInstanceState(outState);
        if(presenter != null){
            presenter.saveState(outState);
        }
    }
}
