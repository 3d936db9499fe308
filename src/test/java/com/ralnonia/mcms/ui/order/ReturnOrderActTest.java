/*
 * Drives the dispute-order list and UploadDataAct's two steps (base info, then proofs) through
 * Robolectric, checking both what the user sees and what the backend ends up holding. Tests reach
 * the list by logging in and tapping the home grid, or build UploadDataAct directly from an Intent
 * carrying id, merchId and errType. Inputs go in through fillBaseInfo and HomeServiceSteps.
 * Asynchronous answers are awaited with AppTestSupport.waitFor. The inherited backend field is
 * read with find to verify stored orders and changed with setFailing or addProperty to steer the
 * server's answers. preparePhotos runs before every test, ahead of any photo step.
 */
package com.ralnonia.mcms.ui.order;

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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.HomeServiceSteps;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.order.detail.UploadDataAct;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dispute orders list and the upload's two pages, base info and proofs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnOrderActTest extends AppTestCase {
    @Before
    public void setUp() {
        HomeServiceSteps.preparePhotos();
    }

    @Test
    public void uploadProofsForAnOrderFromTheHomeGridAndTheListShowsItInReview() throws Exception {
        // openList returns the controller rather than the activity, because this test later stops
        // the list and restarts it to watch it reload.
        ActivityController<ReturnOrderAct> listScreen = openList(AppTestSupport.loginToMain());
        ReturnOrderAct list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        View first = rowAt(rows, 0);
        assertEquals("调单", text(first, R.id.tv_order_name));
        assertEquals("待上传", text(first, R.id.tv_order_status));
        // Tapping the row's upload area starts UploadDataAct. The intent's id and merchId extras
        // identify the first order, ERR20240101, and its merchant.
        first.findViewById(R.id.al_upload).performClick();
        Intent intent = AppTestSupport.nextStarted(list);
        assertEquals("ERR20240101", intent.getStringExtra("id"));
        assertEquals("898310058120001", intent.getStringExtra("merchId"));
        // Pausing and stopping the list puts it in the background while the upload screen is in
        // front. restart().resume() further down brings it back.
        listScreen.pause().stop();
        UploadDataAct upload = Robolectric.buildActivity(UploadDataAct.class, intent).setup().get();
        fillBaseInfo(upload, "瑞丰便利店", "13800000001", "北京市朝阳区建国路1号");
        // Next only moves on when all three base fields pass. The proofs page then shows the order
        // type, 调单, which matches the list row.
        click(upload, R.id.btn_next);
        assertEquals("凭证信息", ((TextView) upload.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("调单", ((TextView) upload.findViewById(R.id.tv_ddlx)).getText().toString());
        // takePhoto returns the file it supplied, kept here so its size can be compared with what
        // the backend stored.
        File signBill = takePhoto(upload, R.id.iv_sign_bill);
        pickPhoto(upload, R.id.iv_situation_explain);
        click(upload, R.id.btn_submit);
        // Submit is asynchronous, so the screen finishing is the sign of success. The toast is
        // only checked after that.
        AppTestSupport.waitFor(upload::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject order = backend.find("tranErrors", "errLs", "ERR20240101");
        // operStatus "1" is what the reloaded list later shows as 审核中.
        assertEquals("1", order.get("operStatus").getAsString());
        assertEquals("北京市朝阳区建国路1号", order.get("uploadTranAddr").getAsString());
        JsonArray docs = order.getAsJsonArray("docs");
        // Two docs are stored, one per proof given, in this order: the signed bill from the camera
        // as type 1 and the situation explanation from the gallery as type 3.
        assertEquals(2, docs.size());
        assertEquals("1", docs.get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("3", docs.get(1).getAsJsonObject().get("type").getAsString());
        // A stored size below the photo's file length shows the image was made smaller before
        // upload.
        assertTrue(docs.get(0).getAsJsonObject().get("size").getAsLong() < signBill.length());

        listScreen.restart().resume();
        // On return the list reloads from its first page of 10 rows, and the first order now shows
        // 审核中.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("审核中", text(rowAt(rows, 0), R.id.tv_order_status));
    }

    @Test
    public void listRowsAsDrawnPagingRejectionReasonAndBlockedUpload() {
        ReturnOrderAct list = openList(AppTestSupport.loginToMain()).get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        View ending = rowAt(rows, 0);
        // Row 0's date text and row 0's border are both pure red (0xFFFF0000), while row 1's
        // border is black.
        assertEquals("2024-07-10", text(ending, R.id.tv_last_date));
        assertEquals(0xFFFF0000, ((TextView) ending.findViewById(R.id.tv_last_date)).getCurrentTextColor());
        assertEquals(0xFFFF0000, borderColor(ending));
        View rejected = rowAt(rows, 1);
        assertEquals(0xFF000000, borderColor(rejected));
        CharSequence status = ((TextView) rejected.findViewById(R.id.tv_order_status)).getText();
        // The rejected row's status text carries an underline span. Tapping al_status opens a
        // dialog holding the rejection reason.
        assertTrue(((Spanned) status).getSpans(0, status.length(), UnderlineSpan.class).length > 0);
        rejected.findViewById(R.id.al_status).performClick();
        // Idling lets the posted dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("签购单签名不清晰，请重新上传", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // Row 3 is in review, so upload is refused with a toast and no activity is started.
        rowAt(rows, 3).findViewById(R.id.al_upload).performClick();
        assertEquals("当前调单审核中,不能操作", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        // A failed load-more ends its spinner, and the next pull asks for the same page again.
        backend.setFailing("mmer/errormgr/tranerror/list", true);
        // With the list endpoint failing, pull-up ends with the error toast. After recovery the
        // next pull must ask for the same page, so the count goes from 10 to 11 instead of
        // skipping a page.
        HomeServiceSteps.pullUp(list, rows);
        AppTestSupport.waitFor(() -> "请求服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        backend.setFailing("mmer/errormgr/tranerror/list", false);
        HomeServiceSteps.pullUp(list, rows);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // Eleven orders exist in all, so one more pull finds nothing and shows 没有更多了.
        HomeServiceSteps.pullUp(list, rows);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseInfoChecksInOrderThenProofsAndBackReturns() {
        UploadDataAct upload = openUpload("ERR20240101", "E04");
        // Each case fills one more field than the case before and expects the message for the
        // first field still wrong, so the checks run in the order name, contact, address.
        // "1380000000" has ten digits and fails the format check, while "13800000001" has eleven
        // and passes.
        String[][] cases = {{"", "", "", "请输入商户名称"}, {"瑞丰便利店", "", "", "请输入联系方式"},
                {"瑞丰便利店", "1380000000", "", "联系方式不正确"}, {"瑞丰便利店", "13800000001", "", "请输入交易地址"}};
        for (String[] c : cases) {
            fillBaseInfo(upload, c[0], c[1], c[2]);
            click(upload, R.id.btn_next);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        fillBaseInfo(upload, "瑞丰便利店", "13800000001", "北京市朝阳区建国路1号");
        click(upload, R.id.btn_next);
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_ddlx).getVisibility());
        assertEquals("凭证信息", ((TextView) upload.findViewById(R.id.tv_title)).getText().toString());
        // Back from the proofs page returns to base info with the typed address kept. A second
        // back finishes the screen.
        upload.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("基本信息", ((TextView) upload.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("北京市朝阳区建国路1号", ((EditText) upload.findViewById(R.id.et_address)).getText().toString());
        upload.onBackPressed();
        assertTrue(upload.isFinishing());
    }

    @Test
    public void proofChecksPerOrderTypeAndTheServerRefusalIsShown() throws Exception {
        // Logging in first makes the submit go out as a logged-in merchant.
        AppTestSupport.loginToMain();
        // errType E25 gives the type 二次退单; E23 further down gives 一次退单.
        UploadDataAct upload = openUpload("ERR20240103", "E25");
        fillBaseInfo(upload, "瑞丰便利店", "13800000001", "北京市朝阳区建国路1号");
        click(upload, R.id.btn_next);
        assertEquals("二次退单", ((TextView) upload.findViewById(R.id.tv_ddlx)).getText().toString());
        // For 二次退单 the proof tip is hidden and the payment-statement marker is shown. A signed
        // bill alone is refused until a payment statement is added.
        assertEquals(View.GONE, upload.findViewById(R.id.tv_proofinfo_tip).getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_xing_pay_statement).getVisibility());
        takePhoto(upload, R.id.iv_sign_bill);
        click(upload, R.id.btn_submit);
        assertEquals("请上传您的支付声明", ShadowToast.getTextOfLatestToast());
        takePhoto(upload, R.id.iv_pay_statement);
        // The order is marked processed on the backend after the page was opened. The refusal
        // toast therefore comes from the server's answer, and the screen stays open.
        backend.find("tranErrors", "errLs", "ERR20240103").addProperty("operStatus", "2");
        backend.find("tranErrors", "errLs", "ERR20240103").addProperty("operStatusName", "已处理");
        click(upload, R.id.btn_submit);
        AppTestSupport.waitFor(() -> "当前二次退单已处理,不能操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());

        // For 一次退单 no single proof is required, but submitting with none gives the message asking
        // for one of the three.
        UploadDataAct second = openUpload("ERR20240102", "E23");
        fillBaseInfo(second, "瑞丰便利店", "13800000001", "北京市朝阳区建国路1号");
        click(second, R.id.btn_next);
        assertEquals("一次退单", ((TextView) second.findViewById(R.id.tv_ddlx)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_xing_pay_statement).getVisibility());
        click(second, R.id.btn_submit);
        assertEquals("请选择签购单、支付声明、情况说明的其中之一上传", ShadowToast.getTextOfLatestToast());
    }

    /** Home's grid item 调退单处理 and the list it opens, loaded. */
    private static ActivityController<ReturnOrderAct> openList(MainTabActivity main) {
        AppTestSupport.tapHomeGrid(main, "调退单处理");
        Intent intent = AppTestSupport.nextStarted(main);
        ActivityController<ReturnOrderAct> controller = Robolectric.buildActivity(ReturnOrderAct.class, intent).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerview);
        // Waiting for a drawn row means the first page has arrived before the test reads the list.
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0);
        return controller;
    }

    /**
     * Builds UploadDataAct with the extras the list would pass, using a fixed merchId. Idling then
     * runs work posted during setup.
     */
    private static UploadDataAct openUpload(String id, String errType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadDataAct.class);
        intent.putExtra("id", id);
        intent.putExtra("merchId", "898310058120001");
        intent.putExtra("errType", errType);
        UploadDataAct upload = Robolectric.buildActivity(UploadDataAct.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return upload;
    }

    /**
     * All three fields are set on every call, so an empty string clears a value left by an earlier
     * call.
     */
    private static void fillBaseInfo(Activity upload, String name, String phone, String address) {
        ((EditText) upload.findViewById(R.id.et_merchant_name)).setText(name);
        ((EditText) upload.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) upload.findViewById(R.id.et_address)).setText(address);
    }

    /** The colour of the row's border, read from its drawn left edge. */
    private static int borderColor(View row) {
        // The card must be laid out with a non-zero size, or createBitmap throws. NATIVE graphics
        // mode makes draw really paint pixels. The pixel is read at x = 0, halfway down the card.
        View card = row.findViewById(R.id.al_all);
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap.getPixel(0, card.getHeight() / 2);
    }
}
