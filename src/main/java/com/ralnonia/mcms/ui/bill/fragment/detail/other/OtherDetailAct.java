/*
 * Shows one non-POS bill row that arrives by intent. The "type" extra chooses the title, and the
 * ListBean stored under "other" fills eight text views. The pay time and settlement date are
 * reformatted through DateUtil. The amount is parsed and shown to two decimals after a yuan sign,
 * and the other fields are shown as stored.
 */
package com.ralnonia.mcms.ui.bill.fragment.detail.other;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

/**
 * 其它账单详情
 */


public class OtherDetailAct extends BaseActivity {
    @BindView(R.id.iv_pay_tm)
    TextView ivPayTm;
    @BindView(R.id.iv_settle_date)
    TextView ivSettleDate;
    @BindView(R.id.iv_bill_type)
    TextView ivBillType;
    @BindView(R.id.iv_bill_status)
    TextView ivBillStatus;
    @BindView(R.id.iv_bill_amt)
    TextView ivBillAmt;
    @BindView(R.id.iv_wx_rate)
    TextView ivWxRate;
    @BindView(R.id.iv_bill_fee)
    TextView ivBillFee;
    @BindView(R.id.iv_bill_net)
    TextView ivBillNet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_bill_detail;
    }

    @Override
    public void initView() {
        // "weixin" sets the WeChat bill title and "alipay" the Alipay one. Any other value, or no
        // value, leaves the title untouched here.
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("weixin")) {
                setTitleLayout("微信账单明细",true,false);
            }else if (type.equals("alipay")){
                setTitleLayout("支付宝账单明细",true,false);
            }
        }

        // The caller must put a ListBean under "other", because every line below reads from it.
        OtherBillBean.ListBean other = getIntent().getParcelableExtra("other");
        // For example, "20161123112000" becomes "2016-11-23 11:20:00". The settlement date line
        // turns "20161124" into "2016-11-24".
        ivPayTm.setText(DateUtil.fromStrToStr(other.getPayTm(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
        ivSettleDate.setText(DateUtil.fromStrToStr(other.getSettleDate(),"yyyyMMdd","yyyy-MM-dd"));
        ivBillType.setText(other.getBillType());
        ivBillStatus.setText(other.getBillStatus());
        String amt = other.getBillAmt();
        // A null or empty amount stays 0 and shows as "￥0.00". A value that is not a number makes
        // parseDouble throw NumberFormatException.
        double amt_d = 0;
        if (!TextUtils.isEmpty(amt)) {
            amt_d = Double.parseDouble(amt);
        }
        // For example, "12.5" is shown as "￥12.50".
        ivBillAmt.setText("￥"+String.format("%.2f", amt_d));
        ivWxRate.setText(other.getWxRate());
        ivBillFee.setText(other.getBillFee());
        ivBillNet.setText(other.getBillNet());
    }
}
