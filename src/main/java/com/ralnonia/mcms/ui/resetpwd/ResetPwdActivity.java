/*
 * Password reset screen. The user enters a mobile number and a new password, requests an SMS code
 * and then submits all three. Click handlers validate input into the shared map and call
 * ResetPwdPresenter. The presenter answers through the View callbacks. A Timer posts one message a
 * second to timeHandler, which runs the resend countdown on the code button.
 */
package com.ralnonia.mcms.ui.resetpwd;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.ralnonia.common.utils.EncryptionUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter ,ResetPwdModel> implements ResetPwdContract.View {

    @BindView(R.id.et_new_pwd)
    EditText     etNewPwd;
    @BindView(R.id.btn_done)
    Button       btnDone;
    @BindView(R.id.et_mobile_number)
    EditText     etMobileNumber;
    @BindView(R.id.et_mac)
    EditText     etMac;
    @BindView(R.id.tv_get_mac)
    TextView     tvGetMac;

    /**
     * Request body built by checkInput and checkMac. checkInput clears it first, so each submit
     * starts from fresh values.
     */
    private Map<String , String> map = new HashMap<>();
    /**
     * A cancelled Timer cannot schedule again, so onMacClick swaps in a new instance before each
     * code request.
     */
    private Timer mTimer = new Timer();

    Handler timeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // msg.what carries the seconds left. Above zero, the button is greyed, shows "(n)" and
            // is not clickable. At zero, the timer is cancelled and the button is restored.
            if (msg.what > 0) {
                tvGetMac.setTextColor(ContextCompat.getColor(ResetPwdActivity.this,R.color.text_a));
                tvGetMac.setText(getResources().getString(R.string.resend) + "(" + msg.what + ")");
                tvGetMac.setClickable(false);
            } else {
                mTimer.cancel();
                tvGetMac.setText(getResources().getString(R.string.resend_verification_code));
                tvGetMac.setClickable(true);
                tvGetMac.setTextColor(ContextCompat.getColor(ResetPwdActivity.this,R.color.colorPrimary));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    public void initView() {
        setTitleLayout("密码重置", true, false);
    }

    /**
     * Checks are sequential: mobile non-empty, mobile 11 characters, then new password non-empty.
     * The mobile number is stored before the password is checked, so a false result can leave only
     * "mobile" in the map. The password is sent as its SHA-1 value from EncryptionUtil, never as
     * typed.
     */
    public boolean checkInput() {
        map.clear();
        boolean success = false;
        String mobile = getEditText(etMobileNumber);
        if (TextUtils.isEmpty(mobile)) {
            LogUtil.showToast(this,"请输入手机号码");
        } else if (mobile.length() != 11) {
            LogUtil.showToast(this,"手机号码格式错误");
        } else {
            map.put("mobile", mobile);

            String newPwd = getEditText(etNewPwd);
            if (TextUtils.isEmpty(newPwd)) {
                LogUtil.showToast(this,"请输入新密码");
            } else {
                map.put("newPassword", EncryptionUtil.getSHA1EncryptionData(newPwd));
                success = true;
            }
        }


        return success;
    }


    /**
     * The first tick runs after 1 s and then every second. The counter is read before it is
     * decremented, so the texts run 60, 59, and so on down to 0 at about 61 s, when the handler
     * cancels the timer. The task runs on the Timer thread, so it posts to timeHandler instead of
     * touching views.
     */
    public void startCountdown() {
        TimerTask timerTask = new TimerTask() {
            int secondsRremaining = 60;
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = secondsRremaining--;
                timeHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(timerTask, 1000, 1000);

    }


    /**
     * Must run after checkInput, which clears the map. onClick keeps this order through the &&
     * short-circuit.
     */
    public boolean checkMac() {
        boolean success = true;
        String mac = getEditText(etMac);
        if (TextUtils.isEmpty(mac)) {
            LogUtil.showToast(this,"请输入验证码");
            success = false;
        } else {
            map.put("validCode", mac);
        }
        return success;
    }

    @OnClick(R.id.btn_done)
    public void onClick() {
        if (checkInput()&&checkMac()) {
            mPresenter.resetPwd(map);
        }
    }

    /**
     * Requesting a code needs both the mobile number and a new password, because checkInput checks
     * both. Any running countdown is stopped before the request.
     */
    @OnClick(R.id.tv_get_mac)
    public void onMacClick() {
        if (checkInput()) {
            mTimer.cancel();
            mTimer = new Timer();
            mPresenter.validCode(getEditText(etMobileNumber),"02");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any countdown, so no ticks are posted after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void validCodeSuccess() {
        LogUtil.showToast(this,"验证码已发送");
        // The countdown starts only after the server has accepted the code request.
        startCountdown();
    }

    @Override
    public void validCodeFailed(String msg) {
        LogUtil.showToast(this,msg);
    }

    @Override
    public void resetPwdSuccess() {
        LogUtil.showToast(this,"密码重置成功！");
        finish();
    }

    @Override
    public void resetPwdFailed(String msg) {
        LogUtil.showToast(this,msg);
    }
}
