/*
 * Shows a web page in a WebView with JavaScript and DOM storage enabled, and covers it with the
 * shared RyxLoadDialog while it loads. The back key walks back through the WebView history and
 * closes the activity only when none is left.
 */
package com.ralnonia.mcms.ui.more.activity.card;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralnonia.common.widget.RyxLoadDialog;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;

public class OnlineCardActivity extends BaseActivity {

    @BindView(R.id.wv_content)
    WebView wvContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_online_card;
    }

    @Override
    public void initView() {
        setTitleLayout("在线办卡",true,false);

        String url = "https://mpos.example/app/credit/?app=mcms";
        wvContent.loadUrl(url);
        WebSettings wSet = wvContent.getSettings();
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wSet.setJavaScriptEnabled(true);    // 支持js

        wSet.setDomStorageEnabled(true);    // 是否使用本地存储功能
        wvContent.getSettings().setJavaScriptEnabled(true);

        // The dialog is shown before the client below is attached; onPageFinished and
        // onReceivedError both dismiss it, so it closes on success or failure.
        RyxLoadDialog.getInstance(this).show();

        // 页面加载完成或出错时关闭加载框
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                RyxLoadDialog.getInstance(OnlineCardActivity.this).dismiss();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                RyxLoadDialog.getInstance(OnlineCardActivity.this).dismiss();
            }
        });

        if (!TextUtils.isEmpty(url)){
            wvContent.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back pops WebView history first: after following two links, two presses return to
            // the first page and a third finishes the activity.
            if (wvContent.canGoBack()) {
                wvContent.goBack();   //后退
            } else {
                finish();
            }
        }
        return false;
    }
}
