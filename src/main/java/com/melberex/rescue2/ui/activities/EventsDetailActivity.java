/*
 * Loads the first transferred value as a URL in a WebView with JavaScript turned on. Back steps
 * through the page history until none is left, then leaves the screen.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melberex.rescue2.R;

import java.util.List;

/**
 * Shows an event's detail page; the page's URL is the one value EventsFragment passes.
 */
public class EventsDetailActivity extends BaseActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);
        setTitle("活动详情");
        mWebView = (WebView) findViewById(R.id.events_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        List<?> data = getTransferDataBundle(getIntent());
        if (data != null && !data.isEmpty()) {
            mWebView.loadUrl(String.valueOf(data.get(0)));
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
