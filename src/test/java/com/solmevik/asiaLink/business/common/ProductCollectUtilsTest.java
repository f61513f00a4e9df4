/*
 * Round trip of starring a product from search into a new favourites group and then unstarring it.
 * setUp starts the back end and logs in through ProSearchActivityTest.startAndLogin, and tearDown
 * stops it. The dialogs in the chain are taken from ShadowDialog's latest dialog. FavFragment is
 * hosted in a bare FragmentActivity to check what the star saved.
 */
package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.favorites.fragment.FavFragment;
import com.solmevik.asiaLink.business.market.activity.ProSearchActivity;
import com.solmevik.asiaLink.business.market.activity.ProSearchActivityTest;
import com.solmevik.asiaLink.business.me.activity.AssetsActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class ProductCollectUtilsTest {

    private TradingBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = ProSearchActivityTest.startAndLogin();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void starringIntoANewGroupShowsOnTheFavouritesTabAndUnstarringRemovesIt() throws Exception {
        ProSearchActivity search = Robolectric.buildActivity(ProSearchActivity.class).setup().get();
        final ListView list = search.findViewById(R.id.listview);
        ((EditText) search.findViewById(R.id.searchView)).setText("007");
        // Search results arrive asynchronously, so the test waits until the search for "007"
        // leaves exactly one row.
        AssetsActivityTest.await(() -> list.getAdapter().getCount() == 1);
        // The row is built straight from the adapter, because the ListView is not laid out in the
        // test, and its star button is clicked on that fresh view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.addFavBn).performClick();
        Dialog collect = ShadowDialog.getLatestDialog();
        // add_type opens a second dialog on top of the first. getLatestDialog now returns that
        // one, while collect keeps the reference to the first.
        collect.findViewById(R.id.add_type).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.type_name)).setText("Tech");
        add.findViewById(R.id.confirmBn).performClick();
        // The new group is confirmed first, and then the outer dialog confirms the star into it.
        collect.findViewById(R.id.confirmBn).performClick();
        assertEquals(search.getString(R.string.add_fav_success), ShadowToast.getTextOfLatestToast());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its tabs and list exist for the lookups
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FavFragment.newInstance()).commitNow();
        ListView favourites = host.findViewById(R.id.listview);
        assertEquals("Tech", ((TabLayout) host.findViewById(R.id.tabs)).getTabAt(0).getText());
        assertEquals("00700", ((FavBean) favourites.getAdapter().getItem(0)).getSymbolCode());

        // A second tap on the star of the same, now starred, row removes the favourite. The
        // favourites adapter obtained above is then empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.addFavBn).performClick();
        assertEquals(search.getString(R.string.delete_fav_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, favourites.getAdapter().getCount());
    }
}
