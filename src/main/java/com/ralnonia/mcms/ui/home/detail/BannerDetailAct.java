/*
 * Shows a fixed page bundled in the app's assets inside a WebView under a title bar. initView sets
 * the title and calls setWebView, which configures storage, caching and JavaScript and installs a
 * client before loading the URL. The back key then steps through the page's own history before
 * leaving the screen.
 */
package com.ralnonia.mcms.ui.home.detail;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseActivity;

public class BannerDetailAct extends BaseActivity {

    @BindView(R.id.wb_content)
    WebView wbContent;

    /**
     * 绑定UI布局
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_home_banner_03_detail;
    }

    /**
     * UI初始化
     */
    @Override
    public void initView() {
        setTitleLayout("瑞易送",true,false);
        loadBannerPage();
    }

    private void loadBannerPage() {
        setWebView(wbContent, "file:///android_asset/banner/index.html");
    }

    public void setWebView(WebView webView, String url) {
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap for the app cache.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        // The cache goes in this app's cache directory, taken from the application context.
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //设置WebView中允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        //设置WebView中是否允许使用应用缓存，默认值为false。
        webView.getSettings().setAppCacheEnabled(true);
        //设置WebView中允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 设置支持JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //设置WebView中是否允许使用应用缓存，默认值为false。
        webView.getSettings().setAppCacheEnabled(true);
        //隐藏垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        //webView事件
        //设置监听器
        webView.setWebViewClient(new BannerWebViewClient());
        // Loading comes last so that every setting and the client above already apply to the first
        // page.
        webView.loadUrl(url);
    }

    class BannerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error instead of proceeding.
            handler.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press with web history is consumed (returning true); every other case
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wbContent.canGoBack()) {
            // 返回键退回进入此页面之前的页面
            wbContent.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
