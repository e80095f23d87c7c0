/*
 * Fills the four view fields of a SearchHisAdapter.ViewHolder from its row view, and clears them
 * again later. The constructor looks up each view by id and casts it to its type. unbind may run
 * at most once, because a second call finds target null and throws.
 */
package com.cytavel.ebike.business.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class SearchHisAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Holder whose fields get filled; unbind sets it to null to mark the bindings as cleared.
   */
  private SearchHisAdapter.ViewHolder target;
  
  @UiThread
  public SearchHisAdapter$ViewHolder_ViewBinding(SearchHisAdapter.ViewHolder target, View source)
  {
    this.target = target;
    // Each lookup fails with an error naming the field if source lacks the id or the view has
    // another type.
    target.titleTxtView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTxtView'", TextView.class);
    target.msgTxtView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'msgTxtView'", TextView.class);
    target.ivLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon, "field 'ivLeftIcon'", ImageView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchHisAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.titleTxtView = null;
    target.msgTxtView = null;
    target.ivLeftIcon = null;
    target.llLeft = null;
  }
}
