/*
 * Opens a Bean4Webview's url in a WebView, with a progress bar and the bean's title. onCreate must
 * read the bean before initView, because initView sets the title from it and the chrome client
 * keeps reading it. The page's own title replaces the bar text only when the bean brought none.
 * Back walks the page history before closing the screen, and the WebView is destroyed before the
 * activity.
 */
package com.oblefen.mingluandroidpro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

/**
 * 网页：活动、协议、常见问题等（http 或 file:///android_asset/ 地址）
 */
public class Activity4Webview extends BaseActivity {

    private static final String TAG = Activity4Webview.class.getSimpleName();
    private static final String FLAG_WEBVIEW = "Bean4Webview";
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private Bean4Webview mBean;

    public static void getInstance(Context context, Bean4Webview bean) {
        Intent intent = new Intent(context, Activity4Webview.class);
        intent.putExtra(FLAG_WEBVIEW, bean);
        context.startActivity(intent);
    }

    /**
     * Convenience form that wraps url and title in a new bean; a null or empty title lets the
     * page's own title show.
     */
    public static void getInstance(Context context, String url, String title) {
        Bean4Webview bean = new Bean4Webview();
        bean.url = url;
        bean.title = title;
        getInstance(context, bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mBean = (Bean4Webview) getIntent().getSerializableExtra(FLAG_WEBVIEW);
        initView();
        LogF.d(TAG, "load url = " + mBean.url);
        mWebView.loadUrl(mBean.url);
    }

    private void initView() {
        actionBarTitle.setText(mBean.title);
        mProgressBar = (ProgressBar) findViewById(R.id.webview_progress);
        mWebView = (WebView) findViewById(R.id.webview_content);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays pages out at their own width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar is visible for 0 to 99 and hidden at 100; for example, 40 shows it at
                // 40%.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mBean.title)) {
                    actionBarTitle.setText(title);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while there is history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
