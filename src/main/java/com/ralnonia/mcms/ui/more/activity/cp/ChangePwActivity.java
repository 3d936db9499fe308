/*
 * Password-change screen. The button handler validates the three fields and shows a toast for the
 * first problem it finds. When all checks pass, it digests the old and new passwords with
 * EncryptionUtil and asks the presenter to submit them. The presenter calls changePwSuccess, which
 * toasts and closes the screen.
 */
package com.ralnonia.mcms.ui.more.activity.cp;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.ralnonia.common.utils.EncryptionUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;

public class ChangePwActivity extends BaseActivity<ChangePwPresenter,ChangePwModel> implements ChangePwContract.View {

    @BindView(R.id.edt_old_pw)
    EditText edtOldPw;
    @BindView(R.id.edt_new_pw)
    EditText edtNewPw;
    @BindView(R.id.edt_confirm_new_pw)
    EditText edtConfirmNewPw;
    @BindView(R.id.btn_ok)
    Button btnOk;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void initView() {
        setTitleLayout("修改密码",true,false);
    }

    @Override
    public void changePwSuccess(Object result) {
        LogUtil.showToast(this,"修改密码成功！");
        finish();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Checks run in this order and stop at the first failure. For example, old "a1", new "a1"
        // and confirm "a1" pass the empty checks, stop at the same-password toast and never reach
        // the mismatch check.
        if (TextUtils.isEmpty(getEditText(edtOldPw)))
            LogUtil.showToast(mBaseContext, "旧密码不能为空！");
        else if (TextUtils.isEmpty(getEditText(edtNewPw)))
            LogUtil.showToast(mBaseContext, "新密码不能为空！");
        else if (TextUtils.isEmpty(getEditText(edtConfirmNewPw)))
            LogUtil.showToast(mBaseContext, "确认密码不能为空！");
        else if (getEditText(edtOldPw).equals(getEditText(edtNewPw)))
            LogUtil.showToast(mBaseContext, "新旧密码不能相同！");
        else if (!getEditText(edtConfirmNewPw).equals(getEditText(edtNewPw)))
            LogUtil.showToast(mBaseContext, "输入的新密码不一致！");
        else {

            // Only the digested strings are passed on; the presenter never receives the typed
            // text.
            String oldPassword =  EncryptionUtil.getSHA1EncryptionData(getEditText(edtOldPw));
            String newPassword =  EncryptionUtil.getSHA1EncryptionData(getEditText(edtNewPw));

            LogUtil.showLog("ims","changePw request");

            mPresenter.changePw(oldPassword, newPassword);
        }
    }

}
