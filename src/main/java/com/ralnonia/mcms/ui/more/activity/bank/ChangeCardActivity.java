/*
 * Lets a merchant replace the debit card used for settlement. On start it asks the presenter for
 * shop info. getShopInfoSuccess fills the read-only panel of old settlement data and hides the
 * edit sections unless the flow status is "0". The user picks province, city, area, bank and
 * branch through chained dialogs: each presenter callback refills a list field and opens the next
 * dialog. The user also picks a certificate type and attaches a bank-card photo and a certificate
 * photo from the camera or gallery. Photo paths are stored in PreferenceUtil under "identity_img1"
 * plus a type suffix. submitInfo reads them back to build the multipart upload, and a successful
 * update clears them and closes the screen.
 */
package com.ralnonia.mcms.ui.more.activity.bank;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.Button;
import com.ralnonia.common.utils.IDCardUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PhoneinfoUtils;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.UriUtils;
import com.ralnonia.common.widget.CommonDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxAppConfig;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.BankAreaBean;
import com.ralnonia.mcms.entity.BankBean;
import com.ralnonia.mcms.entity.BankBranchBean;
import com.ralnonia.mcms.entity.BankCityBean;
import com.ralnonia.mcms.entity.BankProvinceBean;
import com.ralnonia.mcms.entity.ShopInfoBean;
import com.ralnonia.mcms.ui.more.activity.bank.adapter.BankAdapter;
import com.ralnonia.mcms.ui.more.activity.bank.adapter.BankAreaAdapter;
import com.ralnonia.mcms.ui.more.activity.bank.adapter.BankBranchAdapter;
import com.ralnonia.mcms.ui.more.activity.bank.adapter.BankCityAdapter;
import com.ralnonia.mcms.ui.more.activity.bank.adapter.BankProvinceAdapter;
import com.ralnonia.mcms.util.Constants;
import com.ralnonia.mcms.util.FileUtils;
import com.ralnonia.mcms.util.ImageLoaderUtil;
import com.ralnonia.mcms.widget.PreviewDialog;
import com.zcw.togglebutton.ToggleButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//储蓄卡变更
public class ChangeCardActivity extends BaseActivity<SettlementInfoPresenter, SettlementInfoModel> implements SettlementInfoContract.View {

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_kaihu_bankname_select)
    TextView tvKaihuBanknameSelect;
    @BindView(R.id.tv_kaihu_province_select)
    TextView tvKaihuProvinceSelect;
    @BindView(R.id.tv_kaihu_city_select)
    TextView tvKaihuCitySelect;
    @BindView(R.id.tv_kaihu_area_select)
    TextView tvKaihuAreaSelect;
    @BindView(R.id.edt_bank_name)
    EditText edtBankName;
    @BindView(R.id.edt_bank_card)
    EditText edt_bank_card;
    @BindView(R.id.tv_head_bank_no_name)
    TextView tvHeadBankNoName;
    @BindView(R.id.tv_open_bank_child_name)
    TextView tvOpenBankChildName;
    @BindView(R.id.iv_bank_img)
    ImageView iv_bank_img;
    @BindView(R.id.iv_card_img)
    ImageView iv_card_img;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_kaihu_branch_bank_select)
    TextView tvKaihuBranchBankSelect;
    @BindView(R.id.tv_kaihu_address)
    TextView tvKaihuAddress;
    @BindView(R.id.tv_bank_card_name)
    TextView tvBankCardName;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.tb_old_info)
    ToggleButton tbOldInfo;
    @BindView(R.id.ll_old_info)
    AutoLinearLayout llOldInfo;
    @BindView(R.id.tv_certificate_type_select)
    TextView tvCertificateTypeSelect;
    @BindView(R.id.et_certificate_number)
    EditText etCertificateNumber;
    @BindView(R.id.img_take_photo)
    ImageView imgTakePhoto;
    @BindView(R.id.img_card_photo)
    ImageView img_card_photo;
    @BindView(R.id.tv_old_title)
    TextView tv_old_title;
    @BindView(R.id.al_edit_info)
    AutoLinearLayout alEditIfo;
    @BindView(R.id.al_edit_info_title)
    AutoLinearLayout alEditInfoTitle;
    @BindView(R.id.al_edit_btn)
    AutoLinearLayout al_edit_btn;
    /**
     * Recreated on every showPhotoDialog call; the field lets the button listeners dismiss the
     * sheet they belong to.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Bitmap from the latest Glide load, reset to null before each load; it is only used for
     * display, never uploaded.
     */
    private Bitmap myBitmap;
    /**
     * Relative path under external storage of the camera's output file, shaped "/mcms/temp_" +
     * type + timestamp + ".jpg"; it is also saved to preferences before the camera starts.
     */
    private String imgTempName = "";
    /**
     * Codes, not display names: a new province clears bankCity and bankCityArea, and a new city
     * clears bankCityArea, so each code always belongs to the current parent choice.
     */
    private String bankProvince;//开户地省
    private BankProvinceBean.BankProvince bankP;
    private String bankCity;//开户地市
    private String bankCityArea;//开户地区代码
    /**
     * Set when a bank is picked; the branch search sends it with the typed condition, so the
     * branch button refuses to open while it is empty.
     */
    private String headBankNo;//开户行号
    /**
     * Filled only by a click in the branch dialog and cleared whenever a different bank is picked.
     */
    private String openBankChild;//开户支行号
    /**
     * Key from Constants.getCertificateTypeKey for the chosen display text; it is sent as
     * settleCredType and decides whether the ID-number check runs.
     */
    private String credType;//结算证件类型

    /**
     * ListView inside the most recently opened branch dialog; bankBranchListSuccess puts its
     * results here, so search results always land in the dialog currently shown.
     */
    private ListView lv_bank;
    /**
     * Backing lists for the selection dialogs: success callbacks clear and refill them, and a
     * clicked position in a dialog indexes straight into the matching list.
     */
    private List<BankProvinceBean.BankProvince> mBankProvinceList = new ArrayList<>();
    private List<BankCityBean.BankCity> mBankCityList = new ArrayList<>();
    private List<BankAreaBean.BankArea> mBankAreaList = new ArrayList<>();
    private List<BankBean.Bank> mBankList = new ArrayList<>();
    private List<BankBranchBean.BankBranch> mBankBranchList = new ArrayList<>();
    private Dialog branchDialog;
    /**
     * Mode passed to createDialog that chooses the dialog title, the adapter and what a click
     * does.
     */
    private final static int SHOW_PROVINCE = 1;
    private final static int SHOW_CITY = 2;
    private final static int SHOW_AREA = 3;
    private final static int SHOW_BANK = 4;
    private String imgBankName = "";
    private String imgCardName = "";
    /**
     * Request codes for onActivityResult; the camera and gallery codes differ for each photo slot
     * so a result reaches the right ImageView and preference key.
     */
    final int TAKE_PHOTO = 11;
    final int TAKE_PHOTO_FOR_CARD = 1101;
    final int OPEN_PHOTO = 12;
    final int OPEN_PHOTO_FOR_CARD = 1201;
    /**
     * Suffixes appended to the preference keys, e.g. "identity_img1" + BANK_TYPE gives
     * "identity_img1bank", the key submitInfo reads for the bank photo.
     */
    final String CARD_TYPE = "card";
    final String BANK_TYPE = "bank";

    @Override
    public int getLayoutId() {
        return R.layout.activity_xgyhk;
    }

    @Override
    public void initView() {
        // The toggle only shows or hides the old-info panel. getShopInfo answers through
        // getShopInfoSuccess or getShopInfoFail, which fill or report on that panel.
        setTitleLayout("修改银行卡", true, false);
        tbOldInfo.setOnToggleChanged(on -> llOldInfo.setVisibility(on ? View.VISIBLE : View.GONE));
        mPresenter.getShopInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results arrive with no image data, because the camera wrote to the EXTRA_OUTPUT
        // file, so the path is rebuilt from the name saved in preferences. Gallery results carry a
        // URI that must be turned into a file path and previewed before use.
        switch (requestCode) {
            case TAKE_PHOTO:
                // A cancelled capture returns a result other than RESULT_OK and is ignored, so the
                // earlier photo and stored path stay in place.
                if (resultCode == Activity.RESULT_OK) {
                    // Joins the storage root with the relative name saved by requestStrorage under
                    // "temp_image_name" + "bank", e.g. root + "/mcms/temp_bank<timestamp>.jpg".
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(ChangeCardActivity.this).getString("temp_image_name" + "bank", "");
                    showPicFromCamera(path, imgTakePhoto, BANK_TYPE);
                }
                break;
            case OPEN_PHOTO:
                // A cancelled pick delivers null data and is skipped; when FileUtils.getPath
                // cannot turn the URI into a path, a toast asks for another try.
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(this, "获取图片失败！");
                    } else {
                        // Gallery images go through a confirm dialog first; the photo is only
                        // accepted if the user presses the positive button.
                        showPreview(path, imgTakePhoto, BANK_TYPE);
                    }
                }
                break;
            case TAKE_PHOTO_FOR_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    // Same as the bank case, but the temp name comes from the "card" key and the
                    // image goes to the certificate slot.
                    String path = Environment.getExternalStorageDirectory() + PreferenceUtil.getInstance(ChangeCardActivity.this).getString("temp_image_name" + "card", "");
                    showPicFromCamera(path, img_card_photo, CARD_TYPE);
                }
                break;
            case OPEN_PHOTO_FOR_CARD:
                if (data != null) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(this, uri);
                    if (path == null || path.equals("")) {
                        LogUtil.showToast(this, "获取图片失败！");
                    } else {
                        showPreview(path, img_card_photo, CARD_TYPE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every clickable control funnels into one switch. The address pickers keep their order by
     * refusing to run until their parent code is set.
     */
    @OnClick({R.id.tv_certificate_type_select, R.id.btn_ok, R.id.tb_old_info, R.id.tv_kaihu_province_select,
            R.id.tv_kaihu_city_select, R.id.tv_kaihu_area_select, R.id.tv_kaihu_bankname_select, R.id.tv_kaihu_branch_bank_select, R.id.img_take_photo, R.id.img_card_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_certificate_type_select://证件类型
                showCerTypeDialog();
                break;
            case R.id.btn_ok://提交
                submitInfo();
                break;
            case R.id.tb_old_info://显示上一次信息
                tbOldInfo.toggle();
                break;
            case R.id.tv_kaihu_province_select://开户省
                mPresenter.bankProvinceList();
                break;
            case R.id.tv_kaihu_city_select://开户市
                // Cities are queried by province code; when the list arrives, bankCityListSuccess
                // opens the dialog.
                if (TextUtils.isEmpty(bankProvince)) {
                    LogUtil.showToast(this, "请先选择开户省份");
                } else {
                    mPresenter.bankCityList(bankProvince);
                }
                break;
            case R.id.tv_kaihu_area_select://开户区域
                // Both parent codes are checked so the toast names the first missing level,
                // province before city.
                if (TextUtils.isEmpty(bankProvince)) {
                    LogUtil.showToast(this, "请先选择开户省份");
                } else if (TextUtils.isEmpty(bankCity)) {
                    LogUtil.showToast(this, "请先选择开户城市");
                } else {
                    mPresenter.bankAreaList(bankCity);
                }
                break;
            case R.id.tv_kaihu_bankname_select://开户行
                // The bank list is fetched once and cached in mBankList. Later clicks reopen the
                // dialog from the cache with no request, and bankListSuccess opens the dialog
                // after the first fetch.
                if (mBankList.isEmpty()) {
                    mPresenter.bankList();
                } else {
                    createDialog(SHOW_BANK);
                }
                break;
            case R.id.tv_kaihu_branch_bank_select://开户支行
                // The branch search needs headBankNo, so a bank must be picked first.
                if (TextUtils.isEmpty(headBankNo)) {
                    LogUtil.showToast(this, "请先选择开户行");
                } else {
                    showBranchDialog();
                }
                break;
            case R.id.img_take_photo://上传银行卡照片
                showPhotoDialog(BANK_TYPE);
                break;
            case R.id.img_card_photo://上传证件照片
                showPhotoDialog(CARD_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button commits the image, through showPicFromCamera, which updates the
     * ImageView and the stored path. Cancel leaves the earlier photo and key untouched.
     */
    private void showPreview(String path, ImageView view, String type) {
        PreviewDialog.Builder builder = new PreviewDialog.Builder(this);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {
                showPicFromCamera(path, view, type);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        builder.setIma(path);
    }

    /**
     * Loads the file as a bitmap scaled to fit 600x200 for display. Once it is ready, it records
     * the original filePath under "identity_img1" + type, so submitInfo uploads the full file and
     * not the scaled bitmap.
     */
    public void showPicFromCamera(String filePath, ImageView view, String type) {
        myBitmap = null;
        //这块用于压缩图片 ，当然这里的压缩只是一个很基础的压缩，可以自行更改这块代码。

        Glide.with(this)
                .load(filePath)
                .asBitmap().override(600, 200).fitCenter()
                .into(new SimpleTarget<Bitmap>(PhoneinfoUtils
                        .getWindowsWidth(ChangeCardActivity.this), PhoneinfoUtils
                        .getWindowsHight(ChangeCardActivity.this)) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                        // The bitmap goes into the field before the UI-thread hop so the Runnable
                        // can check it for null.
                        myBitmap = resource;
                        ChangeCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (myBitmap != null) {
                                    // Overwrites any earlier path for this type, so the latest
                                    // confirmed photo is the one uploaded.
                                    PreferenceUtil.getInstance(ChangeCardActivity.this).saveString("identity_img1" + type, filePath);
                                    view.setImageBitmap(myBitmap);
                                    LogUtil.showLog("identity_img1" + type);
                                } else {
                                    LogUtil.showToast(ChangeCardActivity.this, "拍照失败请重新拍照!");
                                }
                            }
                        });
                    }

                });
    }

    /**
     * The type is carried through to takephoto or openFileDir and on to the request code, so the
     * result updates the slot that was tapped.
     */
    private void showPhotoDialog(final String type) {
        mBottomSheetDialog = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.dialog__bottom_take_photo, null);
        android.widget.Button photoBtn = bottomView.findViewById(R.id.btn_photo);
        android.widget.Button btn_open_file = bottomView.findViewById(R.id.btn_open_file);
        android.widget.Button cancelBtn = bottomView.findViewById(R.id.btn_cancel);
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
        mBottomSheetDialog.contentView(bottomView)
                .show();
    }

    /**
     * 调用程序拍照
     */
    public void takephoto(final String type) {
        // Camera permission is requested first, with code 17; only on success does requestStrorage
        // ask for storage access. The camera opens only after both are granted, and a camera
        // denial just ends the flow.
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
     * Asks for read and write storage access with code 18. The camera is launched with an output
     * file only on success and when ImageLoaderUtil reports that external storage is available; a
     * denial shows a toast.
     */
    private void requestStrorage(final String type) {
        String waring = MessageFormat.format(getResources().getString(R.string.camerawaringmsg),
                getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 18, new PermissionResult() {
            @Override
            public void requestSuccess() {
                if (ImageLoaderUtil.avaiableSdcard()) {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
                    String base_path = Environment.getExternalStorageDirectory() + "/mcms";
                    File file_path = new File(base_path);
                    if (!file_path.exists()) {// 如果文件夹不存在，则创建该文件夹，不创建拍照后获取不了图片
                        file_path.mkdirs();
                    }
                    // The temp name is saved to preferences before the camera starts because
                    // onActivityResult rebuilds the output path from that key, not from this
                    // field.
                    imgTempName = "/mcms/temp_" + type + format.format(new Date()) + ".jpg";
                    PreferenceUtil.getInstance(ChangeCardActivity.this).saveString("temp_image_name" + type, imgTempName);
                    LogUtil.showLog("imgTempName=" + imgTempName);
                    File f = new File(Environment.getExternalStorageDirectory(), imgTempName);
                    // The file URI is built by UriUtils from the full file and handed over as
                    // EXTRA_OUTPUT, so the camera writes its full image to the file.
                    Uri uri_tmep = UriUtils.fromFile(f, ChangeCardActivity.this);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            uri_tmep);
                    intent.putExtra("scale", true);
                    // The type picks the request code, and the code decides in onActivityResult
                    // which ImageView and preference key receive the image.
                    if (type.equals(CARD_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO_FOR_CARD);
                    } else if (type.equals(BANK_TYPE)) {
                        startActivityForResult(intent, TAKE_PHOTO);
                    }
                }
            }

            @Override
            public void requestFailed() {
                LogUtil.showToast(ChangeCardActivity.this, "拍照失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 打开相册
     */
    private void openFileDir(final String type) {
        // Asks for storage access, then opens an image picker whose request code depends on the
        // type; a denial does nothing.
        String waring = MessageFormat.format(getResources().getString(R.string.filewaringmsg),
                getResources().getString(R.string.app_name));

        requesDevicePermission(waring, 17, new PermissionResult() {
            @Override
            public void requestSuccess() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                if (type.equals(CARD_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO_FOR_CARD);
                } else if (type.equals(BANK_TYPE)) {
                    startActivityForResult(intent, OPEN_PHOTO);
                }

            }

            @Override
            public void requestFailed() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void showCerTypeDialog() {
        // Shows the certificate types from the string array; the chosen text is displayed and
        // turned into a key with Constants.getCertificateTypeKey.
        CommonDialog.showCommonSelected(this, "证件类型", getResources().getStringArray(R.array.certificate_type_array), new CommonDialog.ICommonSelectedListener() {
            @Override
            public void selectedKey(int key, String value) {
                tvCertificateTypeSelect.setText(value);
                tvCertificateTypeSelect.setTextColor(ContextCompat.getColor(ChangeCardActivity.this,R.color.black));
                credType = Constants.getCertificateTypeKey(value);
            }
        });
    }

    /**
     * Checks the fields in a fixed order: card name, card number, province, city, area, bank,
     * branch, certificate type, certificate number, ID format, bank photo, certificate photo. The
     * first failure shows a toast and returns with no request sent. Only when every check passes
     * does it call updateMerchant with all eleven parts.
     */
    private void submitInfo() {
        String bankCardName_str = edtBankName.getText().toString();
        if (TextUtils.isEmpty(bankCardName_str)) {
            LogUtil.showToast(this, "填写银行卡户名");
            return;
        }
        MultipartBody.Part part_bankCardName = MultipartBody.Part.createFormData("bankCardName", bankCardName_str);
        String bankCard_str = edt_bank_card.getText().toString();
        if (TextUtils.isEmpty(bankCard_str)) {
            LogUtil.showToast(this, "填写银行卡号");
            return;
        }
        MultipartBody.Part part_bankCard = MultipartBody.Part.createFormData("bankCard", bankCard_str);

        if (TextUtils.isEmpty(bankProvince)) {
            LogUtil.showToast(this, "请选择开户省份");
            return;
        }
        if (TextUtils.isEmpty(bankCity)) {
            LogUtil.showToast(this, "请选择开户城市");
            return;
        }

        if (TextUtils.isEmpty(bankCityArea)) {
            LogUtil.showToast(this, "请选择开户区域");
            return;
        }
        MultipartBody.Part part_bankProvince = MultipartBody.Part.createFormData("bankProvince", bankProvince);
        MultipartBody.Part part_bankCity = MultipartBody.Part.createFormData("bankCity", bankCity);
        MultipartBody.Part part_bankCityArea = MultipartBody.Part.createFormData("bankCityArea", bankCityArea);

        if (TextUtils.isEmpty(headBankNo)) {
            LogUtil.showToast(this, "请选择开户行");
            return;
        }
        if (TextUtils.isEmpty(openBankChild)) {
            LogUtil.showToast(this, "请选择开户支行");
            return;
        }
        if (TextUtils.isEmpty(credType)) {
            LogUtil.showToast(this, "请选择证件类型");
            return;
        }
        String certificate_number = etCertificateNumber.getEditableText().toString();
        if (TextUtils.isEmpty(certificate_number)) {
            LogUtil.showToast(this, "请填写证件号码");
            return;
        }
        // Only when the certificate type key is "0105" must the number also pass
        // IDCardUtil.isIDCard; other types only need to be non-empty.
        if ("0105".equals(credType) && !IDCardUtil.isIDCard(certificate_number)) {
            LogUtil.showToast(this, "身份证号格式不正确");
            return;
        }

        MultipartBody.Part part_headBankNo = MultipartBody.Part.createFormData("headBankNo", headBankNo);
        MultipartBody.Part part_settleCredType = MultipartBody.Part.createFormData("settleCredType", credType);
        // Reads the same field as certificate_number above; that value has already been checked as
        // non-empty.
        String settleCredNo_str = etCertificateNumber.getText().toString();
        if (settleCredNo_str == null) {
            settleCredNo_str = "";
        }
        MultipartBody.Part part_settleCredNo = MultipartBody.Part.createFormData("settleCredNo", settleCredNo_str);
        MultipartBody.Part part_openBankChild = MultipartBody.Part.createFormData("openBankChild", openBankChild);

        // The bank photo comes from the path saved by showPicFromCamera. Only the stored string is
        // checked, so a path whose file was removed still passes here.
        String file_path = PreferenceUtil.getInstance(this).getString("identity_img1bank", "");
        if (file_path == null || file_path.trim().length() == 0) {
            LogUtil.showToast(this, "请上传银行卡照片");
            return;
        }
        File file = new File(file_path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part bankPic_file = MultipartBody.Part.createFormData("bankPic", file.getName(), requestBody);

        // Uses the "card" key; a blank path stops the submit before any request is made.
        String file_card_path = PreferenceUtil.getInstance(this).getString("identity_img1card", "");
        if (TextUtils.isEmpty(file_card_path)) {
            LogUtil.showToast(this, "请上传证件照片");
            return;
        }
        File file_card = new File(file_card_path);
        RequestBody requestBody_card = RequestBody.create(MediaType.parse("image/*"), file_card);
        MultipartBody.Part cardPic_file = MultipartBody.Part.createFormData("cardPic", file_card.getName(), requestBody_card);
        mPresenter.updateMerchant(part_bankCardName, part_bankCard, part_bankProvince, part_bankCity, part_bankCityArea, part_headBankNo, part_openBankChild, bankPic_file, cardPic_file, part_settleCredType, part_settleCredNo);
    }

    /**
     * One layout serves the province, city, area and bank dialogs. The type sets the title, the
     * adapter over the matching list field and the click behaviour, and any pick dismisses the
     * dialog.
     */
    private void createDialog(int type) {
        AutoLinearLayout layout = (AutoLinearLayout) LayoutInflater.from(this).inflate(R.layout.bind_debit_card_select_povince, null);
        // Theme index 0 is treated as light and picks SimpleDialogLight, any other index picks
        // SimpleDialog.
        boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);
        Dialog.Builder builder;
        builder = new Dialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog);
        final Dialog dialog = builder.build(this);
        ImageView img_close = layout.findViewById(R.id.imgview_close);
        img_close.setOnClickListener(v -> dialog.dismiss());
        ListView lv_bank = layout.findViewById(R.id.lv_location);
        TextView tv_title = layout.findViewById(R.id.tv_title_dialog);
        if (type == SHOW_PROVINCE) {
            tv_title.setText(getResources().getString(R.string.tv_dialog_province));
            BankProvinceAdapter bankProvinceAdapter = new BankProvinceAdapter(mBankProvinceList, this, R.layout.bind_debit_card_province_item);
            lv_bank.setAdapter(bankProvinceAdapter);
        }
        if (type == SHOW_CITY) {
            tv_title.setText(getResources().getString(R.string.tv_dialog_city));
            BankCityAdapter bankCityAdapter = new BankCityAdapter(mBankCityList, this, R.layout.bind_debit_card_province_item);
            lv_bank.setAdapter(bankCityAdapter);
        }
        if (type == SHOW_AREA) {
            tv_title.setText(getResources().getString(R.string.tv_dialog_area));
            BankAreaAdapter bankAreaAdapter = new BankAreaAdapter(mBankAreaList, this, R.layout.bind_debit_card_province_item);
            lv_bank.setAdapter(bankAreaAdapter);
        }
        if (type == SHOW_BANK) {
            tv_title.setText(getResources().getString(R.string.tv_dialog_bank));
            BankAdapter bankAdapter = new BankAdapter(mBankList, this, R.layout.bind_debit_card_province_item);
            lv_bank.setAdapter(bankAdapter);
        }
        lv_bank.setOnItemClickListener((adapterView, view, position, id) -> {
            // A new province clears the city and area (both label and code) and asks for the city
            // list at once. Its success callback opens the city dialog, so picks cascade province,
            // then city, then area.
            if (type == SHOW_PROVINCE) {
                bankP = mBankProvinceList.get(position);
                tvKaihuProvinceSelect.setText(bankP.getName());
                tvKaihuProvinceSelect.setTextColor(ContextCompat.getColor(ChangeCardActivity.this,R.color.black));
                bankProvince = bankP.getCode();
                tvKaihuCitySelect.setText("");
                bankCity = "";
                tvKaihuAreaSelect.setText("");
                bankCityArea = "";
                mPresenter.bankCityList(bankProvince);
            }
            // A new city clears the area and asks for that city's areas, which opens the area
            // dialog through bankAreaListSuccess.
            if (type == SHOW_CITY) {
                BankCityBean.BankCity bankC = mBankCityList.get(position);
                tvKaihuCitySelect.setText(bankC.getName());
                tvKaihuCitySelect.setTextColor(ContextCompat.getColor(ChangeCardActivity.this,R.color.black));
                bankCity = bankC.getCode();
                tvKaihuAreaSelect.setText("");
                bankCityArea = "";
                mPresenter.bankAreaList(bankCity);
            }
            // The area is the last address level, so only its code is stored and no further
            // request is made.
            if (type == SHOW_AREA) {
                BankAreaBean.BankArea bankA = mBankAreaList.get(position);
                tvKaihuAreaSelect.setText(bankA.getName());
                tvKaihuAreaSelect.setTextColor(ContextCompat.getColor(ChangeCardActivity.this,R.color.black));
                bankCityArea = bankA.getCode();
            }
            // A new bank clears the branch (label and number) and opens the branch search right
            // away, since branches are queried by headBankNo.
            if (type == SHOW_BANK) {
                BankBean.Bank bank = mBankList.get(position);
                tvKaihuBanknameSelect.setText(bank.getName());
                tvKaihuBanknameSelect.setTextColor(ContextCompat.getColor(ChangeCardActivity.this,R.color.black));
                tvKaihuBranchBankSelect.setText("");
                openBankChild = "";
                headBankNo = bank.getBankNo();
                showBranchDialog();
            }
            dialog.dismiss();
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Builds a search dialog and keeps it and its ListView in fields: bankBranchListSuccess fills
     * the list after each search, and a picked row dismisses the dialog.
     */
    private void showBranchDialog() {
        AutoLinearLayout layout = (AutoLinearLayout) LayoutInflater.from(this).inflate(R.layout.bind_card_branch_bank_list, null);
        boolean isLightTheme = (ThemeManager.getInstance().getCurrentTheme() == 0);
        Dialog.Builder builder;
        builder = new Dialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog);
        branchDialog = builder.build(this);
        EditText edt_condition = layout.findViewById(R.id.edt_condition);
        ImageView btn_search = layout.findViewById(R.id.btn_search);
        lv_bank = layout.findViewById(R.id.lv_bank);
        ImageView imgview_close = layout.findViewById(R.id.imgview_close);
        imgview_close.setOnClickListener(v -> branchDialog.dismiss());
        // An empty condition is rejected with a toast. Otherwise branches are searched by
        // headBankNo plus the typed text, and the results come back through bankBranchListSuccess.
        btn_search.setOnClickListener(v -> {
            if (TextUtils.isEmpty(getEditText(edt_condition))) {
                LogUtil.showToast(ChangeCardActivity.this, "请填写查询条件");
                return;
            }
            mPresenter.bankBranchList(headBankNo, getEditText(edt_condition));
        });
        // The position indexes mBankBranchList, which the latest search result replaced; the
        // branch's bankNo becomes openBankChild.
        lv_bank.setOnItemClickListener((parent, view, position, id) -> {
            BankBranchBean.BankBranch bankBranch = mBankBranchList.get(position);
            tvKaihuBranchBankSelect.setText(bankBranch.getName());
            tvKaihuBranchBankSelect.setTextColor(ContextCompat.getColor(ChangeCardActivity.this,R.color.black));
            openBankChild = bankBranch.getBankNo();
            branchDialog.dismiss();
        });
        branchDialog.setContentView(layout);
        branchDialog.show();
    }


    /**
     * Null or empty results are ignored: no dialog opens and the earlier list stays. This holds
     * for the province, city, area and bank callbacks alike.
     */
    @Override
    public void bankProvinceListSuccess(List<BankProvinceBean.BankProvince> list) {
        if (list != null && !list.isEmpty()) {
            mBankProvinceList.clear();
            mBankProvinceList.addAll(list);
            createDialog(SHOW_PROVINCE);
        }
    }

    @Override
    public void bankCityListSuccess(List<BankCityBean.BankCity> list) {
        if (list != null && !list.isEmpty()) {
            mBankCityList.clear();
            mBankCityList.addAll(list);
            createDialog(SHOW_CITY);
        }
    }

    @Override
    public void bankAreaListSuccess(List<BankAreaBean.BankArea> list) {
        if (list != null && !list.isEmpty()) {
            mBankAreaList.clear();
            mBankAreaList.addAll(list);
            createDialog(SHOW_AREA);
        }
    }

    @Override
    public void bankListSuccess(List<BankBean.Bank> list) {
        if (list != null && !list.isEmpty()) {
            mBankList.clear();
            mBankList.addAll(list);
            createDialog(SHOW_BANK);
        }
    }

    /**
     * Unlike the other lists, an empty result still replaces the list, giving an empty dialog plus
     * a toast, so stale branches from an earlier search do not stay selectable.
     */
    @Override
    public void bankBranchListSuccess(List<BankBranchBean.BankBranch> list) {
        if (list != null) {
            if (list.isEmpty()) {
                LogUtil.showToast(this, "未查询到数据");
            }
            mBankBranchList.clear();
            mBankBranchList.addAll(list);
            BankBranchAdapter bankBranchAdapter = new BankBranchAdapter(mBankBranchList
                    , ChangeCardActivity.this, R.layout.bind_debit_card_province_item);
            // A new adapter is set on each search rather than notifying the old one.
            lv_bank.setAdapter(bankBranchAdapter);
        }

    }

    @Override
    public void getShopInfoSuccess(ShopInfoBean bean) {
        // A merchant status of "03" shows a toast and closes the screen before anything is filled
        // in.
        String mer_status = bean.getMerchBase().getMerStatus();
        if (!TextUtils.isEmpty(mer_status) && mer_status.equals("03")) {
            LogUtil.showToast(ChangeCardActivity.this, "该商户已注销！");
            finish();
            return;
        }
        // Any flow status other than "0" hides the edit sections and the submit button, leaving
        // only the old information visible.
        if (!bean.getMerchBase().getFlowStatus().equals("0")) {//非待商户缓存状态都禁用编辑内容
            alEditIfo.setVisibility(View.GONE);
            alEditInfoTitle.setVisibility(View.GONE);
            al_edit_btn.setVisibility(View.GONE);
            tv_old_title.setText("原结算信息(已锁定不能修改)");
        }

        // Prefills the editable account name with the current value; the old-info panel gets the
        // same name and card number.
        edtBankName.setText(bean.getMerchBase().getBankCardName());
        tvBankCardName.setText(bean.getMerchBase().getBankCardName());
        tvBankCard.setText(bean.getMerchBase().getBankCard());

        StringBuffer sb = new StringBuffer();
        // The three area names are joined with no separator to form one address line.
        sb.append(bean.getMerchBase().getBankProvinceName()).append(bean.getMerchBase().getBankCityName()).append(bean.getMerchBase().getBankCityAreaName());
        tvKaihuAddress.setText(sb.toString());

        tvHeadBankNoName.setText(bean.getMerchBase().getHeadBankNoName());
        tvOpenBankChildName.setText(bean.getMerchBase().getOpenBankChildName());

        // Both image URLs differ only in the type parameter and carry the merchant token from
        // preferences; the first goes to the bank-card view, the second to the certificate view.
        String bank_img_url = RyxAppConfig.getHost() + "mmer/merch/downloadBank?type=0206&meraccess_token=" + PreferenceUtil.getInstance(this).getString("meraccess_token", "");
        showCatchImg(bank_img_url, iv_bank_img);

        String card_img_url = RyxAppConfig.getHost() + "mmer/merch/downloadBank?type=0216&meraccess_token=" + PreferenceUtil.getInstance(this).getString("meraccess_token", "");
        showCatchImg(card_img_url, iv_card_img);

        tvCardType.setText(bean.getMerchBase().getSettleCredTypeName());

        tvCardNo.setText(bean.getMerchBase().getSettleCredNo());
    }

    /**
     * Skipping both the disk and memory caches means each call fetches the image from the server
     * again; a placeholder shows while loading and an icon replaces a failed load.
     */
    private void showCatchImg(String path, ImageView catche_img) {
        Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).placeholder(R.drawable.loading).centerCrop().fitCenter()
                .dontAnimate().error(R.drawable.icon_no_pic).into(catche_img);
    }

    @Override
    public void getShopInfoFail(String msg) {
        // Only a toast is shown; the screen stays open with the old-info panel unfilled.
        LogUtil.showToast(ChangeCardActivity.this, msg);
    }

    @Override
    public void updateMerchantSucess() {
        // Clearing both photo keys means the next visit must attach new photos before submitInfo
        // will send anything.
        PreferenceUtil.getInstance(this).saveString("identity_img1bank", "");
        PreferenceUtil.getInstance(this).saveString("identity_img1card", "");
        LogUtil.showToast(this, "结算信息提交成功");
        finish();
    }

    @Override
    public void updateMerchantFail(String msg) {
        // The screen stays open with all input kept, so the user can correct it and submit again.
        LogUtil.showToast(this, msg);
    }
}
