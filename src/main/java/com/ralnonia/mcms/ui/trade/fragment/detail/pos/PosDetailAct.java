/*
 * Shows one POS trade, received as the parcelable extra "pos", as read-only text on a detail
 * screen. initView closes the screen when the extra is missing; otherwise it copies each field of
 * the trade into its TextView. The views must already be bound, as PosDetailAct_ViewBinding does,
 * before initView runs. Only the date and the amount are reformatted; every other value is shown
 * exactly as received.
 */
package com.ralnonia.mcms.ui.trade.fragment.detail.pos;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;

public class PosDetailAct extends BaseActivity {

    @BindView(R.id.iv_mer_in_id)
    TextView  ivMerInId;
    @BindView(R.id.iv_tran_date)
    TextView iv_tran_date;
    @BindView(R.id.iv_tran_type)
    TextView  ivTranType;
    @BindView(R.id.tv_tran_status)
    TextView tvTranStatus;
    @BindView(R.id.tv_tran_amt)
    TextView tvTranAmt;
    @BindView(R.id.iv_card_no_type)
    TextView  ivCardNoType;
    @BindView(R.id.iv_card_no)
    TextView ivCardNo;
    @BindView(R.id.iv_refer_no)
    TextView  ivReferNo;
    @BindView(R.id.iv_chn_batchno)
    TextView  ivChnBatchno;
    @BindView(R.id.itv_voucher_no)
    TextView itvVoucherNo;
    @BindView(R.id.iv_auth_no)
    TextView  ivAuthNo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_pos_detail;
    }
    @Override
    public void initView() {
        setTitleLayout("POS交易明细", true, false);
        PosTradeBean.ListBean pos = getIntent().getParcelableExtra("pos");
        // Without a trade, as from the all-trades rows, there is nothing to show.
        if (pos == null) {
            finish();
            return;
        }

        ivMerInId.setText(pos.getTermId());
        // The raw yyyyMMddHHmmss timestamp is rewritten with dashes and colons for display.
        iv_tran_date.setText(DateUtil.fromStrToStr(pos.getTranDate(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        ivTranType.setText(pos.getTranType());
        tvTranStatus.setText(pos.getTranStatus());
        // The amount arrives as a string; null or empty counts as 0, so it shows "￥0.00", and
        // "12.5" shows "￥12.50".
        String amt = pos.getTranAmt();
        double amt_d = 0;
        if (!TextUtils.isEmpty(amt)) {
            amt_d = Double.parseDouble(amt);
        }
        // Two decimals are formatted in the device's default locale.
        tvTranAmt.setText("￥" + String.format("%.2f", amt_d));

        ivCardNoType.setText(pos.getCardType());
        ivCardNo.setText(pos.getCardNo());
        ivReferNo.setText(pos.getReferNo());
        ivChnBatchno.setText(pos.getChnBatchno());
        itvVoucherNo.setText(pos.getVoucherNo());
        ivAuthNo.setText(pos.getAuthNo());
    }
}
