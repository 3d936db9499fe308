package com.ralnonia.mcms.ui.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.backend.Backend;
import com.ralnonia.mcms.ui.limit.detail.LimitDetailAct;
import com.ralnonia.mcms.ui.limit.list.AddLimitListAct;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 25: the limit-raise application with its photos, the paged list with the rejection reason,
 * and the detail a row opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddLimitActTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        AppTestSupport.mountStorage();
        // FileProvider keeps its roots in a static cache; each test has its own storage folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void applyOverTheLimitWithPhotosThenTheListShowsItPendingAndARowOpensTheDetail() throws Exception {
        AddLimitAct apply = openApply();
        assertEquals("898310058120001", text(apply, R.id.et_merchant_id));
        assertEquals("瑞丰便利店", text(apply, R.id.et_merchant_name));
        assertEquals("50000", text(apply, R.id.et_yjjxe));
        type(apply, R.id.et_xjjxe, "300000");
        type(apply, R.id.et_xdjxe, "100000");
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_xing_bus_licence).getVisibility());
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_xing_prove).getVisibility());
        takePhoto(apply, R.id.iv_bus_licence, "bus_licence");
        pickPhoto(apply, R.id.iv_prove, "prove");
        type(apply, R.id.et_reason, "节假日客流量大");
        click(apply, R.id.btn_submit);
        AppTestSupport.waitFor(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray stored = backend.data().getAsJsonArray("limitApplications");
        JsonObject saved = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("300000", saved.get("jjJyxe").getAsString());
        assertEquals("节假日客流量大", saved.get("appliRemark").getAsString());
        assertEquals("1", saved.get("status").getAsString());
        assertEquals(2, saved.getAsJsonArray("files").size());
        assertEquals("tran", saved.getAsJsonArray("files").get(1).getAsJsonObject().get("type").getAsString());

        AddLimitListAct list = openList(openApply());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        View first = rowAt(rows, 0);
        assertEquals("898310058120001", ((TextView) first.findViewById(R.id.tv_mer_id)).getText().toString());
        assertEquals(saved.get("appliTimeStr").getAsString(), ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("待审核", ((TextView) first.findViewById(R.id.tv_status)).getText().toString());
        first.performClick();
        assertEquals(LimitDetailAct.class.getName(), AppTestSupport.nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void listPagesOnLoadMoreAndARejectedStatusShowsItsReason() {
        AddLimitListAct list = openList(openApply());
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_not_data).getVisibility());
        pullUp(list, rows);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 11);
        pullUp(list, rows);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows.getAdapter().getItemCount());

        View rejected = rowAt(rows, 9);
        CharSequence status = ((TextView) rejected.findViewById(R.id.tv_status)).getText();
        assertEquals("审核失败", status.toString());
        assertTrue(((Spanned) status).getSpans(0, status.length(), UnderlineSpan.class).length > 0);
        rejected.findViewById(R.id.al_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("驳回原因", shadowOf(dialog).getTitle().toString());
        assertEquals("营业执照已过期，请上传有效执照", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void emptyListShowsTheNoDataLabel() {
        backend.data().add("limitApplications", new JsonArray());
        AddLimitListAct list = openList(openApply());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_not_data).getVisibility());
    }

    @Test
    public void applyChecksInOrderAndShowsTheServerRefusal() throws Exception {
        AddLimitAct apply = openApply();
        click(apply, R.id.btn_submit);
        assertEquals("请填写现借记限额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_xjjxe, "150000");
        click(apply, R.id.btn_submit);
        assertEquals("请填写现贷记限额", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_xdjxe, "250000");
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_xing_prove).getVisibility());
        click(apply, R.id.btn_submit);
        assertEquals("请您上传营业执照", ShadowToast.getTextOfLatestToast());
        takePhoto(apply, R.id.iv_bus_licence, "bus_licence");
        click(apply, R.id.btn_submit);
        assertEquals("请您上传大额交易证明", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_xdjxe, "200000");
        assertEquals(View.GONE, apply.findViewById(R.id.tv_xing_prove).getVisibility());
        click(apply, R.id.btn_submit);
        assertEquals("请填写原因！", ShadowToast.getTextOfLatestToast());

        PreferenceUtil.getInstance(apply).saveString("merchCode", "898310058120003");
        AddLimitAct other = openApply(false);
        type(other, R.id.et_xjjxe, "100000");
        type(other, R.id.et_xdjxe, "100000");
        type(other, R.id.et_reason, "经营需要");
        click(other, R.id.btn_submit);
        AppTestSupport.waitFor(() -> "商户编号不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(other.isFinishing());
    }

    private AddLimitAct openApply() {
        return openApply(true);
    }

    /** The screen as Home's getByMerIdSuccess opens it, after logging in once. */
    private AddLimitAct openApply(boolean login) {
        if (login) {
            AppTestSupport.loginToMain();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddLimitAct.class);
        intent.putExtra("jjJyxe", "50000");
        intent.putExtra("djJyxe", "50000");
        intent.putExtra("merName", "瑞丰便利店");
        intent.putExtra("merId", "898310058120001");
        intent.putExtra("merInId", "1");
        return Robolectric.buildActivity(AddLimitAct.class, intent).setup().get();
    }

    /** The title bar's list icon. */
    private static AddLimitListAct openList(AddLimitAct apply) {
        apply.findViewById(R.id.titlerightImg).performClick();
        Intent intent = AppTestSupport.nextStarted(apply);
        AddLimitListAct list = Robolectric.buildActivity(AddLimitListAct.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0 || list.findViewById(R.id.tv_not_data).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The row at the adapter position, scrolled into view. */
    static View rowAt(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end and drags the list up past the load-more distance. */
    static void pullUp(Activity activity, RecyclerView rows) {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 300, 100};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Camera: the sheet's 拍照, the camera writes its picture to EXTRA_OUTPUT, back with RESULT_OK. */
    private static void takePhoto(AddLimitAct apply, int slot, String type) throws Exception {
        Dialog sheet = openSheet(apply, slot);
        sheet.findViewById(R.id.btn_photo).performClick();
        Intent camera = AppTestSupport.nextStarted(apply);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = apply.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        apply.onActivityResult(requestCodeOf(type), Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> !PreferenceUtil.getInstance(apply).getString("identity_img1" + type, "").isEmpty());
    }

    private static int requestCodeOf(String type) {
        return type.equals("bus_licence") ? 11 : type.equals("prove") ? 12 : 13;
    }

    /** Gallery: the sheet's 从相册选择, a picture picked, confirmed in the preview. */
    private static void pickPhoto(AddLimitAct apply, int slot, String type) throws Exception {
        Dialog sheet = openSheet(apply, slot);
        sheet.findViewById(R.id.btn_open_file).performClick();
        Intent pick = AppTestSupport.nextStarted(apply);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/" + type + ".jpg");
        picture.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        apply.onActivityResult(requestCodeOf(type) * 100 + 1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.btn_ryx_preview_positive).performClick();
        AppTestSupport.waitFor(() -> PreferenceUtil.getInstance(apply).getString("identity_img1" + type, "").equals(picture.getPath()));
    }

    private static Dialog openSheet(AddLimitAct apply, int slot) {
        click(apply, slot);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
