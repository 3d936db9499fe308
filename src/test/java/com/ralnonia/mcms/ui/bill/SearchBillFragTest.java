/*
 * Drives the bills tab of a logged-in MainTabActivity against the test backend and checks what
 * each channel (pos, weixin, alipay) lists for a settle day. The DayListSupport helpers do the
 * work: waitRows waits until a channel's list holds a given number of rows, pull(list, true) asks
 * for the next page and pull(list, false) refreshes, tapChannel and pickDay change the query, and
 * column reads one TextView from every row. The backend's setFailing switch, keyed by endpoint
 * path, makes one page request fail so the next can be retried. The detail tests click a row and
 * build the detail activity from the intent the tab started.
 */
package com.ralnonia.mcms.ui.bill;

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
import com.ralnonia.mcms.ui.bill.fragment.all.AllBillFrag;
import com.ralnonia.mcms.ui.bill.fragment.detail.other.OtherDetailAct;
import com.ralnonia.mcms.ui.bill.fragment.detail.pos.PosDetailAct;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The bills tab: a settle day's bills by channel page by page, and the bill details.
 * A day's bills are the successful trades of the day before, less the channel's fee.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBillFragTest extends AppTestCase {
    /**
     * Read once per test; the expected settle dates come from it, and trade times in the details
     * are expected one day earlier.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Every test starts here: login, then tab index 2, which these assertions treat as the bills
     * tab, so today's first pos page is already being fetched.
     */
    private MainTabActivity billsTab() {
        MainTabActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tapTab(main, 2);
        return main;
    }

    @Test
    public void billsOfThePickedSettleDayByChannelPageByPage() {
        MainTabActivity main = billsTab();
        // The day label starts at today, so the first load is today's settle day.
        assertEquals(today.toString(), ((TextView) main.findViewById(R.id.tv_certificate_date_select)).getText().toString());
        RecyclerView list = waitRows(main, "pos", 10);
        // Row 0's five columns: type, masked card, settle date, amount with two decimals and 元,
        // status.
        assertEquals(Arrays.asList("消费", "622848******0011", today.toString(), "28.00元", "成功"),
                Arrays.asList(column(list, R.id.tv_bill_type).get(0), column(list, R.id.tv_trade_card).get(0),
                        column(list, R.id.tv_bill_date).get(0), column(list, R.id.tv_bill_money).get(0),
                        column(list, R.id.tv_bill_satus).get(0)));
        assertEquals("1200.00元", column(list, R.id.tv_bill_money).get(6));
        // A page is 10 rows and today's pos list has 11 bills: the first load-more adds row 10
        // (88.00元), the second finds nothing and toasts.
        pull(list, true);
        assertEquals("88.00元", column(waitRows(main, "pos", 11), R.id.tv_bill_money).get(10));
        pull(list, true);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // A refresh goes back to page one, so the list drops from 11 rows to 10.
        pull(list, false);
        waitRows(main, "pos", 10);

        // Channel index 1 is weixin, 2 is alipay and 0 is pos, matching the channel names passed
        // to waitRows.
        tapChannel(main, 1);
        list = waitRows(main, "weixin", 2);
        assertEquals(Arrays.asList("25.60元", "80.00元"), column(list, R.id.tv_bill_money));
        // Weixin rows leave the card column empty, and their status text differs from the pos
        // rows' "成功".
        assertEquals(Arrays.asList("微信扫码支付", "", today.toString(), "支付成功"), Arrays.asList(column(list, R.id.tv_bill_type).get(0),
                column(list, R.id.tv_trade_card).get(0), column(list, R.id.tv_bill_date).get(0), column(list, R.id.tv_bill_satus).get(0)));
        tapChannel(main, 2);
        assertEquals(Arrays.asList("99.90元"), column(waitRows(main, "alipay", 1), R.id.tv_bill_money));

        tapChannel(main, 0);
        // Yesterday has a single pos bill; the day before has none, and a load-more on that empty
        // list still ends in the no-more toast.
        pickDay(main, today.minusDays(1));
        assertEquals(Arrays.asList("500.00元"), column(waitRows(main, "pos", 1), R.id.tv_bill_money));
        pickDay(main, today.minusDays(2));
        pull(waitRows(main, "pos", 0), true);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDayOrChannelAfterLoadMoreStartsFromItsFirstPage() {
        MainTabActivity main = billsTab();
        pull(waitRows(main, "pos", 10), true);
        waitRows(main, "pos", 11);
        pickDay(main, today.minusDays(1));
        assertEquals(Arrays.asList("500.00元"), column(waitRows(main, "pos", 1), R.id.tv_bill_money));

        pickDay(main, today);
        pull(waitRows(main, "pos", 10), true);
        waitRows(main, "pos", 11);
        tapChannel(main, 1);
        waitRows(main, "weixin", 2);
        tapChannel(main, 0);
        assertEquals("28.00元", column(waitRows(main, "pos", 10), R.id.tv_bill_money).get(0));
    }

    @Test
    public void aFailedOrEmptyAnswerEndsTheSpinnerAndAFailedPageIsAskedForAgain() {
        MainTabActivity main = billsTab();
        RecyclerView list = waitRows(main, "pos", 10);
        // Only the pos settle endpoint fails; the load-more must still stop the spinner, and the
        // page it asked for must be asked for again, so the retried pull brings row 11.
        backend.setFailing("mmer/posQuery/queryPosSettle", true);
        pull(list, true);
        AppTestSupport.waitFor(() -> !spinning(list));
        backend.setFailing("mmer/posQuery/queryPosSettle", false);
        pull(list, true);
        waitRows(main, "pos", 11);

        // Each channel paired with its endpoint path after "mmer/", the key setFailing uses.
        String[][] channels = {{"pos", "posQuery/queryPosSettle"}, {"weixin", "wxZfbQuery/queryWxSettle"}, {"alipay", "wxZfbQuery/queryZfbSettle"}};
        for (int i = 0; i < channels.length; i++) {
            tapChannel(main, i);
            // Expected counts, indexed like channels: pos is expected to still show the 11 rows
            // from the retried page, weixin 2, alipay 1.
            waitRows(main, channels[i][0], new int[]{11, 2, 1}[i]);
            spinnerEndsOnFailureOrNoList(main, backend, channels[i][0], "mmer/" + channels[i][1]);
        }
    }

    /**
     * Reads a TextView's text by id; an id on a view of another kind throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingABillShowsItsAmountsRateFeeAndNet() {
        MainTabActivity main = billsTab();
        waitRows(main, "pos", 10).getChildAt(0).performClick();
        // Robolectric starts no activity on its own, so the detail is built from the intent the
        // row click queued.
        PosDetailAct pos = Robolectric.buildActivity(PosDetailAct.class, AppTestSupport.nextStarted(main)).setup().get();
        // The fee is the amount times the rate, rounded to cents: 28.00 × 0.60% = 0.168, shown as
        // 0.17, and the net 28.00 − 0.17 = 27.83.
        assertEquals(Arrays.asList("POS账单明细", "10458201", today.minusDays(1) + " 19:17:23", today.toString(), "622848******0011",
                        "消费", "￥28.00", "0.60%", "0.17", "27.83", "借记卡"),
                Arrays.asList(text(pos, R.id.tv_title), text(pos, R.id.iv_term_id), text(pos, R.id.iv_tran_date),
                        text(pos, R.id.iv_settle_date), text(pos, R.id.tv_card_no), text(pos, R.id.iv_tran_type),
                        text(pos, R.id.iv_tran_amt), text(pos, R.id.iv_tran_dis), text(pos, R.id.iv_tran_fee),
                        text(pos, R.id.iv_tran_net_amt), text(pos, R.id.iv_card_no_type)));

        // Per channel: name, title, trade-time suffix, type, amount, fee, net. At 0.38%, 25.60
        // gives 0.097 → 0.10 and net 25.50; 99.90 gives 0.380 → 0.38 and net 99.52.
        String[][] channels = {{"weixin", "微信账单明细", " 15:40:20", "微信扫码支付", "￥25.60", "0.10", "25.50"},
                {"alipay", "支付宝账单明细", " 13:22:33", "支付宝扫码支付", "￥99.90", "0.38", "99.52"}};
        for (int i = 0; i < channels.length; i++) {
            String[] c = channels[i];
            tapChannel(main, i + 1);
            // Weixin lists 2 bills and alipay 1, which 2 − i yields for i = 0 and 1.
            waitRows(main, c[0], 2 - i).getChildAt(0).performClick();
            Intent intent = AppTestSupport.nextStarted(main);
            // One detail activity serves both channels; the "type" extra names which one.
            assertEquals(c[0], intent.getStringExtra("type"));
            OtherDetailAct other = Robolectric.buildActivity(OtherDetailAct.class, intent).setup().get();
            assertEquals(Arrays.asList(c[1], today.minusDays(1) + c[2], today.toString(), c[3], "支付成功", c[4], "0.38%", c[5], c[6]),
                    Arrays.asList(text(other, R.id.tv_title), text(other, R.id.iv_pay_tm), text(other, R.id.iv_settle_date),
                            text(other, R.id.iv_bill_type), text(other, R.id.iv_bill_status), text(other, R.id.iv_bill_amt),
                            text(other, R.id.iv_wx_rate), text(other, R.id.iv_bill_fee), text(other, R.id.iv_bill_net)));
        }

        // commitNow attaches AllBillFrag at once, so its view exists when the next line looks up
        // its list.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_frag, AllBillFrag.getInstance(), "all").commitNow();
        RecyclerView all = main.getSupportFragmentManager().findFragmentByTag("all").getView().findViewById(R.id.xrecyclerview);
        AppTestSupport.waitFor(() -> all.getChildCount() > 0);
        all.getChildAt(0).performClick();
        // The PosDetailAct built from the intent of the first row of that list is finishing as
        // soon as it is set up.
        assertTrue(Robolectric.buildActivity(PosDetailAct.class, AppTestSupport.nextStarted(main)).setup().get().isFinishing());
    }
}
