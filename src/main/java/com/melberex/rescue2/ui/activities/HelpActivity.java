/*
 * Loads the saved help address into a WebView, or shows the empty label in its place when no
 * address is saved.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melberex.rescue2.R;
import com.selmeza.library.helper.SharedPreferencesHelper;

/** Shows the help pages at the address the login answered with ("help_url"). */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle("帮助");
        String url = SharedPreferencesHelper.getDefaultInstance(this).getString("help_url");
        WebView webView = (WebView) findViewById(R.id.web_help);
        TextView empty = (TextView) findViewById(R.id.tv_help_empty);
        // An empty or missing preference hides the WebView, so nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            // Set before loadUrl so that links and redirects stay in this view.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
    }
}
