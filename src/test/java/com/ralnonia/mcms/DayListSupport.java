/*
 * Drives the trades and bills tabs of a logged-in MainTabActivity under Robolectric. It picks a
 * day in the picker dialog, switches channel tabs, finds each channel fragment's RecyclerView,
 * reads row texts and simulates pull to refresh or load more. Each interaction ends by idling the
 * main looper, so posted work runs before the next step. The pull helpers reach
 * TwinklingRefreshLayout's private flags and listener by reflection through field: spin sets the
 * state the layout would have on release, and spinning reads it back. spinnerEndsOnFailureOrNoList
 * chains these with the Backend's failure switch.
 */
package com.ralnonia.mcms;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralnonia.mcms.backend.Backend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The trades and bills tabs as a user works them: the day picked in the date picker, the list of
 * the channel tab shown, pulled down to refresh or up to load more.
 */
public final class DayListSupport {
    private DayListSupport() {
    }

    /** Taps the shown day, turns the picker to the day and taps 确定. */
    public static void pickDay(MainTabActivity main, LocalDate day) {
        main.findViewById(R.id.tv_certificate_date_select).performClick();
        // Idling lets the click's dialog fragment be committed, so the tag lookup below finds its
        // view instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        View picker = main.getSupportFragmentManager().findFragmentByTag("year_month_day").getView();
        DatePicker spinners = AppTestSupport.find(picker, DatePicker.class, null);
        // LocalDate months run 1 to 12 while DatePicker takes 0 to 11, so March (3) is passed as
        // 2.
        spinners.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        AppTestSupport.find(picker, TextView.class, "确定").performClick();
        // The idle after confirming lets the screen react to the new day before the caller looks
        // at the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the channel tab (0 POS, 1 微信, 2 支付宝) above the list. */
    public static void tapChannel(MainTabActivity main, int index) {
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        // The tab bar's first child holds one view per channel, so index picks among them in
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the channel fragment shown under its tag (pos, weixin, alipay), laid out. */
    public static RecyclerView list(MainTabActivity main, String tag) {
        FragmentManager fm = main.getSupportFragmentManager();
        // The channel fragment may be added some time after a tab tap, so polling waits for both
        // the fragment and its view before searching them.
        AppTestSupport.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView().findViewById(R.id.recyclerview);
    }

    /** Waits until the channel's list holds the count of rows, and gives it laid out. */
    public static RecyclerView waitRows(MainTabActivity main, String tag, int count) {
        // list is called again on every poll, so a fragment replaced in between is picked up; the
        // adapter's count must equal count exactly, not merely reach it.
        AppTestSupport.waitFor(() -> list(main, tag).getAdapter() != null && list(main, tag).getAdapter().getItemCount() == count);
        return list(main, tag);
    }

    /** The text each row of the list (scrolled to it) shows in the view of the id. */
    @SuppressWarnings("unchecked")
    public static List<String> column(RecyclerView list, int id) {
        // Rows are built off screen: each position gets a fresh view holder created and bound by
        // the adapter, so positions that are not laid out are read too and the RecyclerView's own
        // children stay untouched.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // The id must name a TextView in every row's layout, or the cast or the null lookup
            // fails the test.
            texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Pulls the list down (refresh) or up (load more): the refresh layout spins and tells its listener. */
    public static void pull(RecyclerView list, boolean up) {
        // The flag is set before the listener runs, in the order the layout uses, so the fragment
        // sees a spinner it has to end.
        TwinklingRefreshLayout layout = spin(list, up);
        RefreshListenerAdapter listener = (RefreshListenerAdapter) field(layout, "mListener", null);
        if (up) {
            listener.onLoadMore(layout);
        } else {
            listener.onRefresh(layout);
        }
        // Idling runs any main-thread work the listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the spinner of a pull down or up, as the refresh layout does when it is let go. */
    public static TwinklingRefreshLayout spin(RecyclerView list, boolean up) {
        TwinklingRefreshLayout layout = (TwinklingRefreshLayout) list.getParent();
        // up selects mLoadingMore and down selects mRefreshing; true is written, then read back
        // and ignored here.
        field(layout, up ? "mLoadingMore" : "mRefreshing", true);
        return layout;
    }

    /** Whether the list's refresh or load-more spinner still turns. */
    public static boolean spinning(RecyclerView list) {
        TwinklingRefreshLayout layout = (TwinklingRefreshLayout) list.getParent();
        // True while either flag is set; both false means the fragment has finished its refresh or
        // load.
        return (Boolean) field(layout, "mRefreshing", null) || (Boolean) field(layout, "mLoadingMore", null);
    }

    /**
     * Pulls the channel's list down while its query (path) fails, then has a refresh answered with
     * no list: each must end the spinner.
     */
    public static void spinnerEndsOnFailureOrNoList(MainTabActivity main, Backend backend, String tag, String path) {
        RecyclerView list = list(main, tag);
        // With the query failing, the pull down must still reach a state where neither flag is
        // set.
        backend.setFailing(path, true);
        pull(list, false);
        AppTestSupport.waitFor(() -> !spinning(list));
        backend.setFailing(path, false);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tag);
        // The spinner is started by hand, without any listener call, so only the answers below can
        // stop it.
        spin(list, false);
        try {
            // Every declared method whose name ends in Success is called with a value parsed from
            // a body holding total "0" and no list, typed as that method's first parameter.
            for (Method answer : shown.getClass().getDeclaredMethods()) {
                if (answer.getName().endsWith("Success")) {
                    answer.invoke(shown, new Gson().fromJson("{\"total\":\"0\"}", answer.getParameterTypes()[0]));
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails instead of
            // throwing a checked exception.
            throw new AssertionError(e);
        }
        assertFalse("spinner still turns after an answer with no list", spinning(list));
    }

    /** The layout's private field, set first to the value unless it is null. */
    private static Object field(TwinklingRefreshLayout layout, String name, Object value) {
        try {
            Field field = TwinklingRefreshLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null value means read only; any other value is written first, so the returned
            // value is the one just set.
            if (value != null) {
                field.set(layout, value);
            }
            return field.get(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
