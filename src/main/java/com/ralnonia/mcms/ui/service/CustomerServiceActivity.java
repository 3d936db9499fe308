/*
 * Shows the online customer-service help page in a WebView, loading it from the configured host
 * plus a fixed relative path. A loading dialog opens before the page loads. The WebView client
 * closes it when the page finishes or fails. The Back key steps through the WebView history before
 * it closes the screen.
 */
package com.ralnonia.mcms.ui.service;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralnonia.common.widget.RyxLoadDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxAppConfig;
import com.ralnonia.mcms.base.BaseActivity;

/**
 * 在线客服
 */

public class CustomerServiceActivity extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView wvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_card;
    }

    @Override
    public void initView() {
        setTitleLayout("在线客服", true, false);
        // The relative path is appended to getHost() as is, with no separator added between them.
        String url = RyxAppConfig.getHost() + "help/customer_service.html";
        wvContent.loadUrl(url);
        WebSettings wSet = wvContent.getSettings();
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应内容大小
        wSet.setJavaScriptEnabled(true);
        wSet.setDomStorageEnabled(true);
        wvContent.getSettings().setJavaScriptEnabled(true);
        // Shown here and dismissed in either onReceivedError or onPageFinished below, so a failed
        // load closes the dialog just as a finished one does.
        RyxLoadDialog.getInstance(this).show();

        // The client is installed after the first loadUrl call, but the second load below also
        // goes through it, so its callbacks still fire for this page.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                RyxLoadDialog.getInstance(CustomerServiceActivity.this).dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                RyxLoadDialog.getInstance(CustomerServiceActivity.this).dismiss();
            }
        });
        if (!TextUtils.isEmpty(url))
            wvContent.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes to the previous page inside the WebView; only when the WebView has no
        // history does the activity finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键
            if (wvContent.canGoBack()) {
                wvContent.goBack(); //后退
            } else {
                finish();
            }
        }
        return false;
    }
}
