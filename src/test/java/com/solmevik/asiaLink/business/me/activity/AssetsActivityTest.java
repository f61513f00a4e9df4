package com.solmevik.asiaLink.business.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.me.fragment.MeFragment;
import com.solmevik.asiaLink.business.me.fragment.MeFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.TradingBackend;

@RunWith(RobolectricTestRunner.class)
public class AssetsActivityTest {

    private TradingBackend backend;
    private ActivityController<AssetsActivity> assets;

    @After
    public void tearDown() {
        backend.stop();
        AppContext.getSocket().close();
        assets.pause().stop().destroy();
    }

    private static View row(RecyclerView list, int position, int id) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String symbolAt(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.symbolCode)).getText().toString();
    }

    @Test
    public void accountCardOpensTheBalancesAndSortablePositions() throws Exception {
        backend = MeFragmentTest.loginDemo0();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MeFragment.newInstance()).commitNow();
        host.findViewById(R.id.havedLogin).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AssetsActivity.class.getName(), intent.getComponent().getClassName());

        assets = Robolectric.buildActivity(AssetsActivity.class, intent).setup();
        AssetsActivity activity = assets.get();
        // displayfields2 of class S starts with bodCashBalance: HKD 500,000 + 7.8 x USD 20,000
        MeFragmentTest.await(() -> MeFragmentTest.text(activity, R.id.tagValueA).equals("656,000.00"));
        assertEquals(activity.getString(R.string.me_acc_init_cash), MeFragmentTest.text(activity, R.id.tagTitleA));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        MeFragmentTest.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("00700", symbolAt(list, 0));

        activity.findViewById(R.id.sortSymbolBn).performClick();
        assertEquals("AAPL", symbolAt(list, 0));
        activity.findViewById(R.id.sortMarketBn).performClick();
        assertEquals("00700", symbolAt(list, 0));

        ((View) row(list, 1, R.id.expandable).getParent()).performClick();
        assertEquals(View.GONE, row(list, 0, R.id.expandable).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.expandable).getVisibility());
    }
}
