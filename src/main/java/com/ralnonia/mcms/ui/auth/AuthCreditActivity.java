/*
 * Collects a credit card number, its expiry month and year, a phone number and an SMS code, checks
 * them, and submits them to the presenter as a string map. The presenter reports back through
 * authSuccess/authFailed and validCodeSuccess/validCodeFailed. Once a code is confirmed sent, a
 * 60-second countdown runs on a Timer whose ticks reach the UI through a Handler that relabels the
 * code button. A separate flow photographs the card face or the card in hand: permission requests
 * lead to a camera intent whose target name is kept in preferences. onActivityResult then loads
 * the photo with Glide, shows it and records its path under an "identity_img1" key. Those path
 * keys are blanked on start and after a successful submit.
 */
package com.ralnonia.mcms.ui.auth;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PhoneinfoUtils;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.UriUtils;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.util.FileUtils;
import com.ralnonia.mcms.util.ImageLoaderUtil;
import com.ralnonia.mcms.widget.PreviewDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 信用卡认证
 */
public class AuthCreditActivity extends BaseActivity<AuthCreditPresenter, AuthCreditModel> implements AuthCreditContract.View, OnDateSetListener {
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.al_credit_face)
    AutoLinearLayout alCreditFace;
    @BindView(R.id.al_credit_hand)
    AutoLinearLayout alCreditHand;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.iv_credit_face)
    ImageView ivCreditFace;
    @BindView(R.id.iv_credit_hand)
    ImageView ivCreditHand;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.textView4)
    TextView tvPhotoTitle;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_card_no)
    EditText edtCardNo;
    /**
     * Built in initView to pick only year and month; its result arrives in onDateSet on this
     * activity.
     */
    private TimePickerDialog mDialogYearMonthDay;
    /**
     * Path of the latest camera target, relative to the external storage root, such as
     * "/mcms/temp_card_face" plus a timestamp and ".jpg"; it is also saved in preferences so
     * onActivityResult can rebuild the full path.
     */
    private String imgTempName = "";
    /**
     * Filled by the Glide callback in showPicFromCamera and reset to null before each load.
     */
    private Bitmap myBitmap;
    /**
     * Request codes for camera and album results, one pair per card side; onActivityResult
     * switches on them.
     */
    final int TAKE_PHOTO_CREDIT_FACE_TYPE = 10;//信用卡正面
    final int OPEN_PHOTO_CARD_CREDIT_FACE_TYPE = 1001;//相册信用卡正面
    final int TAKE_PHOTO_CREDIT_HAND_TYPE = 11;//信用卡手持
    final int OPEN_PHOTO_CARD_CREDIT_HAND_TYPE = 1101;//相册信用卡手持

    /**
     * These tags are appended to preference keys, e.g. "temp_image_name" + "card_face" gives
     * "temp_image_namecard_face", and "identity_img1" + "card_hand" gives
     * "identity_img1card_hand".
     */
    final String CREDIT_FACE_TYPE = "card_face";//信用卡正面标识
    final String CREDIT_HAND_TYPE = "card_hand";//信用卡手持标识
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Expiry in MMyy form, set only by onDateSet; it stays null until a date is picked, and
     * checkInput rejects that.
     */
    private String valid_date;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_credit;
    }


    /**
     * Blanks both stored photo paths first, using the same "identity_img1" + type keys that
     * showPicFromCamera writes, then sets the title and builds the date picker.
     */
    @Override
    public void initView() {
        //删除存储图片路径
        PreferenceUtil.getInstance(this).saveString("identity_img1card_face", "");//信用卡正面
        PreferenceUtil.getInstance(this).saveString("identity_img1card_hand", "");//信用卡手持
        setTitleLayout("信用卡认证", true, false);
        // Type.YEAR_MONTH limits the picker to year and month, which is all the MM/yy expiry
        // needs.
        mDialogYearMonthDay = new TimePickerDialog.Builder().setCancelStringId("取消").setSureStringId("确定").setTitleStringId("日期选择器").setYearText("年").setMonthText("月").setThemeColor(ContextCompat.getColor(this, R.color.colorPrimary)).setType(Type.YEAR_MONTH).setCallBack(this).build();
    }

    @OnClick({R.id.btn_submit, R.id.al_credit_face, R.id.al_credit_hand, R.id.tv_valid_date, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The button stays disabled until authSuccess or authFailed re-enables it, so a
                // second tap cannot send a duplicate request while one is pending.
                if (checkInput(true)) {
                    btnSubmit.setEnabled(false);
                    // Both values come from preferences and fall back to an empty string, which is
                    // sent as is.
                    String merInId = PreferenceUtil.getInstance(this).getString("merchCode", "");
                    String loginname = PreferenceUtil.getInstance(this).getString("loginname", "");
                    String phone = edtPhone.getText().toString();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("merInId", merInId);
                    params.put("loginName", loginname);
                    params.put("creditCardNo", edtCardNo.getText().toString());
                    params.put("creditCardTime", valid_date);
                    // Only the mobile value is trimmed; the other fields are sent exactly as
                    // typed.
                    params.put("mobile", phone.trim());
                    params.put("validCode", edtCode.getText().toString());
                    mPresenter.authCard(params);
                }
                break;
            case R.id.tv_valid_date:
                mDialogYearMonthDay.show(getSupportFragmentManager(), "year_month");
                break;
            case R.id.btn_code:
                // Passing false skips the SMS code check, so requesting a code still needs card
                // number, expiry and an 11-character phone.
                if (checkInput(false)) {
                    mTimer.cancel();
                    // Stops a countdown still running and replaces the cancelled Timer.
                    // startCountdown schedules on whatever mTimer holds once the code is confirmed
                    // sent.
                    mTimer = new Timer();
                    // The fixed type "03" goes unchanged to the model's getValidCode; the
                    // countdown starts only later, in validCodeSuccess.
                    mPresenter.validCode(getEditText(edtPhone), "03");
                }
                break;
            case R.id.al_credit_face:
                showPhotoDialog(CREDIT_FACE_TYPE);
                break;
            case R.id.al_credit_hand:
                showPhotoDialog(CREDIT_HAND_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * 检验输入
     *
     * @param isMsgCode 是否检验短信验证码
     * @return
     */
    private boolean checkInput(boolean isMsgCode) {
        if (TextUtils.isEmpty(getEditText(edtCardNo))) {
            LogUtil.showToast(this, "请填写行用卡号");
        } else if (TextUtils.isEmpty(valid_date)) {
            LogUtil.showToast(this, "请选择信用卡有效期");
        } else {
            String phone = getEditText(edtPhone);
            if (TextUtils.isEmpty(phone)) {
                LogUtil.showToast(this, "请填写手机号");
            } else if (phone.length() != 11) {
                LogUtil.showToast(this, "手机号码为11位数字");
            } else if (isMsgCode && TextUtils.isEmpty(getEditText(edtCode))) {
                LogUtil.showToast(this, "请输入验证码");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by startCountdown, the handler, the code button and onDestroy; a cancelled Timer
     * rejects new tasks, which is why the code button swaps in a fresh one before each request.
     */
    private Timer mTimer = new Timer();

    /**
     * Schedules a task that first fires after one second and then every second. Each tick posts
     * the current count before decrementing, so the handler sees 60, 59, … 1 and then 0 on the
     * 61st tick.
     */
    public void startCountdown() {
        TimerTask mTimerTask;
        mTimerTask = new TimerTask() {
            int secondsRremaining = 60;//剩余秒数

            public void run() {
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one each second.
                Message msg = Message.obtain();
                msg.what = secondsRremaining--;
                timeHandler.sendMessage(msg);//发送消息
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * 计时处理，实现更新界面
     **/
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While seconds remain, the button is greyed, labelled with the resend text plus the
            // count, e.g. "(42)", and made unclickable.
            if (msg.what > 0) {//倒计时大于零，并发送重新获取验证码的提示
                btnCode.setTextColor(ContextCompat.getColor(AuthCreditActivity.this, R.color.text_a));
                btnCode.setText(getResources().getString(R.string.resend) + "(" + msg.what + ")");
                btnCode.setClickable(false);
            } else {//计时完毕
                // At zero the timer is cancelled so no further ticks arrive, and the button is
                // restored to its clickable primary-colour state.
                mTimer.cancel();
                btnCode.setText(getResources().getString(R.string.resend_verification_code));
                btnCode.setClickable(true);
                btnCode.setTextColor(ContextCompat.getColor(AuthCreditActivity.this, R.color.colorPrimary));
            }
        }
    };

    /**
     * Camera results reuse the file the camera was told to write; album results arrive as a Uri
     * and go through a preview dialog before being applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO_CREDIT_FACE_TYPE:
                if (resultCode == RESULT_OK) {
                    // The intent data is not read here; the path is rebuilt from the external
                    // storage root plus the relative name saved in takephoto's storage step.
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_namecard_face", "");
                    showPicFromCamera(path, ivCreditFace, CREDIT_FACE_TYPE);
                }
                break;
            case TAKE_PHOTO_CREDIT_HAND_TYPE:
                if (resultCode == RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(this).getString("temp_image_namecard_hand", "");
                    showPicFromCamera(path, ivCreditHand, CREDIT_HAND_TYPE);
                }
                break;
            case OPEN_PHOTO_CARD_CREDIT_FACE_TYPE:
                // FileUtils.getPath turns the picked Uri into a file path; a null or empty result
                // only shows a toast and leaves the image unchanged.
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPreview(path, ivCreditFace, CREDIT_FACE_TYPE);
                    } else {
                        LogUtil.showToast(this, "获取图片失败！");
                    }
                }
                break;
            case OPEN_PHOTO_CARD_CREDIT_HAND_TYPE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path != null && !path.equals("")) {
                        showPreview(path, ivCreditHand, CREDIT_HAND_TYPE);
                    } else {
                        LogUtil.showToast(this, "获取图片失败！");
                    }
                }
                break;
            default:
                break;
        }
        // The superclass handler is called after the local switch for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new bottom sheet is built on each call; the listeners capture type so the chosen action
     * knows which card side it serves.
     */
    private void showPhotoDialog(final String type) {
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        View boottomView = LayoutInflater.from(this).inflate(R.layout.dialog__bottom_take_photo, null);
        android.widget.Button photoBtn = boottomView.findViewById(R.id.btn_photo);
        android.widget.Button btn_open_file = boottomView.findViewById(R.id.btn_open_file);
        // The album button is hidden, so from this sheet the user can only take a photo or cancel.
        btn_open_file.setVisibility(View.GONE);
        android.widget.Button cancelBtn = boottomView.findViewById(R.id.btn_cancel);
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
     * 显示图片
     *
     * @param path
     */
    private void showPreview(final String path, final ImageView view, final String type) {
        PreviewDialog.Builder builder = new PreviewDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPicFromCamera(path, view, type);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        builder.setIma(path);
    }

    /**
     * Loads the path into the view at 600×200, fit-centred, without recording the path in
     * preferences.
     */
    private void showPicCatch(String path, ImageView view) {
        Glide.with(this).load(path).asBitmap().override(600, 200).fitCenter().into(view);
    }

    /**
     * Loads the file asynchronously as a bitmap scaled to fit 600×200; the path is saved under
     * "identity_img1" + type only when the callback delivers a non-null bitmap.
     */
    public void showPicFromCamera(final String filePath, final ImageView view, final String type) {

        // Cleared first so the null check below cannot pass on a bitmap left over from an earlier
        // load.
        myBitmap = null;
        Glide.with(this).load(filePath).asBitmap().override(600, 200).fitCenter().into(new SimpleTarget(PhoneinfoUtils.getWindowsWidth(this), PhoneinfoUtils.getWindowsHight(this)) {

            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                myBitmap = (Bitmap) resource;

                // The view and preferences are updated through runOnUiThread so the ImageView is
                // touched only on the main thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (myBitmap != null) {
                            PreferenceUtil.getInstance(AuthCreditActivity.this).saveString("identity_img1" + type, filePath);
                            view.setImageBitmap(myBitmap);
                            LogUtil.showLog("identity_img1" + type);
                        } else {
                            LogUtil.showToast(AuthCreditActivity.this, "拍照失败请重新拍照!");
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
        String warning = MessageFormat.format(getResources().getString(R.string.camerawaringmsg), getResources().getString(R.string.app_name));
        requesDevicePermission(warning, 17,
                new PermissionResult() {

                    @Override
                    public void requestSuccess() {
                        requestStrorage(type);
                    }

                    @Override
                    public void requestFailed() {

                    }
                }, Manifest.permission.CAMERA);
    }

    private void requestStrorage(final String type) {
        String warning = MessageFormat.format(getResources().getString(R.string.camerawaringmsg), getResources().getString(R.string.app_name));
        requesDevicePermission(warning, 18,
                new PermissionResult() {

                    @Override
                    public void requestSuccess() {

                        // If external storage is unavailable, nothing is started and no message is
                        // shown.
                        if (ImageLoaderUtil.avaiableSdcard()) {
                            //调用android自带的照相机
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
                            String base_path = Environment.getExternalStorageDirectory() + "/mcms";
                            File file_path = new File(base_path);
                            if (!file_path.exists()) {
                                file_path.mkdirs();
                            }
                            imgTempName = "/mcms/temp_" + type + format.format(new Date()) + ".jpg";//拍照的照片名称
                            // The name is stored in preferences under "temp_image_name" + type;
                            // onActivityResult reads it back from there, not from the field.
                            PreferenceUtil.getInstance(AuthCreditActivity.this).saveString("temp_image_name" + type, imgTempName);
                            LogUtil.showLog("imgTempName=" + imgTempName);
                            File f = new File(Environment.getExternalStorageDirectory(), imgTempName);
                            // UriUtils.fromFile turns the target file into the Uri passed as
                            // EXTRA_OUTPUT, so the camera writes the full image there.
                            Uri uri_tmep = UriUtils.fromFile(f, AuthCreditActivity.this);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_tmep);
                            intent.putExtra("scale", true);
                            // A type matching neither tag starts no activity.
                            if (type.equals(CREDIT_FACE_TYPE)) {
                                startActivityForResult(intent, TAKE_PHOTO_CREDIT_FACE_TYPE);
                            } else if (type.equals(CREDIT_HAND_TYPE)) {
                                startActivityForResult(intent, TAKE_PHOTO_CREDIT_HAND_TYPE);
                            }
                        }
                    }

                    @Override
                    public void requestFailed() {
                        LogUtil.showToast(AuthCreditActivity.this, "拍照失败");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 打开相册图片
     */
    private void openFileDir(final String type) {
        String warning = MessageFormat.format(getResources().getString(R.string.filewaringmsg), getResources().getString(R.string.app_name));
        requesDevicePermission(warning, 17,
                new PermissionResult() {

                    @Override
                    public void requestSuccess() {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        if (type.equals(CREDIT_FACE_TYPE)) {
                            startActivityForResult(intent, OPEN_PHOTO_CARD_CREDIT_FACE_TYPE);
                        } else if (type.equals(CREDIT_HAND_TYPE)) {
                            startActivityForResult(intent, OPEN_PHOTO_CARD_CREDIT_HAND_TYPE);
                        }
                    }

                    @Override
                    public void requestFailed() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        SimpleDateFormat sf = new SimpleDateFormat("MM/yy");
        String date_str = sf.format(new Date(millseconds));
        tvValidDate.setText(date_str);
        valid_date = DateUtil.fromStrToStr(date_str, "MM/yy", "MMyy");
    }

    /**
     * 认证成功回调
     */
    @Override
    public void authSuccess() {
        btnSubmit.setEnabled(true);
        LogUtil.showToast(this, "提交成功");
        //删除存储图片路径
        PreferenceUtil.getInstance(this).saveString("identity_img1card_face", "");//信用卡正面
        PreferenceUtil.getInstance(this).saveString("identity_img1card_hand", "");//信用卡手持
        finish();
    }

    /**
     * 认证失败回调
     *
     * @param msg
     */
    @Override
    public void authFailed(String msg) {
        btnSubmit.setEnabled(true);
        LogUtil.showLog("我是操作失败才弹出来的");
    }

    /**
     * 发送短信成功回调
     */
    @Override
    public void validCodeSuccess() {
        LogUtil.showToast(this, "验证码已发送");
        startCountdown();
    }

    /**
     * 发送短信失败回调
     */
    @Override
    public void validCodeFailed(String msg) {
        LogUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

}
