/*
 * Home tab fragment that shows today's transaction counts and amounts per channel, a monthly chart
 * in a WebView, two icon grids built from bundled JSON, and a local image banner. initView starts
 * the daily-total request and loads the chart page. Only when that page finishes loading does it
 * ask for the monthly data, which is then pushed into the page through JavaScript. Grid taps
 * either open screens directly or, for the limit icon, first fetch merchant info and open the
 * limit screen from getByMerIdSuccess. The merchant code saved in preferences feeds both the title
 * and that lookup.
 */
package com.ralnonia.mcms.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.MapUtil;
import com.ralnonia.common.utils.MoneyEncoder;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.entity.HomeIconBean;
import com.ralnonia.mcms.entity.LimitMerInfoBean;
import com.ralnonia.mcms.ui.auth.credits.CreditListActivity;
import com.ralnonia.mcms.ui.car.WeiCheAct;
import com.ralnonia.mcms.ui.home.adapter.MainGridAdapter;
import com.ralnonia.mcms.ui.home.bean.CurrentMonthTranBean;
import com.ralnonia.mcms.ui.home.bean.CurrentTranBean;
import com.ralnonia.mcms.ui.home.detail.BannerDetailAct;
import com.ralnonia.mcms.ui.limit.AddLimitAct;
import com.ralnonia.mcms.ui.more.activity.card.OnlineCardActivity;
import com.ralnonia.mcms.ui.order.ReturnOrderAct;
import com.ralnonia.mcms.util.ObjectSaveUtil;
import com.ralnonia.mcms.widget.SimpleLocalImgBanner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeFrag extends BaseFragment<HomePresenter, HomeModel> implements HomeContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pos_number)
    TextView tvPosNumber;
    @BindView(R.id.tv_pos_amount)
    TextView tvPosAmount;
    @BindView(R.id.tv_wx_number)
    TextView tvWxNumber;
    @BindView(R.id.tv_wx_amount)
    TextView tvWxAmount;
    @BindView(R.id.tv_zfb_number)
    TextView tvZfbNumber;
    @BindView(R.id.tv_zfb_amount)
    TextView tvZfbAmount;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.wv_line)
    WebView wvLine;
    @BindView(R.id.rv_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_main_1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.sib_simple_usage)
    SimpleLocalImgBanner sibSimpleUsage;

    /**
     * Drawable resource ids for the banner, rebuilt by every initBanner call.
     */
    private List<Integer> bannerImages = new ArrayList<>();

    private MainGridAdapter mMainGridAdapter;
    private List<HomeIconBean.IconMsgBean> iconList;

    private MainGridAdapter mMainGridAdapter_1;
    private List<HomeIconBean.IconMsgBean> iconList_1;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home;
    }

    public void initBanner() {
        // Clearing first keeps a repeated initBanner call from doubling the four slides.
        bannerImages.clear();
        bannerImages.add(R.drawable.banner_03);
        bannerImages.add(R.drawable.home_banner);
        bannerImages.add(R.drawable.banner_01);
        bannerImages.add(R.drawable.banner_02);
        sibSimpleUsage.setSource(bannerImages).startScroll();
        sibSimpleUsage.setOnItemClickListener((view, position, data) -> {
            // data is the boxed drawable id, so equals compares it with banner_03. Taps on the
            // other three slides do nothing.
            if (data.equals(R.drawable.banner_03)) {
                startActivity(new Intent(getActivity(), BannerDetailAct.class));
            }
        });
    }

    @Override
    public void initView() {
        String merchCode = PreferenceUtil.getInstance(getActivity()).getString("merchCode", "");
        ((MainTabActivity) getActivity()).setTitleLayout(merchCode, false, false);
        // The daily request starts here, while the monthly request waits until setWebView's page
        // has finished loading.
        mPresenter.getCurrentTran();
        setWebView(wvLine, "file:///android_asset/line.html");
        initMainGrid();
        initMainGrid01();
        initBanner();
    }

    private void initMainGrid() {
        // This is null when the raw file could not be read, because getFromRaw returns "" and Gson
        // yields null for empty input. Filtering is then skipped and iconList keeps its current
        // value.
        HomeIconBean bean_data = getMainData();
        if (bean_data != null) {
            iconList = bean_data.getGetIconList();
            // Filtering goes through the iterator so entries can be removed from the parsed list
            // during the loop without a ConcurrentModificationException.
            Iterator<HomeIconBean.IconMsgBean> mainIterator = iconList.iterator();
            // The saved menu settings are read once per call. A null or empty map means this rule
            // hides no icon.
            HashMap<String, String> check_menu = (HashMap<String, String>) ObjectSaveUtil.readObject(getActivity());
            while (mainIterator.hasNext()) {
                HomeIconBean.IconMsgBean topBean = mainIterator.next();
                // Only the icon whose id is OnlineCardActivity is checked against the saved map.
                // Key "0001" with value "1" marks it invisible, and the visibility check below
                // then removes it.
                if (topBean.getId().equals("OnlineCardActivity")&&(check_menu!=null&&!check_menu.isEmpty())){
                    String isShow = MapUtil.getString(check_menu, "0001");
                    LogUtil.showLog("我看看到底是不是对了："+isShow);
                    if (isShow.equals("1")){
                        topBean.setVisible(false);
                    }
                }
                if (!topBean.isVisible()) {
                    mainIterator.remove();
                }

            }
        }
        // Lays the grid out in three columns.
        RecyclerViewHelper.init().setHomeRVGridLayout(getActivity(), mRecyclerView, 3);
        mMainGridAdapter = new MainGridAdapter(iconList, getActivity(), R.layout.gridview_main_item);
        mRecyclerView.setAdapter(mMainGridAdapter);
        mRecyclerView.setAdapter(mMainGridAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mMainGridAdapter.setOnItemClickListener((view, position, data) -> {
            HomeIconBean.IconMsgBean bean = (HomeIconBean.IconMsgBean) data;
            // Dispatch goes by the icon's flag, not its id, and flags without a case do nothing.
            // "addLimit" opens nothing here: it requests merchant info, and getByMerIdSuccess
            // starts AddLimitAct once the info arrives.
            switch (bean.getFlag()) {
                case "returnOrder":
                    startActivity(new Intent(getActivity(), ReturnOrderAct.class));
                    break;
                case "addLimit":
                    String merchCode = PreferenceUtil.getInstance(getActivity()).getString("merchCode", "");
                    mPresenter.getByMerId(merchCode);
                    break;
                case "relieveFreeze":
                    LogUtil.showToast(getActivity(), getResources().getString(R.string.home_toast));
                    break;
                case "authCreditActivity":
                    startActivity(new Intent(getActivity(), CreditListActivity.class));
                    break;
                case "onlineCard":
                    getActivity().startActivity(new Intent(getActivity(), OnlineCardActivity.class));
                    break;
                case "car":
                    Intent intent_car = new Intent(getActivity(), WeiCheAct.class);
                    // WeiCheAct receives the extra "flag" with value "cars".
                    intent_car.putExtra("flag","cars");
                    getActivity().startActivity(intent_car);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Same setup for the second grid, built from home_grid_01, where the visible flag is the only
     * filter.
     */
    private void initMainGrid01() {
        HomeIconBean bean_data = getMainData1();
        if (bean_data != null) {
            iconList_1 = bean_data.getGetIconList();
            Iterator<HomeIconBean.IconMsgBean> mainIterator = iconList_1.iterator();
            while (mainIterator.hasNext()) {
                HomeIconBean.IconMsgBean topBean = mainIterator.next();
                if (!topBean.isVisible()) {
                    mainIterator.remove();
                }
            }
        }
        RecyclerViewHelper.init().setHomeRVGridLayout(getActivity(), mRecyclerView1, 3);
        mMainGridAdapter_1 = new MainGridAdapter(iconList_1, getActivity(), R.layout.gridview_main_item);
        mRecyclerView1.setAdapter(mMainGridAdapter_1);
        mRecyclerView1.setNestedScrollingEnabled(false);
        mMainGridAdapter_1.setOnItemClickListener((view, position, data) -> {
            HomeIconBean.IconMsgBean bean = (HomeIconBean.IconMsgBean) data;
            // This grid has its own flag set. "onlineCard" and "car" act as in the first grid, and
            // the other listed flags only show a toast.
            switch (bean.getFlag()) {
                case "onlineCard":
                    getActivity().startActivity(new Intent(getActivity(), OnlineCardActivity.class));
                    break;
                case "customerService":
                    LogUtil.showToast(getActivity(), "正在紧张的施工中，敬请期待哦！");
                    break;
                case "ddky":
                    LogUtil.showToast(getActivity(), getResources().getString(R.string.home_toast));
                    break;
                case "ticket":
                    LogUtil.showToast(getActivity(), getResources().getString(R.string.home_toast));
                    break;
                case "phone":
                    LogUtil.showToast(getActivity(), getResources().getString(R.string.home_toast));
                    break;
                case "car":
                    Intent intent_car = new Intent(getActivity(), WeiCheAct.class);
                    intent_car.putExtra("flag","cars");
                    getActivity().startActivity(intent_car);
                    break;
                default:
                    break;
            }
        });
    }

    private HomeIconBean getMainData() {
        return new Gson().fromJson(getFromRaw(R.raw.home_grid), HomeIconBean.class);
    }

    private HomeIconBean getMainData1() {
        return new Gson().fromJson(getFromRaw(R.raw.home_grid_01), HomeIconBean.class);
    }

    /**
     * Reads a whole raw resource as UTF-8 text. Any exception is printed and "" is returned, which
     * callers see as no data.
     */
    public String getFromRaw(int id) {
        String result = "";
        try (InputStream in = getResources().openRawResource(id)) {
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result = new String(buffer, 0, buffer.length, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed on every resume, not only in initView, from the same preference
        // key. A missing code gives "".
        String merchCode = PreferenceUtil.getInstance(getActivity()).getString("merchCode", "");
        ((MainTabActivity) getActivity()).setTitleLayout(merchCode, false, false);
    }

    /**
     * Configures the chart WebView and loads url. JavaScript must be enabled for the javascript:
     * call in getCurrentMonthTranSuccess to run.
     */
    private void setWebView(WebView showLine, String url) {
        // webSetting
        showLine.getSettings().setAllowFileAccess(true);
        showLine.getSettings().setJavaScriptEnabled(true);
        showLine.setVerticalScrollBarEnabled(false);


        // Only onPageFinished adds behaviour.
        class ChartPageClient extends WebViewClient {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Requesting the monthly data only after the page loads means createChart exists
                // when the result is injected. Each finished load triggers another request.
                mPresenter.getCurrentMonthTran();
            }
        }
        showLine.setWebViewClient(new ChartPageClient());

        showLine.loadUrl(url);
    }

    @Override
    public void getCurrentTranSuccess(CurrentTranBean.CurrentTran bean) {
        // Each amount string is parsed as a double before formatting, so it must be numeric; null
        // or non-numeric text makes parseDouble throw. Counts are shown as given with a 笔 suffix,
        // and amounts get a 元 suffix.
        tvPosAmount.setText(MoneyEncoder.getMoneyFormat(Double.parseDouble(bean.getPosTotalAmt())) + "元");
        tvPosNumber.setText(bean.getPosTotal() + "笔");
        tvTotalAmount.setText(MoneyEncoder.getMoneyFormat(Double.parseDouble(bean.getTotalAmt())) + "元");
        tvTotalNumber.setText(bean.getTotal() + "笔");
        tvWxAmount.setText(MoneyEncoder.getMoneyFormat(Double.parseDouble(bean.getWxTotalAmt())) + "元");
        tvWxNumber.setText(bean.getWxTotal() + "笔");
        tvZfbAmount.setText(MoneyEncoder.getMoneyFormat(Double.parseDouble(bean.getZfbTotalAmt())) + "元");
        tvZfbNumber.setText(bean.getZfbTotal() + "笔");
    }

    @Override
    public void getCurrentMonthTranSuccess(CurrentMonthTranBean bean) {
        // Each argument is serialized with Gson so it becomes a JavaScript literal. For example,
        // weeks ["Mon","Tue"] and datas [3,5] produce
        // javascript:createChart("…",["Mon","Tue"],[3,5]);.
        Gson gson = new GsonBuilder().create();
        // the title is passed as an escaped JSON string literal
        wvLine.loadUrl("javascript:createChart(" + gson.toJson(bean.getTitle()) + "," + gson.toJson(bean.getWeeks()) + "," + gson.toJson(bean.getDatas()) + ");");
    }

    @Override
    public void getByMerIdSuccess(LimitMerInfoBean response) {
        // Copies five fields of the merchant's POS service record into extras for AddLimitAct, so
        // getMerchServicePos() must not return null.
        Intent intent = new Intent(getActivity(), AddLimitAct.class);
        intent.putExtra("jjJyxe", response.getMerchServicePos().getJjJyxe());
        intent.putExtra("djJyxe", response.getMerchServicePos().getDjJyxe());
        intent.putExtra("merName", response.getMerchServicePos().getMerName());
        intent.putExtra("merId", response.getMerchServicePos().getMerId());
        intent.putExtra("merInId", response.getMerchServicePos().getMerInId());
        startActivity(intent);
    }
}
