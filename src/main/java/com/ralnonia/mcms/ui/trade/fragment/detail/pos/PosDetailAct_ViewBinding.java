/*
 * Binds the detail screen's TextView fields by id and clears them again. The one-argument
 * constructor searches the activity's whole window, while the two-argument one searches the given
 * root view. unbind is the only way to drop the references, and it works once per binding.
 */
package com.ralnonia.mcms.ui.trade.fragment.detail.pos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnonia.mcms.R;

public class PosDetailAct_ViewBinding implements Unbinder {
  private PosDetailAct target;

  @UiThread
  public PosDetailAct_ViewBinding(PosDetailAct target) {
    // The decor view is the window's root, so the layout must already be set before this
    // constructor runs or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosDetailAct_ViewBinding(PosDetailAct target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.ivMerInId = Utils.findRequiredViewAsType(source, R.id.iv_mer_in_id, "field 'ivMerInId'", TextView.class);
    target.iv_tran_date = Utils.findRequiredViewAsType(source, R.id.iv_tran_date, "field 'iv_tran_date'", TextView.class);
    target.ivTranType = Utils.findRequiredViewAsType(source, R.id.iv_tran_type, "field 'ivTranType'", TextView.class);
    target.tvTranStatus = Utils.findRequiredViewAsType(source, R.id.tv_tran_status, "field 'tvTranStatus'", TextView.class);
    target.tvTranAmt = Utils.findRequiredViewAsType(source, R.id.tv_tran_amt, "field 'tvTranAmt'", TextView.class);
    target.ivCardNoType = Utils.findRequiredViewAsType(source, R.id.iv_card_no_type, "field 'ivCardNoType'", TextView.class);
    target.ivCardNo = Utils.findRequiredViewAsType(source, R.id.iv_card_no, "field 'ivCardNo'", TextView.class);
    target.ivReferNo = Utils.findRequiredViewAsType(source, R.id.iv_refer_no, "field 'ivReferNo'", TextView.class);
    target.ivChnBatchno = Utils.findRequiredViewAsType(source, R.id.iv_chn_batchno, "field 'ivChnBatchno'", TextView.class);
    target.itvVoucherNo = Utils.findRequiredViewAsType(source, R.id.itv_voucher_no, "field 'itvVoucherNo'", TextView.class);
    target.ivAuthNo = Utils.findRequiredViewAsType(source, R.id.iv_auth_no, "field 'ivAuthNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosDetailAct target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after they are released.
    target.ivMerInId = null;
    target.iv_tran_date = null;
    target.ivTranType = null;
    target.tvTranStatus = null;
    target.tvTranAmt = null;
    target.ivCardNoType = null;
    target.ivCardNo = null;
    target.ivReferNo = null;
    target.ivChnBatchno = null;
    target.itvVoucherNo = null;
    target.ivAuthNo = null;
  }
}
