/*
 * Generic web page screen. The title resource and URL come from the launch bundle, then initData
 * turns on JavaScript and loads the URL in the embedded WebView.
 */
package com.syrenex.huilife.module.main.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syrenex.huilife.R;
import com.syrenex.huilife.base.activity.BaseTitleActivity;

/**
 * 通用网页：标题取自 EXTRA_TITLE_RESOURCE，加载 EXTRA_URL
 */
public class CommonWebViewActivity extends BaseTitleActivity {
    @BindView(R.id.web_view)
    WebView webView;

    private int titleResId;
    private String url;

    @Override
    protected boolean checkArguments(Bundle bundle) {
        if (bundle != null) {
            // getInt gives 0 and getString gives null when a key is missing, so the caller is
            // expected to pass both extras.
            titleResId = bundle.getInt("EXTRA_TITLE_RESOURCE");
            url = bundle.getString("EXTRA_URL");
        }
        return super.checkArguments(bundle);
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_web_view;
    }

    @Override
    protected void initContent() {
        titleBar.setTitle(titleResId);
    }

    @Override
    protected void initData() {
        super.initData();
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // 先在网页历史里后退，没有历史时才离开
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
