/*
 * Binds AllBillFrag's recycler view from a given root view and releases it again. A binding can be
 * unbound only once, and a second unbind throws IllegalStateException.
 */
package com.ralnonia.mcms.ui.bill.fragment.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralnonia.mcms.R;

public class AllBillFrag_ViewBinding implements Unbinder {
  private AllBillFrag target;

  @UiThread
  public AllBillFrag_ViewBinding(AllBillFrag target, View source) {
    this.target = target;

    // Fails if the root has no view with this id or the view is not an XRecyclerView. The quoted
    // field name goes into that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBillFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind finds null and throws.
    this.target = null;

    target.mRecyclerView = null;
  }
}
