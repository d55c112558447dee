/*
 * Builds the whole screen in code from three Intent extras: a title, a hide-toolbar flag and the
 * link that a JavaScript-enabled WebView loads.
 */
package com.calvivik.m.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the link from the extras in a WebView, under the given title, with the action bar hidden
 * when asked.
 */
public class WebBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the Intent has extras; without any, getExtras gives null and the next line
        // throws.
        Bundle extras = getIntent().getExtras();
        setTitle(extras.getString("web_type_title"));
        // An absent flag reads as false, so the action bar stays.
        if (extras.getBoolean("web_type_hide_toolbar")) {
            getActionBar().hide();
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(extras.getString("web_type_link"));
    }
}
