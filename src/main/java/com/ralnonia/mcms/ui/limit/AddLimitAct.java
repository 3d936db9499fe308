/*
 * Collects a merchant's request to raise its debit and credit transaction limits, with up to three
 * document photos, and posts it as a multipart form through AddLimitPresenter. Each photo follows
 * the same chain. Tapping its image opens a bottom sheet, and the camera or gallery branch asks
 * for permissions, then starts an activity with a request code for that type. onActivityResult
 * maps the code back to the type and its image view. A photo counts as chosen only once
 * showPicFromCamera saves its path in preferences under "identity_img1" plus the type; checkValue
 * and submitData read those keys, and a successful save clears them.
 */
package com.ralnonia.mcms.ui.limit;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PhoneinfoUtils;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.UriUtils;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.ui.limit.list.AddLimitListAct;
import com.ralnonia.mcms.util.FileUtils;
import com.ralnonia.mcms.util.ImageLoaderUtil;
import com.ralnonia.mcms.widget.PreviewDialog;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements the contract's View so the presenter can report a successful save through
 * saveTranLimitSuccess.
 */
public class AddLimitAct extends BaseActivity<AddLimitPresenter, AddLimitModel> implements AddLimitContract.View {
    @BindView(R.id.et_merchant_id)
    EditText etMerchantId;
    @BindView(R.id.et_merchant_name)
    EditText etMerchantName;

    @BindView(R.id.et_yjjxe)
    EditText etYjjxe;
    @BindView(R.id.et_djxe)
    EditText etDjxe;
    @BindView(R.id.et_xjjxe)
    EditText etXjjxe;
    @BindView(R.id.et_xdjxe)
    EditText etXdjxe;

    @BindView(R.id.tv_xing_bus_licence)
    TextView tvXingBusLicence;
    @BindView(R.id.iv_bus_licence)
    ImageView ivBusLicence;
    @BindView(R.id.tv_xing_prove)
    TextView tvXingProve;
    @BindView(R.id.iv_prove)
    ImageView ivProve;
    @BindView(R.id.iv_proxy)
    ImageView ivProxy;

    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    /**
     * Holds the bitmap from the most recent Glide load; showPicFromCamera resets it to null before
     * each load.
     */
    private Bitmap myBitmap; //图片信息
    /**
     * Each document has a camera code (11, 12, 13) and a gallery code (1101, 1201, 1301);
     * onActivityResult switches on these, so all six must stay distinct.
     */
    final int TAKE_PHOTO_BUS_LICENCE_FACE_TYPE = 11;//获取打开相机的返回码(营业执照)
    final int OPEN_PHOTO_BUS_LICENCE_CARD_FACE_TYPE = 1101;//获取相册的返回码(营业执照)

    final int TAKE_PHOTO_PROVE_TYPE = 12;//获取打开相机的返回码(大额交易证明)
    final int OPEN_PHOTO_CARD_PROVE_TYPE = 1201;//获取相册的返回码(大额交易证明)

    final int TAKE_PHOTO_PROXY_TYPE = 13;//获取打开相机的返回码(授权委托书)
    final int OPEN_PHOTO_CARD_PROXY_TYPE = 1301;//获取相册的返回码(授权委托书)
    /**
     * Type tags passed through the photo flow and appended to the "identity_img1" and
     * "temp_image_name" preference keys, so photos stored under an old tag would no longer be read
     * if a tag changed.
     */
    final String BUS_LICENCE = "bus_licence";
    final String PROVE = "prove";
    final String PROXY = "proxy";
    /**
     * Relative path of the last camera file under external storage; it is only logged and used to
     * build the file here, while onActivityResult reads the copy saved in preferences.
     */
    private String imgTempName = "";//临时存储图片路径
    /**
     * Kept as a field so the sheet's button listeners can dismiss the dialog that showPhotoDialog
     * created.
     */
    private BottomSheetDialog mBottomSheetDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_add_limit;
    }

    @Override
    public void initView() {
        setTitleLayout("提额申请", true, true);
        // The right toolbar icon set here opens AddLimitListAct when tapped.
        setRightBtn(R.drawable.add_limit_toolbar_icon);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddLimitAct.this, AddLimitListAct.class);
                startActivity(intent);
            }
        });
        // Merchant code comes from preferences under "merchCode", with an empty default when the
        // key is absent.
        String merCode = PreferenceUtil.getInstance(this).getString("merchCode", "");
        etMerchantId.setText(merCode);

        // Merchant name and the two limits passed as extras "merName", "jjJyxe" and "djJyxe" fill
        // etMerchantName, etYjjxe and etDjxe; the values sent on submit are typed into etXjjxe and
        // etXdjxe.
        Intent intent = getIntent();
        String merName = intent.getStringExtra("merName");
        etMerchantName.setText(merName);
        String jjJyxe = intent.getStringExtra("jjJyxe");
        String djJyxe = intent.getStringExtra("djJyxe");
        etYjjxe.setText(jjJyxe);
        etDjxe.setText(djJyxe);


        // Either new limit above 200000 shows the licence and prove markers. They hide only when
        // both fields are below 200000, and an empty field or a lone "." counts as 0. Example:
        // etXjjxe 150000 with etXdjxe 300000 keeps them shown.
        etXjjxe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                // Mapping an empty field or a lone "." to 0 keeps parseDouble from receiving text
                // it cannot parse while the user clears the field or starts a decimal.
                if (TextUtils.isEmpty(str) || str.equals(".")) {
                    str = "0";
                }
                if (Double.parseDouble(str) > 200000) {
                    tvXingBusLicence.setVisibility(View.VISIBLE);
                    tvXingProve.setVisibility(View.VISIBLE);
                } else {
                    // This field is at most 200000 here, and the markers hide only if the other
                    // field is below 200000. Example: typing 100000 while etXdjxe holds exactly
                    // 200000 changes nothing, so the markers keep their current state.
                    String other_str = etXdjxe.getText().toString();
                    if (TextUtils.isEmpty(other_str) || other_str.equals(".")) {
                        other_str = "0";
                    }
                    if (Double.parseDouble(other_str) < 200000) {
                        tvXingBusLicence.setVisibility(View.GONE);
                        tvXingProve.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etXdjxe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the etXjjxe watcher with the two fields swapped; any change to the rule
                // must be made in both.
                String str = s.toString();
                if (TextUtils.isEmpty(str) || str.equals(".")) {
                    str = "0";
                }
                if (Double.parseDouble(str) > 200000) {
                    tvXingBusLicence.setVisibility(View.VISIBLE);
                    tvXingProve.setVisibility(View.VISIBLE);
                } else {
                    String other_str = etXjjxe.getText().toString();
                    if (TextUtils.isEmpty(other_str) || other_str.equals(".")) {
                        other_str = "0";
                    }
                    if (Double.parseDouble(other_str) < 200000) {
                        tvXingBusLicence.setVisibility(View.GONE);
                        tvXingProve.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code picks the document type and its image view. Camera codes go straight
        // to showPicFromCamera, while gallery codes show a confirmation preview first.
        switch (requestCode) {
            case TAKE_PHOTO_BUS_LICENCE_FACE_TYPE:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the file named in requestStrorage, so the path is
                    // rebuilt from the external storage root and the temp name saved in
                    // preferences for this type.
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_name" + BUS_LICENCE, "");
                    showPicFromCamera(path, ivBusLicence, BUS_LICENCE);
                }
                break;
            case OPEN_PHOTO_BUS_LICENCE_CARD_FACE_TYPE: // 打开系统图库后返回处理数据
                if (data != null) {
                    Uri uri = data.getData();
                    // FileUtils.getPath turns the picked Uri into a file path; a null or empty
                    // path leaves the image unchanged and shows a failure toast.
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPreview(path, ivBusLicence, BUS_LICENCE);
                    } else {
                        LogUtil.showToast(this, "获取图片失败！");
                    }
                }
                break;
            case TAKE_PHOTO_PROVE_TYPE:
                if (resultCode == RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_name" + PROVE, "");
                    showPicFromCamera(path, ivProve, PROVE);
                }
                break;
            case OPEN_PHOTO_CARD_PROVE_TYPE: // 打开系统图库后返回处理数据
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPreview(path, ivProve, PROVE);
                    } else {
                        LogUtil.showToast(this, "获取图片失败！");
                    }
                }
                break;
            case TAKE_PHOTO_PROXY_TYPE:
                if (resultCode == RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_name" + PROXY, "");
                    showPicFromCamera(path, ivProxy, PROXY);
                }
                break;
            case OPEN_PHOTO_CARD_PROXY_TYPE: // 打开系统图库后返回处理数据
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPreview(path, ivProxy, PROXY);
                    } else {
                        LogUtil.showToast(this, "获取图片失败！");
                    }
                }
                break;
        }

    }

    /**
     * Shows a bottom sheet with camera, gallery and cancel buttons for one document type. Every
     * button dismisses the sheet first, and the camera and gallery buttons pass the type on so the
     * later result lands on the right image.
     */
    private void showPhotoDialog(final String type) {
        // A new sheet is built on each tap and replaces the reference held in the field.
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        View boottomView = LayoutInflater.from(this).inflate(R.layout.dialog__bottom_take_photo, null);
        android.widget.Button photoBtn = (android.widget.Button) boottomView.findViewById(R.id.btn_photo);
        android.widget.Button btn_open_file = (android.widget.Button) boottomView.findViewById(R.id.btn_open_file);
        android.widget.Button cancelBtn = (android.widget.Button) boottomView.findViewById(R.id.btn_cancel);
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
        mBottomSheetDialog.contentView(boottomView).show();
    }

    /**
     * Asks the user to confirm a gallery image before it counts. Only the positive button calls
     * showPicFromCamera, which stores the path, so cancelling leaves any earlier photo for this
     * type in place.
     */
    private void showPreview(final String path, final ImageView view, final String type) {
        PreviewDialog.Builder builder = new PreviewDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showPicFromCamera(path, view, type);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        builder.setIma(path);
    }

    /**
     * 压缩拍照图片
     */
    public void showPicFromCamera(final String filePath, final ImageView view, final String type) {
        // Cleared before each load; the callback sets it again before the UI step reads it.
        myBitmap = null;
        // Glide decodes the file as a bitmap scaled to fit 600 by 200; the size given to
        // SimpleTarget is the screen width and height from PhoneinfoUtils.
        Glide.with(this).load(filePath).asBitmap().override(600, 200).fitCenter().into(new SimpleTarget(PhoneinfoUtils.getWindowsWidth(this), PhoneinfoUtils.getWindowsHight(this)) {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                myBitmap = (Bitmap) resource;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (myBitmap != null) {
                            // The path is saved under "identity_img1" plus the type, for example
                            // "identity_img1prove", only at this point. An image that never
                            // reaches here is neither counted by checkValue nor uploaded by
                            // submitData.
                            PreferenceUtil.getInstance(AddLimitAct.this).saveString("identity_img1"
                                    + type, filePath);
                            view.setImageBitmap(myBitmap);
                            LogUtil.showLog("identity_img1" + type);
                        } else {
                            LogUtil.showToast(AddLimitAct.this, "拍照失败请重新拍照!");
                        }
                    }
                });
            }
        });
    }


    /**
     * 拍照
     */
    public void takephoto(final String type) {
        //权限申请处理
        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg), getResources().getString(R.string.app_name));
        // Camera permission comes first, with request code 17, and only on success does
        // requestStrorage ask for storage; the failure callback is empty, so a refusal shows no
        // message.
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
     * Asks for read and write storage with request code 18. It then creates the "/mcms" folder
     * under external storage if needed and launches the camera with an output file named for the
     * type.
     */
    private void requestStrorage(final String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg), getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 18, new PermissionResult() {
            @Override
            public void requestSuccess() {
                // If ImageLoaderUtil reports no usable storage card, no camera is launched and no
                // message is shown.
                if (ImageLoaderUtil.avaiableSdcard()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
                    String base_path = Environment.getExternalStorageDirectory() + "/mcms";
                    File file_path = new File(base_path);
                    if (!file_path.exists()) {
                        file_path.mkdirs();
                    }
                    // Example: type "prove" gives "/mcms/temp_prove" followed by a 14-digit
                    // timestamp and ".jpg", so files for different documents and attempts get
                    // different names.
                    imgTempName = "/mcms/" + "temp_" + type + format.format(new Date()) + ".jpg";
                    // Saved under "temp_image_name" plus the type because onActivityResult
                    // rebuilds the camera path from this key, not from imgTempName.
                    PreferenceUtil.getInstance(AddLimitAct.this).saveString("temp_image_name" + type, imgTempName);
                    LogUtil.showLog("imgTempName=" + imgTempName);
                    File f = new File(Environment.getExternalStorageDirectory(), imgTempName);
                    // The Uri from UriUtils.fromFile goes to the camera through EXTRA_OUTPUT, so
                    // the photo is written to that file rather than returned in the result intent.
                    Uri uri_tmep = UriUtils.fromFile(f, AddLimitAct.this);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_tmep);
                    intent.putExtra("scale", true);
                    // The type picks the request code; a type other than the three tags starts
                    // nothing.
                    if (type.equals(BUS_LICENCE)) {
                        startActivityForResult(intent, TAKE_PHOTO_BUS_LICENCE_FACE_TYPE);
                    } else if (type.equals(PROVE)) {
                        startActivityForResult(intent, TAKE_PHOTO_PROVE_TYPE);
                    } else if (type.equals(PROXY)) {
                        startActivityForResult(intent, TAKE_PHOTO_PROXY_TYPE);
                    }
                }
            }

            @Override
            public void requestFailed() {
                LogUtil.showToast(AddLimitAct.this, "拍照失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


    }

    /**
     * Needs write-storage permission, then opens the system image picker with this type's gallery
     * request code; the failure callback is empty, so a refusal does nothing.
     */
    private void openFileDir(final String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.filewaringmsg), getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 17, new PermissionResult() {
            @Override
            public void requestSuccess() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                if (type.equals(BUS_LICENCE)) {
                    startActivityForResult(intent, OPEN_PHOTO_BUS_LICENCE_CARD_FACE_TYPE);
                } else if (type.equals(PROVE)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_PROVE_TYPE);
                } else if (type.equals(PROXY)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_PROXY_TYPE);
                }
            }

            @Override
            public void requestFailed() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Each document image opens the photo sheet with its type. Submit sends only when checkValue
     * passes, and submitData can still stop on an empty reason.
     */
    @OnClick({R.id.iv_bus_licence, R.id.iv_prove, R.id.iv_proxy, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bus_licence:
                showPhotoDialog(BUS_LICENCE);
                break;
            case R.id.iv_prove:
                showPhotoDialog(PROVE);
                break;
            case R.id.iv_proxy:
                showPhotoDialog(PROXY);
                break;
            case R.id.btn_submit:
                if (checkValue()) {
                    submitData();
                }
                break;
        }
    }

    /**
     * Both new-limit fields are required, and a lone "." counts as empty. If either is above
     * 200000, the licence and prove photos must be stored; the proxy photo is never required.
     * Example: 150000 and 250000 need both photos, and 200000 exactly needs none. Photos stored in
     * an earlier session count, because they are read from preferences.
     */
    private boolean checkValue() {
        String xjjxe = etXjjxe.getText().toString();
        if (TextUtils.isEmpty(xjjxe) || xjjxe.equals(".")) {
            etXjjxe.requestFocus();
            LogUtil.showToast(this, "请填写现借记限额");
        } else {
            String xdjxe = etXdjxe.getText().toString();
            if (TextUtils.isEmpty(xdjxe) || xdjxe.equals(".")) {
                etXdjxe.requestFocus();
                LogUtil.showToast(this, "请填写现贷记限额");
            } else {
                // Both fields are known to hold a number here.
                Double xjjxe_double = Double.parseDouble(xjjxe);
                Double xdjxe_double = Double.parseDouble(xdjxe);
                if (xjjxe_double > 200000 || xdjxe_double > 200000) {
                    String path_licence = PreferenceUtil.getInstance(this).getString("identity_img1" + BUS_LICENCE, "");
                    if (TextUtils.isEmpty(path_licence)) {
                        LogUtil.showToast(this, "请您上传营业执照");
                        return false;
                    } else {
                        String path_prove = PreferenceUtil.getInstance(this).getString("identity_img1" + PROVE, "");
                        if (TextUtils.isEmpty(path_prove)) {
                            LogUtil.showToast(this, "请您上传大额交易证明");
                            return false;
                        } else {
                            return true;
                        }
                    }
                } else {
                    return true;
                }
            }
        }
        // Reached only after one of the two empty-field toasts.
        return false;
    }

    /**
     * Builds the multipart request from the text fields and whichever photo paths are stored, then
     * hands it to the presenter. The reason is checked here, not in checkValue, so a zero-length
     * reason shows a toast and nothing is sent.
     */
    private void submitData() {
        String merId = getEdtVaule(etMerchantId);
        MultipartBody.Part merId_part = MultipartBody.Part.createFormData("merId", merId);

        String jjJyxe = getEdtVaule(etXjjxe);
        MultipartBody.Part jjJyxe_part = MultipartBody.Part.createFormData("jjJyxe", jjJyxe);

        String djJyxe = getEdtVaule(etXdjxe);
        MultipartBody.Part djJyxe_part = MultipartBody.Part.createFormData("djJyxe", djJyxe);

        String appliRemark = getEdtVaule(etReason);
        if (TextUtils.isEmpty(appliRemark)) {
            LogUtil.showToast(this, "请填写原因！");
        } else {

            MultipartBody.Part appliRemark_part = MultipartBody.Part.createFormData("appliRemark", appliRemark);
            // types gets one tag per attached file, in the same order as the file parts: "file,"
            // for the licence, "tran," for the proof, "auth" for the proxy. Example: licence and
            // proxy stored gives "file,auth" with two parts, while licence and proof only gives
            // "file,tran,".
            StringBuffer types = new StringBuffer();
            ArrayList<MultipartBody.Part> file = new ArrayList<>();
            // Paths come from preferences, so photos chosen earlier and not yet cleared by a
            // successful save are attached even after the screen was reopened.
            String file_path_bus_licence = PreferenceUtil.getInstance(this).getString("identity_img1" + BUS_LICENCE, "");
            String file_path_prove = PreferenceUtil.getInstance(this).getString("identity_img1" + PROVE, "");
            String file_path_proxy = PreferenceUtil.getInstance(this).getString("identity_img1" + PROXY, "");

            if (!TextUtils.isEmpty(file_path_bus_licence)) {
                File file_bus_licence = new File(file_path_bus_licence);
                RequestBody requestBody_bus_licence = RequestBody.create(MediaType.parse("image/*"), file_bus_licence);
                MultipartBody.Part bus_licence_File = MultipartBody.Part.createFormData("file", file_bus_licence.getName(), requestBody_bus_licence);
                MultipartBody.Part.createFormData("types", "file");

                types.append("file,");
                file.add(bus_licence_File);
            }
            if (!TextUtils.isEmpty(file_path_prove)) {
                File file_prove = new File(file_path_prove);
                RequestBody requestBody_prove = RequestBody.create(MediaType.parse("image/*"), file_prove);
                MultipartBody.Part prove_File = MultipartBody.Part.createFormData("file", file_prove.getName(), requestBody_prove);
                MultipartBody.Part.createFormData("types", "tran");

                types.append("tran,");
                file.add(prove_File);
            }
            if (!TextUtils.isEmpty(file_path_proxy)) {
                File file_proxy = new File(file_path_proxy);
                RequestBody requestBody_proxy = RequestBody.create(MediaType.parse("image/*"), file_proxy);
                MultipartBody.Part proxy_File = MultipartBody.Part.createFormData("file", file_proxy.getName(), requestBody_proxy);
                MultipartBody.Part.createFormData("types", "auth");
                types.append("auth");
                file.add(proxy_File);
            }

            MultipartBody.Part types_part = MultipartBody.Part.createFormData("types", types.toString());

            // The presenter calls saveTranLimitSuccess only for a non-null result; otherwise the
            // form and the stored paths stay as they are.
            mPresenter.saveTranLimit(merId_part, jjJyxe_part, djJyxe_part, appliRemark_part, types_part, file);
        }

    }

    /**
     * Returns the raw text with no trimming, so a reason made only of spaces counts as filled.
     */
    private String getEdtVaule(EditText edt) {
        return edt.getText().toString();
    }

    /**
     * Clears the three stored photo paths so the next application starts without attachments, then
     * closes the screen. The temp camera names in preferences are left as they are.
     */
    @Override
    public void saveTranLimitSuccess(Object bean) {
        PreferenceUtil.getInstance(this).saveString("identity_img1" + BUS_LICENCE, "");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + PROVE, "");
        PreferenceUtil.getInstance(this).saveString("identity_img1" + PROXY, "");
        LogUtil.showToast(this, "提交成功");
        finish();
    }
}
