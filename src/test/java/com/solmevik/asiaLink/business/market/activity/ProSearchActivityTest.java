/*
 * Robolectric tests of ProSearchActivity, the product search. Before each test, startAndLogin
 * empties the Realm store, starts the local back end, fetches the settings with getSettingInfo and
 * saves their "data" object through DataHandle, then logs demo0 in. The first test follows one
 * search from typing through the exchange filter popup, opening a result, the history it leaves
 * and clearing it. The second stops the back end after the screen opens and checks the network
 * error text.
 */
package com.solmevik.asiaLink.business.market.activity;

import static com.solmevik.asiaLink.business.me.activity.AssetsActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.favorites.activity.FavTypeEditActivityTest;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class ProSearchActivityTest {

    private TradingBackend backend;

    /** Starts the stand-in and logs demo0 in, keeping the session and settings as the login screen does. */
    public static TradingBackend startAndLogin() throws Exception {
        new FavTypeEditActivityTest().emptyStore();
        TradingBackend backend = AppHttpRequestTest.startBackend();
        final List<String> events = new ArrayList<>();
        // A one-element array lets the anonymous listener hand the response out.
        final String[] settings = new String[1];
        AppHttpRequest.getSettingInfo(new OnResultListener<Object>() {
            @Override
            public void onSuccess(String response) {
                settings[0] = response;
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }, Robolectric.buildActivity(Activity.class).setup().get());
        AssetsActivityTest.await(() -> events.contains("finish"));
        // If onSuccess never ran, settings[0] is still null and building the JSONObject throws
        // here.
        DataHandle.saveSettingInfo(new JSONObject(settings[0]).getJSONObject("data"));
        WebActivityTest.login("demo0", "Passw0rd");
        return backend;
    }

    /**
     * Joins every row's symbol code into a string such as "[00700, 00005]", so a whole list is
     * compared in one assert.
     */
    private static String codes(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((ProductBean) list.getAdapter().getItem(i)).getSymbolCode());
        }
        return codes.toString();
    }

    @Before
    public void setUp() throws Exception {
        backend = startAndLogin();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void searchFilterOpenAndClearHistory() throws Exception {
        final ProSearchActivity activity = Robolectric.buildActivity(ProSearchActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.listview);
        ViewGroup empty = activity.findViewById(R.id.error_layout);
        // Before any typing, the empty layout's second child shows the no-history text.
        assertEquals(activity.getString(R.string.market_search_history_no_data), ((TextView) empty.getChildAt(1)).getText().toString());
        // The search filters are saved to preferences asynchronously; waiting for them lets the
        // filter popup have exchanges to offer.
        await(() -> !PreferenceUtil.getString("dataFilters", "").isEmpty());

        ((EditText) activity.findViewById(R.id.searchView)).setText("0");
        // "0" matches four products, including 600519.
        await(() -> list.getAdapter().getCount() == 4);
        assertEquals("[00700, 00005, 02800, 600519]", codes(list));
        // Cancel opens the filter popup in its own window, which is found as the last registered
        // root view.
        activity.findViewById(R.id.cancelBn).performClick();
        ShadowLooper.idleMainLooper();
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View pop = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        ((ViewGroup) pop.findViewById(R.id.exchangeView)).getChildAt(0).performClick();
        pop.findViewById(R.id.confirmBn).performClick();
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("[00700, 00005, 02800]", codes(list));

        // Row 1 is 00005. The screen it starts for a result is built from its intent so that it
        // can write the history record.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        final RealmHelper store = new RealmHelper(activity);
        await(() -> !store.queryHisRecordsInfo().isEmpty());

        ProSearchActivity again = Robolectric.buildActivity(ProSearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.listview);
        // A new search screen with no text shows the history, holding only 00005.
        assertEquals("[00005]", codes(history));
        again.findViewById(R.id.historyClear).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing empties both the shown list and the stored records.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(0, store.queryHisRecordsInfo().size());
    }

    @Test
    public void searchThatCannotReachTheBackEndShowsTheNetworkError() throws Exception {
        ProSearchActivity activity = Robolectric.buildActivity(ProSearchActivity.class).setup().get();
        TextView message = (TextView) ((ViewGroup) activity.findViewById(R.id.error_layout)).getChildAt(1);
        // The back end stops after the screen has loaded, so only the search request fails.
        backend.stop();
        ((EditText) activity.findViewById(R.id.searchView)).setText("0");
        // Waits until the message stops showing the loading text.
        await(() -> !message.getText().toString().equals(activity.getString(R.string.empty_loading)));
        assertEquals(activity.getString(R.string.empty_network_error), message.getText().toString());
    }
}
