/*
 * Assigns the activity's five annotated view fields from the inflated layout and clears them again
 * on unbind. The constructor looks up each id in the source view and casts it to the field's type,
 * failing with the quoted field name if the view is missing or of another type. unbind can succeed
 * only once: it nulls its own target reference before clearing the fields, so a second call
 * throws.
 */
package com.cytavel.ebike.business.parkdetail.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class EBikeParkDetailActivity_ViewBinding implements Unbinder {
  private EBikeParkDetailActivity target;

  @UiThread
  public EBikeParkDetailActivity_ViewBinding(EBikeParkDetailActivity target, View source) {
    this.target = target;

    // The quoted string only labels the error raised when the lookup fails.
    target.iconImgView = Utils.findRequiredViewAsType(source, R.id.moped_title_img, "field 'iconImgView'", ImageView.class);
    target.imgCountTxtView = Utils.findRequiredViewAsType(source, R.id.moped_img_count_tv, "field 'imgCountTxtView'", TextView.class);
    target.addrTxtView = Utils.findRequiredViewAsType(source, R.id.moped_addr_tv, "field 'addrTxtView'", TextView.class);
    target.countTxtView = Utils.findRequiredViewAsType(source, R.id.moped_count_tv, "field 'countTxtView'", TextView.class);
    target.detailAddrTxtView = Utils.findRequiredViewAsType(source, R.id.moped_detail_address, "field 'detailAddrTxtView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBikeParkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImgView = null;
    target.imgCountTxtView = null;
    target.addrTxtView = null;
    target.countTxtView = null;
    target.detailAddrTxtView = null;
  }
}
