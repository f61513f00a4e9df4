/*
 * Exercises IndexActivity's bottom tabs for three users: logged out, demo7 with no vendor pages,
 * and demo0 with them. tap finds a tab by its title text and clicks it as a user would, and shown
 * returns the first fragment that is not hidden. The test object registers itself on the default
 * EventBus only around the second market tap, and counts the refresh events it receives. The
 * finally block stops the back end and closes any socket the logins opened.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.solmevik.asiaLink.business.market.bean.MarketQuoteEventBean;
import com.solmevik.asiaLink.business.favorites.fragment.FavFragment;
import com.solmevik.asiaLink.business.login.activity.LoginActivity;
import com.solmevik.asiaLink.business.market.fragment.MarketFragment;
import com.solmevik.asiaLink.business.me.fragment.MeFragment;
import com.solmevik.asiaLink.business.order.activity.WebActivityTest;
import com.solmevik.asiaLink.business.order.fragment.OrderFragment;
import com.solmevik.asiaLink.common.api.AppHttpRequestTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.TradingBackend;

/** The main screen's bottom tabs against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Collects each MarketQuoteEventBean posted while this object is registered on the default
     * EventBus.
     */
    private final List<Object> refreshes = new ArrayList<>();

    @Subscribe
    public void onRefresh(MarketQuoteEventBean event) {
        refreshes.add(event);
    }

    /** Taps the tab with this title as a user would. */
    public static void tap(Activity index, int title) {
        ArrayList<View> found = new ArrayList<>();
        // The title text matches a label inside a tab, not the tab itself, so the search starts at
        // the bar. The loop below then climbs to the nearest ancestor that takes clicks. If no
        // view carries the title, get(0) throws IndexOutOfBoundsException.
        index.findViewById(R.id.bottom_navigation_bar).findViewsWithText(found, index.getString(title), View.FIND_VIEWS_WITH_TEXT);
        View tab = found.get(0);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // Runs the fragment transaction the click queued, so the caller can check the shown
        // fragment right away.
        ShadowLooper.idleMainLooper();
    }

    /** The tab fragment on show. */
    static Fragment shown(IndexActivity index) {
        // The other tabs count as hidden rather than removed, so the first fragment that is not
        // hidden is the one on show. Returns null when no fragment is added.
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }


    @Test
    public void tabsOpenTheirScreensLoginFirstWhenLoggedOutReselectRefreshesBackTwiceLeaves() throws Exception {
        TradingBackend backend = AppHttpRequestTest.startBackend();
        try {
            // logged out: no market tab; favourites open, trade asks for login and returns to the first tab
            IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
            BottomNavigationBar bar = index.findViewById(R.id.bottom_navigation_bar);
            assertTrue(shown(index) instanceof FavFragment);
            // When logged out, Trade sits at position 1. It asks for login with request code 1 and
            // passes that position along, and a cancelled login returns the bar to position 0.
            tap(index, R.string.main_trade);
            ShadowActivity.IntentForResult login = shadowOf(index).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(1, login.requestCode);
            assertEquals(1, login.intent.getIntExtra("currentPosition", 0));
            shadowOf(index).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
            assertEquals(0, bar.getCurrentSelectedPosition());

            // demo7 has no vendor pages: Favourites, Trade, Me
            WebActivityTest.login("demo7", "Passw0rd");
            // Position 2 is Me among demo7's three tabs.
            index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("currentPosition", 2)).setup().get();
            assertTrue(shown(index) instanceof MeFragment);
            tap(index, R.string.main_trade);
            assertTrue(shown(index) instanceof OrderFragment);
            assertEquals(1, ((BottomNavigationBar) index.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
            // recreated (as on rotation), a tab never opened before still opens
            index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("currentPosition", 2)).setup().recreate().get();
            tap(index, R.string.main_fav);
            assertTrue(shown(index) instanceof FavFragment);

            // demo0 has them: Market first, and the incoming position moves past it
            WebActivityTest.login("demo0", "Passw0rd");
            // demo0's tab list starts with Market, so the incoming position 1 is shifted by one
            // and lands on Trade instead of Favourites.
            index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("currentPosition", 1)).setup().get();
            assertTrue(shown(index) instanceof OrderFragment);
            tap(index, R.string.main_market);
            assertTrue(shown(index) instanceof MarketFragment);
            // Registering only around the second tap means the count catches the refresh from
            // reselecting Market, and nothing posted earlier.
            EventBus.getDefault().register(this);
            tap(index, R.string.main_market);
            EventBus.getDefault().unregister(this);
            assertEquals(1, refreshes.size());

            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // The first back press only arms the exit; the second press, right after it, finishes
            // the activity.
            index.dispatchKeyEvent(back);
            assertFalse(index.isFinishing());
            index.dispatchKeyEvent(back);
            assertTrue(index.isFinishing());
        } finally {
            backend.stop();
            if (AppContext.getSocket() != null) {
                AppContext.getSocket().close();
            }
        }
    }
}
