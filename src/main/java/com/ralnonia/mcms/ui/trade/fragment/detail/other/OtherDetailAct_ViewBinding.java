/*
 * Binds OtherDetailAct's five TextView fields to views under a root and nulls them on unbind. The
 * one-argument constructor uses the activity window's decor view as that root, so lookups cover
 * the whole window.
 */
package com.ralnonia.mcms.ui.trade.fragment.detail.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class OtherDetailAct_ViewBinding implements Unbinder {
  private OtherDetailAct target;

  @UiThread
  public OtherDetailAct_ViewBinding(OtherDetailAct target) {
    // Delegates to the two-argument constructor, which does the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherDetailAct_ViewBinding(OtherDetailAct target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or is not a TextView; the quoted text names the field
    // in that error.
    target.ivOrderId = Utils.findRequiredViewAsType(source, R.id.iv_order_id, "field 'ivOrderId'", TextView.class);
    target.ivCreateTm = Utils.findRequiredViewAsType(source, R.id.iv_create_tm, "field 'ivCreateTm'", TextView.class);
    target.ivBillAmt = Utils.findRequiredViewAsType(source, R.id.iv_bill_amt, "field 'ivBillAmt'", TextView.class);
    target.ivBillStatus = Utils.findRequiredViewAsType(source, R.id.iv_bill_status, "field 'ivBillStatus'", TextView.class);
    target.ivBillType = Utils.findRequiredViewAsType(source, R.id.iv_bill_type, "field 'ivBillType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDetailAct target = this.target;
    // Bindings can be cleared only once. The target reference is dropped before the fields are
    // nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivOrderId = null;
    target.ivCreateTm = null;
    target.ivBillAmt = null;
    target.ivBillStatus = null;
    target.ivBillType = null;
  }
}
