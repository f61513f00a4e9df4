/*
 * Shows a web page whose address is read from preferences, with the app language added as a lang
 * query parameter, under an agree and a disagree button. Agree starts the main screen in a fresh
 * task and passes on the tab index this screen was given. Either button then finishes this screen.
 */
package com.solmevik.asiaLink.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * The disclaimer shown after login: the back end's page at disclaimerURL. Accepting opens the main
 * screen on the tab the login was asked for (currentPosition); leaving returns to the login screen,
 * which logs out.
 */
public class DisclaimerActivity extends AppActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer);
        findViewById(R.id.agreeBn).setOnClickListener(this);
        findViewById(R.id.disagreeBn).setOnClickListener(this);
        // An empty stored address leaves the web view blank, so a bare "?lang=..." is never
        // loaded.
        String url = PreferenceUtil.getString(AppConfig.disclaimerURL, "");
        if (!url.isEmpty()) {
            // "sc" becomes zh-CN, "tc" becomes zh-HK, and any other code, null included, becomes
            // en-US. For example, address "x" with "tc" loads "x?lang=zh-HK".
            String langCode = AppContext.getInstance().getLangCode();
            ((WebView) findViewById(R.id.webView)).loadUrl(url + "?lang="
                    + ("sc".equals(langCode) ? "zh-CN" : "tc".equals(langCode) ? "zh-HK" : "en-US"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agreeBn) {
            // A new task closes the login screen without handing it a result, so the session stays.
            Intent intent = new Intent(this, IndexActivity.class);
            // The tab index passes through unchanged; it is 0 when the caller gave none.
            intent.putExtra("currentPosition", getIntent().getIntExtra("currentPosition", 0));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs for both buttons, so disagree only closes this screen and returns to what lies
        // below it.
        finish();
    }
}
