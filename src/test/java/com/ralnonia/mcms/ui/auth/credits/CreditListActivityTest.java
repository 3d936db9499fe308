/*
 * Covers the credit-card list opened from the Home grid and adding a card through
 * AuthCreditActivity. The main test starts with an empty list and opens the add form from the
 * title icon. It pauses and stops the list, then fills the form with a picked expiry, an SMS code
 * and two camera photos and submits. It checks the backend record and restarts the list to see the
 * new row and its icon. takePhoto follows the app's own file naming through PreferenceUtil keys,
 * and the second test binds CreditListAdapter directly with a card lacking bank name and number.
 */
package com.ralnonia.mcms.ui.auth.credits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.CreditBean;
import com.ralnonia.mcms.ui.auth.AuthCreditActivity;
import com.ralnonia.mcms.ui.auth.credits.adapter.CreditListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The credit-card list from the Home grid, and authenticating a card from its add icon.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditListActivityTest extends AppTestCase {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo for the side: the sheet's 拍照, the camera writing a JPEG, its result. */
    private static void takePhoto(AuthCreditActivity a, int side, String type) throws IOException {
        a.findViewById(side).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        idle();
        Intent camera = AppTestSupport.nextStarted(a);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        PreferenceUtil prefs = PreferenceUtil.getInstance(a);
        // The app stores its target file name under temp_image_name plus the type, relative to
        // external storage; the JPEG is written there because the camera result carries no data.
        File photo = new File(Environment.getExternalStorageDirectory() + prefs.getString("temp_image_name" + type, ""));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64 by 40 JPEG at quality 90 is written, and try-with-resources closes it before
            // the result arrives.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // Once the result is handled, the app records the same path under identity_img1 plus the
        // type, which is what the wait checks.
        AppTestSupport.waitFor(() -> photo.getPath().equals(prefs.getString("identity_img1" + type, "")));
    }

    @Test
    public void authenticateACardFromTheHomeGridAndSeeItListed() throws IOException {
        // Mounted storage and granted permissions let the photo steps below write and read files.
        AppTestSupport.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainTabActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tapHomeGrid(main, "信用卡认证");
        ActivityController<CreditListActivity> list = Robolectric.buildActivity(CreditListActivity.class,
                AppTestSupport.nextStarted(main)).setup();
        View empty = list.get().findViewById(R.id.tv_not_data);
        // The list starts with no rows, which the empty view shows.
        AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        list.get().findViewById(R.id.titlerightImg).performClick();
        Intent add = AppTestSupport.nextStarted(list.get());
        // The list is paused and stopped as if covered by the form; only after it is resumed does
        // the new card appear.
        list.pause().stop();
        AuthCreditActivity a = Robolectric.buildActivity(AuthCreditActivity.class, add).setup().get();
        ((EditText) a.findViewById(R.id.edt_card_no)).setText("6225757599990001");
        a.findViewById(R.id.tv_valid_date).performClick();
        idle();
        // The expiry picker is a TimePickerDialog fragment tagged year_month; its dialog window
        // holds the DatePicker and the confirm text.
        View picker = ((TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("year_month")).getDialog()
                .getWindow().getDecorView();
        // Month 7 is zero-based, so the field shows 08.
        AppTestSupport.find(picker, DatePicker.class, null).updateDate(2029, 7, 1);
        AppTestSupport.find(picker, TextView.class, "确定").performClick();
        idle();
        assertEquals("08/29", ((TextView) a.findViewById(R.id.tv_valid_date)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13800000001");
        a.findViewById(R.id.btn_code).performClick();
        idle();
        TextView code = a.findViewById(R.id.btn_code);
        // The countdown text shows the code was sent before it is read from the backend.
        AppTestSupport.waitFor(() -> "重新发送(60)".equals(code.getText().toString()));
        ((EditText) a.findViewById(R.id.edt_code)).setText(backend.lastSmsCode("13800000001", "03"));
        takePhoto(a, R.id.al_credit_face, "card_face");
        // The card-face and card-in-hand photos each go under their own preference type, so
        // neither overwrites the other.
        takePhoto(a, R.id.al_credit_hand, "card_hand");
        a.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject card = backend.find("creditCards", "creditCardNo", "6225757599990001");
        // The card is tied to the logged-in merchant, and the expiry is stored as the shown month
        // and year digits without the slash.
        assertEquals("898310058120001", card.get("merInId").getAsString());
        assertEquals("0829", card.get("creditCardTime").getAsString());

        list.start().resume();
        RecyclerView rows = list.get().findViewById(R.id.recyclerview);
        // Exactly one row, the new card, should be laid out after the list is shown again.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("招商银行", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
        // The number is masked to its first and last four digits, in groups of four.
        assertEquals("6225 **** **** 0001", ((TextView) row.findViewById(R.id.tv_bank_no)).getText().toString());
        assertEquals("认证成功", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        ImageView icon = row.findViewById(R.id.iv_icon);
        // the icon fades in over the loading picture once the stand-in's image has come
        AppTestSupport.waitFor(() -> icon.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) icon.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void aCardWithoutBankNameOrNumberStillShowsItsRow() {
        // Gson fills only statusName, so bank name and number stay null.
        CreditBean.ListBean card = new Gson().fromJson("{\"statusName\":\"认证中\"}", CreditBean.ListBean.class);
        CreditListAdapter adapter = new CreditListAdapter(new ArrayList<>(Collections.singletonList(card)),
                RuntimeEnvironment.getApplication(), R.layout.activity_credit_list_item);
        // A plain FrameLayout serves as parent, and view type 0 is passed directly.
        HelperViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        // Binding must not fail on the null fields and still shows the status.
        assertEquals("认证中", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());
    }
}
