/*
 * Screen that reads the "title" and "url" extras from the intent that started it. setView shows
 * the back button and the title and finds the WebView; setData then loads the URL inside that
 * view.
 */
package com.calbevik.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;

/**
 * Shows the page of the extra "url" under the title of the extra "title".
 */
public class WebActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle(getIntent().getStringExtra("title"));
        webView = fvbi(R.id.web_view);
    }

    @Override
    protected void setData() {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected String getPlacementName() {
        // An empty placement makes BaseActivity skip the hot-start splash ad on this screen.
        return "";
    }
}
