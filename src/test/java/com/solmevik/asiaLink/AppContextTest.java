/*
 * Checks AppContext, the Robolectric application object, in two states: a first start with nothing
 * stored, and a later start after user properties were written through PropertiesUtil. The second
 * test calls onCreate again by hand so the app reloads the stored user. It then logs out and
 * checks that fields stored after the reload are cleared as well.
 */
package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.core.content.ContextCompat;

import com.solmevik.asiaLink.common.util.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startsLoggedOutWithTheDefaultSettings() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();

        assertFalse(app.isLogin());
        assertEquals("en", app.getLangCode());
        // The default time format is the first entry of set_date_arrays, so the expected value
        // follows the resource instead of a fixed string.
        assertEquals(app.getResources().getStringArray(R.array.set_date_arrays)[0], app.getTimeFormat());
        assertEquals(ContextCompat.getColor(app, R.color.vaule_green), app.getRiseColor());
        assertEquals(ContextCompat.getColor(app, R.color.vaule_red), app.getFallColor());
    }

    @Test
    public void withAStoredUserComesUpLoggedIn() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        Properties user = new Properties();
        user.setProperty("user.loginCode", "demo0");
        user.setProperty("user.accountId", "C00010");
        user.setProperty("user.vendorMode", "1");
        user.setProperty("user.oapiUrl", "http://127.0.0.1:18902?session=stored");
        // The properties must be written before onCreate runs, because that is when AppContext
        // reads them back.
        PropertiesUtil.set(user);

        // the next start of the app
        app.onCreate();

        assertTrue(app.isLogin());
        assertEquals("demo0", app.getLoginUid());
        assertEquals("C00010", app.getAccountId());
        assertEquals("1", app.getVendorMode());
        // onCreate is expected to have created the socket for the stored user. The other tests
        // close this socket in their finally blocks.
        assertNotNull(AppContext.getSocket());
        assertEquals("en", app.getLangCode());

        // logging out forgets the whole stored user, its session too
        user.setProperty("user.sessionId", "S1");
        user.setProperty("user.entitlements", "E1");
        // Storing sessionId and entitlements again before logout makes sure they exist, so the
        // nulls below show that logout cleared them.
        PropertiesUtil.set(user);
        app.logout();
        assertNull(app.getLoginUser().getSessionId());
        assertNull(app.getLoginUser().getEntitlements());
    }
}
