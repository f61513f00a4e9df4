/*
 * Implementing OnClickListener with an empty onClick lets subclasses pass this as their views'
 * listener and override onClick. onDestroy cancels client after the superclass's own teardown.
 */
package com.solmevik.asiaLink.frame.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import okhttp3.Call;

/**
 * Base of the app's fragments: the cancellable request and the hooks that subclasses override.
 */
public class AppFragment extends Fragment implements View.OnClickListener {

    /** The fragment's current request; cancelled when the fragment is destroyed. */
    protected Call client;

    /** Reloads the page; the main screen calls it when its tab is tapped again. */
    public void refreshData() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancel();
        }
    }
}
