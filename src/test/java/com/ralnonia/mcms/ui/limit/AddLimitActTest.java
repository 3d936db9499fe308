/*
 * Drives the limit-raise screen (AddLimitAct) and its list (AddLimitListAct) under Robolectric,
 * and compares what the screen submits with what the backend from AppTestCase then holds. Each
 * test builds the screen through openApply, which can log in first and always passes the extras
 * the screen fills its fields from. openList taps the title bar icon, builds the list from the
 * intent that tap started, and waits until either rows or the no-data label appear. Tests change
 * backend data before the first load so that load already sees the change, and the photo fixtures
 * from setUp must exist before takePhoto or pickPhoto is used.
 */
package com.ralnonia.mcms.ui.limit;

import static com.ralnonia.mcms.HomeServiceSteps.click;
import static com.ralnonia.mcms.HomeServiceSteps.pickPhoto;
import static com.ralnonia.mcms.HomeServiceSteps.rowAt;
import static com.ralnonia.mcms.HomeServiceSteps.takePhoto;
import static com.ralnonia.mcms.HomeServiceSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.HomeServiceSteps;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.limit.detail.LimitDetailAct;
import com.ralnonia.mcms.ui.limit.list.AddLimitListAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The limit-raise application with its photos, the paged list with the rejection reason, and the
 * detail a row opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddLimitActTest extends AppTestCase {
    @Before
    public void setUp() {
        // Runs before every test so that takePhoto and pickPhoto have images to hand back in
        // whichever test calls them.
        HomeServiceSteps.preparePhotos();
    }

    @Test
    public void applyOverTheLimitWithPhotosThenTheListShowsItPendingAndARowOpensTheDetail() throws Exception {
        AddLimitAct apply = openApply(true);
        View screen = apply.getWindow().getDecorView();
        // The merchant id, name and current debit limit come straight from the extras openApply
        // puts, not from a network call.
        assertEquals("898310058120001", text(screen, R.id.et_merchant_id));
        assertEquals("瑞丰便利店", text(screen, R.id.et_merchant_name));
        assertEquals("50000", text(screen, R.id.et_yjjxe));
        // With both new amounts well above the current 50000, both required-photo marks must show,
        // so submit needs the licence and the proof.
        type(apply, R.id.et_xjjxe, "300000");
        type(apply, R.id.et_xdjxe, "100000");
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_xing_bus_licence).getVisibility());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_xing_prove).getVisibility());
        takePhoto(apply, R.id.iv_bus_licence);
        pickPhoto(apply, R.id.iv_prove);
        type(apply, R.id.et_reason, "节假日客流量大");
        click(apply, R.id.btn_submit);
        // Submit goes through the network off the main thread, so the test polls until the screen
        // finishes itself on success.
        AppTestSupport.waitFor(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray stored = backend.data().getAsJsonArray("limitApplications");
        // The application just submitted is appended, so it is the last element of the stored
        // array.
        JsonObject saved = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("300000", saved.get("jjJyxe").getAsString());
        assertEquals("节假日客流量大", saved.get("appliRemark").getAsString());
        // A fresh application is stored with status "1", which the list below shows as the pending
        // label.
        assertEquals("1", saved.get("status").getAsString());
        assertEquals(2, saved.getAsJsonArray("files").size());
        // The second uploaded file is the proof picked for iv_prove and carries type "tran"; the
        // licence photo comes first.
        assertEquals("tran", saved.getAsJsonArray("files").get(1).getAsJsonObject().get("type").getAsString());

        // The session from the first openApply is still saved, so the second screen opens without
        // logging in again.
        AddLimitListAct list = openList(openApply(false));
        View first = rowAt(list.findViewById(R.id.recyclerview), 0);
        assertEquals("898310058120001", text(first, R.id.tv_mer_id));
        // The newest submission sorts to row 0, so its stored time string must match that row's
        // date.
        assertEquals(saved.get("appliTimeStr").getAsString(), text(first, R.id.tv_date));
        assertEquals("待审核", text(first, R.id.tv_status));
        first.performClick();
        // Tapping a row starts LimitDetailAct rather than opening anything in place.
        assertEquals(LimitDetailAct.class.getName(), AppTestSupport.nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void listPagesOnLoadMoreAndARejectedStatusShowsItsReason() {
        // Drops the status field from one stored application before the list loads, so the list
        // has to cope with an entry that has no status.
        backend.find("limitApplications", "created", "2024-06-23 11:20:00").remove("status");
        AddLimitListAct list = openList(openApply(true));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The stored data holds 11 applications and a page holds 10, so the first load shows 10
        // and one more page adds exactly 1.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("审核通过", text(rowAt(rows, 0), R.id.tv_status));
        // A failed load-more ends its spinner, and the next pull asks for the same page again.
        backend.setFailing("mmer/tranLimitApply/list", true);
        // The pull triggers load-more against the failing path, which must end with the
        // server-error toast and no new rows.
        HomeServiceSteps.pullUp(list, rows);
        AppTestSupport.waitFor(() -> "请求服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        backend.setFailing("mmer/tranLimitApply/list", false);
        HomeServiceSteps.pullUp(list, rows);
        // With the path working again the same page is asked for once more and brings the 11th
        // row.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        HomeServiceSteps.pullUp(list, rows);
        // A third pull has nothing left, so it only toasts that there is no more and the count
        // stays 11.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows.getAdapter().getItemCount());

        // Row 9 is the rejected application on the first page.
        View rejected = rowAt(rows, 9);
        CharSequence status = ((android.widget.TextView) rejected.findViewById(R.id.tv_status)).getText();
        assertEquals("审核失败", status.toString());
        // The rejected status is underlined, which marks it as tappable for its reason.
        assertTrue(((Spanned) status).getSpans(0, status.length(), UnderlineSpan.class).length > 0);
        rejected.findViewById(R.id.al_status).performClick();
        // The reason dialog is posted to the main looper, so it must be idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("驳回原因", shadowOf(dialog).getTitle().toString());
        assertEquals("营业执照已过期，请上传有效执照", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void anEmptyLoadMoreKeepsTheRowsAndEndsTheSpinner() {
        AddLimitListAct list = openList(openApply(true));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Removing one stored entry after the first page loaded leaves 10, so page two, which
        // starts at the 11th, comes back empty.
        backend.list("limitApplications").remove(0);
        HomeServiceSteps.pullUp(list, rows);
        AppTestSupport.settle();
        // An empty load-more keeps the 10 rows already shown, so the no-data label must stay
        // hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_not_data).getVisibility());
        HomeServiceSteps.pullUp(list, rows);
        // The empty page counts as the end, so the next pull only toasts that there is no more.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListShowsTheNoDataLabel() {
        // Adding under an existing name replaces the stored applications with an empty array
        // before the list first loads.
        backend.data().add("limitApplications", new JsonArray());
        AddLimitListAct list = openList(openApply(true));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_not_data).getVisibility());
    }

    @Test
    public void applyChecksInOrderAndShowsTheServerRefusal() throws Exception {
        AddLimitAct apply = openApply(true);
        // Checks run in a fixed order; with nothing typed, the first failure is the missing new
        // debit limit.
        click(apply, R.id.btn_submit);
        assertEquals("请填写现借记限额", ShadowToast.getTextOfLatestToast());
        // A lone decimal point is not taken as an amount, so the same first check still fails.
        type(apply, R.id.et_xjjxe, ".");
        type(apply, R.id.et_xdjxe, ".");
        click(apply, R.id.btn_submit);
        assertEquals("请填写现借记限额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_xjjxe, "150000");
        click(apply, R.id.btn_submit);
        // Once the debit limit is set, the next check is the missing credit limit.
        assertEquals("请填写现贷记限额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_xdjxe, "250000");
        // A credit limit of 250000 makes the proof photo required, so after the licence photo the
        // proof is what fails.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_xing_prove).getVisibility());
        click(apply, R.id.btn_submit);
        assertEquals("请您上传营业执照", ShadowToast.getTextOfLatestToast());
        takePhoto(apply, R.id.iv_bus_licence);
        click(apply, R.id.btn_submit);
        assertEquals("请您上传大额交易证明", ShadowToast.getTextOfLatestToast());
        // Lowering the credit limit to 200000 hides the proof requirement, so the check moves on
        // to the missing reason.
        type(apply, R.id.et_xdjxe, "200000");
        assertEquals(View.GONE, apply.findViewById(R.id.tv_xing_prove).getVisibility());
        click(apply, R.id.btn_submit);
        assertEquals("请填写原因！", ShadowToast.getTextOfLatestToast());

        // Changing the saved merchant code makes the session's merchant differ from the merId
        // extra; the backend refuses the submit and the screen must stay open.
        PreferenceUtil.getInstance(apply).saveString("merchCode", "898310058120003");
        AddLimitAct other = openApply(false);
        type(other, R.id.et_xjjxe, "100000");
        type(other, R.id.et_xdjxe, "100000");
        type(other, R.id.et_reason, "经营需要");
        click(other, R.id.btn_submit);
        AppTestSupport.waitFor(() -> "商户编号不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
    }

    /** The screen as Home's getByMerIdSuccess opens it (its extras), logged in first if asked. */
    private static AddLimitAct openApply(boolean login) {
        // Pass false when an earlier step in the same test already logged in.
        if (login) {
            AppTestSupport.loginToMain();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddLimitAct.class);
        intent.putExtra("jjJyxe", "50000");
        intent.putExtra("djJyxe", "50000");
        intent.putExtra("merName", "瑞丰便利店");
        intent.putExtra("merId", "898310058120001");
        intent.putExtra("merInId", "1");
        // setup() takes the activity through create, start and resume so its views and first loads
        // exist.
        return Robolectric.buildActivity(AddLimitAct.class, intent).setup().get();
    }

    /** The title bar's list icon and the list it opens, loaded. */
    private static AddLimitListAct openList(AddLimitAct apply) {
        // The list opens only from the apply screen's title bar icon, so the list intent comes
        // from that tap.
        apply.findViewById(R.id.titlerightImg).performClick();
        Intent intent = AppTestSupport.nextStarted(apply);
        AddLimitListAct list = Robolectric.buildActivity(AddLimitListAct.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The first page loads asynchronously; either rows or the no-data label mark the end of
        // that load.
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0 || list.findViewById(R.id.tv_not_data).getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Sets the text directly without key events; the screen reads the fields when submit is
     * tapped, and the text-watched photo marks follow setText too.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
