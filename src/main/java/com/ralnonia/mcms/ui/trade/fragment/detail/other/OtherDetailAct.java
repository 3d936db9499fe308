/*
 * Shows one trade passed in by a list screen. The "type" extra picks the title, and the "other"
 * parcelable supplies order id, time, amount, status and bill type. All the work happens in
 * initView.
 */
package com.ralnonia.mcms.ui.trade.fragment.detail.other;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

public class OtherDetailAct extends BaseActivity {
    @BindView(R.id.iv_order_id)
    TextView ivOrderId;
    @BindView(R.id.iv_create_tm)
    TextView ivCreateTm;
    @BindView(R.id.iv_bill_amt)
    TextView ivBillAmt;
    @BindView(R.id.iv_bill_status)
    TextView ivBillStatus;
    @BindView(R.id.iv_bill_type)
    TextView ivBillType;
    @Override
    public int getLayoutId() {
        return R.layout.activity_other_detail;
    }

    @Override
    public void initView() {
        String type=getIntent().getStringExtra("type");
        // A null or unrecognised type leaves the title unset here.
        if (type!=null){
            if (type.equals("weixin"))
                setTitleLayout("微信交易明细",true,false);
            else if (type.equals("alipay"))
                setTitleLayout("支付宝交易明细",true,false);
        }
        OtherTradeBean.ListBean other=getIntent().getParcelableExtra("other");
        ivOrderId.setText(other.getOrderId());
        ivCreateTm.setText(other.getCreateTm());
        String amt=other.getBillAmt();
        // An empty or null amount shows as 0.00. Otherwise the string is parsed and shown with two
        // decimals, so "12.5" becomes 12.50.
        double amt_d=0;
        if (!TextUtils.isEmpty(amt))
            amt_d=Double.parseDouble(amt);
        ivBillAmt.setText(String.format("%.2f",amt_d));
        ivBillStatus.setText(other.getBillStatus());
        ivBillType.setText(other.getBillType());
    }
}
