/*
 * Robolectric tests of FavFragment, the favourites tab. showGroup empties the shared Realm store,
 * writes one "Tech" group with SEHK products through RealmHelper, and adds a new fragment to a
 * bare FragmentActivity. editList opens the edit list through editBn and lays it out. Each test
 * then changes something (a price on the local back end, ticked rows and deletes, or a move to the
 * top) and checks the ListView, calling refreshData where the change must be loaded again. Only
 * the price test starts the back end, so tearDown stops it only when it is set.
 */
package com.solmevik.asiaLink.business.favorites.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.favorites.activity.FavTypeEditActivityTest;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;
import com.solmevik.asiaLink.common.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class FavFragmentTest {

    /**
     * Set only by movedPriceShowsAfterAReselect; stays null in the other tests.
     */
    private TradingBackend backend;

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** A group "Tech" of the SEHK products, shown on a new favourites tab. */
    private static FavFragment showGroup(FragmentActivity host, String... codes) {
        // This class has no @Before of its own, so the group editor test's store reset is called
        // directly.
        new FavTypeEditActivityTest().emptyStore();
        RealmHelper store = new RealmHelper(host);
        FavTypeBean type = new FavTypeBean();
        type.setName("Tech");
        store.addFavTypeInfo(type);
        for (String code : codes) {
            FavBean bean = new FavBean();
            bean.setSymbolCode(code);
            bean.setExchangeCode("SEHK");
            // The type id is read after addFavTypeInfo, so each product is tied to whatever id the
            // stored group holds.
            bean.setTypeId(type.getId());
            store.addFavInfo(bean);
        }
        FavFragment fragment = FavFragment.newInstance();
        // commitNow attaches the fragment at once, so its views can be found as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RecyclerView editList(FragmentActivity host) {
        host.findViewById(R.id.editBn).performClick();
        RecyclerView edit = host.findViewById(R.id.recyclerview);
        // Laid out so that findViewHolderForAdapterPosition finds rows 0 to 2; without layout it
        // returns null.
        edit.measure(0, 0);
        edit.layout(0, 0, 480, 800);
        return edit;
    }

    private static String shownPrice(ListView list) {
        // Row 0's view is built fresh from the adapter with no convertView, so the text matches
        // the adapter's current data.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.lastPrice)).getText().toString();
    }

    @Test
    public void movedPriceShowsAfterAReselect() throws Exception {
        backend = AppHttpRequestTest.startBackend();
        WebActivityTest.login("demo0", "Passw0rd");
        // The vendor market-data exchange is set before the fragment is shown, so its price
        // requests go to SEHK.
        PreferenceUtil.commitString(AppConfig.vendorMarketDataExchange, "SEHK");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FavFragment fragment = showGroup(host, "00700");
        ListView list = host.findViewById(R.id.listview);
        // Polls until the first row shows the back end's opening price for 00700.
        AssetsActivityTest.await(() -> shownPrice(list).startsWith("382.4"));

        // A trade at 371 changes the last price on the back end; refreshData is what makes the
        // fragment fetch it again.
        AppHttpRequestTest.tradeOnTheExchange("00700", "371");
        fragment.refreshData();
        AssetsActivityTest.await(() -> shownPrice(list).startsWith("371"));
    }

    @Test
    public void twoTickedRowsAreDeletedAndDeleteWithNoneTickedKeepsTheThird() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showGroup(host, "00700", "00005", "02800");
        RecyclerView edit = editList(host);
        // Ticks rows 0 and 2, which are 00700 and 02800; 00005 in row 1 is left unticked.
        edit.findViewHolderForAdapterPosition(0).itemView.performClick();
        edit.findViewHolderForAdapterPosition(2).itemView.performClick();
        host.findViewById(R.id.deleteBn).performClick();
        // again, with nothing ticked
        host.findViewById(R.id.deleteBn).performClick();
        ListView list = host.findViewById(R.id.listview);
        // Only 00005 remains, so the second delete with nothing ticked removed nothing. The store
        // checks below show that the delete reached Realm and not only the list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("00005", ((FavBean) list.getAdapter().getItem(0)).getSymbolCode());
        RealmHelper store = new RealmHelper(host);
        assertFalse(store.isFavExist("00700") || store.isFavExist("02800"));
        assertTrue(store.isFavExist("00005"));
    }

    @Test
    public void productMovedToTheTopInEditKeepsItsPlace() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FavFragment fragment = showGroup(host, "00700", "00005");
        RecyclerView edit = editList(host);
        long now = SystemClock.uptimeMillis();
        // obtain takes downTime, eventTime, action, x, y and metaState. An ACTION_DOWN alone on
        // row 1's up view is enough to move 00005 to the top; no ACTION_UP is sent.
        edit.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));

        // After the reload, the stored order [00700, 00005] has become [00005, 00700].
        fragment.refreshData();
        ListView list = host.findViewById(R.id.listview);
        assertEquals("00005", ((FavBean) list.getAdapter().getItem(0)).getSymbolCode());
        assertEquals("00700", ((FavBean) list.getAdapter().getItem(1)).getSymbolCode());
    }
}
