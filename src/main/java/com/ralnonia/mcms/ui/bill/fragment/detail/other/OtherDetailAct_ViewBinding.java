/*
 * Binds OtherDetailAct's eight TextView fields to views in its layout and releases them again.
 * Every lookup is required and fails on a missing id, so the layout must be in place first. unbind
 * clears the stored target before it nulls the fields, so a repeat call throws
 * IllegalStateException.
 */
package com.ralnonia.mcms.ui.bill.fragment.detail.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class OtherDetailAct_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. unbind also uses it to tell whether it has
   * already run.
   */
  private OtherDetailAct target;

  @UiThread
  public OtherDetailAct_ViewBinding(OtherDetailAct target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found, but only if that layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherDetailAct_ViewBinding(OtherDetailAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name goes into the message. The fields can be set from here because they are not private and
    // both classes share a package.
    target.ivPayTm = Utils.findRequiredViewAsType(source, R.id.iv_pay_tm, "field 'ivPayTm'", TextView.class);
    target.ivSettleDate = Utils.findRequiredViewAsType(source, R.id.iv_settle_date, "field 'ivSettleDate'", TextView.class);
    target.ivBillType = Utils.findRequiredViewAsType(source, R.id.iv_bill_type, "field 'ivBillType'", TextView.class);
    target.ivBillStatus = Utils.findRequiredViewAsType(source, R.id.iv_bill_status, "field 'ivBillStatus'", TextView.class);
    target.ivBillAmt = Utils.findRequiredViewAsType(source, R.id.iv_bill_amt, "field 'ivBillAmt'", TextView.class);
    target.ivWxRate = Utils.findRequiredViewAsType(source, R.id.iv_wx_rate, "field 'ivWxRate'", TextView.class);
    target.ivBillFee = Utils.findRequiredViewAsType(source, R.id.iv_bill_fee, "field 'ivBillFee'", TextView.class);
    target.ivBillNet = Utils.findRequiredViewAsType(source, R.id.iv_bill_net, "field 'ivBillNet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any later access in OtherDetailAct to these fields gets null.
    this.target = null;

    target.ivPayTm = null;
    target.ivSettleDate = null;
    target.ivBillType = null;
    target.ivBillStatus = null;
    target.ivBillAmt = null;
    target.ivWxRate = null;
    target.ivBillFee = null;
    target.ivBillNet = null;
  }
}
