package com.solmevik.asiaLink.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solmevik.asiaLink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppSimpleOptionActivityTest {

    @Test
    public void returnsTheChosenOptionAndPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSimpleOptionActivity.class)
                .putExtra("title", "Language")
                .putExtra("dataList", new ArrayList<>(Arrays.asList("English", "简体中文", "繁體中文")))
                .putExtra("currentTitle", "English");
        AppSimpleOptionActivity activity = Robolectric.buildActivity(AppSimpleOptionActivity.class, intent).setup().get();
        ListView listView = activity.findViewById(R.id.listview);

        listView.performItemClick(null, 2, 2);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra("position", -1));
        assertEquals("繁體中文", result.getStringExtra("optionName"));
    }
}
