/*
 * Loads one URL from the intent into a web view with JavaScript and DOM storage on, under a
 * toolbar showing the title extra. The web view is destroyed when the screen goes.
 */
package com.solmevik.asiaLink.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.just.agentweb.LollipopFixedWebView;
import com.solmevik.asiaLink.R;

/**
 * Shows the page a web page's script opens (AndroidJs "openurl", which sends PDFs to HTDetailActivity itself):
 * the "url" extra under the "title" extra.
 */
public class UrlWebViewActivity extends AppActivity {

    private LollipopFixedWebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.url_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden, so only toolbarTitle shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getIntent().getStringExtra("title"));

        mWebview = findViewById(R.id.webView);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this view instead of
        // being handed to another app.
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebview.destroy();
    }
}
