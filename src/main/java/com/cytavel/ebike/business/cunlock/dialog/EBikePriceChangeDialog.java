/*
 * Shows a non-cancelable ebike price-change dialog built from an ElvUiConfigBean and remembers
 * acceptance by the bean's guid. showDialog drops empty configs and guids already accepted, stores
 * the bean, then adds the fragment. onCreateDialog restores the bean from saved state if needed
 * and calls createContentView, which binds the views and fills them. The positive button needs the
 * checkbox ticked and then saves the guid to the "ConfirmUnlockFile" preferences, so later
 * showDialog calls skip it. The negative button and the back key close the host activity.
 */
package com.cytavel.ebike.business.cunlock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.bundlelibrary.util.WebStarter;
import com.cytavel.utils.log.Logger;
import com.cytavel.common.storage.SharedPrefs;
import com.cytavel.common.utils.JsonUtils;
import com.cytavel.ebike.R;
import com.cytavel.ebike.business.cunlock.model.entity.ElvUiConfigBean;
import com.cytavel.environmentbundle.EnvUrls;

/**
 * ebike动态计价Dialog
 */
public class EBikePriceChangeDialog extends DialogFragment implements DialogInterface.OnKeyListener {

  private static final String TAG = EBikePriceChangeDialog.class.getCanonicalName();

  /**
   * The binding fills these in createContentView and unbind nulls them in onDestroyView, so they
   * are null outside that span.
   */
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.tip_tv) TextView tipTv;
  @BindView(R.id.price_tv) TextView priceTv;
  @BindView(R.id.protected_cb) CheckBox protectedCb;
  @BindView(R.id.protected_tv) TextView protectedTv;
  private Unbinder unbinder;

  /**
   * Set by showDialog before the fragment is added, or restored in onCreateDialog; read while
   * building the content and when the positive button stores its guid.
   */
  private ElvUiConfigBean configBean;

  /**
   * 创建内容视图
   *
   * @return 视图
   */
  private View createContentView() {
    View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_unlock_dialog_layout, null);
    unbinder = ButterKnife.bind(this, contentView);

    protectedCb.setButtonDrawable(R.drawable.confirm_unlock_protected_cb_bg);

    String protectedStr = getString(R.string.ebike_comfirm_unlock_protected_str);
    SpannableString spannableString = new SpannableString(protectedStr);
    // Colors characters 0 to 5 with one color and 6 to 11 with another; the string resource needs
    // at least 12 characters, or setSpan throws.
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_P1)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.confirm_unlock_color_blue)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    protectedTv.setText(spannableString);


    // A null bean or a null field becomes an empty string, so the view is cleared rather than left
    // with layout text.
    String title = (configBean == null || configBean.getDialogTitle() == null) ? "" : configBean.getDialogTitle();
    String content = (configBean == null || configBean.getDialogContent() == null) ? "" : configBean.getDialogContent();
    String price = (configBean == null || configBean.getDialogPrice() == null) ? "" : configBean.getDialogPrice();
    if (titleTv != null) {
      titleTv.setText(title);
    }
    if (tipTv != null) {
      tipTv.setText(content);
    }
    if (priceTv != null) {
      priceTv.setText(price);
    }

    return contentView;
  }

  /**
   * 默认数据为空防护
   *
   * @param elvUiConfigBean 数据
   * @return 是否为空
   */
  private boolean isConfigEmpty(ElvUiConfigBean elvUiConfigBean) {
    // A bean with only a title, for example title "X" with empty content and price, still counts
    // as empty and is not shown.
    if (elvUiConfigBean == null ||
        (TextUtils.isEmpty(elvUiConfigBean.getDialogContent()) &&
            TextUtils.isEmpty(elvUiConfigBean.getDialogPrice()))) {
      return true;
    }
    return false;
  }

  /**
   * dismiss
   */
  private void dismissQuietly() {
    try {
      // Allowing state loss lets the dismiss run after the activity saved its state, and any
      // exception is dropped so onNegClicked still finishes the activity.
      dismissAllowingStateLoss();
    } catch (Exception e) {
      // dismiss failures are ignored
    }
  }


  /**
   * 关闭所在界面
   */
  private void finishOwnerActivity() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  /**
   * 显示Dialog
   *
   * @param activity 上下文
   * @param configBean 数据
   */
  public void showDialog(FragmentActivity activity, ElvUiConfigBean configBean) {
    if (activity == null || configBean == null || isConfigEmpty(configBean)) {
      return;
    }
    // The comparison ignores case, so a stored "ab12" blocks a config whose guid is "AB12"; an
    // empty stored value blocks nothing.
    String guid = SharedPrefs.getInstance(activity, "ConfirmUnlockFile").getString("rangPriceDialogGuid");
    if (!TextUtils.isEmpty(guid) && guid.equalsIgnoreCase(configBean.getDialogGuid())) {
      return;
    }

    FragmentManager manager = activity.getFragmentManager();
    if (manager == null) {
      return;
    }
    // Must be set before the dialog is added, because onCreateDialog reads it when building the
    // content. An answer that arrives after the page was left is added all the same; the dialog
    // shows when the page comes back.
    this.configBean = configBean;
    manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The bean comes back from the JSON written by onSaveInstanceState, and this has to happen
    // before createContentView reads configBean.
    if (savedInstanceState != null && savedInstanceState.containsKey("saveDataKey")) {
      String configJson = savedInstanceState.getString("saveDataKey");
      configBean = JsonUtils.fromJson(configJson, ElvUiConfigBean.class);
      Logger.log(TAG, "onRestoreDialog:" + configJson);
    }

    EasyBikeDialog.Builder builder = new EasyBikeDialog.Builder(getActivity());
    // Touches outside cannot close the dialog, and key events go to onKey.
    builder.setCancelable(false);
    builder.setOnKeyListener(this);
    View dialogContentView = createContentView();
    if (dialogContentView != null) {
      builder.setContentView(dialogContentView);
    }

    return builder.create();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // Returns true for every key, so all key events are consumed; back finishes the host activity,
    // and other keys do nothing.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishOwnerActivity();
    }
    return true;
  }

  @OnClick(R.id.neg_btn)
  public void onNegClicked() {
    dismissQuietly();
    finishOwnerActivity();
  }

  @OnClick(R.id.pos_btn)
  public void onPosClicked() {
    // If the checkbox is not ticked, a toast asks for it and the dialog stays open.
    if (protectedCb != null && protectedCb.isChecked()) {
      String dialogGuid = configBean.getDialogGuid();
      // With no guid in the config, the tap stores nothing but still dismisses.
      if (dialogGuid != null) {
        SharedPrefs sp = SharedPrefs.getInstance(getActivity(), "ConfirmUnlockFile");
        sp.putString("rangPriceDialogGuid", dialogGuid);
      }
      dismissQuietly();
    } else {
      String toastStr = getResources().getString(R.string.ebike_comfirm_unlock_dialog_protected_str);
      MidToast midToast = MidToast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT);
      if (midToast != null) {
        midToast.show();
      }
    }
  }

  @OnClick(R.id.protected_tv)
  public void onProtectedClicked() {
    WebStarter.open(getActivity(), EnvUrls.getQueryUrl("guid=3bbdc836ac0e470eb6b34256b44358f8"));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      // Uses the same key that onCreateDialog checks, so the dialog text can be rebuilt after
      // re-creation.
      outState.putString("saveDataKey", JsonUtils.toJson(configBean));
      Logger.log(TAG, "onSaveInstanceState:" + JsonUtils.toJson(configBean));
    }
  }
}
