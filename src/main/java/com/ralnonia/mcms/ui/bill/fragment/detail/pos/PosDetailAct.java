/*
 * Shows one POS bill row that arrives by intent under "pos", and closes at once if that extra is
 * missing. After setting a fixed title, it fills the terminal, date, card, type, amount and fee
 * views. The transaction time and settlement date are reformatted through DateUtil, the amount is
 * parsed and shown to two decimals after a yuan sign, and the other fields are copied as stored.
 * The two label views are bound but never written here.
 */
package com.ralnonia.mcms.ui.bill.fragment.detail.pos;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.ui.bill.fragment.bean.PosBillBean;

/**
 * Pos 账单详情
 */


public class PosDetailAct extends BaseActivity {
    @BindView(R.id.iv_term_id)
    TextView ivTermId;
    @BindView(R.id.iv_tran_date)
    TextView ivTranDate;
    @BindView(R.id.iv_settle_date)
    TextView ivSettleDate;
    /**
     * This label and tvTranDisLabel are bound only so the layout ids stay required. initView
     * writes nothing to them.
     */
    @BindView(R.id.textView2)
    TextView tvCardNoLabel;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.iv_tran_type)
    TextView ivTranType;
    @BindView(R.id.iv_tran_amt)
    TextView ivTranAmt;
    @BindView(R.id.textView3)
    TextView tvTranDisLabel;
    @BindView(R.id.iv_tran_dis)
    TextView ivTranDis;
    @BindView(R.id.iv_tran_fee)
    TextView ivTranFee;
    @BindView(R.id.iv_tran_net_amt)
    TextView ivTranNetAmt;
    @BindView(R.id.iv_card_no_type)
    TextView ivCardNoType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pos_bill_detail;
    }

    @Override
    public void initView() {
        setTitleLayout("POS账单明细", true, false);

        // The caller puts a PosBillBean.ListBean under "pos". Without one, as from the all-bills
        // rows, there is nothing to show.
        PosBillBean.ListBean pos = getIntent().getParcelableExtra("pos");
        if (pos == null) {
            finish();
            // The return is needed because finish does not end this method, so without it the
            // lines below would read from null.
            return;
        }
        ivTermId.setText(pos.getTermId());
        // For example, "20161123112000" becomes "2016-11-23 11:20:00", and on the next line a
        // settlement date "20161124" becomes "2016-11-24".
        ivTranDate.setText(DateUtil.fromStrToStr(pos.getTranDate(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        ivSettleDate.setText(DateUtil.fromStrToStr(pos.getSettleDate(), "yyyyMMdd", "yyyy-MM-dd"));

        tvCardNo.setText(pos.getCardNo());
        ivTranType.setText(pos.getTranType());
        String amt = pos.getTranAmt();
        // A null or empty amount shows as "￥0.00", and "12.5" shows as "￥12.50". A value that is
        // not a number makes parseDouble throw NumberFormatException.
        double amt_d = 0;
        if (!TextUtils.isEmpty(amt)) {
            amt_d = Double.parseDouble(amt);
        }
        ivTranAmt.setText("￥" + String.format("%.2f", amt_d));
        ivTranDis.setText(pos.getTranDis());
        ivTranFee.setText(pos.getTranFee());
        ivTranNetAmt.setText(pos.getTranNetAmt());
        // The card type goes to ivCardNoType, and the card number went to tvCardNo above.
        ivCardNoType.setText(pos.getCardType());
    }
}
