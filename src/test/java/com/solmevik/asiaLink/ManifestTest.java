package com.solmevik.asiaLink;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// AppContext joins the build with the local store and HTTP layer; until then a plain Application hosts the test
@Config(application = android.app.Application.class)
public class ManifestTest {

    @Test
    public void launcherIsAppStartAndResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals("com.solmevik.asiaLink.AppStart", launch.getComponent().getClassName());
        assertEquals("asiaLink", context.getString(R.string.app_name));
    }
}
