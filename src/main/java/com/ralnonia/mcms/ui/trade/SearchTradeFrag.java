/*
 * Trade-search screen with pos, weixin and alipay tabs and a date picker. The selected tab swaps
 * its child fragment into the frame container and hands it the current date. The date is kept in
 * two forms: yyyy-MM-dd on screen and yyyyMMdd in date_para, which every child fragment gets
 * through setDate. Picking a date updates both forms, swaps the current tab's fragment in again
 * and asks it to query with net. initView must run first, because it builds the dialog and fetches
 * the child fragments the actions use.
 */
package com.ralnonia.mcms.ui.trade;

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
import com.ralnonia.mcms.ui.trade.fragment.alipay.AliPayTradeFrag;
import com.ralnonia.mcms.ui.trade.fragment.all.AllTradeFrag;
import com.ralnonia.mcms.ui.trade.fragment.pos.PosTradeFrag;
import com.ralnonia.mcms.ui.trade.fragment.weixin.WeiXinTradeFrag;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchTradeFrag extends BaseFragment implements OnDateSetListener {
    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.tv_show_date)
    TextView tv_show_date;
    private TimePickerDialog mDialogYearMonthDay;
    @BindView(R.id.tv_certificate_date_select)
    TextView tvCertificateDateSelect;
    private String posFlag;
    private String allFlag;
    private String weixinFlag;
    private String alipayFlag;

    /**
     * 1. 一些私有化变量初始化
     */
    private int select_index_tab = 0;
    /**
     * Selected day without dashes, so a yyyy-MM-dd label becomes yyyyMMdd; stays empty until
     * initView sets it to today.
     */
    private String date_para = "";

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_search_trade;
    }

    @Override
    public void initView() {
        //时间选择框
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

        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                select_index_tab = tab.getPosition();
                // Positions map to 0 pos, 1 weixin and 2 alipay; any other position leaves the
                // frame unchanged.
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

        // The four instances are fetched once here and reused on every tab switch, so each action
        // replaces the frame with the same fragment object.
        all_frag = AllTradeFrag.getInstance();
        pos_frag = PosTradeFrag.getInstance();
        alipay_frag = AliPayTradeFrag.getInstance();
        weixin_frag = WeiXinTradeFrag.getInstance();

        //日期
        String date = DateUtil.dateToString(new Date(), "yyyy-MM-dd");
        tvCertificateDateSelect.setText(date);
        // Today's date is converted here so the first posAction below passes the current day to
        // the pos fragment.
        date_para = DateUtil.fromStrToStr(date, "yyyy-MM-dd", "yyyyMMdd");

        ((MainTabActivity) getActivity()).setTitleLayout("交易查询", false, false);

        // Pos is shown first, which matches the initial select_index_tab of 0.
        posAction();
    }

    AllTradeFrag all_frag;
    AliPayTradeFrag alipay_frag;
    PosTradeFrag pos_frag;
    WeiXinTradeFrag weixin_frag;

    private void alipayAction() {
        // Records the tab, then replaces whatever is in frameLayout_frag with the alipay fragment
        // under the tag alipay, then passes date_para. commit only schedules the transaction, so
        // setDate runs before the swap is applied; weixinAction and posAction follow the same
        // steps.
        select_index_tab = 2;
        alipayFlag = "alipay";
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, alipay_frag, alipayFlag);
        fragmentTransaction.commit();

        alipay_frag.setDate(date_para);
    }

    private void weixinAction() {
        select_index_tab = 1;
        weixinFlag = "weixin";
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, weixin_frag, weixinFlag);
        fragmentTransaction.commit();

        weixin_frag.setDate(date_para);
    }

    private void posAction() {
        select_index_tab = 0;
        posFlag = "pos";
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_frag, pos_frag, posFlag);
        fragmentTransaction.commit();

        pos_frag.setDate(date_para);
    }


    //日期
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Rebuilt with the picked time as its current value, so the next time the dialog opens it
        // starts on the day just chosen.
        mDialogYearMonthDay = new TimePickerDialog.Builder()
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期选择器")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary))
                .setType(Type.YEAR_MONTH_DAY)
                .setCurrentMillseconds(millseconds)//恢复上一次选中的
                .setCallBack(this)
                .build();

        // The picked milliseconds are formatted as yyyy-MM-dd for the label, then reformatted to
        // yyyyMMdd for date_para.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String date_str = sf.format(new Date(millseconds));
        tvCertificateDateSelect.setText(date_str);
        date_para = DateUtil.fromStrToStr(date_str, "yyyy-MM-dd", "yyyyMMdd");
        // Only the current tab's fragment is updated. It gets the date, is swapped into the frame
        // again, and then net requests data for the new day.
        switch (select_index_tab) {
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

    /**
     * Both date views open this one dialog; year_month_day is its tag in the activity's fragment
     * manager.
     */
    private void showDateDialog() {
        mDialogYearMonthDay.show(getActivity().getSupportFragmentManager(), "year_month_day");
    }

    @OnClick({R.id.tv_certificate_date_select, R.id.tv_show_date})
    public void onClick(View view) {
        switch (view.getId()) {
            //日期选择框
            case R.id.tv_show_date:
                showDateDialog();
                break;
            case R.id.tv_certificate_date_select:
                showDateDialog();
                break;
        }
    }
}
