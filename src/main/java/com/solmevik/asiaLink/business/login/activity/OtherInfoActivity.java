/*
 * Fills one text view with a formatted support message and closes on the toolbar's navigation
 * icon. The message combines the version name and code, the API base address resource, the device
 * maker and model, and the OS release.
 */
package com.solmevik.asiaLink.business.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmevik.asiaLink.BuildConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * The hidden screen behind five quick taps on the login screen's version: the app's build, the
 * back end it talks to and the device, for support.
 */
public class OtherInfoActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The other_info_mess string must take five arguments in the order passed below. The
        // second, VERSION_CODE, is an int.
        setContentView(R.layout.other_info);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is never made the action bar; its navigation click only closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.otherMess)).setText(getString(R.string.other_info_mess,
                BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, getString(R.string.api_base_url),
                Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE));
    }
}
