/*
 * Connects SearchAddressActivity to its layout. It fills the edit text and list fields, forwards
 * list item clicks to onSearchItemClick and forwards cancel clicks to onCancel. unbind clears the
 * fields, drops both listeners and may run only once.
 */
package com.cytavel.ebike.business.search.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytavel.ebike.R;

public class SearchAddressActivity_ViewBinding
  implements Unbinder
{
  private SearchAddressActivity target;
  /**
   * These views are kept so that unbind can remove the listeners set on them.
   */
  private View cancelView;
  private View searchResultView;
  
  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source)
  {
    this.target = target;
    target.searchEdtView = Utils.findRequiredViewAsType(source, R.id.search_edt, "field 'searchEdtView'", EditText.class);
    // The list view is looked up once and used both for the field and for the item click listener.
    View view = Utils.findRequiredView(source, R.id.search_result_lv, "field 'searchResultLv' and method 'onSearchItemClick'");
    target.searchResultLv = Utils.castView(view, R.id.search_result_lv, "field 'searchResultLv'", ListView.class);
    searchResultView = view;
    ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
      {
        target.onSearchItemClick(parent, itemView, position, id);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.search_cancel_tv, "method 'onCancel'");
    // A debouncing listener drops rapid repeat clicks, so one burst of taps on cancel reaches
    // onCancel once.
    cancelView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onCancel();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    SearchAddressActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.searchEdtView = null;
    target.searchResultLv = null;
    ((AdapterView)searchResultView).setOnItemClickListener(null);
    searchResultView = null;
    // With the listeners removed, the views can no longer call back into the activity after
    // unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
