/*
 * Collects the details for activating a merchant account, checks them, and passes the code request
 * and the activation request to the presenter. checkInput rebuilds the shared request map from the
 * form and stops at the first bad field with a toast. checkMac then adds the verification code to
 * that same map, so it must run after checkInput. When a code is sent, startCountdown's timer
 * ticks are posted through timeHandler to run a 60-second resend countdown, and onDestroy cancels
 * the timer.
 */
package com.ralnonia.mcms.ui.activate;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.ralnonia.common.utils.EncryptionUtil;
import com.ralnonia.common.utils.IDCardUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.widget.CommonDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.util.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActivateActivity extends BaseActivity<ActivatePresenter, ActivateModel> implements ActivateContract.View {

    @BindView(R.id.titlerightImg)
    ImageView titlerightImg;
    @BindView(R.id.et_merIn_name)
    EditText etMerInName;
    @BindView(R.id.et_faren_name)
    EditText etFarenName;
    @BindView(R.id.tv_certificate_type_select)
    TextView tvCertificateTypeSelect;
    @BindView(R.id.et_certificate_number)
    EditText etCertificateNumber;
    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.et_mobile_mac)
    EditText etMobileMac;
    @BindView(R.id.tv_get_mac)
    TextView tvGetMac;
    @BindView(R.id.btn_activate_done)
    Button btnActivateDone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.et_login_confirm_pwd)
    EditText etLoginConfirmPwd;

    /**
     * Holds the key that Constants maps from the chosen label. It stays null until a type is
     * picked in the dialog, and checkInput rejects that case.
     */
    private String credType;
    /**
     * Holds the request parameters shared by checkInput, checkMac and activateAccount. It is
     * cleared at the start of every checkInput, so values from an earlier attempt never leak into
     * a new request.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Drives the resend countdown and is replaced before each code request, because a cancelled
     * Timer throws if scheduled again.
     */
    private Timer mTimer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_activate;
    }

    @Override
    public void initView() {
        setTitleLayout("账号激活", true, false);
    }

    @OnClick({R.id.tv_certificate_type_select, R.id.tv_get_mac, R.id.btn_activate_done, R.id.titlerightImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_certificate_type_select:
                showCerTypeDialog();
                break;
            case R.id.tv_get_mac:
                // Only the mobile number is sent for a code, yet the whole form must pass
                // checkInput first.
                if (checkInput()) {
                    // stop a countdown still running; a cancelled Timer cannot be scheduled
                    // again, so start with a fresh one
                    mTimer.cancel();
                    mTimer = new Timer();
                    mPresenter.validCode(getEditText(etMobileNumber), "01");
                }
                break;
            case R.id.btn_activate_done:
                // With short-circuit evaluation, checkMac runs only after checkInput has refilled
                // the map, so validCode joins a complete, fresh set of fields.
                if (checkInput() && checkMac()) {
                    mPresenter.activateAccount(map);
                }
                break;
            case R.id.titlerightImg:
                LogUtil.showToast(this, "激活说明");
                break;
        }
    }

    private void showCerTypeDialog() {
        CommonDialog.showCommonSelected(this, "请选择证件类型", getResources().getStringArray(R.array.certificate_type_array), (key, value) -> {
            tvCertificateTypeSelect.setText(value);
            tvCertificateTypeSelect.setTextColor(ContextCompat.getColor(this, R.color.black));
            credType = Constants.getCertificateTypeKey(value);
        });
    }

    /**
     * Checks fields in form order: merchant code of exactly 15 characters, legal name, certificate
     * type, certificate number, matching passwords, and a mobile number of exactly 11 characters.
     * It returns false at the first failure, leaving the map partly filled. For example, a
     * 14-character merchant code toasts and returns with the map still empty.
     */
    public boolean checkInput() {
        map.clear();
        String merInName = getEditText(etMerInName);
        if (TextUtils.isEmpty(merInName)) {
            LogUtil.showToast(this, "请填写商户编号");
            return false;
        } else if (merInName.length() != 15) {
            LogUtil.showToast(this, "商户编号为15位");
            return false;
        } else {
            map.put("merCode", merInName);
        }
        String farenName = getEditText(etFarenName);
        if (TextUtils.isEmpty(farenName)) {
            LogUtil.showToast(this, "请填写法人姓名");
            return false;
        } else {
            map.put("legalName", farenName);
        }
        if (TextUtils.isEmpty(credType)) {
            LogUtil.showToast(this, "请选择证件类型");
            return false;
        } else {
            map.put("credType", credType);
        }
        String certificateNumber = getEditText(etCertificateNumber);
        if (TextUtils.isEmpty(certificateNumber)) {
            LogUtil.showToast(this, "请填写证件号码");
            return false;
        } else if ("0105".equals(credType) && !IDCardUtil.isIDCard(certificateNumber)) {
            LogUtil.showToast(this, "身份证号码不合法");
            return false;
        } else {
            map.put("credNo", certificateNumber);
        }
        String pwd = getEditText(etLoginPwd);
        if (TextUtils.isEmpty(pwd)) {
            LogUtil.showToast(this, "请填写登录密码");
            return false;
        } else {
            String pwdConfirm = getEditText(etLoginConfirmPwd);
            if (TextUtils.isEmpty(pwdConfirm)) {
                LogUtil.showToast(this, "请填写确认密码");
                return false;
            } else if (!pwd.equals(pwdConfirm)) {
                LogUtil.showToast(this, "两次密码不一致");
                return false;
            } else {
                // The map receives the output of EncryptionUtil.getSHA1EncryptionData, never the
                // typed password itself.
                map.put("password", EncryptionUtil.getSHA1EncryptionData(pwdConfirm));
            }
        }
        String mobileNumber = getEditText(etMobileNumber);
        if (TextUtils.isEmpty(mobileNumber)) {
            LogUtil.showToast(this, "请填写手机号码");
            return false;
        } else if (mobileNumber.length() != 11) {
            LogUtil.showToast(this, "手机号码为11位数字");
            return false;
        } else {
            map.put("mobile", mobileNumber);
        }
        return true;
    }


    /**
     * Adds the code to the map that checkInput just filled, and fails with a toast when the field
     * is empty.
     */
    public boolean checkMac() {
        String mac = getEditText(etMobileMac);
        if (TextUtils.isEmpty(mac)) {
            LogUtil.showToast(this, "请填写验证码");
            return false;
        } else {
            map.put("validCode", mac);
        }
        return true;
    }

    /**
     * The task first fires after one second, then every second. It sends 60, 59, ... 1, and on the
     * 61st tick it sends 0, which makes the handler reset the link.
     */
    public void startCountdown() {
        TimerTask timerTask = new TimerTask() {
            int secondsRemaining = 60;

            @Override
            public void run() {
                Message message = Message.obtain();
                // Post-decrement sends the current value and then lowers it, so the first message
                // shows 60, not 59.
                message.what = secondsRemaining--;
                // TimerTask runs on the Timer's own thread, so view changes are handed to the
                // handler rather than made here.
                timeHandler.sendMessage(message);
            }

        };
        mTimer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Created during activity construction, so it handles messages on the thread that built the
     * activity, where the views can be touched.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                tvGetMac.setTextColor(ContextCompat.getColor(ActivateActivity.this, R.color.text_a));
                tvGetMac.setText(getResources().getString(R.string.resend) + "(" + msg.what + ")");
                // Blocks taps while counting down, so no second code can be requested until the
                // count reaches 0.
                tvGetMac.setClickable(false);
            } else {
                // Stops further ticks, which would otherwise keep sending negative values.
                mTimer.cancel();
                tvGetMac.setText(getResources().getString(R.string.resend_verification_code));
                tvGetMac.setClickable(true);
                tvGetMac.setTextColor(ContextCompat.getColor(ActivateActivity.this, R.color.colorPrimary));
            }

        }
    };

    @Override
    public void validCodeSuccess() {
        LogUtil.showToast(this, "验证码已发送");
        startCountdown();
    }

    @Override
    public void validCodeFailed(String msg) {
        LogUtil.showToast(this, msg);
    }

    @Override
    public void activateSuccess() {
        LogUtil.showToast(this, "账号激活成功！请登录");
        finish();
    }

    @Override
    public void activateFailed(String msg) {
        LogUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts countdown messages once the screen is gone.
        mTimer.cancel();
        super.onDestroy();
    }
}
