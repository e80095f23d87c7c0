/*
 * Shows a full-screen red-packet popup and lets the user claim it. init binds the views, creates
 * the presenter, and passes it the JSON info from the launching intent; the presenter then calls
 * back into the view methods here. Tapping the open image asks the presenter to claim the packet.
 * On success, the unopened layout is replaced by the opened layout with the coupon details. A
 * local broadcast receiver lets other screens close this one; it is registered in init and
 * unregistered in onDestroy.
 */
package com.cytavel.ebike.business.fallingred;

import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.receiver.ActivityFinishReceiver;
import com.cytavel.bundlelibrary.business.receiver.BaseReceiver;
import com.cytavel.bundlelibrary.business.view.NoDoubleClickListener;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.fallingred.presenter.EBikeFallingRedPresenter;
import com.cytavel.ebike.business.fallingred.presenter.FallingRedPresenter;
import com.cytavel.ebike.business.model.entity.EBikeFallingRedInfo;

public class EBikeFallingRedActivity extends BaseActivity implements FallingRedPresenter.FallingRedView {
    @BindView(R.id.falling_red_msg)
    TextView fallingRedMsg;
    @BindView(R.id.falling_red_open)
    ImageView openImgView;
    @BindView(R.id.open_red_layout)
    FrameLayout openRedLayout;
    @BindView(R.id.falling_red_result_msg)
    TextView fallingRedResultMsg;
    @BindView(R.id.opened_layout)
    FrameLayout openedLayout;
    @BindView(R.id.coupon_value_tv)
    TextView couponValueTv;
    @BindView(R.id.coupon_name_tv)
    TextView couponNameTv;

    private FallingRedPresenter presenter;
    private ActivityFinishReceiver finishReceiver;

    /**
     * The receiver is created on the first call and reused after that, but its finish listener is
     * set again on every call. Registering through LocalBroadcastManager limits the close signal
     * to broadcasts sent inside this app process.
     */
    private void registerFinishReceiver() {
        if (finishReceiver == null) {
            finishReceiver = new ActivityFinishReceiver("ebike_falling_red");
        }
        finishReceiver.setOnFinishListener(new ActivityFinishReceiver.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, BaseReceiver.getIntentFilter());
    }

    /**
     * The null check means nothing is unregistered if registerFinishReceiver never ran, so a null
     * receiver is never passed to unregisterReceiver.
     */
    private void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        // With zero decor padding and top gravity, the window covers the whole screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP);
    }

    /**
     * Puts the screen in its unopened state. Called from presenter.showInfo during init, so the
     * bound fields must already be set.
     */
    @Override
    public void showFallingRedMsg(String msg) {
        openRedLayout.setVisibility(View.VISIBLE);
        fallingRedMsg.setText(msg);
    }

    /**
     * Only fills in the coupon texts. The presenter calls this just before showOpenedResult, which
     * is what makes the opened layout visible.
     */
    @Override
    public void showCoupon(String couponValue, String couponName) {
        couponValueTv.setText(couponValue);
        couponNameTv.setText(couponName);
    }

    /**
     * Switches from the unopened state to the opened state. GONE, rather than INVISIBLE, stops the
     * hidden layout from taking up space.
     */
    @Override
    public void showOpenedResult(String openedResult) {
        openRedLayout.setVisibility(View.GONE);
        openedLayout.setVisibility(View.VISIBLE);
        fallingRedResultMsg.setText(openedResult);
    }

    @Override
    protected int getContentView() {
        return R.layout.eb_activity_falling_red;
    }

    /**
     * Wired by the ButterKnife binding. It and goToMyCouponClick both delegate to the presenter,
     * which logs an event and finishes the screen.
     */
    @OnClick(R.id.falling_red_close_img)
    public void onFallingRedCloseImgClick() {
        presenter.close();
    }

    @OnClick(R.id.goto_my_coupon_img)
    public void goToMyCouponClick() {
        presenter.goToMyCoupon();
    }

    /**
     * Order matters here. ButterKnife.bind must run before presenter.showInfo, because
     * showFallingRedMsg writes to bound views. The presenter must also exist before the open-image
     * listener can fire. The intent extra is a JSON string that is parsed into
     * EBikeFallingRedInfo.
     */
    @Override
    protected void init() {
        super.init();
        registerFinishReceiver();
        setUnbinder(ButterKnife.bind(this));
        setupWindow();
        presenter = new EBikeFallingRedPresenter(this, this);
        setPresenter(presenter);
        String info = getIntent().getStringExtra("fallingRedInfo");
        presenter.showInfo(JsonUtils.fromJson(info, EBikeFallingRedInfo.class));
        // A tap on the open image starts the claim request. Its result comes back through
        // showCoupon and showOpenedResult, or through showError and finish.
        openImgView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                presenter.receiveRedPacket();
            }
        });
    }

    /**
     * After unregistering, no further finish broadcast reaches this activity. The presenter
     * reference is also dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterFinishReceiver();
        presenter = null;
    }
}
