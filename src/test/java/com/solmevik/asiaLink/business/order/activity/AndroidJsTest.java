/*
 * Feeds the AndroidJs bridge the JSON messages a web page sends through TakeAction and checks what
 * each does to its host screen. push-view opens WebStockDetailActivity, which loads the quote URL
 * kept under AppConfig.AMSPrice. Only change-symbol updates the symbol that ProductCollectUtils
 * keeps. On a quote page, popview toggles the toolbar, copy-symbol opens the order ticket, and
 * goback walks the page history or finishes. Only the last test needs a session and the socket, so
 * it stops both in its finally block.
 */
package com.solmevik.asiaLink.business.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.ProductCollectUtils;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.stock.activity.WebStockDetailActivity;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class AndroidJsTest {

    @Test
    public void pushViewOpensTheWebQuoteOfItsSymbol() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Derives the quote page address from the API base URL by swapping its /api/ segment for
        // the page path, so both share a host.
        String amsUrl = activity.getString(R.string.api_base_url).replace("/api/", "/web/ams/quote.html");
        // Saved before any screen opens, because the loaded address asserted below is built from
        // this preference.
        PreferenceUtil.commitString(AppConfig.AMSPrice, amsUrl);

        new AndroidJs(activity).TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"push-view\",\"symbol\":\"00005\"}}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebStockDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries only the symbol; the next screen builds the full address.
        assertEquals("00005", intent.getStringExtra("url"));

        // that screen loads the AMS page of the symbol and lets it call the bridge
        WebView webView = Robolectric.buildActivity(WebStockDetailActivity.class, intent).setup().get().findViewById(R.id.webView);
        // The loaded address is the saved URL with ?symbol= and the code appended.
        assertEquals(amsUrl + "?symbol=00005", shadowOf(webView).getLastLoadedUrl());
        // The page can reach the bridge only if it is registered under this name.
        assertNotNull(shadowOf(webView).getJavascriptInterface("AndroidJs"));
    }

    @Test
    public void onlyChangeSymbolMovesTheSymbolTheMenuTrades() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidJs js = new AndroidJs(activity);
        js.TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"change-symbol\",\"symbol\":\"00005\",\"exchange\":\"SEHK\"}}");
        // copy-symbol for a different product comes in between, and the kept symbol must still be
        // 00005 afterwards.
        js.TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"copy-symbol\",\"symbol\":\"AAPL\",\"exchange\":\"US\",\"price\":\"191.25\",\"type\":\"buy\"}}");
        assertEquals("00005", new ProductCollectUtils().getProductHis().getSymbolCode());
        // A second change-symbol replaces the first.
        js.TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"change-symbol\",\"symbol\":\"AAPL\",\"exchange\":\"US\"}}");
        assertEquals("AAPL", new ProductCollectUtils().getProductHis().getSymbolCode());
    }

    @Test
    public void quotePageGoesBackTogglesFullScreenAndCopiesItsPriceIntoTheTicket() throws Exception {
        TradingBackend backend = AssetsActivityTest.loginDemo0();
        try {
            String amsUrl = RuntimeEnvironment.getApplication().getString(R.string.api_base_url).replace("/api/", "/web/ams/quote.html");
            PreferenceUtil.commitString(AppConfig.AMSPrice, amsUrl);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebStockDetailActivity.class).putExtra("url", "00005");
            WebStockDetailActivity page = Robolectric.buildActivity(WebStockDetailActivity.class, intent).setup().get();
            WebView webView = page.findViewById(R.id.webView);
            // The shadow WebView starts with no history, so three entries are pushed, and 02800 is
            // the current page.
            for (String symbol : new String[]{"00005", "00700", "02800"}) { // the page's history
                shadowOf(webView).pushEntryToHistory(amsUrl + "?symbol=" + symbol);
            }
            AndroidJs js = new AndroidJs(page);

            // The first popview hides the toolbar for full screen, and the second shows it again.
            js.TakeAction("{\"action\":\"popview\"}");
            assertEquals(View.GONE, page.findViewById(R.id.toolbar).getVisibility());
            js.TakeAction("{\"action\":\"popview\"}");
            assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());

            js.TakeAction("{\"action\":\"postMessage\",\"data\":{\"name\":\"copy-symbol\",\"symbol\":\"00005\",\"exchange\":\"SEHK\",\"price\":\"66.9\",\"type\":\"sell\"}}");
            Intent toTicket = shadowOf(page).getNextStartedActivity();
            assertEquals(OrderTicketActivity.class.getName(), toTicket.getComponent().getClassName());
            // The default of true makes this fail unless sell set the extra to false.
            assertFalse(toTicket.getBooleanExtra("isBuy", true));

            // Two steps back from 02800 land on 00005, the first entry, and the screen stays open.
            js.TakeAction("{\"action\":\"goback\",\"step\":\"2\"}");
            assertEquals(amsUrl + "?symbol=00005", webView.getUrl());
            assertFalse(page.isFinishing());
            // No entry lies behind 00005, so a further step back finishes the screen instead.
            js.TakeAction("{\"action\":\"goback\",\"step\":\"1\"}");
            assertTrue(page.isFinishing());

            // Built from the intent copy-symbol produced, so the ticket shows the copied price of
            // 66.9 once it loads.
            OrderTicketActivity ticket = Robolectric.buildActivity(OrderTicketActivity.class, toTicket).setup().get();
            AssetsActivityTest.await(() -> "66.9".equals(((TextView) ticket.findViewById(R.id.investPrice)).getText().toString()));
        } finally {
            // Runs even when an assertion fails, so the socket and back end do not outlive this
            // test.
            SocketIOUtils.stopSocketIO();
            backend.stop();
        }
    }
}
