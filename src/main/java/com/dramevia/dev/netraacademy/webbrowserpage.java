/*
 * Loads the url passed under the extra key id into a WebView with JavaScript enabled; every row
 * tap in the list screens ends up here.
 */
package com.dramevia.dev.netraacademy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class webbrowserpage extends AppCompatActivity {
    WebView  mWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webbrowserpage);
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every caller in these screens puts the url under id.
        String Website = getIntent().getExtras().getString("id");
        mWebView.loadUrl(Website);
        // A plain WebViewClient keeps links tapped inside the page loading in this WebView instead
        // of handing them to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
    }
}
