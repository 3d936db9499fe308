/*
 * Binds AllTradeFrag's mRecyclerView to the xrecyclerview view under the given root and clears
 * that field again on unbind.
 */
package com.ralnonia.mcms.ui.trade.fragment.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralnonia.mcms.R;

public class AllTradeFrag_ViewBinding implements Unbinder {
  private AllTradeFrag target;

  @UiThread
  public AllTradeFrag_ViewBinding(AllTradeFrag target, View source) {
    this.target = target;

    // The quoted text names the field in ButterKnife's error when the view is absent or of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTradeFrag target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
