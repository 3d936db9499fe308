/*
 * Hosts the main screen: a bottom tab bar with four tabs, where picking a tab swaps one of four
 * fragments into a single container. It also adds a double-press back handler that shuts the
 * process down. initView builds the tabs, registers the selection listener and then fills the
 * fragment list. The listener indexes that list by tab position, so tab order and list order must
 * stay aligned. The tab bar field is filled by the generated binding class.
 */
package com.ralnonia.mcms;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.ui.bill.SearchBillFrag;
import com.ralnonia.mcms.ui.home.HomeFrag;
import com.ralnonia.mcms.ui.more.MoreFrag;
import com.ralnonia.mcms.ui.trade.SearchTradeFrag;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.Controller;
import me.majiajie.pagerbottomtabstrip.PagerBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.TabItemBuilder;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectListener;

/**
 * 首页
 */
public class MainTabActivity extends BaseActivity
{

    @BindView(R.id.tab)
    PagerBottomTabLayout pagerBottomTabLayout;

    /**
     * Index i holds the fragment for tab i; the instances are created once and reused on every
     * switch.
     */
    List<Fragment> mFragments;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * prompt.
     */
    private long exitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_maintab;
    }

    Controller controller;
    @Override
    public void initView() {
        //导航栏
        TabItemBuilder homeTab = new TabItemBuilder(this).create()
                .setDefaultIcon(R.drawable.icon_home)
                .setText("首页")
                .setSelectedIcon(R.drawable.icon_home_select)
                .setSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTag("main")
                .build();

        TabItemBuilder tradeTab = new TabItemBuilder(this).create()
                .setDefaultIcon(R.drawable.icon_trade)
                .setText("交易查询")
                .setSelectedIcon(R.drawable.icon_trade_select)
                .setSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTag("tarde")
                .build();

        TabItemBuilder billTab = new TabItemBuilder(this).create()
                .setDefaultIcon(R.drawable.icon_bill)
                .setText("账单查询")
                .setSelectedIcon(R.drawable.icon_bill_select)
                .setSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTag("bill")
                .build();

        TabItemBuilder mineTab = new TabItemBuilder(this).create()
                .setDefaultIcon(R.drawable.icon_setting)
                .setText("我的")
                .setSelectedIcon(R.drawable.icon_setting_select)
                .setSelectedColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setTag("set")
                .build();

        // The order of the addTabItem calls fixes the indices 0 to 3 passed to onSelected, and
        // these must match the add order in initFragment.
        controller = pagerBottomTabLayout.builder()
                .addTabItem(homeTab)
                .addTabItem(tradeTab)
                .addTabItem(billTab)
                .addTabItem(mineTab)
                .build();

        controller.addTabItemClickListener(onTabItemSelectListener);
        initFragment();
    }

    OnTabItemSelectListener onTabItemSelectListener = new OnTabItemSelectListener()
    {
        @Override
        public void onSelected(int index, Object tag) {
            //切换Fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the container and adds the chosen one, so
            // only one tab's fragment is attached at a time.
            fragmentTransaction.replace(R.id.frameLayout, mFragments.get(index));
            fragmentTransaction.commit();
        }

        // Left empty, so tapping the tab that is already selected changes nothing.
        @Override
        public void onRepeatClick(int index, Object tag) {
        }


    };


    private void initFragment() {
        // The null check only guards creation, while the four adds always run; a second call would
        // append a second set and shift nothing back into line with the tabs.
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
        }
        mFragments.add(new HomeFrag());
        mFragments.add(new SearchTradeFrag());
        mFragments.add(new SearchBillFrag());
        mFragments.add(new MoreFrag());
    }

    /**
     * 两次间隔不超过2秒则关闭程序
     */
    @Override
    public void onBackPressed()
    {
        // For example, a press at 10000 ms compares against 0, shows the prompt and stores 10000.
        // A press at 11500 gives 1500, which is not over 2000, so the app exits. A press at 13000
        // would instead restart the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            LogUtil.showToast(MainTabActivity.this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            RyxApplication.getInstance().exit();
            System.exit(0);

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
