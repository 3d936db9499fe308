/*
 * Login screen that also runs the post-login version check and the in-app APK download. loginClick
 * validates both fields, hashes the password with SHA-1 and asks the presenter to log in.
 * loginSuccess stores the token and user fields, requests the function code list, then requests
 * the update check with this package's versionName. checkUpdate either shows an update dialog or
 * opens MainTabActivity. Accepting the update asks for storage permission, downloads the APK with
 * OkHttp and launches the installer.
 */
package com.ralnonia.mcms.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.ralnonia.common.utils.EncryptionUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PermissionResult;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.utils.UriUtils;
import com.ralnonia.common.widget.RyxLoadDialogBuilder;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;
import com.ralnonia.mcms.entity.CheckCodeBean;
import com.ralnonia.mcms.entity.LoginBean;
import com.ralnonia.mcms.entity.UpdateBean;
import com.ralnonia.mcms.ui.activate.ActivateActivity;
import com.ralnonia.mcms.ui.resetpwd.ResetPwdActivity;
import com.ralnonia.mcms.util.FileUtils;
import com.ralnonia.mcms.util.HttpDownloader;
import com.ralnonia.mcms.util.ObjectSaveUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {

    @BindView(R.id.btn_login)
    Button mLoginBtn;
    @BindView(R.id.edt_username)
    EditText etUsername;
    @BindView(R.id.edt_password)
    EditText etUserpwd;
    @BindView(R.id.acbtn_forget_password)
    AppCompatButton acbtnForgetPassword;
    @BindView(R.id.ll_activate_action)
    LinearLayout llActivateAction;
    /**
     * Filled in loginSuccess; checkUpdate later reads info for the installed versionCode and
     * versionName.
     */
    private PackageManager manager;
    private PackageInfo info = null;

    /**
     * Time of the last back press. Starting at 0 means the first press always shows the exit hint.
     */
    private long exitTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        // Clearing the token whenever this screen initialises drops any earlier session.
        PreferenceUtil.getInstance(this).saveString("meraccess_token", "");
        String userName = PreferenceUtil.getInstance(this).getString("username", "");
        // With a remembered username, focus moves to the password field so only the password needs
        // typing.
        if (!TextUtils.isEmpty(userName)) {
            etUserpwd.requestFocus();
        }
        etUsername.setText(userName);
    }


    @OnClick(R.id.btn_login)
    public void loginClick() {
        if (TextUtils.isEmpty(getEditText(etUsername))) {
            LogUtil.showToast(mBaseContext, "用户名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(getEditText(etUserpwd))) {
            LogUtil.showToast(mBaseContext, "密码不能为空！");
            return;
        }
        //密码加密
        String pwd = EncryptionUtil.getSHA1EncryptionData(getEditText(etUserpwd));
        LogUtil.showLog("mcms", "username==" + getEditText(etUsername));

        //请求登录
        PreferenceUtil.getInstance(this).saveString("meraccess_token", "");
        mPresenter.login(getEditText(etUsername), pwd);

    }

    /**
     * Set in loginSuccess and read by updateFail and checkUpdate, which both pass them to
     * MainTabActivity as extras.
     */
    String custum_name = "";
    String merchCode_para = "";

    @Override
    public void loginSuccess(LoginBean mLoginBean) {
        custum_name = mLoginBean.getName();
        merchCode_para = mLoginBean.getMerchCode();
        LogUtil.showToast(mBaseContext, "登录成功！");
        PreferenceUtil.getInstance(this).saveString("meraccess_token", mLoginBean.getMeraccess_token());
        // Also stored under "username" so the next initView prefills the same login name.
        PreferenceUtil.getInstance(this).saveString("username", mLoginBean.getLoginname());

        PreferenceUtil.getInstance(this).saveString("merchCode", mLoginBean.getMerchCode());
        PreferenceUtil.getInstance(this).saveString("loginname", mLoginBean.getLoginname());
        PreferenceUtil.getInstance(this).saveString("name", mLoginBean.getName());
        HashMap<String, String> map_check_menu = new HashMap<>();
        map_check_menu.put("platform", "android");
        // The code list request and the update request both start here without waiting on each
        // other; only the update result decides when the main screen opens.
        mPresenter.checkCodeList(map_check_menu);

        // 版本更新
        manager = this.getPackageManager();
        try {
            // Flags 0 asks for basic package info, which carries the versionName and versionCode
            // the update flow uses.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName;
        mPresenter.update(versionName, "android");

    }

    @Override
    public void loginFail(String msg) {
        LogUtil.showToast(mBaseContext, msg);
    }

    @Override
    public void updateSuccess(UpdateBean mUpdateBean) {
        checkUpdate(mUpdateBean);
    }

    /**
     * A failed update check is not fatal. The user goes to the main screen with the same extras as
     * when no update exists, and this activity finishes so back does not return to login.
     */
    @Override
    public void updateFail(String msg) {
        //进入首页
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.putExtra("merchCode", merchCode_para);
        intent.putExtra("name", custum_name);
        startActivity(intent);
        finish();
    }

    @Override
    public void checkCodeListSuccess(CheckCodeBean checkBean) {
        // The function map is persisted through ObjectSaveUtil; nothing in this class reads it
        // back.
        ObjectSaveUtil.saveObject(this, checkBean.getFuncMap());
        LogUtil.showLog(">>>>>>>>>>>>>>>:" + checkBean.getFuncMap().toString());
    }

    private void checkUpdate(final UpdateBean mUpdateBean) {
        int new_version_code = mUpdateBean.getVersion_code();
        int old_version_code = info.versionCode;
        LogUtil.showLog(">>>>>>>>" + mUpdateBean.getUpdate_url());
        // For example, installed versionCode 12 and server version_code 13 show the dialog, while
        // equal or higher installed codes go straight to the main screen.
        if (old_version_code < new_version_code) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建对话框
            // Non-cancelable with only a positive button, so once an update is offered this dialog
            // gives no way to reach the main screen.
            builder.setCancelable(false);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("检查到新版本");
            // 设置对话框内容
            builder.setMessage("当前版本：" + info.versionName + "\n以下为本次更新内容:" + "\n" + mUpdateBean.getUpdate_content());
            // 设置肯定按钮
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    requestSdcard(mUpdateBean.getUpdate_url());
                }
            });

            builder.create().show(); // 显示对话框

        } else {
            //无最新版本，进入首页
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("merchCode", merchCode_para);
            intent.putExtra("name", custum_name);
            startActivity(intent);
            finish();
        }
    }


    private void requestSdcard(final String url) {
        // Builds the permission rationale by inserting the app name into the updatewaringmsg
        // string resource.
        final String waring = MessageFormat.format(getResources().getString(R.string.updatewaringmsg),
                getResources().getString(R.string.app_name));

        // The download starts only from requestSuccess, so nothing is written without
        // WRITE_EXTERNAL_STORAGE; a refusal only shows a toast.
        requesDevicePermission(waring, 18, new PermissionResult() {
            @Override
            public void requestSuccess() {
                downloadFile(url);
            }

            @Override
            public void requestFailed() {
                Toast.makeText(LoginActivity.this, "下载失败", Toast.LENGTH_LONG).show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void downloadFile(String url) {
        // enqueue runs the call off the main thread, so every UI step in the callbacks is posted
        // to the main looper through a Handler.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(getMainLooper()).post(() -> LogUtil.showToast(LoginActivity.this, "下载app失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-successful HTTP status is sent to onFailure, so it gets the same
                    // failure toast as a network error.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final String apkPath = HttpDownloader.getPath() + "/apk";
                // Any older mcms.apk is deleted and the directory and file recreated before
                // writing, so the download starts from an empty file.
                FileUtils.delFile(apkPath + "/mcms.apk");
                FileUtils.createSDDir(apkPath);
                FileUtils.createSDFile(apkPath + "/mcms.apk");
                byte[] buf = new byte[2048];
                try {
                    InputStream is = response.body().byteStream();
                    // contentLength is the expected byte count used for the percentage; for
                    // example, 512000 of 2048000 bytes shows 25%.
                    final long total = response.body().contentLength();
                    long sum = 0L;
                    File dir = new File(apkPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, "mcms.apk");
                    FileOutputStream fos = new FileOutputStream(file);
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        fos.write(buf, 0, len);
                        // The running total is copied into a final local so each posted update
                        // shows the value from its own loop step.
                        final long finalSum = sum;
                        // Each chunk read, at most 2048 bytes, posts one runnable that updates and
                        // shows the shared loading dialog.
                        new Handler(getMainLooper()).post(() -> {
                            String msg = "正在下载，请稍后..." + "\n" + "已下载  " + (int) (finalSum * 1.0f / total * 100) + "%";
                            RyxLoadDialogBuilder.getInstance(LoginActivity.this).setMessage(msg);
                            RyxLoadDialogBuilder.getInstance(LoginActivity.this).isCancel(false);
                            RyxLoadDialogBuilder.getInstance(LoginActivity.this).setTvMsgSize(50f);
                            RyxLoadDialogBuilder.getInstance(LoginActivity.this).show();
                        });
                    }
                    fos.flush();
                    fos.close();
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.showToast(LoginActivity.this, "下载完成");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(LoginActivity.this, "com.ralnonia.mcms.fileProvider", new File(apkPath, "mcms.apk"));
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri fileUri = UriUtils.fromFile(new File(apkPath, "mcms.apk"), LoginActivity.this);
                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                            }
                            startActivity(intent);
                            // The progress dialog is dismissed only after the installer activity
                            // is started.
                            RyxLoadDialogBuilder.getInstance(LoginActivity.this).dismiss();
                        }
                    });

                } catch (Exception e) {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.showToast(LoginActivity.this, "下载app失败");
                        }
                    });
                    LogUtil.showLog(e.toString());
                    RyxLoadDialogBuilder.getInstance(LoginActivity.this).dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Two back presses within 2000 ms exit. The first press records exitTime and shows the
        // hint. The second clears the token, finishes and ends the process with System.exit(0).
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            LogUtil.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            PreferenceUtil.getInstance(this).saveString("meraccess_token", "");
            finish();
            System.exit(0);
        }
    }


    /**
     * Opens the reset-password screen on top of login without finishing it, so back returns here.
     */
    @OnClick(R.id.acbtn_forget_password)
    public void onClick() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_activate_action)
    public void activateClick() {
        Intent intent = new Intent(this, ActivateActivity.class);
        startActivity(intent);
    }
}
