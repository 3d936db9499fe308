/*
 * Lets the user view bills for one chosen day across three tabs, pos, weixin and alipay, each
 * shown as a child fragment in frameLayout_frag. The date is kept in two forms: yyyy-MM-dd in
 * tvCertificateDateSelect for display, and yyyyMMdd in date_para, which is what the child
 * fragments get. A tab switch swaps in that tab's fragment and passes it date_para. Picking a date
 * updates both forms and refreshes only the tab recorded in select_index_tab. The pos tab is shown
 * first.
 */
package com.ralnonia.mcms.ui.bill;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.ui.bill.fragment.alipay.AliPayBillFrag;
import com.ralnonia.mcms.ui.bill.fragment.all.AllBillFrag;
import com.ralnonia.mcms.ui.bill.fragment.pos.PosBillFrag;
import com.ralnonia.mcms.ui.bill.fragment.weixin.WeiXinBillFrag;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchBillFrag extends BaseFragment implements OnDateSetListener {


    private TimePickerDialog mDialogYearMonthDay;
    /**
     * 0 is pos, 1 is weixin and 2 is alipay; onDateSet reads this to choose which fragment to
     * refresh.
     */
    private int select_index_tab = 0;
    /**
     * Empty until initView sets it to today's date.
     */
    private String date_para = "";

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_bill;
    }

    @BindView(R.id.tv_certificate_date_select)
    TextView tvCertificateDateSelect;
    @BindView(R.id.tv_show_date)
    TextView tv_show_date;
    @BindView(R.id.tab)
    TabLayout mTab;

    @Override
    public void initView() {
        //顶部时间选择器
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择器")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .build();
        // Only positions 0 to 2 swap fragments; any other position is still recorded in
        // select_index_tab, but nothing is replaced.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                select_index_tab = tab.getPosition();
                if (tab.getPosition() == 0) {
                    posAction();
                } else if (tab.getPosition() == 1) {
                    weixinAction();
                } else if (tab.getPosition() == 2) {
                    alipayAction();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The four fragments are fetched once and held in fields, and each tab switch reuses the
        // held instance.
        all_frag = AllBillFrag.getInstance();
        pos_frag = PosBillFrag.getInstance();
        alipay_frag = AliPayBillFrag.getInstance();
        weixin_frag = WeiXinBillFrag.getInstance();
        //设置初始化日期
        String date = DateUtil.dateToString(new Date(), "yyyy-MM-dd");
        // Today's date is shown as yyyy-MM-dd and converted to yyyyMMdd for date_para.
        tvCertificateDateSelect.setText(date);
        date_para = DateUtil.fromStrToStr(date, "yyyy-MM-dd", "yyyyMMdd");
        ((MainTabActivity) getActivity()).setTitleLayout("账单查询", false, false);
        // posAction runs only after date_para is set, so the first tab receives today's date
        // rather than an empty string.
        posAction();
    }

    private String alipayFlag;

    /**
     * alipay
     */
    private void alipayAction() {
        // Each action sets select_index_tab itself, so the value matches the shown tab even when
        // called from onDateSet rather than from the tab listener.
        select_index_tab = 2;
        alipayFlag = "alipay";
        // replace removes whatever is in frameLayout_frag and adds this fragment under the given
        // tag; the date is handed over after commit.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, alipay_frag, alipayFlag);
        fragmentTransaction.commit();
        alipay_frag.setDate(date_para);
    }

    private String weixinFlag;

    /**
     * weixin
     */
    private void weixinAction() {
        select_index_tab = 1;
        weixinFlag = "weixin";
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, weixin_frag, weixinFlag);
        fragmentTransaction.commit();
        weixin_frag.setDate(date_para);
    }

    private String posFlag;

    /**
     * pos
     */
    private void posAction() {
        select_index_tab = 0;
        posFlag = "pos";
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, pos_frag, posFlag);
        fragmentTransaction.commit();
        pos_frag.setDate(date_para);
    }

    private String allFlag;

    private void allAction() {
        posFlag = "pos";
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, all_frag, allFlag);
        fragmentTransaction.commit();

    }

    PosBillFrag pos_frag;
    AliPayBillFrag alipay_frag;
    WeiXinBillFrag weixin_frag;
    AllBillFrag all_frag;

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // The dialog is rebuilt with setCurrentMillseconds so the next showDateDialog opens on the
        // date just picked.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择器")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setCurrentMillseconds(millseconds)
                .setCallBack(this)
                .build();
        // SimpleDateFormat uses the device's default time zone, so the text is the local calendar
        // day of millseconds.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String date_str = sf.format(new Date(millseconds));
        tvCertificateDateSelect.setText(date_str);
        date_para = DateUtil.fromStrToStr(date_str, "yyyy-MM-dd", "yyyyMMdd");
        //重新刷新tab
        switch (select_index_tab) {
            // The date is set, the fragment is re-placed (which sets the date again), and net is
            // then called with the new date. An index outside 0 to 2 refreshes nothing.
            case 0:
                pos_frag.setDate(date_para);
                posAction();
                pos_frag.net(date_para);
                break;
            case 1:
                weixin_frag.setDate(date_para);
                weixinAction();
                weixin_frag.net(date_para);
                break;
            case 2:
                alipay_frag.setDate(date_para);
                alipayAction();
                alipay_frag.net(date_para);
                break;
        }
    }

    private void showDateDialog() {
        // Shows whichever dialog instance was built last, under the tag year_month_day.
        mDialogYearMonthDay.show(getActivity().getSupportFragmentManager(), "year_month_day");
    }

    @OnClick({R.id.tv_certificate_date_select, R.id.tv_show_date})
    public void onClick(View view) {
        // Both the date field and tv_show_date open the same picker.
        switch (view.getId()) {
            case R.id.tv_certificate_date_select://选择时间
                showDateDialog();
                break;
            case R.id.tv_show_date://点击时间
                showDateDialog();
                break;
        }
    }
}
