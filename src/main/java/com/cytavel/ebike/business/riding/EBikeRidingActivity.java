/*
 * Shows the state of an ongoing ride and the dialogs around locking and returning the bike. A
 * RideCheck parsed from the "rideOrder" intent extra goes to a RideParkPresenter, which calls back
 * into this activity to fill the text views and open or update dialogs. Button clicks are
 * forwarded to the same presenter. Three dialogs and one popup are held in fields. Each show
 * method reuses its dialog while that dialog is showing and builds a new one otherwise, and
 * hideLoading closes whichever are open.
 */
package com.cytavel.ebike.business.riding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytavel.bundlelibrary.business.activity.BaseActivity;
import com.cytavel.bundlelibrary.business.dialog.EasyBikePopWindow;
import com.cytavel.common.utils.DisplayUtils;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.dialog.ElectricLoadingDialog;
import com.cytavel.ebike.business.dialog.LockBikeProgressDialog;
import com.cytavel.ebike.business.dialog.TimeOutLoadingDialog;
import com.cytavel.ebike.business.riding.park.RideCheckContract;
import com.cytavel.ebike.business.riding.park.RideParkPresenter;
import com.cytavel.orderlibrary.riding.model.entity.RideCheck;
import com.taobao.android.IViewDelegateFinish;

public class EBikeRidingActivity extends BaseActivity implements ElectricLoadingDialog.OnLoadingTimeoutListener, TimeOutLoadingDialog.OnTimeoutListener, RideCheckContract.RideCheckView, IViewDelegateFinish
{
    @BindView(R.id.riding_moped_insurance_tv)
    TextView insuranceTxtView;
    
    @BindView(R.id.riding_moped_electric)
    TextView electricTxtView;
    
    @BindView(R.id.riding_moped_time)
    TextView timeTxtView;
    
    @BindView(R.id.riding_moped_price)
    TextView priceTxtView;
    
    @BindView(R.id.riding_moped_lock)
    TextView lockTxtView;
    
    @BindView(R.id.riding_moped_park)
    TextView parkTxtView;
    
    @BindView(R.id.riding_moped_over)
    TextView overTxtView;
    
    /**
     * Set once in init and used by every click handler and by loadRideOrder.
     */
    private RideCheckContract presenter;
    
    /**
     * Each dialog field is non-null from the moment its show method builds it until hideLoading or
     * showLockResult drops it.
     */
    private ElectricLoadingDialog electricDialog;
    
    private TimeOutLoadingDialog timeOutDialog;
    
    private LockBikeProgressDialog progressDialog;
    
    private EasyBikePopWindow popWindow;
    
    protected int getContentView()
    {
        return R.layout.eb_activity_riding;
    }
    
    @Override
    protected void init()
    {
        super.init();
        // Binding happens before the presenter and the first loadRideOrder, so presenter callbacks
        // never meet unbound view fields.
        setUnbinder(ButterKnife.bind(this));
        presenter = new RideParkPresenter(getParent(), this);
        setPresenter(presenter);
        loadRideOrder();
    }
    
    /**
     * Called from init and again from every onResume, so the same JSON is parsed and shown again
     * each time the activity returns to the foreground.
     */
    private void loadRideOrder()
    {
        String bikeInfo = getIntent().getStringExtra("rideOrder");
        // With no extra, or an empty one, nothing is parsed and the presenter is not called.
        if (!TextUtils.isEmpty(bikeInfo))
        {
            RideCheck rideCheck = JsonUtils.fromJson(bikeInfo, RideCheck.class);
            presenter.showRideCheck(rideCheck);
        }
    }
    
    @Override
    public void hideLoading()
    {
        // Only dialogs that are still showing are dismissed and cleared. A closed one stays in its
        // field, which is harmless because the show methods check isShowing before reusing it.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (timeOutDialog != null && timeOutDialog.isShowing())
        {
            timeOutDialog.dismiss();
            timeOutDialog = null;
        }
        if (electricDialog != null && electricDialog.isShowing())
        {
            electricDialog.dismiss();
            electricDialog = null;
        }
    }
    
    @Override
    public void showInsuranceText(String text)
    {
        // Null or empty text leaves the previous label. Otherwise ">" is appended, so "Insured" is
        // shown as "Insured>".
        if (!TextUtils.isEmpty(text)) {
            insuranceTxtView.setText(text + ">");
        }
    }
    
    @Override
    public void showRideCost(String cost)
    {
        priceTxtView.setText(cost);
    }
    
    @Override
    public void showError(String errorMessage)
    {
        // While a timeout dialog is showing, only its message is reset, so a second dialog never
        // stacks on top. Without a message the dialog says the network is busy.
        String message = TextUtils.isEmpty(errorMessage) ? getResources().getString(R.string.str_block) : errorMessage;
        if ((timeOutDialog != null) && (timeOutDialog.isShowing()))
        {
            timeOutDialog.setMessage(message);
            return;
        }
        timeOutDialog = new TimeOutLoadingDialog(getParent());
        timeOutDialog.setTimeoutListener(this);
        timeOutDialog.setIsCancelable(false);
        timeOutDialog.setIsCanceledOnTouchOutside(false);
        // The dialog gets a 35-unit timeout and reports back through onTimeout. Back press and
        // outside touches cannot close it, so only hideLoading or the timeout path end it.
        timeOutDialog.startTimeout(35);
        timeOutDialog.setMessage(message);
        timeOutDialog.init();
        timeOutDialog.show();
    }
    
    /**
     * The same method serves both the error dialog and the loading dialog, since both receive this
     * activity as their timeout listener. In either case the presenter decides what to show next.
     */
    @Override
    public void onTimeout()
    {
        presenter.showTimeoutError();
    }
    
    @Override
    public void showMessage(String message)
    {
        timeTxtView.setText(message);
    }
    
    @Override
    public void showEnergy(int energy)
    {
        // The energy value is shown as a bare number, so 80 becomes "80" with no unit added here.
        electricTxtView.setText(String.valueOf(energy));
    }
    
    @Override
    public void setTempLocked(boolean tempLocked)
    {
        // The button offers the opposite of the current state. While temp-locked it shows the
        // unlock text, and otherwise the lock text, each with its own colour and background.
        if (tempLocked)
        {
            lockTxtView.setText(getResources().getString(R.string.riding_moped_unlock));
            lockTxtView.setTextColor(getResources().getColor(R.color.color_W));
            lockTxtView.setBackgroundResource(R.drawable.shape_bg_d_l_radius_2);
        }
        else
        {
            lockTxtView.setText(getResources().getString(R.string.riding_moped_lock));
            lockTxtView.setTextColor(getResources().getColor(R.color.color_B2));
            lockTxtView.setBackgroundResource(R.drawable.shape_bg_w_line_b_radius_4);
        }
    }
    
    @Override
    public void showLockProgress(String message, String successText, String failureText)
    {
        // A lock progress dialog that is still open only has its three texts replaced, so repeated
        // calls never stack dialogs.
        if ((progressDialog != null) && (progressDialog.isShowing()))
        {
            progressDialog.setTexts(message, successText, failureText);
            return;
        }
        progressDialog = new LockBikeProgressDialog(getParent());
        progressDialog.setTexts(message, successText, failureText);
        // 35 matches the limit used by the error and loading dialogs.
        progressDialog.setMaxSeconds(35);
        progressDialog.build();
        progressDialog.show();
    }
    
    @Override
    public void showLoading(String loadingString)
    {
        // Same reuse rule as above. An open loading dialog only gets a new message.
        if ((electricDialog != null) && (electricDialog.isShowing()))
        {
            electricDialog.setMessage(loadingString);
            return;
        }
        electricDialog = new ElectricLoadingDialog(getParent());
        electricDialog.setTimeoutListener(this);
        electricDialog.setCancelableFlag(false);
        electricDialog.setOutsideTouchCancelable(false);
        electricDialog.setMaxProgress(35);
        electricDialog.setMessage(loadingString);
        electricDialog.build();
        electricDialog.show();
    }
    
    @Override
    public void showHelpText(String text)
    {
        parkTxtView.setText(text);
    }
    
    @Override
    public void showNearParkNotice()
    {
        // Wait for the layout pass so the popup can be anchored to the finish button
        overTxtView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                View contentView = LayoutInflater.from(EBikeRidingActivity.this).inflate(R.layout.eb_view_near_park_notice, null);
                popWindow = new EasyBikePopWindow.PopupWindowBuilder(EBikeRidingActivity.this).setView(contentView).setFocusable(false).setOutsideTouchable(true).create();
                // The offsets are 14dp and 8dp converted to pixels for the current screen density.
                popWindow.showAtAnchor(overTxtView, DisplayUtils.dp2px(EBikeRidingActivity.this, 14.0F), DisplayUtils.dp2px(EBikeRidingActivity.this, 8.0F));
                // Removing the listener here makes the popup appear once per call instead of on
                // every later layout pass.
                overTxtView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
    
    @Override
    public void showLockResult(boolean success)
    {
        // The result goes only to a progress dialog that is still showing; it closes a second
        // later. The field is dropped, so the next showLockProgress creates a new one.
        if ((progressDialog == null) || (!progressDialog.isShowing())) {
            return;
        }
        progressDialog.finishWithResult(success);
        progressDialog = null;
    }
    
    @Override
    public void dismissNearParkNotice()
    {
        // The null check and the reset let this be called repeatedly, or before any popup was
        // shown.
        if (popWindow != null)
        {
            popWindow.dismissWindow();
            popWindow = null;
        }
    }
    
    /**
     * Called when the activity is finished through the IViewDelegateFinish interface. It lets the
     * presenter release its work. The null check covers a finish that comes before init created
     * the presenter.
     */
    public void delegateFinish()
    {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
    
    @OnClick({R.id.riding_moped_insurance_tv})
    public void onRideMopedInsuranceClick()
    {
        presenter.openInsurance();
    }
    
    @OnClick({R.id.riding_moped_lock})
    public void onMopedLock()
    {
        presenter.toggleTempLock();
    }
    
    @OnClick({R.id.riding_moped_park})
    public void onMopedPark()
    {
        presenter.showHelp();
    }
    
    /**
     * Returning the bike is left entirely to the presenter. This screen reacts only through the
     * view callbacks above.
     */
    @OnClick({R.id.riding_moped_over})
    public void onMopedOver()
    {
        presenter.returnBike();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        loadRideOrder();
    }
}
