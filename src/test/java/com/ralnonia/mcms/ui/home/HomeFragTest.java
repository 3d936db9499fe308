/*
 * Tests HomeFrag inside MainTabActivity after login against the test backend: per-channel totals
 * with the merchant code as title, the month chart fed through a javascript:createChart call, the
 * auto-scrolling banner, and the two icon grids. The local login waits until ObjectSaveUtil has
 * saved the feature switches before building the main screen and returns the controller, so a test
 * can pause and resume it. Tests that seed backend data (homeTrades, featureSwitches,
 * homeMerchLimits) do it before logging in, so the first loads see it. The grid helpers read each
 * laid-out row's name and tap a position, then run the main looper so clicks and toasts take
 * effect.
 */
package com.ralnonia.mcms.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.auth.credits.CreditListActivity;
import com.ralnonia.mcms.ui.car.WeiCheAct;
import com.ralnonia.mcms.ui.home.detail.BannerDetailAct;
import com.ralnonia.mcms.ui.limit.AddLimitAct;
import com.ralnonia.mcms.ui.login.LoginActivity;
import com.ralnonia.mcms.ui.more.activity.card.OnlineCardActivity;
import com.ralnonia.mcms.ui.order.ReturnOrderAct;
import com.ralnonia.mcms.util.ObjectSaveUtil;
import com.ralnonia.mcms.widget.SimpleLocalImgBanner;

import java.io.InputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab's totals and title, the month chart, the banner and the icon grids.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragTest extends AppTestCase {
    /** Logs in and opens the main tabs once the feature switches are saved too. */
    private static ActivityController<MainTabActivity> login() {
        LoginActivity login = AppTestSupport.startLogin();
        AppTestSupport.typeLogin(login, "13800000001", "123456");
        Intent started = AppTestSupport.nextStarted(login);
        // The grid shown depends on the saved switches, so the main screen is built only once they
        // are stored.
        AppTestSupport.waitFor(() -> ObjectSaveUtil.readObject(login) != null);
        // Built from the intent the login screen started, so MainTabActivity gets its extras.
        return Robolectric.buildActivity(MainTabActivity.class, started).setup();
    }

    private static HomeFrag home(MainTabActivity main) {
        // The fragment attaches asynchronously; reading it sooner would return null.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null);
        return (HomeFrag) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static String text(HomeFrag home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    private static String asset(MainTabActivity main, String name) throws Exception {
        try (InputStream in = main.getAssets().open(name)) {
            // The \A delimiter makes the whole stream one token; an empty asset would throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for items not laid out, so every item
            // must be on screen.
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_grid_name)).getText().toString());
        }
        return names;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysTotalsAndTheMerchantCodeAsTitle() {
        ActivityController<MainTabActivity> controller = login();
        HomeFrag home = home(controller.get());
        // The counts add up: 2 + 1 + 2 = 5 trades, and 1,258.50 + 36.80 + 111.30 = 1,406.60, shown
        // with a thousands comma.
        AppTestSupport.waitFor(() -> text(home, R.id.tv_total_number).equals("5笔"));
        assertEquals(Arrays.asList("2笔", "1,258.50元", "1笔", "36.80元", "2笔", "111.30元", "1,406.60元"), Arrays.asList(
                text(home, R.id.tv_pos_number), text(home, R.id.tv_pos_amount), text(home, R.id.tv_wx_number), text(home, R.id.tv_wx_amount),
                text(home, R.id.tv_zfb_number), text(home, R.id.tv_zfb_amount), text(home, R.id.tv_total_amount)));
        assertEquals("898310058120001", text(home, R.id.tv_title));
        // a switch of merchant saves the new code; the title shows it when the tab comes back
        PreferenceUtil.getInstance(home.getActivity()).saveString("merchCode", "898310058120002");
        // The title is read again on resume, so pausing and resuming shows the code saved
        // meanwhile.
        controller.pause().resume();
        assertEquals("898310058120002", text(home, R.id.tv_title));
    }

    @Test
    public void monthChartPageGetsTheMonthSeries() throws Exception {
        // Only merchant 001's trades of today count toward this month: 100.00 + 20.50 = 120.50;
        // the other merchant's 7.00 and the trade 40 days back, never in the current month, are
        // left out.
        JsonArray trades = JsonParser.parseString("[{merchCode:'898310058120001',channel:'pos',dayOffset:0,amount:'100.00'},"
                + "{merchCode:'898310058120001',channel:'wx',dayOffset:0,amount:'20.50'},"
                + "{merchCode:'898310058120002',channel:'pos',dayOffset:0,amount:'7.00'},"
                + "{merchCode:'898310058120001',channel:'pos',dayOffset:-40,amount:'900.00'}]").getAsJsonArray();
        backend.data().add("homeTrades", trades);
        MainTabActivity main = AppTestSupport.loginToMain();
        WebView chart = home(main).getView().findViewById(R.id.wv_line);
        assertEquals("file:///android_asset/line.html", shadowOf(chart).getLastLoadedUrl());
        assertTrue(asset(main, "line.html").contains("function createChart(title, weeks, datas)"));
        // the page has loaded (Robolectric runs no page): its client then asks for the month
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "file:///android_asset/line.html");
        AppTestSupport.waitFor(() -> shadowOf(chart).getLastLoadedUrl().startsWith("javascript:createChart("));
        String call = shadowOf(chart).getLastLoadedUrl();
        // The first 23 characters are "javascript:createChart(" and the last two close the call;
        // wrapping the rest in brackets parses the three arguments as one JSON array.
        JsonArray args = JsonParser.parseString("[" + call.substring(23, call.length() - 2) + "]").getAsJsonArray();
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月交易金额（元）", args.get(0).getAsString());
        JsonArray weeks = args.get(1).getAsJsonArray();
        JsonArray datas = args.get(2).getAsJsonArray();
        assertEquals("1-7日", weeks.get(0).getAsString());
        // Weeks are 7-day buckets from "1-7日", one amount each.
        assertEquals(weeks.size(), datas.size());
        for (int i = 0; i < datas.size(); i++) {
            // Today falls in bucket (day − 1) / 7: the 15th gives 14 / 7 = 2, the third bucket;
            // every other bucket shows "0.00".
            assertEquals(i == (today.getDayOfMonth() - 1) / 7 ? "120.50" : "0.00", datas.get(i).getAsString());
        }
    }

    @Test
    public void bannerScrollsAndItsFirstSlideOpensTheDetailPage() throws Exception {
        MainTabActivity main = AppTestSupport.loginToMain();
        SimpleLocalImgBanner banner = home(main).getView().findViewById(R.id.sib_simple_usage);
        // Four slides, starting on the first.
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        banner.getChildAt(0).performClick();
        Intent detail = AppTestSupport.nextStarted(main);
        assertEquals(BannerDetailAct.class.getName(), detail.getComponent().getClassName());
        BannerDetailAct page = Robolectric.buildActivity(BannerDetailAct.class, detail).setup().get();
        assertEquals("瑞易送", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/banner/index.html", shadowOf((WebView) page.findViewById(R.id.wb_content)).getLastLoadedUrl());
        assertTrue(asset(main, "banner/index.html").contains("瑞易送"));
        // Three seconds of main-looper time move the banner to slide 1 by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());
        banner.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second slide starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void gridIconsOpenTheirScreensOrToast() {
        MainTabActivity main = AppTestSupport.loginToMain();
        RecyclerView grid = home(main).getView().findViewById(R.id.rv_main);
        RecyclerView grid1 = home(main).getView().findViewById(R.id.rv_main_1);
        assertEquals(Arrays.asList("调退单处理", "提额申请", "解冻申请", "信用卡认证", "在线办卡", "违章查办"), names(grid));
        assertEquals(Arrays.asList("在线客服", "叮当快药", "机票预订", "话费充值"), names(grid1));
        // Parallel to the first grid's names; null marks an icon that only toasts.
        Class<?>[] screens = {ReturnOrderAct.class, AddLimitAct.class, null, CreditListActivity.class, OnlineCardActivity.class, WeiCheAct.class};
        for (int i = 0; i < screens.length; i++) {
            // Cleared per tap so the latest toast belongs to this tap.
            ShadowToast.reset();
            tap(grid, i);
            if (screens[i] == null) {
                assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(main).getNextStartedActivity());
                continue;
            }
            Intent started = AppTestSupport.nextStarted(main);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == WeiCheAct.class) {
                assertEquals("cars", started.getStringExtra("flag"));
            }
            if (screens[i] == AddLimitAct.class) {
                // 提额申请 passes merInId, and the form fills with the merchant code, name and the two
                // limits the backend returns.
                assertEquals("SHH00010001", started.getStringExtra("merInId"));
                AddLimitAct limit = Robolectric.buildActivity(AddLimitAct.class, started).setup().get();
                assertEquals(Arrays.asList("898310058120001", "瑞丰便利店", "50000", "20000"), Arrays.asList(
                        ((EditText) limit.findViewById(R.id.et_merchant_id)).getText().toString(),
                        ((EditText) limit.findViewById(R.id.et_merchant_name)).getText().toString(),
                        ((EditText) limit.findViewById(R.id.et_yjjxe)).getText().toString(),
                        ((EditText) limit.findViewById(R.id.et_djxe)).getText().toString()));
            }
        }
        // Every icon of the second grid only toasts; the first has its own message.
        String[] toasts = {"正在紧张的施工中，敬请期待哦！", "该功能暂未开放", "该功能暂未开放", "该功能暂未开放"};
        for (int i = 0; i < toasts.length; i++) {
            ShadowToast.reset();
            tap(grid1, i);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // Every started intent of the first grid was taken by nextStarted, so an empty queue means
        // no second-grid tap started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void switchedOffOnlineCardIsHiddenAndTheLimitLookupFailureIsShown() {
        // With this switch entry set to "1", 在线办卡 drops out of the grid; an empty homeMerchLimits
        // makes the limit lookup find nothing.
        backend.data().getAsJsonObject("featureSwitches").addProperty("0001", "1");
        backend.data().add("homeMerchLimits", new JsonArray());
        MainTabActivity main = login().get();
        RecyclerView grid = home(main).getView().findViewById(R.id.rv_main);
        assertEquals(Arrays.asList("调退单处理", "提额申请", "解冻申请", "信用卡认证", "违章查办"), names(grid));
        // 提额申请 keeps position 1 because the removed icon came after it; with no limits found it
        // toasts and opens nothing.
        tap(grid, 1);
        AppTestSupport.waitFor(() -> "未查询到该商户的交易限额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
