/*
 * Gathers up to nine document images for a dispute order and uploads them with the order's details
 * as one multipart request through the presenter. Each image slot is named by a type string, and
 * the chosen file path is stored in preferences under "identity_img1" + type. That stored value is
 * the state every step shares: initView reloads thumbnails from it, checkValue validates against
 * it, submitData builds the upload from it, and saveSuccess clears it. A tap opens
 * showPhotoDialog, which leads either to takephoto and requestStrorage for the camera or to
 * openFileDir for the gallery; onActivityResult maps the returned request code back to its slot,
 * and showPicFromCamera (directly, or after showPreview) stores the path once Glide has decoded
 * the image. The error type read from UploadDataAct sets the page labels and decides which proofs
 * checkValue requires.
 */
package com.ralnonia.mcms.ui.order.fragment.proofInfo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.widget.Button;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.MapUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PhoneinfoUtils;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.UriUtils;
import com.ralnonia.common.utils.compressor.Compressor;
import com.ralnonia.common.widget.RyxLoadDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.entity.SerializableMap;
import com.ralnonia.mcms.ui.order.detail.UploadDataAct;
import com.ralnonia.mcms.util.FileUtils;
import com.ralnonia.mcms.util.ImageLoaderUtil;
import com.ralnonia.mcms.widget.PreviewDialog;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 凭证信息
 */
public class ProofInfoFrag extends BaseFragment<UploadPresenter, UploadModel> implements UploadContract.View {


    /**
     * Nine image slots, each bound from the layout. Each one is the tap target that onViewClicked
     * turns into a slot type, and the thumbnail that showPicCatch or showPicFromCamera fills.
     */
    @BindView(R.id.img_card_face)
    ImageView imgCardFace;
    @BindView(R.id.img_card_con)
    ImageView imgCardCon;
    @BindView(R.id.img_card_hand)
    ImageView imgCardHand;
    @BindView(R.id.iv_sign_bill)
    ImageView ivSignBill;
    @BindView(R.id.iv_pay_statement)
    ImageView ivPayStatement;
    @BindView(R.id.iv_situation_explain)
    ImageView ivSituationExplain;
    @BindView(R.id.img_identity_face)
    ImageView imgIdentityFace;
    @BindView(R.id.img_identity_con)
    ImageView imgIdentityCon;
    @BindView(R.id.img_identity_hand)
    ImageView imgIdentityHand;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    Unbinder unbinder;
    @BindView(R.id.tv_xing_sign_bill)
    TextView tv_xing_sign_bill;
    @BindView(R.id.tv_xing_pay_statement)
    TextView tv_xing_pay_statement;
    @BindView(R.id.tv_proofinfo_tip)
    TextView tv_proofinfo_tip;
    @BindView(R.id.tv_ddlx)
    TextView tvDdlx;
    Unbinder unbinder1;
    /**
     * Relative name, under the external storage root, of the file the camera was last told to
     * write. onActivityResult does not read this field; it reads the copy persisted under
     * "temp_image_name" + type.
     */
    private String imgTempName = "";

    /**
     * Camera request codes are two digits: the tens digit is the group (1 card, 2 identity, 3
     * proof) and the units digit is the slot. Each gallery code is its camera code followed by
     * "01". All eighteen values differ, so onActivityResult can tell both the source and the slot
     * from requestCode alone.
     */
    final int TAKE_PHOTO_CARD_FACE_TYPE = 11;
    final int OPEN_PHOTO_CARD_CARD_FACE_TYPE = 1101;

    final int TAKE_PHOTO_CARD_CON_TYPE = 12;
    final int OPEN_PHOTO_CARD_CARD_CON_TYPE = 1201;

    final int TAKE_PHOTO_CARD_HAND_TYPE = 13;
    final int OPEN_PHOTO_CARD_CARD_HAND_TYPE = 1301;

    final int TAKE_PHOTO_IDENTITY_FACE = 21;
    final int OPEN_PHOTO_CARD_IDENTITY_FACE = 2101;

    final int TAKE_PHOTO_IDENTITY_CON = 22;
    final int OPEN_PHOTO_CARD_IDENTITY_CON = 2201;

    final int TAKE_PHOTO_IDENTITY_HAND = 23;
    final int OPEN_PHOTO_CARD_IDENTITY_HAND = 2301;

    final int TAKE_PHOTO_SIGN_BILL_TYPE = 31;
    final int OPEN_PHOTO_FOR_CARD_SIGN_BILL_TYPE = 3101;

    final int TAKE_PHOTO_PAY_STATE = 32;
    final int OPEN_PHOTO_FOR_CARD_PAY_STATE = 3201;

    final int TAKE_PHOTO_SITUATION = 33;
    final int OPEN_PHOTO_FOR_CARD_SITUATION = 3301;

    /**
     * 凭证类型
     */
    final String CARD_FACE_TYPE = "card_face";//身份证正面照
    /**
     * Each type string is appended to the preference prefixes "identity_img1" and
     * "temp_image_name". For example, CARD_CON_TYPE gives the key "identity_img1card_con".
     * initView, checkValue, submitData and saveSuccess write these keys out as literals, so a
     * renamed constant must be matched in all of those places.
     */
    final String CARD_CON_TYPE = "card_con";//身份证反面照
    final String CARD_HAND_TYPE = "card_hand";//身份证与本人照

    final String SIGN_BILL_TYPE = "sign_bill";//签购单
    final String PAY_STATE = "pay_statement";//支付声明
    final String SITUATION = "situation";//情况说明

    final String IDENTITY_FACE = "identity_face";//注册身份证正面照
    final String IDENTITY_CON = "identity_con";//注册身份证反面照
    final String IDENTITY_HAND = "identity_hand";//注册身份证与本人照

    /**
     * A new sheet is built on every showPhotoDialog call and replaces the one held here. The
     * button listeners dismiss through this field, so they close the sheet that is currently
     * shown.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Shared by the Glide callback and the UI runnable it posts. showPicFromCamera resets it to
     * null before each load.
     */
    private Bitmap myBitmap;
    /**
     * Copied from UploadDataAct in initView. checkValue calls equals on it without a null check,
     * so the activity must supply it before the user submits.
     */
    private String errType;

    @Override
    public int getLayoutRes() {
        // Layout that holds the nine image views, the previous and submit buttons, and the labels
        // that initView adjusts.
        return R.layout.fragment_return_order_proofinfo;
    }

    @Override
    public void initView() {

        // The error type decides the page title, which required-marks are shown, and the rules
        // that checkValue applies.
        errType = ((UploadDataAct) getActivity()).errType;


        // E04 is shown as 调单. E23 is shown as 一次退单 and hides the pay statement's required mark.
        // E25 is shown as 二次退单, hides the tip and shows that mark, matching checkValue, which
        // requires the pay statement only for E25. Any other code, or an empty one, leaves the
        // layout as inflated.
        if (!TextUtils.isEmpty(errType)) {
            if (errType.equals("E04")) {
                tvDdlx.setText("调单");
            } else if (errType.equals("E23")) {
                tvDdlx.setText("一次退单");
                tv_xing_pay_statement.setVisibility(View.GONE);
            } else if (errType.equals("E25")) {
                tvDdlx.setText("二次退单");
                tv_proofinfo_tip.setVisibility(View.GONE);
                tv_xing_pay_statement.setVisibility(View.VISIBLE);
            }
        }


        /**
         * 获取保存在本地的照片路径
         */
        String file_path_card_face = PreferenceUtil.getInstance(getActivity()).getString("identity_img1card_face", "");
        String file_path_card_con = PreferenceUtil.getInstance(getActivity()).getString("identity_img1card_con", "");
        String file_path_card_hand = PreferenceUtil.getInstance(getActivity()).getString("identity_img1card_hand", "");

        String file_path_sign_bill = PreferenceUtil.getInstance(getActivity()).getString("identity_img1sign_bill", "");
        String file_path_pay_statement = PreferenceUtil.getInstance(getActivity()).getString("identity_img1pay_statement", "");
        String file_path_situation = PreferenceUtil.getInstance(getActivity()).getString("identity_img1situation", "");

        String file_path_identity_face = PreferenceUtil.getInstance(getActivity()).getString("identity_img1identity_face", "");
        String file_path_identity_con = PreferenceUtil.getInstance(getActivity()).getString("identity_img1identity_con", "");
        String file_path_identity_hand = PreferenceUtil.getInstance(getActivity()).getString("identity_img1identity_hand", "");

        // An empty stored value means the slot has no image yet. Only non-empty paths are loaded,
        // so empty slots keep their layout placeholder.
        if (!TextUtils.isEmpty(file_path_card_face)) {
            showPicCatch(file_path_card_face, imgCardFace);
        }
        if (!TextUtils.isEmpty(file_path_card_con)) {
            showPicCatch(file_path_card_con, imgCardCon);
        }
        if (!TextUtils.isEmpty(file_path_card_hand)) {
            showPicCatch(file_path_card_hand, imgCardHand);
        }
        if (!TextUtils.isEmpty(file_path_sign_bill)) {
            showPicCatch(file_path_sign_bill, ivSignBill);
        }
        if (!TextUtils.isEmpty(file_path_pay_statement)) {
            showPicCatch(file_path_pay_statement, ivPayStatement);
        }
        if (!TextUtils.isEmpty(file_path_situation)) {
            showPicCatch(file_path_situation, ivSituationExplain);
        }


        if (!TextUtils.isEmpty(file_path_identity_face)) {
            showPicCatch(file_path_identity_face, imgIdentityFace);
        }
        if (!TextUtils.isEmpty(file_path_identity_con)) {
            showPicCatch(file_path_identity_con, imgIdentityCon);
        }
        if (!TextUtils.isEmpty(file_path_identity_hand)) {
            showPicCatch(file_path_identity_hand, imgIdentityHand);
        }
    }

    @Override
    public void onBackPressed() {
        // After the base handling runs, the activity is switched back to the base-info page
        // instead of leaving this flow.
        super.onBackPressed();
        goPrev();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Camera codes do not use data. The image was written to the file whose relative name
        // requestStrorage stored under "temp_image_name" + type, so the full path is rebuilt by
        // prefixing the external storage root. For example, a stored name of
        // "/mcms/temp_card_face<time>.jpg" becomes "<root>/mcms/temp_card_face<time>.jpg". A
        // result other than RESULT_OK, such as a cancel, changes nothing and keeps the previous
        // image.
        switch (requestCode) {
            case TAKE_PHOTO_CARD_FACE_TYPE:
                if (resultCode == getActivity().RESULT_OK) {
                    // Camera images skip the preview dialog and go straight to showPicFromCamera,
                    // which stores this path once it decodes.
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_namecard_face", "");
                    showPicFromCamera(path, imgCardFace, CARD_FACE_TYPE);
                }
                break;
            case TAKE_PHOTO_CARD_CON_TYPE:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_namecard_con", "");
                    showPicFromCamera(path, imgCardCon, CARD_CON_TYPE);
                }
                break;
            case TAKE_PHOTO_CARD_HAND_TYPE:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_namecard_hand", "");
                    showPicFromCamera(path, imgCardHand, CARD_HAND_TYPE);
                }
                break;
            case TAKE_PHOTO_IDENTITY_FACE:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_nameidentity_face", "");
                    showPicFromCamera(path, imgIdentityFace, IDENTITY_FACE);
                }
                break;
            case TAKE_PHOTO_IDENTITY_CON:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_nameidentity_con", "");
                    showPicFromCamera(path, imgIdentityCon, IDENTITY_CON);
                }
                break;
            case TAKE_PHOTO_IDENTITY_HAND:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_nameidentity_hand", "");
                    showPicFromCamera(path, imgIdentityHand, IDENTITY_HAND);
                }
                break;
            case TAKE_PHOTO_SIGN_BILL_TYPE:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_namesign_bill", "");
                    showPicFromCamera(path, ivSignBill, SIGN_BILL_TYPE);
                }
                break;
            case TAKE_PHOTO_PAY_STATE:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_namepay_statement", "");
                    showPicFromCamera(path, ivPayStatement, PAY_STATE);
                }
                break;
            case TAKE_PHOTO_SITUATION:
                if (resultCode == getActivity().RESULT_OK) {
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(getActivity()).getString("temp_image_namesituation", "");
                    showPicFromCamera(path, ivSituationExplain, SITUATION);
                }
                break;
            // Gallery codes carry the picked image's Uri in data. data is null when the user backs
            // out, and then nothing happens. FileUtils.getPath turns the Uri into a file path; a
            // null or empty result shows a toast. Otherwise showPreview asks the user to confirm
            // before the slot changes.
            case OPEN_PHOTO_CARD_CARD_FACE_TYPE:



                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, imgCardFace, CARD_FACE_TYPE);
                    }

                }
                break;
            case OPEN_PHOTO_CARD_CARD_CON_TYPE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, imgCardCon, CARD_CON_TYPE);
                    }

                }
                break;
            case OPEN_PHOTO_CARD_CARD_HAND_TYPE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, imgCardHand, CARD_HAND_TYPE);
                    }

                }
                break;
            case OPEN_PHOTO_CARD_IDENTITY_FACE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, imgIdentityFace, IDENTITY_FACE);
                    }

                }
                break;
            case OPEN_PHOTO_CARD_IDENTITY_CON:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, imgIdentityCon, IDENTITY_CON);
                    }

                }
                break;
            case OPEN_PHOTO_CARD_IDENTITY_HAND:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, imgIdentityHand, IDENTITY_HAND);
                    }

                }
                break;
            case OPEN_PHOTO_FOR_CARD_SIGN_BILL_TYPE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, ivSignBill, SIGN_BILL_TYPE);
                    }

                }
                break;
            case OPEN_PHOTO_FOR_CARD_PAY_STATE:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, ivPayStatement, PAY_STATE);
                    }

                }
                break;
            case OPEN_PHOTO_FOR_CARD_SITUATION:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getActivity(), uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(getActivity(), "获取图片失败！");
                    } else {
                        showPreview(path, ivSituationExplain, SITUATION);
                    }

                }
                break;
            default:break;
        }


    }

    /**
     * Returns to the base-info page, passing no extra data.
     */
    private void goPrev() {
        ((UploadDataAct) getActivity()).changeFragmentPosition(UploadDataAct.MerchantEnum.BASE_INFO, null);
    }

    /**
     * The same sheet serves all nine slots. The type is captured by the listeners and passed on,
     * so the camera or gallery result later lands in the slot that was tapped. Each button
     * dismisses the sheet before it starts the next step.
     */
    private void showPhotoDialog(final String type) {
        mBottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.Material_App_BottomSheetDialog);
        View boottomView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog__bottom_take_photo, null);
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
     * Only the confirm button stores the picture, through showPicFromCamera. Cancel just closes
     * the dialog, leaving the slot's stored path and thumbnail unchanged.
     */
    private void showPreview(final String path, final ImageView view, final String type) {
        PreviewDialog.Builder builder = new PreviewDialog.Builder(getActivity());
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPicFromCamera(path, view, type);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
        builder.setIma(path);
    }

    /**
     * 显示图片
     */
    private void showPicCatch(String path, ImageView view) {
        // Shows an already stored path at a decode size of 600x200 with fitCenter. It does not
        // touch preferences, so initView can call it without changing any state.
        Glide.with(this)
                .load(path)
                .asBitmap()
                .override(600, 200)
                .fitCenter().into(view);
    }

    //显示图片
    public void showPicFromCamera(final String filePath, final ImageView view, final String type) {
        // The path is saved under "identity_img1" + type only inside onResourceReady, so a file
        // that Glide cannot load never becomes the slot's stored path. A decoded bitmap updates
        // both the preference and the view. The toast branch runs only if the delivered resource
        // is null.
        myBitmap = null;
        Glide.with(this)
                .load(filePath)
                .asBitmap()
                .override(600, 200)
                .fitCenter().into(new SimpleTarget(PhoneinfoUtils.getWindowsWidth(getActivity()), PhoneinfoUtils.getWindowsHight(getActivity())) {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                myBitmap = (Bitmap) resource;
                // The null check, the preference write and the view update all run together in a
                // runnable posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (myBitmap != null) {
                            PreferenceUtil.getInstance(getActivity()).saveString("identity_img1" + type, filePath);
                            view.setImageBitmap(myBitmap);
                            LogUtil.showLog("identity_img1" + type);
                        } else {
                            LogUtil.showToast(getActivity(), "拍照失败请重新拍照!");
                        }
                    }
                });
            }
        });
    }

    //公共拍照调用方法
    public void takephoto(final String type) {

        // Asks for the camera permission with request code 17, using a warning built from the app
        // name. On success it moves on to the storage permissions; on refusal the flow stops here
        // with no message.
        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg), getResources().getString(R.string.app_name));

        ((BaseActivity) getActivity()).requesDevicePermission(waring, 17, new PermissionResult() {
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
     * Asks for write and read storage permissions with request code 18. If they are granted and
     * ImageLoaderUtil.avaiableSdcard() returns true, it makes sure the /mcms folder exists and
     * starts the camera with EXTRA_OUTPUT pointing at a new file there. If that check returns
     * false, no camera is started.
     */
    private void requestStrorage(String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg), getResources().getString(R.string.app_name));
        ((BaseActivity) getActivity()).requesDevicePermission(waring, 18, new PermissionResult() {
            @Override
            public void requestSuccess() {
                if (ImageLoaderUtil.avaiableSdcard()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
                    String base_path = Environment.getExternalStorageDirectory() + "/mcms";
                    File file_path = new File(base_path);
                    if (!file_path.exists()) {
                        file_path.mkdirs();
                    }
                    // For example, type "sign_bill" gives "/mcms/temp_sign_bill" + a
                    // fourteen-digit time stamp + ".jpg". The time stamp keeps repeated shots of
                    // one slot from reusing a file name unless they fall within the same second.
                    imgTempName = "/mcms/temp_" + type + format.format(new Date()) + ".jpg";
                    // Persisted per type so that onActivityResult can rebuild the path for the
                    // right slot.
                    PreferenceUtil.getInstance(getActivity()).saveString("temp_image_name" + type, imgTempName);
                    LogUtil.showLog("imgTempName=" + imgTempName);
                    File f = new File(Environment.getExternalStorageDirectory(), imgTempName);

                    Uri uri_tmep = UriUtils.fromFile(f, getActivity());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri_tmep);
                    intent.putExtra("scale", true);
                    // Maps the type to its camera request code, mirroring the cases in
                    // onActivityResult. A type that matches none of the nine starts no activity.
                    if (type.equals(SIGN_BILL_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_SIGN_BILL_TYPE);
                    } else if (type.equals(PAY_STATE)) {
                        startActivityForResult(intent, TAKE_PHOTO_PAY_STATE);
                    } else if (type.equals(SITUATION)) {
                        startActivityForResult(intent, TAKE_PHOTO_SITUATION);
                    } else if (type.equals(IDENTITY_FACE)) {
                        startActivityForResult(intent, TAKE_PHOTO_IDENTITY_FACE);
                    } else if (type.equals(IDENTITY_CON)) {
                        startActivityForResult(intent, TAKE_PHOTO_IDENTITY_CON);
                    } else if (type.equals(IDENTITY_HAND)) {
                        startActivityForResult(intent, TAKE_PHOTO_IDENTITY_HAND);
                    } else if (type.equals(CARD_FACE_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_CARD_FACE_TYPE);
                    } else if (type.equals(CARD_CON_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_CARD_CON_TYPE);
                    } else if (type.equals(CARD_HAND_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_CARD_HAND_TYPE);
                    }

                }
            }

            @Override
            public void requestFailed() {
                LogUtil.showToast(getActivity(), "拍照失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 打开相册
     *
     * @param type
     */
    private void openFileDir(final String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.filewaringmsg), getResources().getString(R.string.app_name));
        ((BaseActivity) getActivity()).requesDevicePermission(waring, 17, new PermissionResult() {
            @Override
            public void requestSuccess() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // The same type-to-code mapping as in requestStrorage, but using the gallery
                // request codes.
                if (type.equals(SIGN_BILL_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_FOR_CARD_SIGN_BILL_TYPE);
                } else if (type.equals(PAY_STATE)) {
                    startActivityForResult(intent, OPEN_PHOTO_FOR_CARD_PAY_STATE);
                } else if (type.equals(SITUATION)) {
                    startActivityForResult(intent, OPEN_PHOTO_FOR_CARD_SITUATION);
                } else if (type.equals(IDENTITY_FACE)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_IDENTITY_FACE);
                } else if (type.equals(IDENTITY_CON)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_IDENTITY_CON);
                } else if (type.equals(IDENTITY_HAND)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_IDENTITY_HAND);
                } else if (type.equals(CARD_FACE_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_CARD_FACE_TYPE);
                } else if (type.equals(CARD_CON_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_CARD_CON_TYPE);
                } else if (type.equals(CARD_HAND_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_CARD_CARD_HAND_TYPE);
                }

            }

            @Override
            public void requestFailed() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    @Override
    public void onDestroyView() {
        // Unbinds only when a binder is held, then returns after the base teardown.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.btn_submit, R.id.iv_sign_bill, R.id.iv_pay_statement, R.id.iv_situation_explain, R.id.img_identity_face,
            R.id.img_identity_con, R.id.img_identity_hand, R.id.img_card_face, R.id.img_card_con, R.id.img_card_hand, R.id.btn_prev})
    public void onViewClicked(View view) {
        // Submit runs checkValue and uploads only if it passes. Each image view opens the
        // camera-or-gallery sheet for its own slot, and the previous button goes back like
        // onBackPressed does.
        switch (view.getId()) {
            case R.id.btn_submit:
                if (checkValue()) {
                    submitData();
                }
                break;
            case R.id.iv_sign_bill:
                showPhotoDialog(SIGN_BILL_TYPE);
                break;
            case R.id.iv_pay_statement:
                showPhotoDialog(PAY_STATE);
                break;
            case R.id.iv_situation_explain:
                showPhotoDialog(SITUATION);
                break;
            case R.id.img_identity_face:
                showPhotoDialog(IDENTITY_FACE);
                break;
            case R.id.img_identity_con:
                showPhotoDialog(IDENTITY_CON);
                break;
            case R.id.img_identity_hand:
                showPhotoDialog(IDENTITY_HAND);
                break;
            case R.id.img_card_face:
                showPhotoDialog(CARD_FACE_TYPE);
                break;
            case R.id.img_card_con:
                showPhotoDialog(CARD_CON_TYPE);
                break;
            case R.id.img_card_hand:
                showPhotoDialog(CARD_HAND_TYPE);
                break;
            case R.id.btn_prev:
                goPrev();
                break;
            default:break;
        }
    }

    /**
     * Reads the stored paths, not the views, so what counts is what showPicFromCamera saved. E04
     * and E23 need at least one of sign bill, pay statement or situation; for example, E23 with
     * only a situation image passes. E25 needs the pay statement. Any other error type passes. The
     * identity and card images are never checked here.
     */
    private boolean checkValue() {
        String path = "";
        if (errType.equals("E04") || errType.equals("E23")) {
            path = PreferenceUtil.getInstance(getActivity()).getString("identity_img1sign_bill", "");
            String path_pay_state = PreferenceUtil.getInstance(getActivity()).getString("identity_img1pay_statement", "");
            String path_stituation = PreferenceUtil.getInstance(getActivity()).getString("identity_img1situation", "");
            LogUtil.showLog("path:" + path + "/n path_pay_state:" + path_pay_state + "/n path_stituation:" + path_stituation);
            if (TextUtils.isEmpty(path) && TextUtils.isEmpty(path_pay_state) && TextUtils.isEmpty(path_stituation)) {
                LogUtil.showToast(getActivity(), "请选择签购单、支付声明、情况说明的其中之一上传");
                return false;
            }
        } else if (errType.equals("E25")) {
            path = PreferenceUtil.getInstance(getActivity()).getString("identity_img1pay_statement", "");
            if (TextUtils.isEmpty(path)) {
                LogUtil.showToast(getActivity(), "请上传您的支付声明");
                return false;
            }
        }

        return true;
    }

    /**
     * 保存数据
     */
    private void submitData() {
        // The text fields come from the activity's baseInfoMap and become form-data parts on the
        // calling thread, before the background work starts. The errType field is sent as it is.
        SerializableMap serializableMap = ((UploadDataAct) getActivity()).baseInfoMap;
        Map<String, String> map = serializableMap.getMap();

        //交易流水号
        String errLs = MapUtil.getString(map, "errLs");
        //商户号
        String merchId = MapUtil.getString(map, "merchId");
        MultipartBody.Part errLs_part = MultipartBody.Part.createFormData("errLs", errLs);
        MultipartBody.Part merchId_part = MultipartBody.Part.createFormData("merchId", merchId);
        //上传人姓名
        String uploadName = MapUtil.getString(map, "uploadName");
        MultipartBody.Part uploadName_part = MultipartBody.Part.createFormData("uploadName", uploadName);
        //上传人手机号
        String uploadContact = MapUtil.getString(map, "uploadContact");
        MultipartBody.Part uploadContact_part = MultipartBody.Part.createFormData("uploadContact", uploadContact);
        //交易地址
        String uploadTranAddr = MapUtil.getString(map, "uploadTranAddr");
        MultipartBody.Part uploadTranAddr_part = MultipartBody.Part.createFormData("uploadTranAddr", uploadTranAddr);
        //报错类型
        MultipartBody.Part errType_part = MultipartBody.Part.createFormData("errType", this.errType);

        // The load dialog stays until saveSuccess, saveFailed or a failed build of the parts
        // dismisses it.
        RyxLoadDialog.getInstance(getActivity()).setMessage("正在处理数据,请稍后。。。");
        RyxLoadDialog.getInstance(getActivity()).show();

        // Both collections are filled on the io thread inside call and read in onNext on the main
        // thread. onNext is emitted only after every slot has been handled.
        final StringBuffer docTypes = new StringBuffer();
        final ArrayList<MultipartBody.Part> file = new ArrayList<>();
        /**
         * 获取保存在本地的照片路径
         */
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String file_path_card_face = PreferenceUtil.getInstance(getActivity()).getString("identity_img1card_face", "");
                String file_path_card_con = PreferenceUtil.getInstance(getActivity()).getString("identity_img1card_con", "");
                String file_path_card_hand = PreferenceUtil.getInstance(getActivity()).getString("identity_img1card_hand", "");

                String file_path_sign_bill = PreferenceUtil.getInstance(getActivity()).getString("identity_img1sign_bill", "");
                String file_path_pay_statement = PreferenceUtil.getInstance(getActivity()).getString("identity_img1pay_statement", "");
                String file_path_situation = PreferenceUtil.getInstance(getActivity()).getString("identity_img1situation", "");

                String file_path_identity_face = PreferenceUtil.getInstance(getActivity()).getString("identity_img1identity_face", "");
                String file_path_identity_con = PreferenceUtil.getInstance(getActivity()).getString("identity_img1identity_con", "");
                String file_path_identity_hand = PreferenceUtil.getInstance(getActivity()).getString("identity_img1identity_hand", "");

                //商户身份证正面照
                if (!TextUtils.isEmpty(file_path_card_face)) {

                    File file_card_face = new File(file_path_card_face);
                    // The compressed file replaces the original only if compression succeeds. On
                    // an IOException the original file is uploaded.
                    try {
                        file_card_face = new Compressor(getActivity()).compressToFile(file_card_face);
                    } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_card = RequestBody.create(MediaType.parse("image/*"), file_card_face);
                MultipartBody.Part card_face_file = MultipartBody.Part.createFormData("file", file_card_face.getName(), requestBody_card);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "7");
                docTypes.append("7,");
                file.add(card_face_file);

            }
            //商户身份证反面照
            if (!TextUtils.isEmpty(file_path_card_con)) {
                File file_card_con = new File(file_path_card_con);
                try {
                    file_card_con = new Compressor(getActivity()).compressToFile(file_card_con);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_card_con = RequestBody.create(MediaType.parse("image/*"), file_card_con);
                MultipartBody.Part card_con_file = MultipartBody.Part.createFormData("file", file_card_con.getName(), requestBody_card_con);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "8");
                docTypes.append("8,");
                file.add(card_con_file);

            }
            //商户身份证与本人照
            if (!TextUtils.isEmpty(file_path_card_hand)) {

                File file_card_hand = new File(file_path_card_hand);
                try {
                    file_card_hand = new Compressor(getActivity()).compressToFile(file_card_hand);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_card_hand = RequestBody.create(MediaType.parse("image/*"), file_card_hand);
                MultipartBody.Part card_hand_file = MultipartBody.Part.createFormData("file", file_card_hand.getName(), requestBody_card_hand);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "9");
                docTypes.append("9,");
                file.add(card_hand_file);
            }
            //签购单
            if (!TextUtils.isEmpty(file_path_sign_bill)) {
                File file_sign_bill = new File(file_path_sign_bill);
                try {
                    file_sign_bill = new Compressor(getActivity()).compressToFile(file_sign_bill);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_sign_bill = RequestBody.create(MediaType.parse("image/*"), file_sign_bill);
                MultipartBody.Part sign_bill_file = MultipartBody.Part.createFormData("file", file_sign_bill.getName(), requestBody_sign_bill);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "1");
                docTypes.append("1,");
                file.add(sign_bill_file);

            }
            //支付声明
            if (!TextUtils.isEmpty(file_path_pay_statement)) {

                File file_pay_statement = new File(file_path_pay_statement);
                try {
                    file_pay_statement = new Compressor(getActivity()).compressToFile(file_pay_statement);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_pay_statement = RequestBody.create(MediaType.parse("image/*"), file_pay_statement);
                MultipartBody.Part pay_statement_file = MultipartBody.Part.createFormData("file", file_pay_statement.getName(), requestBody_pay_statement);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "2");
                docTypes.append("2,");
                file.add(pay_statement_file);

            }
            //情况说明
            if (!TextUtils.isEmpty(file_path_situation)) {
                File file_situation = new File(file_path_situation);
                try {
                    file_situation = new Compressor(getActivity()).compressToFile(file_situation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_situation = RequestBody.create(MediaType.parse("image/*"), file_situation);
                MultipartBody.Part situation_file = MultipartBody.Part.createFormData("file", file_situation.getName(), requestBody_situation);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("value", "3");
                docTypes.append("3,");
                file.add(situation_file);


            }
            //身份证正面
            if (!TextUtils.isEmpty(file_path_identity_face)) {

                File file_identity_face = new File(file_path_identity_face);
                try {
                    file_identity_face = new Compressor(getActivity()).compressToFile(file_identity_face);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_identity_face = RequestBody.create(MediaType.parse("image/*"), file_identity_face);
                MultipartBody.Part identity_face_file = MultipartBody.Part.createFormData("file", file_identity_face.getName(), requestBody_identity_face);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "4");
                docTypes.append("4,");
                file.add(identity_face_file);
            }
            //身份证反面
            if (!TextUtils.isEmpty(file_path_identity_con)) {

                File file_identity_con = new File(file_path_identity_con);
                try {
                    file_identity_con = new Compressor(getActivity()).compressToFile(file_identity_con);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_identity_con = RequestBody.create(MediaType.parse("image/*"), file_identity_con);
                MultipartBody.Part identity_con_file = MultipartBody.Part.createFormData("file", file_identity_con.getName(), requestBody_identity_con);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "5");
                docTypes.append("5,");
                file.add(identity_con_file);
            }

            //身份证与本人照
            if (!TextUtils.isEmpty(file_path_identity_hand)) {

                File file_identity_hand = new File(file_path_identity_hand);
                try {
                    file_identity_hand = new Compressor(getActivity()).compressToFile(file_identity_hand);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody_identity_hand = RequestBody.create(MediaType.parse("image/*"), file_identity_hand);
                MultipartBody.Part identity_hand_file = MultipartBody.Part.createFormData("file", file_identity_hand.getName(), requestBody_identity_hand);
                MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", "6");
                docTypes.append("6,");
                file.add(identity_hand_file);

            }


            // Emits one item once all parts are built; its value is not used by the observer. Work
            // continues on the main thread because of observeOn.
            subscriber.onNext("run");
            subscriber.onCompleted();
            LogUtil.showLog(" call ---> ", "运行在 " + Thread.currentThread().getName() + " 线程");
        }

    }).subscribeOn(Schedulers.io())                //请求在新的线程中执行
            .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程中执行
            .subscribe(new Observer<String>() {
                // docTypes is sent with its trailing comma, for example "1,2,". When no slot is
                // set it is empty and file has no parts, which happens for error types that
                // checkValue lets through without images.
                @Override
                public void onNext (String result){

                    MultipartBody.Part docTypes_part = MultipartBody.Part.createFormData("docTypes", docTypes.toString());

                    // The reply comes back through saveSuccess or saveFailed, which close the load
                    // dialog shown above.
                    mPresenter.save(errLs_part, merchId_part, uploadName_part, uploadContact_part, uploadTranAddr_part, errType_part, docTypes_part, file);
                    LogUtil.showLog(" onNext ---> ", "运行在 " + Thread.currentThread().getName() + " 线程");

                }

                @Override
                public void onCompleted () {
                    // Only logs. Closing the dialog is left to the save callbacks.
                    LogUtil.showLog(" onCompleted ---> ", "完成");
                }

                @Override
                public void onError (Throwable e){
                    // An exception thrown inside call is delivered here on the main thread instead
                    // of onNext, so save is not called.
                    LogUtil.showLog(" onError --->", e.toString());
                    // Nothing was sent: the load dialog is closed and the user told, as on a
                    // refused save.
                    RyxLoadDialog.getInstance(mBaseContext).dismiss();
                    LogUtil.showToast(mBaseContext, "提交失败");
                }
            });


    }

    @Override
    public void saveSuccess(Object object) {
        // On success the stored paths are wiped and the hosting activity is finished, ending the
        // upload flow.
        RyxLoadDialog.getInstance(getActivity()).dismiss();

        LogUtil.showToast(getActivity(), "提交成功");

        // All nine paths are cleared after a successful upload so the next order neither shows nor
        // resends these images. saveFailed keeps them, so a retry sends the same set.
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1card_face", "");
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1card_con", "");
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1card_hand", "");

        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1sign_bill", "");
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1pay_statement", "");
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1situation", "");

        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1identity_face", "");
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1identity_con", "");
        PreferenceUtil.getInstance(getActivity()).saveString("identity_img1identity_hand", "");

        getActivity().finish();
    }

    @Override
    public void saveFailed(String tips) {
        // Only closes the load dialog. The tips text is not shown by this method.
        RyxLoadDialog.getInstance(getActivity()).dismiss();
    }


    /**
     * Builds a name in the same "/mcms/temp_" + type + time stamp + ".jpg" form that
     * requestStrorage uses, creating the /mcms folder first if it is missing. It returns the path
     * relative to the external storage root, not the full path.
     */
    private String getCopressorPath(String type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
        String base_path = Environment.getExternalStorageDirectory() +
                "/mcms";
        File file_path = new File(base_path);
        if (!file_path.exists()) {
            file_path.mkdirs();
        }
        return "/mcms/temp_" + type + format.format(new Date()) + ".jpg";
    }
}
