/*
 * Wires the ldv_content view from the layout into UploadDataAct.ldvContent through ButterKnife.
 * unbind clears it again.
 */
package com.ralnonia.mcms.ui.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;
import com.ralnonia.mcms.widget.LeadingDotsViews;

public class UploadDataAct_ViewBinding implements Unbinder {
  private UploadDataAct target;

  @UiThread
  public UploadDataAct_ViewBinding(UploadDataAct target) {
    // With only the activity given, views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDataAct_ViewBinding(UploadDataAct target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no ldv_content view, or if that view is not a
    // LeadingDotsViews.
    target.ldvContent = Utils.findRequiredViewAsType(source, R.id.ldv_content, "field 'ldvContent'", LeadingDotsViews.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDataAct target = this.target;
    // A second unbind is rejected, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ldvContent = null;
  }
}
