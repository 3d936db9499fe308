/*
 * Exercises the trades tab, tab 1 of MainTabActivity. It lists a day's trades for the pos, weixin
 * and alipay channels page by page, with a day picker, channel tabs and detail screens.
 * DayListSupport helpers pick a day, switch channel by index, pull (true loads more, false
 * refreshes), wait for a channel's list to show a row count and read one column. Expected data is
 * tied to days counted back from today: today has 3 pos rows, yesterday 12 pos rows in pages of
 * 10, and three days back no alipay rows.
 */
package com.ralnonia.mcms.ui.trade;

import static com.ralnonia.mcms.DayListSupport.column;
import static com.ralnonia.mcms.DayListSupport.pickDay;
import static com.ralnonia.mcms.DayListSupport.pull;
import static com.ralnonia.mcms.DayListSupport.spinnerEndsOnFailureOrNoList;
import static com.ralnonia.mcms.DayListSupport.spinning;
import static com.ralnonia.mcms.DayListSupport.tapChannel;
import static com.ralnonia.mcms.DayListSupport.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.trade.fragment.all.AllTradeFrag;
import com.ralnonia.mcms.ui.trade.fragment.detail.other.OtherDetailAct;
import com.ralnonia.mcms.ui.trade.fragment.detail.pos.PosDetailAct;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The trades tab: a day's trades by channel page by page, and the trade details.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTradeFragTest extends AppTestCase {
    /**
     * Expected dates are all built from this value, read once per test instance.
     */
    private final LocalDate today = LocalDate.now();

    private MainTabActivity tradesTab() {
        MainTabActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tapTab(main, 1);
        return main;
    }

    @Test
    public void tradesOfThePickedDayByChannelPageByPage() {
        MainTabActivity main = tradesTab();
        // The picker starts on today, in the yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(today.toString(), ((TextView) main.findViewById(R.id.tv_certificate_date_select)).getText().toString());
        RecyclerView list = waitRows(main, "pos", 3);
        assertEquals(Arrays.asList("300.00元", "56.80元", "128.00元"), column(list, R.id.tv_trade_money));
        assertEquals(today + " 18:35:44", column(list, R.id.tv_trade_date).get(0));
        assertEquals(Arrays.asList("消费", "622848******0011", "成功"), Arrays.asList(column(list, R.id.tv_trade_type).get(0),
                column(list, R.id.tv_trade_card).get(0), column(list, R.id.tv_trade_satus).get(0)));

        pickDay(main, today.minusDays(1));
        // Yesterday's first page holds 10 rows and load-more adds 2, making 12, with row 7 failed.
        // A further load-more reports no more and leaves 12. Pull-down then reloads just the first
        // 10.
        list = waitRows(main, "pos", 10);
        assertEquals(today.minusDays(1) + " 19:17:23", column(list, R.id.tv_trade_date).get(0));
        pull(list, true);
        list = waitRows(main, "pos", 12);
        assertEquals("失败", column(list, R.id.tv_trade_satus).get(6));
        pull(list, true);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());
        pull(list, false);
        waitRows(main, "pos", 10);

        tapChannel(main, 1);
        list = waitRows(main, "weixin", 3);
        assertEquals(Arrays.asList("10.00元", "25.60元", "80.00元"), column(list, R.id.tv_trade_money));
        // WeChat rows have no card number, so that column is empty.
        assertEquals(Arrays.asList("微信扫码支付", "", "支付失败"), Arrays.asList(column(list, R.id.tv_trade_type).get(0),
                column(list, R.id.tv_trade_card).get(0), column(list, R.id.tv_trade_satus).get(0)));
        tapChannel(main, 2);
        assertEquals(Arrays.asList("99.90元"), column(waitRows(main, "alipay", 1), R.id.tv_trade_money));

        pickDay(main, today.minusDays(3));
        // An empty day still answers load-more with the no-more toast.
        list = waitRows(main, "alipay", 0);
        pull(list, true);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDayOrChannelAfterLoadMoreStartsFromItsFirstPage() {
        // After a second page has been loaded, a new day starts again from its first page, so
        // today shows its 3 rows. Leaving pos and coming back reloads yesterday from page one, 10
        // rows.
        MainTabActivity main = tradesTab();
        waitRows(main, "pos", 3);
        pickDay(main, today.minusDays(1));
        pull(waitRows(main, "pos", 10), true);
        waitRows(main, "pos", 12);
        pickDay(main, today);
        assertEquals(Arrays.asList("300.00元", "56.80元", "128.00元"), column(waitRows(main, "pos", 3), R.id.tv_trade_money));

        pickDay(main, today.minusDays(1));
        pull(waitRows(main, "pos", 10), true);
        waitRows(main, "pos", 12);
        tapChannel(main, 1);
        waitRows(main, "weixin", 3);
        tapChannel(main, 0);
        assertEquals(today.minusDays(1) + " 19:17:23", column(waitRows(main, "pos", 10), R.id.tv_trade_date).get(0));
    }

    @Test
    public void aFailedOrEmptyAnswerEndsTheSpinnerAndAFailedPageIsAskedForAgain() {
        MainTabActivity main = tradesTab();
        waitRows(main, "pos", 3);
        pickDay(main, today.minusDays(1));
        RecyclerView list = waitRows(main, "pos", 10);
        // A failing load-more still stops the spinner, and the next pull asks for page 2 again,
        // reaching 12.
        backend.setFailing("mmer/posQuery/queryPos", true);
        pull(list, true);
        AppTestSupport.waitFor(() -> !spinning(list));
        backend.setFailing("mmer/posQuery/queryPos", false);
        pull(list, true);
        waitRows(main, "pos", 12);

        // Each channel is paired with its endpoint path. Tapping pos while pos is already shown
        // keeps its 12 rows, while weixin and alipay show 3 and 1.
        String[][] channels = {{"pos", "posQuery/queryPos"}, {"weixin", "wxZfbQuery/queryWx"}, {"alipay", "wxZfbQuery/queryZfb"}};
        for (int i = 0; i < channels.length; i++) {
            tapChannel(main, i);
            waitRows(main, channels[i][0], new int[]{12, 3, 1}[i]);
            spinnerEndsOnFailureOrNoList(main, backend, channels[i][0], "mmer/" + channels[i][1]);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingATradeShowsItsDetails() {
        MainTabActivity main = tradesTab();
        // Row 1 is today's 56.80 trade. Its details open in PosDetailAct, and the values below
        // follow the same order as the view ids.
        waitRows(main, "pos", 3).getChildAt(1).performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        PosDetailAct pos = Robolectric.buildActivity(PosDetailAct.class, intent).setup().get();
        assertEquals(Arrays.asList("POS交易明细", "10458201", today + " 14:12:06", "消费", "成功", "￥56.80", "贷记卡",
                        "625807******6688", "092600031402", "000102", "000202", "A00074"),
                Arrays.asList(text(pos, R.id.tv_title), text(pos, R.id.iv_mer_in_id), text(pos, R.id.iv_tran_date),
                        text(pos, R.id.iv_tran_type), text(pos, R.id.tv_tran_status), text(pos, R.id.tv_tran_amt),
                        text(pos, R.id.iv_card_no_type), text(pos, R.id.iv_card_no), text(pos, R.id.iv_refer_no),
                        text(pos, R.id.iv_chn_batchno), text(pos, R.id.itv_voucher_no), text(pos, R.id.iv_auth_no)));

        String[][] channels = {{"weixin", "微信交易明细", "12.00", "微信扫码支付", "42000000005102", "193012"},
                {"alipay", "支付宝交易明细", "45.00", "支付宝扫码支付", "2018000000005106", "101010"}};
        for (int i = 0; i < channels.length; i++) {
            tapChannel(main, i + 1);
            waitRows(main, channels[i][0], 2 - i).getChildAt(0).performClick();
            intent = AppTestSupport.nextStarted(main);
            // Both WeChat and Alipay rows open OtherDetailAct, and the channel name travels in the
            // type extra.
            assertEquals(channels[i][0], intent.getStringExtra("type"));
            OtherDetailAct other = Robolectric.buildActivity(OtherDetailAct.class, intent).setup().get();
            // The creation time shows as today's date without dashes followed by six time digits,
            // for example 20240710193012.
            assertEquals(Arrays.asList(channels[i][1], channels[i][4], today.toString().replace("-", "") + channels[i][5],
                            channels[i][2], "支付成功", channels[i][3]),
                    Arrays.asList(text(other, R.id.tv_title), text(other, R.id.iv_order_id), text(other, R.id.iv_create_tm),
                            text(other, R.id.iv_bill_amt), text(other, R.id.iv_bill_status), text(other, R.id.iv_bill_type)));
        }

        // AllTradeFrag is swapped into the tab frame directly. The PosDetailAct its first row
        // starts is already finishing once setup ends.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_frag, AllTradeFrag.getInstance(), "all").commitNow();
        RecyclerView all = main.getSupportFragmentManager().findFragmentByTag("all").getView().findViewById(R.id.xrecyclerview);
        AppTestSupport.waitFor(() -> all.getChildCount() > 0);
        all.getChildAt(0).performClick();
        assertTrue(Robolectric.buildActivity(PosDetailAct.class, AppTestSupport.nextStarted(main)).setup().get().isFinishing());
    }
}
