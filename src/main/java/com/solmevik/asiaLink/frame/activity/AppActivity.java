/*
 * On creation, each screen applies the stored language and registers with AppManager. On
 * destruction, it hides both wait dialogs, cancels both requests and leaves EventBus. The two
 * dialogs are created on first use and reused, so a later show only changes the message. The empty
 * refreshData and doOrder methods are hooks for subclasses and for the dialogs that call back into
 * the screen.
 */
package com.solmevik.asiaLink.frame.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

import okhttp3.Call;

/**
 * Base of every screen: wait dialogs, the cancellable requests, language and soft-keyboard
 * helpers, and the hooks that subclasses override.
 */
public class AppActivity extends AppCompatActivity {

    /** The screen's current requests; cancelled when the screen is destroyed. */
    protected Call client;
    /**
     * A second request slot, cancelled in onDestroy like client.
     */
    protected Call initClient;

    private ProgressDialog waitDialog;
    private ProgressDialog initWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen, and the fragments it shows, comes up in the language stored in the settings.
        switchLanguage(AppContext.getInstance().getLangCode());
        AppManager.getAppManager().addActivity(this);
    }

    public void showWaitDialog(int resId) {
        showWaitDialog(resId, false);
    }

    public void showWaitDialog(int resId, boolean cancelable) {
        // No dialog is put up over a screen that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
        }
        // Callers share this one dialog: the latest message and cancelable flag win, and a single
        // hideWaitDialog closes it for all of them.
        waitDialog.setMessage(getString(resId));
        waitDialog.setCancelable(cancelable);
        waitDialog.show();
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void showInitWaitDialog(String message) {
        if (isFinishing()) {
            return;
        }
        if (initWaitDialog == null) {
            initWaitDialog = new ProgressDialog(this);
        }
        initWaitDialog.setMessage(message);
        initWaitDialog.show();
    }

    public void hideInitWaitDialog() {
        if (initWaitDialog != null && initWaitDialog.isShowing()) {
            initWaitDialog.dismiss();
        }
    }

    /** Sets the app locale from a language code: "sc", "tc", anything else English. */
    public void switchLanguage(String langCode) {
        // Calling equals on the literals accepts null, which gives English like any other code.
        // For example, "tc" gives Locale.TRADITIONAL_CHINESE.
        Locale locale = "sc".equals(langCode) ? Locale.SIMPLIFIED_CHINESE
                : "tc".equals(langCode) ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        // Later resource lookups use the new locale. Views already showing text keep it until it
        // is set again, for example by LangViewUtil.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /** True when the touch falls outside the focused edit field, so the keyboard may be hidden. */
    public boolean isHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            float x = event.getX();
            float y = event.getY();
            // Edges count as inside. A field at (40, 300) sized 200 by 60 answers true for a touch
            // at (250, 320), since 250 > 240.
            return x < location[0] || x > location[0] + v.getWidth()
                    || y < location[1] || y > location[1] + v.getHeight();
        }
        return false;
    }

    public void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void refreshData() {
    }

    /** Called back by the password and PIN dialogs of OrderUtils with the text entered. */
    public void doOrderData(String text, boolean success) {
    }

    /**
     * Called back by the cancel dialog of OrderUtils with the order's symbol. A screen that does
     * not take it gets the cancel as type 0 of the hook below.
     */
    public void doOrderEvent(int type, String symbolCode, String symbolName) {
        // The symbol code and name are dropped; the other hook receives four empty strings.
        doOrderEvent(type, "", "", "", "");
    }

    /** Called back by the cancel (type 0) and change (type 1) dialogs of OrderUtils with the values entered. */
    public void doOrderEvent(int type, String price, String stopPrice, String quantity, String gtdDate) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the screen is only being recreated, for example on rotation,
        // so AppManager hears of a real close only.
        if (isFinishing()) {
            AppManager.getAppManager().finishActivity(this);
        }
        hideWaitDialog();
        hideInitWaitDialog();
        if (client != null) {
            client.cancel();
        }
        if (initClient != null) {
            initClient.cancel();
        }
        // Screens register themselves in onCreate; not all of them unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
