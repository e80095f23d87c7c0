/*
 * Shows a parking notice screen whose address, distance and Wi-Fi hint come from the intent that
 * opened it. The activity binds its views and wraps itself in a ParkNoticePresenter. On every
 * resume it passes the three intent extras to that presenter, which then fills the screen through
 * the view callbacks below: show, setTitle, setFirstLine, setSecondLine and setWifiNoticeVisible.
 */
package com.cytavel.ebike.business.riding;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.riding.park.ParkNoticeContract;
import com.cytavel.ebike.business.riding.park.ParkNoticePresenter;

public class EBikeParkingNoticeActivity extends BaseActivity implements ParkNoticeContract.ParkNoticeView
{
    @BindView(R.id.flt_near_park)
    FrameLayout nearParkFlt;
    
    @BindView(R.id.tv_near_park_title)
    TextView titleTxt;
    
    @BindView(R.id.tv_near_park_address)
    TextView addressTxt;
    
    @BindView(R.id.tv_near_park_distance)
    TextView distanceTxt;
    
    @BindView(R.id.tv_near_park_wifi_notice)
    TextView wifiTxt;
    
    /**
     * Created in init and set to null in onDestroy, so it only holds a presenter between those two
     * callbacks.
     */
    private ParkNoticeContract presenter;
    
    protected int getContentView()
    {
        return R.layout.eb_activity_moped;
    }
    
    @Override
    protected void init()
    {
        super.init();
        // Views are bound before the presenter is created, so every TextView field is already set
        // when a presenter callback writes to it.
        setUnbinder(ButterKnife.bind(this));
        presenter = new ParkNoticePresenter(getParent(), this);
        setPresenter(presenter);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter = null;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // A missing string extra arrives as null and a missing flag as false. All three go to the
        // presenter unchanged, and this repeats on every resume, not only the first.
        String address = getIntent().getStringExtra("address");
        String meter = getIntent().getStringExtra("meter");
        boolean isWifiNoticeShow = getIntent().getBooleanExtra("isWifiNoticeShow", false);
        presenter.showParkPopup(address, meter, isWifiNoticeShow);
    }
    
    @Override
    public void show()
    {
        // Animate the notice in only the first time it becomes visible
        if (nearParkFlt.getVisibility() != View.VISIBLE)
        {
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_moped_pop_enter);
            nearParkFlt.startAnimation(mAnimation);
            nearParkFlt.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void setTitle(String title)
    {
        titleTxt.setText(title);
    }
    
    @Override
    public void setWifiNoticeVisible(boolean visible)
    {
        // GONE rather than INVISIBLE, so the hidden hint takes no room in the layout.
        wifiTxt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setFirstLine(String address)
    {
        addressTxt.setText(address);
    }
    
    @Override
    public void setSecondLine(String meter)
    {
        distanceTxt.setText(meter);
    }
}
