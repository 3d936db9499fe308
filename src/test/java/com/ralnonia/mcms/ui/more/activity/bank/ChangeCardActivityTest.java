/*
 * Drives the change-card screen end to end against the fake backend that AppTestCase exposes as
 * backend. Each test reaches the screen through open() from the Mine tab and fills it through
 * helpers that click views and then drain the main looper. Afterwards it reads both the screen and
 * the backend's first merchInfo record. pick() waits for a picker dialog's rows to arrive before
 * choosing one. shoot() writes a real JPEG where the screen will read it and then feeds the screen
 * the activity result by hand. The submit test reopens the screen on the same main activity to
 * check that it is now locked.
 */
package com.ralnonia.mcms.ui.more.activity.bank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.more.MineTab;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Change the settlement card through its pickers and photos; the change then locks the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeCardActivityTest extends AppTestCase {
    /**
     * Kept across open() calls within one test, so a second open() taps the Mine entry again on
     * the same main activity instead of logging in anew.
     */
    private MainTabActivity main;
    /**
     * Replaced on every open(), so all helpers act on the screen opened last.
     */
    private ChangeCardActivity card;

    @Before
    public void setUp() throws Exception {
        // Storage is mounted and the camera and storage permissions are granted before any test,
        // because shoot() writes photos under external storage and the photo steps launch the
        // camera or the gallery.
        AppTestSupport.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The record the screen loads from. Tests seed it before open() and read it after a submit, so
     * any change made here is what the next load sees.
     */
    private JsonObject record() {
        return backend.data().getAsJsonArray("merchInfo").get(0).getAsJsonObject();
    }

    private void open() {
        // Only the first call logs in through MineTab.open(). Later calls reuse main.
        main = main == null ? MineTab.open() : main;
        card = MineTab.tap(main, R.id.tv_more_change_card, ChangeCardActivity.class);
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then idles the main looper so that any work the click posted has run before the next
     * assertion.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) card.findViewById(id)).setText(text);
    }

    /**
     * Reads the toast straight after the click. This suits only checks that toast within the click
     * and idle; replies from the backend are awaited with waitFor instead.
     */
    private void tapShows(int id, String toast) {
        tap(card.findViewById(id));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static View inDialog(int id) {
        // Always searches the latest dialog, so it must be called while the wanted dialog is the
        // one shown last.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Waits for the open picker's rows and taps the one with the name, or closes the picker on null. */
    private static void pick(int listId, String name) {
        // A one-element array lets the waitFor lambda hand the found list back out, because a
        // lambda can only capture effectively final locals.
        ListView[] list = new ListView[1];
        // Polls until the latest dialog is showing and its list holds at least one row, because
        // the rows load asynchronously from the backend.
        AppTestSupport.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            list[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(listId) : null;
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        // Each row is built through the adapter rather than read from the list's children, so rows
        // that are not laid out are still matched. A null name skips the loop entirely.
        for (int i = 0; name != null && i < list[0].getAdapter().getCount(); i++) {
            View row = list[0].getAdapter().getView(i, null, list[0]);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                list[0].performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the name is null or no row matches, and the picker is then closed unchosen.
        // The second test uses this to leave the city and the district empty.
        tap(inDialog(R.id.imgview_close));
    }

    private static void searchBranch(String query) {
        ((EditText) inDialog(R.id.edt_condition)).setText(query);
        tap(inDialog(R.id.btn_search));
    }

    /**
     * The bank and its branch share one flow. The bank is picked from the lv_location list, the
     * branch search runs in the dialog that follows, and the branch is picked from lv_bank.
     */
    private void pickBank(String bank, String query, String branch) {
        tap(card.findViewById(R.id.tv_kaihu_bankname_select));
        pick(R.id.lv_location, bank);
        searchBranch(query);
        pick(R.id.lv_bank, branch);
    }

    private void pickIdCard(String number) {
        tap(card.findViewById(R.id.tv_certificate_type_select));
        // Item 0 is the first certificate type, which the tests expect to show as the ID card.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        type(R.id.et_certificate_number, number);
    }

    /** The bank card photo from the camera, the certificate's from the gallery through the preview. */
    private File shoot(boolean camera) throws Exception {
        tap(card.findViewById(camera ? R.id.img_take_photo : R.id.img_card_photo));
        tap(inDialog(camera ? R.id.btn_photo : R.id.btn_open_file));
        // getNextStartedActivity also removes the intent from the queue, so each shot checks only
        // the intent it caused.
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, shadowOf(card).getNextStartedActivity().getAction());
        PreferenceUtil prefs = PreferenceUtil.getInstance(card);
        // For the camera, the path comes from the preference the screen wrote when it launched the
        // capture, so the file lands exactly where the screen will look for it.
        File file = new File(Environment.getExternalStorageDirectory() + (camera ? prefs.getString("temp_image_namebank", "") : "/DCIM/card.jpg"));
        // The parent folders may not exist on freshly mounted storage.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Real JPEG bytes, so the screen can decode the image and the final test can compare
            // the backend's stored bytes with this file.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (camera) {
            // Request codes 11 and 1201 are the values the screen expects back for camera and
            // gallery results. Only the gallery result carries the file's Uri, and the gallery
            // path then needs the preview to be confirmed.
            card.onActivityResult(11, Activity.RESULT_OK, null);
        } else {
            card.onActivityResult(1201, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            tap(inDialog(R.id.btn_ryx_preview_positive));
        }
        // The screen saving the file path under its identity_img1 key is what shows the photo was
        // accepted. The key ends in bank for the camera shot and in card for the gallery one.
        AppTestSupport.waitFor(() -> file.getPath().equals(prefs.getString(camera ? "identity_img1bank" : "identity_img1card", "")));
        return file;
    }

    private byte[] stored(String type) {
        // Decodes the Base64 photo the backend stored under that type key in the record's photos
        // object.
        return Base64.getDecoder().decode(record().getAsJsonObject("photos").get(type).getAsString());
    }

    @Test
    public void newCardIsSubmittedWithItsPhotosAndTheScreenThenShowsItLocked() throws Exception {
        open();
        // Waits because the seeded record loads asynchronously. The other fields are filled from
        // the same reply.
        AppTestSupport.waitFor(() -> text(R.id.tv_bank_card).equals("6222021001123456789"));
        assertEquals("上海市上海市浦东新区", text(R.id.tv_kaihu_address));
        assertEquals("中国工商银行上海市浦东开发区支行", text(R.id.tv_open_bank_child_name));
        assertEquals("身份证", text(R.id.tv_card_type));
        type(R.id.edt_bank_card, "6227003811930123456");
        // Province, city and district are chosen in turn from the same lv_location list, and each
        // pick loads the level below it.
        tap(card.findViewById(R.id.tv_kaihu_province_select));
        pick(R.id.lv_location, "广东省");
        pick(R.id.lv_location, "深圳市");
        pick(R.id.lv_location, "南山区");
        pickBank("中国建设银行", "南山", "中国建设银行深圳南山支行");
        pickIdCard("110101199003071234");
        File bankPhoto = shoot(true);
        File cardPhoto = shoot(false);
        tap(card.findViewById(R.id.btn_ok));
        // A successful submit finishes the screen, so the toast is checked only after that.
        AppTestSupport.waitFor(card::isFinishing);
        assertEquals("结算信息提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6227003811930123456", record().get("bankCard").getAsString());
        assertEquals("105584000057", record().get("openBankChild").getAsString());
        // After the submit the backend record's flowStatus is "1". The second open() shows that
        // value as the locked state.
        assertEquals("1", record().get("flowStatus").getAsString());
        // Photo type "0206" holds the bank card shot and "0216" the certificate picture. Each must
        // match the written file byte for byte.
        assertArrayEquals(Files.readAllBytes(bankPhoto.toPath()), stored("0206"));
        assertArrayEquals(Files.readAllBytes(cardPhoto.toPath()), stored("0216"));

        // The same main activity is reused. This screen must now show the new values with the edit
        // form and buttons gone.
        open();
        AppTestSupport.waitFor(() -> text(R.id.tv_bank_card).equals("6227003811930123456"));
        assertEquals("广东省深圳市南山区", text(R.id.tv_kaihu_address));
        assertEquals("原结算信息(已锁定不能修改)", text(R.id.tv_old_title));
        assertEquals(View.GONE, card.findViewById(R.id.al_edit_info).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.al_edit_btn).getVisibility());
        ImageView old = card.findViewById(R.id.iv_bank_img);
        // The old bank photo is loaded through Glide. Comparing the drawable's class name avoids a
        // compile-time dependency on Glide's types.
        AppTestSupport.waitFor(() -> old.getDrawable().getClass().getSimpleName().equals("GlideBitmapDrawable"));
    }

    @Test
    public void pickersAskForTheLevelAboveAndSubmitChecksEachInputInOrder() throws Exception {
        open();
        // The prefilled account name shows that the record has loaded before any validation is
        // exercised.
        AppTestSupport.waitFor(() -> text(R.id.edt_bank_name).equals("张伟"));
        tapShows(R.id.tv_kaihu_city_select, "请先选择开户省份");
        tapShows(R.id.tv_kaihu_area_select, "请先选择开户省份");
        tapShows(R.id.tv_kaihu_branch_bank_select, "请先选择开户行");
        // Clearing the prefilled name makes the first check on submit fail. Each later step fills
        // one more input, so each following toast names the next input that is still missing.
        type(R.id.edt_bank_name, "");
        tapShows(R.id.btn_ok, "填写银行卡户名");
        type(R.id.edt_bank_name, "张伟");
        tapShows(R.id.btn_ok, "填写银行卡号");
        type(R.id.edt_bank_card, "6227003811930123456");
        tapShows(R.id.btn_ok, "请选择开户省份");
        tap(card.findViewById(R.id.tv_kaihu_province_select));
        pick(R.id.lv_location, "广东省");
        // Passing null closes the city picker unchosen, so the district picker and the submit both
        // still ask for a city.
        pick(R.id.lv_location, null);
        tapShows(R.id.tv_kaihu_area_select, "请先选择开户城市");
        tapShows(R.id.btn_ok, "请选择开户城市");
        tap(card.findViewById(R.id.tv_kaihu_city_select));
        pick(R.id.lv_location, "深圳市");
        pick(R.id.lv_location, null);
        tapShows(R.id.btn_ok, "请选择开户区域");
        tap(card.findViewById(R.id.tv_kaihu_area_select));
        pick(R.id.lv_location, "南山区");
        tapShows(R.id.btn_ok, "请选择开户行");
        tap(card.findViewById(R.id.tv_kaihu_bankname_select));
        pick(R.id.lv_location, "中国建设银行");
        // An empty query is refused at once. A query that finds no branch for the chosen bank
        // waits for the backend's empty reply.
        searchBranch("");
        assertEquals("请填写查询条件", ShadowToast.getTextOfLatestToast());
        searchBranch("浦东开发区");
        AppTestSupport.waitFor(() -> "未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        tap(inDialog(R.id.imgview_close));
        tapShows(R.id.btn_ok, "请选择开户支行");
        pickBank("中国建设银行", "南山", "中国建设银行深圳南山支行");
        tapShows(R.id.btn_ok, "请选择证件类型");
        // Picks the type but leaves the number empty, so the next submit stops at the number.
        pickIdCard("");
        tapShows(R.id.btn_ok, "请填写证件号码");
        type(R.id.et_certificate_number, "1234");
        tapShows(R.id.btn_ok, "身份证号格式不正确");
        type(R.id.et_certificate_number, "110101199003071234");
        tapShows(R.id.btn_ok, "请上传银行卡照片");
        shoot(true);
        tapShows(R.id.btn_ok, "请上传证件照片");
        shoot(false);
        // another bank drops the branch picked for the first one
        tap(card.findViewById(R.id.tv_kaihu_bankname_select));
        pick(R.id.lv_location, "招商银行");
        // Closing the branch search without choosing leaves no branch, so the submit asks for one
        // again.
        tap(inDialog(R.id.imgview_close));
        tapShows(R.id.btn_ok, "请选择开户支行");
        pickBank("招商银行", "南山", "招商银行深圳南山支行");
        // Marking the record as under review makes the backend refuse the otherwise valid submit,
        // and the screen stays open.
        record().addProperty("flowStatus", "1");
        tap(card.findViewById(R.id.btn_ok));
        AppTestSupport.waitFor(() -> "结算信息变更审核中，不能重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
    }

    @Test
    public void closedMerchantIsToldAndTheScreenCloses() {
        // merStatus is set before open(), so the screen reads it on its first load, toasts and
        // finishes without any input.
        record().addProperty("merStatus", "03");
        open();
        AppTestSupport.waitFor(card::isFinishing);
        assertEquals("该商户已注销！", ShadowToast.getTextOfLatestToast());
    }
}
