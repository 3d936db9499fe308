/*
 * Lets the user link a merchant by entering its code, the legal person's name, a certificate type
 * and number, and an SMS verification code sent to the stored username. Both button actions first
 * pass checkValue, and then the presenter makes the network call. The presenter reports back
 * through the View callbacks. validCodeSuccess starts a Timer, and the Timer posts the remaining
 * seconds to a Handler that updates the resend label on the main thread. A successful submit
 * returns GLSH_RESULT_CODE to the caller and closes the screen.
 */
package com.ralnonia.mcms.ui.more.activity.rb.add;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.ralnonia.common.utils.IDCardUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.widget.CommonDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.util.Constants;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AddBusinessesActivity extends BaseActivity<AddBusinessesPresenter, AddBusinessesModel>
        implements AddBusinessesContract.View {

    @BindView(R.id.tv_certificate_type_select)
    TextView tvCertificateTypeSelect;
    @BindView(R.id.edt_shop_id)
    EditText edtShopId;

    @BindView(R.id.edt_legal_person)
    EditText edtLegalPerson;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_certificate_number)
    EditText etCertificateNumber;
    @BindView(R.id.et_mobile_mac)
    EditText etMobileMac;
    @BindView(R.id.tv_get_mac)
    TextView tvGetMac;

    /**
     * This is a certificate type key, not the label shown on screen. It is set only by
     * showCerTypeDialog, and checkValue rejects the form while it is empty.
     */
    private String credType;
    /**
     * This Timer is shared by startCountdown, the handler (which cancels it at zero) and
     * onDestroy.
     */
    private Timer mTimer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_businesses;
    }

    @Override
    public void initView() {
        setTitleLayout("添加关联商户", true, false);

    }

    /**
     * Requesting a code validates the form without the verification code field (false). Submitting
     * also requires that field (true).
     */
    @OnClick({R.id.tv_certificate_type_select, R.id.tv_get_mac, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_certificate_type_select:
                showCerTypeDialog();
                break;
            case R.id.tv_get_mac:
                if (checkValue(false)) {
                    mTimer.cancel();
                    // Stops a countdown still running. A cancelled java.util.Timer can never
                    // schedule again, so each request needs a fresh one.
                    mTimer = new Timer();
                    // The code is sent to the phone number saved as "username", not to any number
                    // typed on this screen.
                    String phone = PreferenceUtil.getInstance(this).getString(this, "username", "");
                    mPresenter.validCode(phone, "01");
                }
                break;
            case R.id.btn_submit:
                if (checkValue(true)) {
                    addMerToNet();
                }
                break;
        }
    }

    /**
     * A Handler created with no arguments uses the looper of the thread that creates it. This
     * field is initialised while the activity is built on the main thread, so handleMessage can
     * safely touch the views.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // msg.what holds the seconds left. The values 60 down to 1 show "resend(n)" with the
            // label disabled, and 0 ends the countdown.
            if (msg.what > 0) {
                //still counting down: show remaining seconds and disable view
                tvGetMac.setTextColor(ContextCompat.getColor(AddBusinessesActivity.this, R.color.text_a));
                tvGetMac.setText(getResources().getString(R.string.resend) + "(" + msg.what + ")");
                tvGetMac.setClickable(false);
            } else {
                //countdown complete - cancel timer and re-enable view
                mTimer.cancel();
                tvGetMac.setText(getResources().getString(R.string.resend_verification_code));
                tvGetMac.setClickable(true);
                tvGetMac.setTextColor(ContextCompat.getColor(AddBusinessesActivity.this, R.color.colorPrimary));
            }
        }
    };


    /**
     * The first tick runs after 1 s and sends 60, and later ticks run every second. The tick at 61
     * s sends 0, so the label stays disabled for about a minute.
     */
    public void startCountdown() {
        //设定每隔1秒执行1次task
        TimerTask task = new TimerTask() {
            //剩余秒数
            int secondsRremaining = 60;

            @Override
            public void run() {
                Message msg = Message.obtain();
                // Post-decrement sends the current count and then lowers it, so the first message
                // carries 60.
                msg.what = secondsRremaining--;
                timeHandler.sendMessage(msg);
            }
        };
        mTimer.schedule(task, 1000, 1000);
    }

    /**
     * Checks run in order and stop at the first failure. Missing fields are only logged, while a
     * wrong length, a bad ID format and a missing verification code raise a toast.
     */
    public boolean checkValue(boolean isCheck) {

        String shop_id = edtShopId.getText().toString();

        if (TextUtils.isEmpty(shop_id)) {
            LogUtil.showLog("请填写商户编号");
            return false;
        }
        // The length must be exactly 15 characters. For example, a 14-character code is rejected.
        if (shop_id != null && shop_id.length() != 15) {
            LogUtil.showToast(this, "商户编号为15位");
            return false;
        }
        String legal_person = edtLegalPerson.getText().toString();
        if (TextUtils.isEmpty(legal_person)) {
            LogUtil.showLog("请填写法人姓名");
            return false;
        }

        if (TextUtils.isEmpty(credType)) {
            LogUtil.showLog("请选择法人证件类型");
            return false;
        }

        String legal_person_num = etCertificateNumber.getText().toString();

        if (TextUtils.isEmpty(legal_person_num)) {
            LogUtil.showLog("请输入法人证件号码");
            return false;
        }

        // The ID card format is checked only when the key is "0105". Any other type accepts any
        // non-empty number.
        if ("0105".equals(credType) && !IDCardUtil.isIDCard(legal_person_num)) {
            LogUtil.showToast(this, "身份证号格式不正确");
            return false;
        }


        if (isCheck) {
            String moblie_mac = etMobileMac.getText().toString();
            if (TextUtils.isEmpty(moblie_mac)) {
                LogUtil.showToast(this, "请填写验证码");
                return false;
            }
        }

        return true;
    }

    // 添加商户
    private void addMerToNet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("merCode", edtShopId.getText().toString());
        map.put("legalName", edtLegalPerson.getText().toString());
        map.put("credType", credType);
        map.put("credNo", etCertificateNumber.getText().toString());
        map.put("mobile", PreferenceUtil.getInstance(this).getString(this, "username", ""));
        map.put("validCode", etMobileMac.getText().toString());

        mPresenter.addMerInfo(map);
    }


    /**
     * 证件类型弹框
     */
    private void showCerTypeDialog() {

        // The chosen label is turned into its key with Constants.getCertificateTypeKey. The label
        // text also turns black to show that a choice was made.
        CommonDialog.showCommonSelected(this, "证件类型",
                getResources().getStringArray(R.array.certificate_type_array), new CommonDialog.ICommonSelectedListener() {
                    @Override
                    public void selectedKey(int key, String value) {
                        tvCertificateTypeSelect.setText(value);
                        tvCertificateTypeSelect.setTextColor(ContextCompat.getColor(AddBusinessesActivity.this, R.color.black));
                        credType = Constants.getCertificateTypeKey(value);
                    }
                });

    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops the task from posting ticks to the handler after the activity is
        // gone.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void addMerSuccess() {
        // The result code tells the calling screen that a merchant was added.
        setResult(Constants.GLSH_RESULT_CODE);
        finish();
    }

    @Override
    public void addMerFail(String msg) {
    }

    @Override
    public void validCodeSuccess() {
        LogUtil.showToast(this, "验证码已发送");
        startCountdown();
    }

    @Override
    public void validCodeFailed(String msg) {

    }


}
