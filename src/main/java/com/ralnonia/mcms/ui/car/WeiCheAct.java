/*
 * Hosts a WebView that shows bundled HTML pages from the asset car folder and exposes this
 * activity to their script under the name android. Picking a city in the title-bar picker asks the
 * presenter for the city list, and getCityListSuccess then chooses the page to load and fills
 * carInfo. Once a page has loaded, onPageFinished passes carInfo and the stored token to that
 * page's init function. The page asks for licence photos through showPhotoDialog; the camera or
 * gallery result comes back in onActivityResult, and its path is saved under an identity_img1 key
 * and its image is pushed to the page as Base64. netForAndroid uploads the saved photos with the
 * page's form, and paymentOrdersSuccess clears them and loads the returned payment URL.
 */
package com.ralnonia.mcms.ui.car;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.desmond.citypicker.bean.BaseCity;
import com.desmond.citypicker.bin.CityPicker;
import com.desmond.citypicker.callback.IOnCityPickerCheckedCallBack;
import com.rey.material.app.BottomSheetDialog;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.MapUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PhoneinfoUtils;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.UriUtils;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxAppConfig;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.CarCityInfoBean;
import com.ralnonia.mcms.util.FileUtils;
import com.ralnonia.mcms.util.ImageLoaderUtil;
import com.ralnonia.mcms.widget.PreviewDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiCheAct extends BaseActivity<WeiChePresenter, WeiCheModel> implements WeiCheContract.View {
    @BindView(R.id.wb_content)
    WebView wbContent;
    /**
     * Last bitmap delivered by Glide in showPicFromCamera; it is set to null before each load so
     * the UI runnable can tell whether this load produced one.
     */
    private Bitmap myBitmap;
    /**
     * City name from the picker. getCityListSuccess matches it by substring against each city's
     * weName, so it stays empty and matches nothing until a city is picked.
     */
    private String city_name_select = "";
    /**
     * JSON shared between getCityListSuccess and onPageFinished and handed to the page's init
     * function. Keys are only added or overwritten, never removed, so fields from an earlier
     * matched city stay until a later match replaces them.
     */
    private JSONObject carInfo = new JSONObject();
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Set when a city is picked and never reset here; from then on onPageFinished sends
     * initSearchCar to index.html instead of only serving cars.html.
     */
    private boolean isAdd = false;
    private static final String LOCAL_PAGE_PREFIX = "file:///android_asset/";
    /**
     * Written by onPageStarted on the UI thread and read by bridge methods on another thread,
     * hence volatile.
     */
    private volatile String currentPageUrl = "";

    /**
     * Guard for the bridge methods that check it: they act only while the last started page is a
     * bundled asset, so calls made while a remote page such as the H5 or payment URL is loaded
     * return early. The field is copied once so the null check and startsWith see the same value.
     */
    private boolean isLocalPage() {
        String pageUrl = currentPageUrl;
        return pageUrl != null && pageUrl.startsWith(LOCAL_PAGE_PREFIX);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_wei_che;
    }

    @Override
    public void initView() {
        setTitleLayout("违章查办", true, false);
        initInfoForInterface();
    }

    /**
     * Path of the latest camera target relative to external storage, such as
     * /mcms/temp_vehicle_license plus a yyyyMMddhhmmss stamp and .jpg. It is also saved in
     * preferences, and onActivityResult reads it from there rather than from this field.
     */
    private String imgTempName = "";

    /**
     * Loads cars.html first and wires the title bar's add button to the city picker. A picked city
     * triggers mPresenter.getCityList, whose result arrives in getCityListSuccess.
     */
    private void initInfoForInterface() {
        String url = "file:///android_asset/car/cars.html";
        setWebView(wbContent, url);
        setRightBtn(R.drawable.icon_add);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPicker.with(WeiCheAct.this)
                        .setHotCitiesId("201", "254", "292", "318", "253", "203", "337", "202", "331", "255", "141", "291")
                        .setOnCityPickerCallBack(new IOnCityPickerCheckedCallBack() {
                            @Override
                            public void onCityPickerChecked(BaseCity bean) {
                                bean.getCodeByBaidu();
                                city_name_select = bean.getCityName();
                                bean.getCityPinYin();
                                bean.getCityPYFirst();
                                mPresenter.getCityList();
                                // Makes onPageFinished call initSearchCar on index.html. cars.html
                                // gets initCar whatever the flag, so a return there after a pick
                                // is still set up.
                                isAdd = true;
                            }
                        }).open();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera branches rebuild the path from external storage plus the saved temp name,
        // because the capture intent wrote the image to the file passed as EXTRA_OUTPUT rather
        // than into data. The gallery branches resolve the returned Uri to a file path. Each
        // branch passes on the type string that showPicFromCamera uses as a key suffix and as the
        // page argument.
        switch (requestCode) {
            case TAKE_PHOTO_VEHICLE_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_name" + VEHICLE_TYPE, "");
                    showPicFromCamera(path, VEHICLE_TYPE);
                }
                break;
            case TAKE_PHOTO_DRIVE_TYPE:
                if (resultCode == Activity.RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_name" + DRIVE_TYPE, "");
                    showPicFromCamera(path, DRIVE_TYPE);
                }
                break;
            case OPEN_PHOTO_VEHICLE_TYPE:
                // The gallery branches test data rather than resultCode. A null or empty path from
                // FileUtils shows a failure toast instead of loading an image.
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPicFromCamera(path, VEHICLE_TYPE);
                    } else {
                        LogUtil.showToast(WeiCheAct.this, "获取图片失败！");
                    }
                }
                break;
            case OPEN_PHOTO_DRIVE_TYPE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPicFromCamera(path, DRIVE_TYPE);
                    } else {
                        LogUtil.showToast(WeiCheAct.this, "获取图片失败！");
                    }
                }
                break;
        }
        // The base class still receives every result, including these four codes, after they have
        // been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @JavascriptInterface
    public void netForAndroid(String params) {
        if (!isLocalPage()) {
            return;
        }
        LogUtil.showLog(">>>>>>>>>>>1111111");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> params_map = new HashMap<>();

        MultipartBody.Part params_part = MultipartBody.Part.createFormData("params", jsonObject.toString());

        // The key is identity_img1 followed by the type, for example identity_img1vehicle_license,
        // which matches what showPicFromCamera writes and what paymentOrdersSuccess clears.
        String vehicle_license_path = PreferenceUtil.getInstance(this).getString("identity_img1" + VEHICLE_TYPE, "");
        MultipartBody.Part part_vehicle_license = null;
        if (!TextUtils.isEmpty(vehicle_license_path)) {
            File file_vehicle_license = new File(vehicle_license_path);
            RequestBody requestBody_vehicle_license = RequestBody.create(MediaType.parse("image/*"), file_vehicle_license);
            part_vehicle_license = MultipartBody.Part.createFormData("file_license", file_vehicle_license.getName(), requestBody_vehicle_license);
        }

        String drive_license_path = PreferenceUtil.getInstance(this).getString("identity_img1" + DRIVE_TYPE, "");
        MultipartBody.Part part_drive_license = null;
        if (!TextUtils.isEmpty(drive_license_path)) {
            File file_drive_license = new File(drive_license_path);
            RequestBody requestBody_drive_license = RequestBody.create(MediaType.parse("image/*"), file_drive_license);
            part_drive_license = MultipartBody.Part.createFormData("file_drive", file_drive_license.getName(), requestBody_drive_license);
        }
        mPresenter.paymentOrders(params_part, part_vehicle_license, part_drive_license);
        LogUtil.showLog(params);
    }

    @JavascriptInterface
    public void showPreview(final String path) {
        if (!isLocalPage()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PreviewDialog.Builder builder = new PreviewDialog.Builder(WeiCheAct.this);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                builder.create().show();
                builder.setIma(path);

            }
        });
    }

    @JavascriptInterface
    public void showPhotoDialog(final String type) {
        if (!isLocalPage()) {
            return;
        }
        LogUtil.showLog("我被调用了，我是js传过来的值：" + type);
        // Bridge calls arrive off the UI thread, so the sheet is built and shown there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call puts a new sheet in mBottomSheetDialog, and the button listeners
                // dismiss whichever sheet the field holds when they are clicked.
                mBottomSheetDialog = new BottomSheetDialog(WeiCheAct.this, R.style.Material_App_BottomSheetDialog);
                View boottomView = LayoutInflater.from(WeiCheAct.this).inflate(R.layout.dialog__bottom_take_photo, null);

                final Button photoBtn = boottomView.findViewById(R.id.btn_photo);
                final Button btn_open_file = boottomView.findViewById(R.id.btn_open_file);
                final Button cancelBtn = boottomView.findViewById(R.id.btn_cancel);
                photoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        takephoto(type);
                    }
                });
                btn_open_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        openFileDir(type);
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                    }
                });

                mBottomSheetDialog
                        .contentView(boottomView)
                        .show();
            }
        });
    }

    /**
     * Decodes the file through Glide at a 600x200 override with fitCenter, then on the UI thread
     * saves the path under identity_img1 plus type and calls the page's showImg(type, base64).
     * Only the downscaled bitmap reaches the page; netForAndroid later uploads the file at the
     * saved path.
     */
    public void showPicFromCamera(final String filePath, final String type) {
        // Reset so that a bitmap from an earlier load is not mistaken for this one.
        myBitmap = null;
        Glide.with(this)
                .load(filePath)
                .asBitmap()
                .override(600, 200)
                .fitCenter()
                .into(new SimpleTarget(PhoneinfoUtils.getWindowsWidth(this), PhoneinfoUtils.getWindowsHight(this)) {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        myBitmap = (Bitmap) resource;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The path is recorded only when a bitmap exists. Otherwise a
                                // toast asks for a retake and the previously stored path for this
                                // type stays.
                                if (myBitmap != null) {
                                    PreferenceUtil.getInstance(WeiCheAct.this).saveString("identity_img1" + type, filePath);
                                    wbContent.loadUrl("javascript:showImg('" + type + "','" + bitmapToBase64(myBitmap) + "')");
                                    LogUtil.showLog("identity_img1" + type + "    filePath：" + filePath);
                                } else {
                                    LogUtil.showToast(WeiCheAct.this, "拍照失败请重新拍照!");
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Compresses the bitmap as JPEG at quality 100 into memory and returns its Base64 text. It
     * returns null for a null bitmap or when an IOException occurs. Closing a
     * ByteArrayOutputStream has no effect, so toByteArray still works after close.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Request codes tie each startActivityForResult call to a branch in onActivityResult: 10 and
     * 11 for the camera, 1001 and 1101 for the gallery, first for the vehicle type and then for
     * the drive type.
     */
    final int TAKE_PHOTO_VEHICLE_TYPE = 10;
    final int OPEN_PHOTO_VEHICLE_TYPE = 1001;
    final int TAKE_PHOTO_DRIVE_TYPE = 11;
    final int OPEN_PHOTO_DRIVE_TYPE = 1101;
    /**
     * These type strings come from the page and also serve as preference-key suffixes and as
     * showImg arguments.
     */
    final String VEHICLE_TYPE = "vehicle_license";
    final String DRIVE_TYPE = "drive_license";

    /**
     * Asks for the camera permission with request code 17, then for storage in requestStrorage
     * with code 18. The camera opens only when both are granted, and a denied camera permission
     * does nothing.
     */
    public void takephoto(final String type) {

        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg),
                getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 17, new PermissionResult() {

            @Override
            public void requestSuccess() {
                requestStrorage(type);
            }

            @Override
            public void requestFailed() {
            }

        }, Manifest.permission.CAMERA);
    }

    /**
     * On success, prepares a timestamped target file and starts the capture intent with the
     * request code for the given type. A denial shows a failure toast.
     */
    private void requestStrorage(final String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg),
                getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 18, new PermissionResult() {

            @Override
            public void requestSuccess() {
                // Without available external storage nothing is started and no message is shown.
                if (ImageLoaderUtil.avaiableSdcard()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The timestamp gives each capture its own file name within the mcms folder.
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
                    String base_path = Environment.getExternalStorageDirectory() + "/mcms";

                    File file_path = new File(base_path);
                    if (!file_path.exists()) {
                        // Creates the mcms folder so the camera app can write the target file into
                        // it.
                        file_path.mkdirs();
                    }
                    imgTempName = "/mcms/" + "temp_" + type + format.format(new Date()) + ".jpg";
                    // Saved under temp_image_name plus type so that onActivityResult can find the
                    // file for the matching request code.
                    PreferenceUtil.getInstance(WeiCheAct.this).saveString("temp_image_name" + type, imgTempName);
                    LogUtil.showLog("imgTempName=" + imgTempName);
                    File f = new File(Environment.getExternalStorageDirectory(), imgTempName);
                    Uri uri_tmep = UriUtils.fromFile(f, WeiCheAct.this);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_tmep);
                    intent.putExtra("scale", true);
                    if (type.equals(VEHICLE_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_VEHICLE_TYPE);
                    } else if (type.equals(DRIVE_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_DRIVE_TYPE);
                    }
                }
            }

            @Override
            public void requestFailed() {
                LogUtil.showToast(WeiCheAct.this, "拍照失败");
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Requests only WRITE_EXTERNAL_STORAGE, with code 17, before opening an image ACTION_PICK for
     * the given type. A denial does nothing.
     */
    private void openFileDir(final String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.filewaringmsg),
                getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 17, new PermissionResult() {

            @Override
            public void requestSuccess() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                if (type.equals(VEHICLE_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_VEHICLE_TYPE);
                } else if (type.equals(DRIVE_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_DRIVE_TYPE);
                }
            }

            @Override
            public void requestFailed() {
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @JavascriptInterface
    public void payCallBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.showLog("报告有人调用了我，I'm payCallBack");
                String url = "file:///android_asset/car/cars.html";
                setWebView(wbContent, url);
            }
        });
    }

    /**
     * Each call reapplies the settings, registers this activity again as the android bridge,
     * installs a new MyWebViewClient and loads the URL. It runs on every page switch: the first
     * load, the city result and the payment callback.
     */
    public void setWebView(WebView showLine, String url) {
        showLine.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 8 MiB, that is 1024 * 1024 * 8 = 8388608 bytes.
        showLine.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        showLine.getSettings().setAppCachePath(appCachePath);
        showLine.getSettings().setAllowFileAccess(true);
        // Page script reaches the bridge methods under this name, for example
        // android.netForAndroid(json).
        showLine.addJavascriptInterface(this, "android");
        showLine.getSettings().setAppCacheEnabled(true);
        showLine.getSettings().setAllowFileAccess(true);
        showLine.getSettings().setJavaScriptEnabled(true);
        showLine.getSettings().setAppCacheEnabled(true);
        showLine.setVerticalScrollBarEnabled(false);

        // Declared as a local class so its callbacks can read the activity's isAdd, carInfo and
        // wbContent. It records each started URL for isLocalPage and feeds data to the page once
        // it has loaded.
        class MyWebViewClient extends WebViewClient {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Stored before the page's script runs, so bridge calls from that page are checked
                // against its own URL.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            /**
             * Passes the stored token as a quoted string and carInfo as a JSON object literal.
             * cars.html always receives initCar, and index.html receives initSearchCar once isAdd is
             * set.
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                String meraccess_token = PreferenceUtil.getInstance(WeiCheAct.this).getString("meraccess_token", "");
                LogUtil.showLog(">>>>>>>>>>" + url);
                // Before any pick, isAdd is false, so cars.html gets initCar and other pages get
                // no call. After a pick, index.html gets initSearchCar, while an H5 page or
                // error.html gets neither call. serverUrl is written into carInfo in this branch
                // even when no init call follows.
                if (!isAdd || url.equals("file:///android_asset/car/cars.html")) {
                    String serverUrl = RyxAppConfig.getHost();
                    try {
                        carInfo.put("serverUrl", serverUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (url.equals("file:///android_asset/car/cars.html")) {
                        wbContent.loadUrl("javascript:initCar('" + meraccess_token + "'," + String.valueOf(carInfo) + ")");
                    }
                } else {
                    if (url.equals("file:///android_asset/car/index.html")) {
                        wbContent.loadUrl("javascript:initSearchCar('" + meraccess_token + "'," + String.valueOf(carInfo) + ")");
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel();
            }
        }
        showLine.setWebViewClient(new MyWebViewClient());
        showLine.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when the WebView can't go back does
        // the activity handle the key itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wbContent.canGoBack()) {
                wbContent.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Scans every city. Charged cities with prefixes add "prefix," to a list, so "A" and "B" give
     * "A,B,". A supported city whose weName occurs in the picked name selects the H5 URL (isCharge
     * "0") or index.html with its fields in carInfo (isCharge "1"). An empty list loads "".
     */
    @Override
    public void getCityListSuccess(CarCityInfoBean citys) {
        String url = "";
        boolean cityMatched = false;
        StringBuffer sb = new StringBuffer("");
        List<CarCityInfoBean.CitiesBean> cities_list = citys.getCities();
        for (int i = 0; i < cities_list.size(); i++) {
            CarCityInfoBean.CitiesBean bean = cities_list.get(i);
            String weName = bean.getWeName();
            String isCharge = bean.getIsCharge();
            String isSupportQuer = bean.getIsSupportQuery();
            if (isCharge.equals("1") && !TextUtils.isEmpty(bean.getLicensePrefixes())) {
                sb.append(bean.getLicensePrefixes()).append(",");
            }
            // Matching is by substring, so a picked name that contains weName matches. cityMatched
            // stops later non-matching cities from replacing the URL with error.html, but a later
            // match still overwrites the URL and carInfo, so the last matching city wins. A match
            // whose isCharge is neither "0" nor "1" keeps the URL set so far.
            if (!TextUtils.isEmpty(weName) && city_name_select.contains(weName) && isSupportQuer.equals("1")) {
                cityMatched = true;
                if (isCharge.equals("0")) {
                    url = citys.getH5url();
                } else if (isCharge.equals("1")) {
                    url = "file:///android_asset/car/index.html";
                    try {
                        carInfo.put("weId", bean.getWeId());
                        carInfo.put("driving_city", bean.getWeId());
                        carInfo.put("weName", bean.getWeName());
                        carInfo.put("isCharge", bean.getIsCharge());
                        carInfo.put("isSupportQuery", bean.getIsSupportQuery());
                        carInfo.put("isSupportPay", bean.getIsSupportPay());
                        carInfo.put("bodyLength", bean.getBodyLength());
                        carInfo.put("engineLength", bean.getEngineLength());
                        carInfo.put("licensePrefixes_current", bean.getLicensePrefixes());
                        carInfo.put("city_pinyin", bean.getPinyin());
                        carInfo.put("city_name", bean.getName());
                        carInfo.put("provinceName", bean.getProvinceName());
                        carInfo.put("provincePinyin", bean.getProvincePinyin());
                        String serverUrl = RyxAppConfig.getHost();
                        carInfo.put("serverUrl", serverUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!cityMatched) {
                url = "file:///android_asset/car/error.html";
            }
        }
        // licensePrefixes is written even when nothing matched, and it then lists the prefixes of
        // every charged city.
        try {
            carInfo.put("licensePrefixes", sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setWebView(wbContent, url);
    }

    @Override
    public void paymentOrdersSuccess(Object data) {
        if (data != null) {
            LogUtil.showToast(this, "订单提交成功 ，正在跳转支付宝...");
            PreferenceUtil.getInstance(this).saveString("identity_img1" + VEHICLE_TYPE, "");
            PreferenceUtil.getInstance(this).saveString("identity_img1" + DRIVE_TYPE, "");
            String payment_url = MapUtil.getString((Map) data, "payment_url");
            wbContent.loadUrl(payment_url);
        } else {
            LogUtil.showToast(this, "服务端未返回信息");
        }
    }
}
