package com.solmevik.asiaLink.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;

import com.solmevik.asiaLink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class PropertiesAndThemeTest {

    @Test
    public void userKeysAreStoredKeptAcrossRestartAndRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtil.init(app);
        // as AppContext.saveUserInfo passes them
        PropertiesUtil.set(new Properties() {
            {
                setProperty("user.loginCode", "C001");
                setProperty("user.accountId", "A001");
            }
        });
        PropertiesUtil.set(new Properties() {
            {
                setProperty("user.sessionId", "S1");
            }
        });

        PreferenceUtil.init(app);
        assertEquals("C001", PropertiesUtil.get("user.loginCode"));
        assertEquals("S1", PropertiesUtil.get("user.sessionId"));

        PropertiesUtil.remove("user.loginCode", "user.accountId");
        assertNull(PropertiesUtil.get("user.loginCode"));
        assertNull(PropertiesUtil.get("user.accountId"));
        assertEquals("S1", PropertiesUtil.get("user.sessionId"));
    }

    @Test
    public void themeAttributesResolveToColourAndIcon() {
        MarioResourceHelper helper = MarioResourceHelper.getInstance(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        assertEquals(0xFF1F4E8C, helper.getColorByAttr(R.attr.custom_attr_common_color));
        Drawable icon = helper.getDrawableByAttr(R.attr.custom_attr_bottom_market_active);
        assertNotNull(icon);
        assertTrue(icon.getIntrinsicWidth() > 0);
    }
}
