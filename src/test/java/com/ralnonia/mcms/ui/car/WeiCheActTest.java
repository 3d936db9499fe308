/*
 * Tests WeiCheAct, the traffic-fine screen opened from the Home grid, which shows local pages
 * under car/ in a WebView and answers the page through bridge methods. The path runs: cars.html
 * loads and gets initCar with the saved token and server host; a city picked from the title-bar
 * picker leads to index.html with a city JSON, to the server's query page, or to error.html; the
 * photo sheet takes the 行驶证 and 驾驶证 from camera or gallery and hands each back through showImg;
 * netForAndroid sends the order with both photos and then loads the server's payment page. Each
 * test needs setUp's mounted storage and granted permissions first, and the helpers stand in for
 * the WebView and the other apps.
 */
package com.ralnonia.mcms.ui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxAppConfig;
import com.ralnonia.mcms.widget.PreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Traffic fines. The WebView runs no scripts here, so the tests play the page's part: they
 * tell the WebViewClient each page loaded, call the bridge as the page's buttons do, and read the
 * URLs and javascript: calls the screen loads.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiCheActTest extends AppTestCase {
    /**
     * Base of the bundled pages; the loaded URLs and the preview path are built from it.
     */
    private static final String PAGES = "file:///android_asset/car/";
    /**
     * The form the page hands to netForAndroid; the backend order is expected to keep fine_no
     * under params and to carry fine_amount "200" as amount "200.00".
     */
    private static final String ORDER = "{\"car_no\":\"京A12345\",\"body_no\":\"123456\",\"engine_no\":\"654321\","
            + "\"fine_no\":\"1101051234567\",\"fine_amount\":\"200\",\"driving_city\":\"110100\"}";

    @Before
    public void setUp() {
        // Mounted storage backs the JPEG files the helpers write under the external storage
        // directory.
        AppTestSupport.mountStorage();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void chargedCityPhotosAndPaymentOrder() throws Exception {
        WeiCheAct act = openFromHome();
        // Saved at login; it is the first argument of both initCar and initSearchCar.
        String token = PreferenceUtil.getInstance(act).getString("meraccess_token", "");
        WebView web = act.wbContent;
        // The javascript:initCar call checked next appears only once the client has been told
        // cars.html finished.
        assertEquals(PAGES + "cars.html", pageLoaded(web));
        // The second argument is a JSON object holding just serverUrl, compared as JSONObject
        // renders it.
        assertEquals("javascript:initCar('" + token + "'," + new JSONObject().put("serverUrl", RyxAppConfig.getHost()) + ")",
                shadowOf(web).getLastLoadedUrl());

        pickCity(act, "北京");
        // The city choice loads index.html asynchronously, hence the wait before the load
        // callbacks are fired.
        AppTestSupport.waitFor(() -> (PAGES + "index.html").equals(shadowOf(web).getLastLoadedUrl()));
        pageLoaded(web);
        String init = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:initSearchCar('" + token + "',";
        assertTrue(init, init.startsWith(prefix));
        // Cutting the prefix and the final ")" leaves the city JSON passed as the second argument.
        JSONObject city = new JSONObject(init.substring(prefix.length(), init.length() - 1));
        assertEquals("110100", city.getString("driving_city"));
        assertEquals("北京市", city.getString("city_name"));
        assertEquals("京", city.getString("licensePrefixes_current"));
        // The prefixes come comma-joined with a trailing comma, while licensePrefixes_current
        // holds the one for the picked city.
        assertEquals("京,粤A,粤B,川A,", city.getString("licensePrefixes"));

        // 行驶证 from the camera, 驾驶证 from the gallery; each comes back to the page through showImg.
        File vehicle = photoFromCamera(act);
        // showImg's first argument names the photo slot the page fills.
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showImg('vehicle_license','"));
        File drive = jpeg("DCIM/drive.jpg");
        // The page's button reaches the bridge on a thread other than the UI thread, so the sheet
        // is asked for that way and only shows once the main looper runs.
        onBridgeThread(() -> act.showPhotoDialog("drive_license"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answer is a file Uri to the JPEG just written.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(drive)));
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showImg('drive_license','"));

        // showPreview opens a PreviewDialog, shown only after the main looper runs.
        act.showPreview(PAGES + "vehicle_license.png");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);

        act.netForAndroid(ORDER);
        // Payment URLs are backend.baseUrl() + "pub/weiche/pay/" + the order number, which begins
        // with WZ.
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith(backend.baseUrl() + "pub/weiche/pay/WZ"));
        assertEquals("订单提交成功 ，正在跳转支付宝...", ShadowToast.getTextOfLatestToast());
        // A sent order clears both saved photo paths to ""; the default "x" tells a cleared entry
        // from a missing one.
        assertEquals("", PreferenceUtil.getInstance(act).getString("identity_img1vehicle_license", "x"));
        assertEquals("", PreferenceUtil.getInstance(act).getString("identity_img1drive_license", "x"));
        // The order the backend kept: the logged-in merchant's code, the amount with two decimals,
        // and photo parts whose sizes equal the files' lengths, so each file was sent whole.
        JsonObject order = backend.list("weicheOrders").get(0).getAsJsonObject();
        assertEquals(shadowOf(web).getLastLoadedUrl(), backend.baseUrl() + "pub/weiche/pay/" + order.get("orderNo").getAsString());
        assertEquals("898310058120001", order.get("merchCode").getAsString());
        assertEquals("1101051234567", order.getAsJsonObject("params").get("fine_no").getAsString());
        assertEquals("200.00", order.get("amount").getAsString());
        assertEquals(vehicle.length(), order.getAsJsonObject("photos").getAsJsonObject("file_license").get("size").getAsLong());
        assertEquals(drive.length(), order.getAsJsonObject("photos").getAsJsonObject("file_drive").get("size").getAsLong());

        // The payment page is the server's: the bridge ignores it, but its payCallBack returns to cars.html.
        String payment = pageLoaded(web);
        // With the payment page loaded, a second submit adds no order, the photo call opens no new
        // sheet, and the loaded URL stays the payment page.
        act.netForAndroid(ORDER);
        act.showPhotoDialog("vehicle_license");
        assertEquals(1, backend.list("weicheOrders").size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewDialog);
        assertEquals(payment, shadowOf(web).getLastLoadedUrl());
        // payCallBack's work runs on the main looper, so the idle is needed before cars.html is
        // loaded and its initCar call made.
        act.payCallBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGES + "cars.html", pageLoaded(web));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:initCar('" + token + "',"));
    }

    @Test
    public void freeCityOpensTheH5PageOthersTheErrorPage() {
        WeiCheAct act = openFromHome();
        WebView web = act.wbContent;
        pageLoaded(web);
        pickCity(act, "上海");
        // 上海 goes to the server's query page instead of a local one.
        AppTestSupport.waitFor(() -> (backend.baseUrl() + "pub/weiche/query").equals(shadowOf(web).getLastLoadedUrl()));
        pageLoaded(web);
        // After that page loads no javascript: call follows; the server page stays the last URL.
        assertEquals(backend.baseUrl() + "pub/weiche/query", shadowOf(web).getLastLoadedUrl());
        pickCity(act, "成都"); // in the table, but not queried
        AppTestSupport.waitFor(() -> (PAGES + "error.html").equals(shadowOf(web).getLastLoadedUrl()));
        // Resets the last URL so the wait below can only pass on a new load of error.html, not the
        // one 成都 caused.
        web.loadUrl("about:blank");
        pickCity(act, "重庆"); // not in the table
        AppTestSupport.waitFor(() -> (PAGES + "error.html").equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void failuresAreToastedAndThePhotosKept() throws Exception {
        WeiCheAct act = openFromHome();
        WebView web = act.wbContent;
        pageLoaded(web);
        File vehicle = photoFromCamera(act);
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:showImg('vehicle_license','"));
        act.netForAndroid(ORDER);
        // The missing 驾驶证 is reported by toast; no order reaches the backend and the 行驶证 path
        // stays saved for the next try.
        AppTestSupport.waitFor(() -> "请上传驾驶证照片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.list("weicheOrders").size());
        assertEquals(vehicle.getPath(), PreferenceUtil.getInstance(act).getString("identity_img1vehicle_license", ""));

        // A gallery answer whose file can't be found.
        act.showPhotoDialog("drive_license");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_file).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/none/1")));
        // The failure toast is read with no wait, so it is shown from within the result handling.
        assertEquals("获取图片失败！", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in and taps 违章查办 on the Home grid. */
    private static WeiCheAct openFromHome() {
        MainTabActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tapHomeGrid(main, "违章查办");
        Intent intent = AppTestSupport.nextStarted(main);
        // The grid passes flag "cars"; the activity is built from that same intent so it sees the
        // extra.
        assertEquals("cars", intent.getStringExtra("flag"));
        return Robolectric.buildActivity(WeiCheAct.class, intent).setup().get();
    }

    /** Calls the bridge as the page does, on a thread of the WebView's own, and lets the UI thread run. */
    private static void onBridgeThread(Runnable call) throws Exception {
        // get() blocks until the call ends and rethrows its exception as an ExecutionException,
        // failing the test; the idle then runs whatever the call posted to the UI thread.
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Tells the WebViewClient that the page loaded last has started and finished, as the WebView would. */
    private static String pageLoaded(WebView web) {
        // Read before the callbacks, which may load a javascript: call, so callers get the page's
        // own URL.
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        return url;
    }

    /** Taps the title bar's icon and the city in the picker. */
    private static void pickCity(WeiCheAct act, String name) {
        act.findViewById(R.id.titlerightImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = picker.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Picker items end in a space and the city name; every matching item is clicked, and a
            // name not listed clicks none.
            if (list.getItemAtPosition(i).toString().endsWith(" " + name)) {
                shadowOf(picker).clickOnItem(i);
            }
        }
        // Lets the screen act on the choice before the caller checks what loaded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's 拍照 for the 行驶证: the camera writes its picture to the file the screen named. */
    private static File photoFromCamera(WeiCheAct act) throws IOException {
        act.showPhotoDialog("vehicle_license");
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen saves the path it gives the camera under temp_image_name plus the slot; the
        // JPEG is written there before the result arrives.
        File photo = jpeg(PreferenceUtil.getInstance(act).getString("temp_image_namevehicle_license", ""));
        // The camera result carries no data, so the screen must read the file it named.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return photo;
    }

    private static File jpeg(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // A solid 60×40 bitmap saved as JPEG at quality 90 gives a real image file whose length
        // the upload checks compare against.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
