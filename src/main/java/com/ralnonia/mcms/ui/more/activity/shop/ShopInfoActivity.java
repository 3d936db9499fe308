/*
 * Shows a merchant's shop details and lets the user save the shop QR code image to device storage.
 * initView sets up the title and the collapsible info panel, then asks the presenter for data,
 * which answers asynchronously through getShopInfoSuccess or getShopInfoFail. On success the text
 * fields are filled, and the QR image is loaded with Glide only when an online merchant id exists;
 * otherwise the save button is disabled. Saving first requests write-external-storage permission,
 * then writes the image view's picture to a file, registers it with MediaStore, broadcasts a media
 * scan and toasts the result.
 */
package com.ralnonia.mcms.ui.more.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rey.material.widget.Button;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxAppConfig;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.ShopInfoBean;
import com.ralnonia.mcms.util.BitmapUntils;
import com.zcw.togglebutton.ToggleButton;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.Map;

public class ShopInfoActivity extends BaseActivity<ShopInfoPresenter, ShopInfoModel> implements ShopInfoContract.View {
    @BindView(R.id.titleleftImg)
    ImageView titleleftImg;
    @BindView(R.id.titlerightImg)
    ImageView titlerightImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_base_info)
    AutoLinearLayout llBaseInfo;
    @BindView(R.id.tb_base_info)
    ToggleButton tbBaseInfo;
    @BindView(R.id.btn_save_qr_code)
    Button btnSaveQrCode;
    @BindView(R.id.iv_shop_code)
    ImageView iv_shop_code;

    @BindView(R.id.tv_merid)
    TextView tvMerid;
    @BindView(R.id.tv_onl_merid)
    TextView tvOnlMerid;
    @BindView(R.id.tv_mer_name)
    TextView tvMerName;
    @BindView(R.id.tv_mer_name_abbr)
    TextView tvMerNameAbbr;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_mer_prop_name)
    TextView tvMerPropName;
    @BindView(R.id.tv_contact_person)
    TextView tvContactPerson;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_reg_addr)
    TextView tvRegAddr;
    @BindView(R.id.tv_mana_scop)
    TextView tvManaScop;
    @BindView(R.id.tv_eps_link)
    TextView tvEpsLink;
    @BindView(R.id.tv_remark)
    TextView tvRemark;


    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    public void initView() {
        setTitleLayout("商铺信息", true, false);
        // The toggle state alone drives the panel; GONE removes the panel from layout rather than
        // leaving blank space.
        tbBaseInfo.setOnToggleChanged(on -> llBaseInfo.setVisibility(on ? View.VISIBLE : View.GONE));
        // The request is asynchronous; the fields stay empty until the presenter calls back.
        mPresenter.getShopInfo();
    }

    @OnClick({R.id.tb_base_info, R.id.btn_save_qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_base_info:
                tbBaseInfo.toggle();
                break;
            case R.id.btn_save_qr_code:
                // Saving is gated behind the storage permission request below, so no file is
                // written without it.
                dirpermissionCheck();
                break;
        }
    }

    public void dirpermissionCheck() {
        // The app name is substituted into the dirwaringmsg pattern; the same text is shown again
        // if permission is denied.
        String waring = MessageFormat.format(getResources().getString(R.string.dirwaringmsg), getResources().getString(R.string.app_name));
        requesDevicePermission(waring, 33, new PermissionResult() {
            @Override
            public void requestSuccess() {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("mcms/");
                stringBuffer.append("PayQrCode");// 商铺二维码命名
                // The helper returns a map whose "path" and "fileName" entries locate the saved
                // file and whose "result" entry is the message to show.
                Map<String, String> saveResult = BitmapUntils.saveQrcodeAsFile(iv_shop_code, stringBuffer.toString());
                // Both path and fileName must be non-empty to treat the save as done; otherwise
                // only the helper's result message is toasted.
                if ((!TextUtils.isEmpty(saveResult.get("path"))) && (!TextUtils.isEmpty(saveResult.get("fileName")))) {
                    try {
                        // The full name is path + separator + fileName + ".jpg", e.g. path
                        // "/x/mcms" and fileName "PayQrCode" give "/x/mcms/PayQrCode.jpg"; a
                        // FileNotFoundException is only logged, and the broadcast and toast still
                        // run.
                        MediaStore.Images.Media.insertImage(getContentResolver(), saveResult.get("path") + File.separator + saveResult.get("fileName") + ".jpg", saveResult.get("fileName"), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveResult.get("path") + File.separator + saveResult.get("fileName") + ".jpg")));
                    // The toast shows the helper's own result message, not a fixed success text.
                    LogUtil.showToast(ShopInfoActivity.this, saveResult.get("result"));
                } else {
                    LogUtil.showToast(ShopInfoActivity.this, saveResult.get("result"));
                }
            }

            @Override
            public void requestFailed() {
                // Denial shows the same warning built at the top of the method.
                LogUtil.showToast(ShopInfoActivity.this, waring);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Shows the loading drawable while fetching and loading_fail if the request errors;
     * dontAnimate skips the fade-in.
     */
    private void showCatchImg(String path, ImageView catche_img) {
        Glide.with(this)
                .load(path)
                .placeholder(R.drawable.loading)
                .centerCrop()
                .fitCenter()
                .dontAnimate()
                .error(R.drawable.loading_fail)
                .into(catche_img);
    }

    @Override
    public void getShopInfoSuccess(ShopInfoBean bean) {
        // Every field reads from getMerchBase(), so the bean must carry a non-null merchant base
        // or this method throws.
        tvMerid.setText(bean.getMerchBase().getMerId());
        tvOnlMerid.setText(bean.getMerchBase().getOnlMerId());
        tvMerName.setText(bean.getMerchBase().getMerName());
        tvMerNameAbbr.setText(bean.getMerchBase().getMerNameAbbr());
        // Province, city and area are joined with no separator, e.g. "A" + "B" + "C" gives "ABC";
        // a null part appears as the text "null".
        tvAddress.setText(bean.getMerchBase().getProvinceName() + bean.getMerchBase().getCityName() + bean.getMerchBase().getCityAreaName());
        tvMerPropName.setText(bean.getMerchBase().getMerPropName());
        tvContactPerson.setText(bean.getMerchBase().getContactPerson());
        tvContactPhone.setText(bean.getMerchBase().getContactPhone());
        tvRegAddr.setText(bean.getMerchBase().getRegAddr());
        tvManaScop.setText(bean.getMerchBase().getManaScop());
        tvEpsLink.setText(bean.getMerchBase().getEpsLink());
        tvRemark.setText(bean.getMerchBase().getRemark());
        String onlMerId = bean.getMerchBase().getOnlMerId();
        // Only a non-blank online merchant id gets a QR code; an id of spaces counts as blank
        // after trim.
        if (onlMerId != null && onlMerId.trim().length() > 0) {
            // The token stored under "meraccess_token" is appended as a query parameter, or an
            // empty value if none is saved; the log line leaves the token out.
            String img_path = RyxAppConfig.getHost() + "mmer/merch/qrcode?meraccess_token=" + PreferenceUtil.getInstance(this).getString("meraccess_token", "");
            LogUtil.showLog("img_path:" + RyxAppConfig.getHost() + "mmer/merch/qrcode");
            showCatchImg(img_path, iv_shop_code);
        } else {
            // With no online id the image is never loaded, so the button is disabled and greyed
            // with the threeblack colour.
            btnSaveQrCode.setEnabled(false);
            btnSaveQrCode.setBackgroundColor(getResources().getColor(R.color.threeblack));
        }
    }

    @Override
    public void getShopInfoFail(String msg) {
        LogUtil.showToast(this, msg);
    }
}
