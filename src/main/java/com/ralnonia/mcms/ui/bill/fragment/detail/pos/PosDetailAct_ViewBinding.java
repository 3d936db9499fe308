/*
 * Binds PosDetailAct's twelve TextView fields, value views and the two labels alike, to their
 * layout ids, and releases them again. Either constructor needs the activity's layout to be in
 * place already, because every lookup is required and fails on a missing id. unbind works only
 * once. It drops the stored target before nulling the fields, so a repeat call finds null and
 * throws IllegalStateException.
 */
package com.ralnonia.mcms.ui.bill.fragment.detail.pos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class PosDetailAct_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and unbind uses it as the already-cleared
   * check.
   */
  private PosDetailAct target;

  @UiThread
  public PosDetailAct_ViewBinding(PosDetailAct target) {
    // Looking up from the window's decor view finds ids anywhere in the content, but only after
    // setContentView or an equivalent call has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosDetailAct_ViewBinding(PosDetailAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the quoted field
    // name goes into the message. The lookups do not depend on each other, so their order does not
    // matter.
    target.ivTermId = Utils.findRequiredViewAsType(source, R.id.iv_term_id, "field 'ivTermId'", TextView.class);
    target.ivTranDate = Utils.findRequiredViewAsType(source, R.id.iv_tran_date, "field 'ivTranDate'", TextView.class);
    target.ivSettleDate = Utils.findRequiredViewAsType(source, R.id.iv_settle_date, "field 'ivSettleDate'", TextView.class);
    // The card-number and rate labels are bound like the others, so their ids must stay in
    // activity_pos_bill_detail.
    target.tvCardNoLabel = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tvCardNoLabel'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.ivTranType = Utils.findRequiredViewAsType(source, R.id.iv_tran_type, "field 'ivTranType'", TextView.class);
    target.ivTranAmt = Utils.findRequiredViewAsType(source, R.id.iv_tran_amt, "field 'ivTranAmt'", TextView.class);
    target.tvTranDisLabel = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'tvTranDisLabel'", TextView.class);
    target.ivTranDis = Utils.findRequiredViewAsType(source, R.id.iv_tran_dis, "field 'ivTranDis'", TextView.class);
    target.ivTranFee = Utils.findRequiredViewAsType(source, R.id.iv_tran_fee, "field 'ivTranFee'", TextView.class);
    target.ivTranNetAmt = Utils.findRequiredViewAsType(source, R.id.iv_tran_net_amt, "field 'ivTranNetAmt'", TextView.class);
    target.ivCardNoType = Utils.findRequiredViewAsType(source, R.id.iv_card_no_type, "field 'ivCardNoType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all twelve view fields in PosDetailAct are null, so any code that touches them
    // after unbind would throw NullPointerException.
    target.ivTermId = null;
    target.ivTranDate = null;
    target.ivSettleDate = null;
    target.tvCardNoLabel = null;
    target.tvCardNo = null;
    target.ivTranType = null;
    target.ivTranAmt = null;
    target.tvTranDisLabel = null;
    target.ivTranDis = null;
    target.ivTranFee = null;
    target.ivTranNetAmt = null;
    target.ivCardNoType = null;
  }
}
