/*
 * Fills the tab's header with the name and merchCode stored in PreferenceUtil, and routes each
 * menu tap either to a settings activity or to MorePresenter. The update check sends the installed
 * versionName, but updateSuccess decides by comparing the installed versionCode with the server's
 * version_code. Logout sends the stored loginname. On success, meraccess_token is overwritten and
 * the task restarts at LoginActivity.
 */
package com.ralnonia.mcms.ui.more;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.entity.UpdateBean;
import com.ralnonia.mcms.ui.login.LoginActivity;
import com.ralnonia.mcms.ui.mcc.ChangeMccAct;
import com.ralnonia.mcms.ui.more.activity.bank.ChangeCardActivity;
import com.ralnonia.mcms.ui.more.activity.cp.ChangePwActivity;
import com.ralnonia.mcms.ui.more.activity.custom.CustomMachineActivity;
import com.ralnonia.mcms.ui.more.activity.rb.RBusinessesActivity;
import com.ralnonia.mcms.ui.more.activity.shop.ShopInfoActivity;
import com.ralnonia.mcms.ui.service.CustomerServiceActivity;

/**
 * The "我的" tab: the merchant's name and code, an entry to each settings screen, the update check
 * and logging out.
 */
public class MoreFrag extends BaseFragment<MorePresenter, MoreModel> implements MoreContract.View {

    @BindView(R.id.tv_more_name)
    TextView tvName;
    @BindView(R.id.tv_more_merch_code)
    TextView tvMerchCode;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_more;
    }

    /**
     * Casting the host to MainTabActivity means any other host makes this throw
     * ClassCastException. The header shows the preference values as they stand when initView runs.
     */
    @Override
    public void initView() {
        ((MainTabActivity) getActivity()).setTitleLayout("我的", false, false);
        tvName.setText(PreferenceUtil.getInstance(getActivity()).getString("name", ""));
        tvMerchCode.setText(PreferenceUtil.getInstance(getActivity()).getString("merchCode", ""));
    }

    /**
     * One handler serves all nine rows. The first seven only start a screen, while update and
     * logout go through the presenter and come back through the View callbacks.
     */
    @OnClick({R.id.tv_more_shop_info, R.id.tv_more_change_card, R.id.tv_more_change_pw, R.id.tv_more_businesses,
            R.id.tv_more_custom_machine, R.id.tv_more_change_mcc, R.id.tv_more_customer_service,
            R.id.tv_more_update, R.id.tv_more_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more_shop_info:
                startActivity(new Intent(getActivity(), ShopInfoActivity.class));
                break;
            case R.id.tv_more_change_card:
                startActivity(new Intent(getActivity(), ChangeCardActivity.class));
                break;
            case R.id.tv_more_change_pw:
                startActivity(new Intent(getActivity(), ChangePwActivity.class));
                break;
            case R.id.tv_more_businesses:
                startActivity(new Intent(getActivity(), RBusinessesActivity.class));
                break;
            case R.id.tv_more_custom_machine:
                startActivity(new Intent(getActivity(), CustomMachineActivity.class));
                break;
            case R.id.tv_more_change_mcc:
                startActivity(new Intent(getActivity(), ChangeMccAct.class));
                break;
            case R.id.tv_more_customer_service:
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.tv_more_update:
                // The installed versionName goes out with the fixed platform string "android".
                mPresenter.update(packageInfo().versionName, "android");
                break;
            case R.id.tv_more_login_out:
                mPresenter.loginOut(PreferenceUtil.getInstance(getActivity()).getString("loginname", ""));
                break;
        }
    }

    /**
     * Looks up this app's own PackageInfo with no flags. A NameNotFoundException is not expected
     * for the running package, so it is rethrown unchecked rather than handled at each caller.
     */
    private PackageInfo packageInfo() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A newer version is shown with its content and offered for download in the browser.
     */
    @Override
    public void updateSuccess(final UpdateBean updateBean) {
        PackageInfo info = packageInfo();
        // The comparison is strictly less-than, so equal codes count as up to date. For example,
        // installed 12 and server 13 shows the dialog, while 13 and 13 shows the toast.
        if (info.versionCode < updateBean.getVersion_code()) {
            // The positive button opens update_url with ACTION_VIEW, so whichever app handles that
            // link takes over, and the negative button only closes the dialog.
            new AlertDialog.Builder(getActivity())
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("检查到新版本")
                    .setMessage("当前版本：" + info.versionName + "\n以下为本次更新内容:" + "\n" + updateBean.getUpdate_content())
                    .setPositiveButton("立即更新", (dialog, which) ->
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateBean.getUpdate_url()))))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            LogUtil.showToast(getActivity(), "已是最新版本");
        }
    }

    @Override
    public void updateFail(String msg) {
        // The presenter's message is shown as it is.
        LogUtil.showToast(getActivity(), msg);
    }

    @Override
    public void loginOutSuccess() {
        // Only meraccess_token is overwritten, and name, merchCode and loginname stay in
        // preferences.
        PreferenceUtil.getInstance(getActivity()).saveString("meraccess_token", "");
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK empties the task before
        // LoginActivity starts, so Back cannot return to MainTabActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void loginOutFailed() {
        // MorePresenter has already shown the server's message; the merchant stays logged in.
    }
}
