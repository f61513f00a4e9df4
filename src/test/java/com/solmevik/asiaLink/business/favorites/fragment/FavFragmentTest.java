package com.solmevik.asiaLink.business.favorites.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.favorites.activity.FavTypeEditActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavFragmentTest {

    @Test
    public void productMovedToTheTopInEditKeepsItsPlace() {
        new FavTypeEditActivityTest().emptyStore();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RealmHelper store = new RealmHelper(host);
        FavTypeBean type = new FavTypeBean();
        type.setName("Tech");
        store.addFavTypeInfo(type);
        for (String code : new String[]{"00700", "00005"}) {
            FavBean bean = new FavBean();
            bean.setSymbolCode(code);
            bean.setTypeId(type.getId());
            store.addFavInfo(bean);
        }
        FavFragment fragment = FavFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        host.findViewById(R.id.editBn).performClick();
        RecyclerView edit = host.findViewById(R.id.recyclerview);
        edit.measure(0, 0);
        edit.layout(0, 0, 480, 800);
        long now = SystemClock.uptimeMillis();
        edit.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));

        fragment.refreshData();
        ListView list = host.findViewById(R.id.listview);
        assertEquals("00005", ((FavBean) list.getAdapter().getItem(0)).getSymbolCode());
        assertEquals("00700", ((FavBean) list.getAdapter().getItem(1)).getSymbolCode());
    }
}
