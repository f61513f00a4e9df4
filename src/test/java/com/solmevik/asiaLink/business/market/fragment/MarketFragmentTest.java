/*
 * Tests the market tab and its pages under Robolectric against a TradingBackend started in each
 * test, either after a demo0 login or logged out. The show helper hosts a MarketFragment in a bare
 * activity. The tests then read its ViewPager, the child StockFragment's list, index strip and
 * swipe refresh, and the error layout shown when no page is configured. Two tests host a single
 * page directly: a StockFragment fed from seeded Realm market data, and a MarketAAStocksFragment
 * given an empty url. Every test must assign backend, because tearDown stops the socket and then
 * that backend.
 */
package com.solmevik.asiaLink.business.market.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.stock.fragment.StockFragment;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {

    /**
     * Each test assigns this before anything else, because tearDown calls stop on it after
     * stopping the socket.
     */
    private TradingBackend backend;

    @After
    public void tearDown() {
        SocketIOUtils.stopSocketIO();
        backend.stop();
    }

    /**
     * Adds the fragment with commitNow so its view exists on return. It then idles the main looper
     * so work posted during creation has run before the caller reads the pager.
     */
    private static MarketFragment show() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MarketFragment fragment = MarketFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    @Test
    public void onePagePerConfiguredVendorAndMarketWhoseListComesFromTheBackEnd() throws Exception {
        backend = AssetsActivityTest.loginDemo0();
        MarketFragment fragment = show();
        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("ETNet", pager.getAdapter().getPageTitle(0));
        assertEquals("AASTOCKS", pager.getAdapter().getPageTitle(1));
        assertEquals("HK", pager.getAdapter().getPageTitle(2));

        // the HK page lists the stand-in's SEHK products under its two indices, once loaded;
        // the vendor pages load no plain-http content into a secure page
        StockFragment stocks = null;
        // Visits every child page. The StockFragment found is kept for the list checks, and any
        // page that holds a webView must refuse mixed content.
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            // A non-stock page leaves the earlier value in place, so the last StockFragment seen
            // is the one kept.
            stocks = page instanceof StockFragment ? (StockFragment) page : stocks;
            WebView web = page.getView().findViewById(R.id.webView);
            if (web != null) {
                assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            }
        }
        ListView list = stocks.getView().findViewById(R.id.listview);
        // The quote list arrives asynchronously, so the count is polled until it is non-zero
        // before the exact three is asserted.
        AssetsActivityTest.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, ((RecyclerView) stocks.getView().findViewById(R.id.indexView)).getAdapter().getItemCount());

        // pull to refresh loads them again and stops spinning
        SwipeRefreshLayout swipe = stocks.getView().findViewById(R.id.swiperefreshlayout);
        // Refreshing is switched on by hand because onRefresh is called directly rather than
        // through a swipe gesture. The await then shows that the reload switches it off again.
        swipe.setRefreshing(true);
        stocks.onRefresh();
        AssetsActivityTest.await(() -> !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void everySpreadMissingFromTheCacheIsFetchedForTheList() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Seeds the cache with two US-market products whose spread codes have no cached table, so
        // the list has to fetch both.
        RealmHelper store = new RealmHelper(activity);
        store.updateMarketData(new JSONArray("[{type: 'US', symbolList: ["
                + "{symbolCode: 'AAPL', spread: 'US01', lastPrice: '191.25', pctChange: '2'},"
                + "{symbolCode: '600519', spread: 'CN01', lastPrice: '1710.5', pctChange: '1'}]}]"));
        // Closed before the fragment opens its own helper on the same data.
        store.close();
        Bundle args = new Bundle();
        // marketType picks which cached market the StockFragment lists; US matches the type seeded
        // above.
        args.putString("marketType", "US");
        StockFragment stocks = new StockFragment();
        stocks.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stocks).commitNow();
        ListView list = stocks.getView().findViewById(R.id.listview);
        // both prices take two decimals, from the two spread tables of one request
        AssetsActivityTest.await(() -> ((ProductBean) list.getAdapter().getItem(0)).getLastDecimalValue() == 2);
        assertEquals(2, ((ProductBean) list.getAdapter().getItem(1)).getLastDecimalValue());
    }

    @Test
    public void noConfiguredVendorShowsTheEmptyState() throws Exception {
        // Started without any login, so the fragment receives no vendor configuration.
        backend = AppHttpRequestTest.startBackend();
        // logged out there is no quote list
        MarketFragment fragment = show();
        AppEmptyLayout errorLayout = fragment.getView().findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        // The check relies on child 1 of the AppEmptyLayout being its message text.
        assertEquals(fragment.getString(R.string.empty_no_data), ((TextView) errorLayout.getChildAt(1)).getText().toString());
        assertEquals(0, ((ViewPager) fragment.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // a tap on it looks again and shows the same state, not a lasting spinner
        errorLayout.performClick();
        assertEquals(fragment.getString(R.string.empty_no_data), ((TextView) errorLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void aastocksEntryWithoutAUrlOpensAnEmptyPage() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // An empty url covers an entry with no address; the page must still show its webView.
        args.putString("url", "");
        MarketAAStocksFragment page = new MarketAAStocksFragment();
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.webView).getVisibility());
    }
}
