/*
 * Robolectric tests of the favourites group editor. Each test builds FavTypeEditActivity, drives
 * its add dialog through addGroup, and checks the toasts, the dialog state and the RecyclerView
 * rows. The Realm store lives on across tests in the process, so emptyStore runs before each test
 * here, and other test classes call it directly to start with no groups, favourites or history.
 * The second test checks that the order is kept by destroying one activity and reading the rows
 * back from a new one.
 */
package com.solmevik.asiaLink.business.favorites.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.ItemTouchHelperAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class FavTypeEditActivityTest {

    /** The store outlives a test in this process: each test starts as a new user, with none. */
    @Before
    public void emptyStore() {
        Realm realm = Realm.getDefaultInstance();
        // All three bean types are removed, so groups, favourites or search history left by an
        // earlier test cannot change counts, names or order here.
        realm.delete(FavTypeBean.class);
        realm.delete(FavBean.class);
        realm.delete(HisRecordsBean.class);
        realm.close();
    }

    /** Types the name into a new add dialog and confirms; returns the dialog. */
    static Dialog addGroup(FavTypeEditActivity activity, String name) {
        // The add button opens a dialog, and getLatestDialog takes it straight after. When the add
        // is refused no new dialog opens, so getLatestDialog returns the previous one; the first
        // test relies on this.
        activity.findViewById(R.id.addBn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.type_name)).setText(name);
        dialog.findViewById(R.id.confirmBn).performClick();
        // Runs the work posted to the main looper, such as toasts and list updates, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Measuring and laying out at a fixed 480x800 makes the RecyclerView create view holders.
     * Without this, findViewHolderForAdapterPosition returns null and the cast fails, so position
     * must fall among the rows that fit.
     */
    private static String name(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void emptySpacedRepeatedAndSixthGroupsAreRefused() {
        FavTypeEditActivity activity = Robolectric.buildActivity(FavTypeEditActivity.class).setup().get();
        // The returned dialog is the one confirmed with an empty name, and its field is checked
        // through its hint.
        Dialog dialog = addGroup(activity, "");
        assertEquals(activity.getString(R.string.input_product_type_tip), ((EditText) dialog.findViewById(R.id.type_name)).getHint());
        // "A B" holds a space, so it is refused with enter_space_tip and adds no row.
        addGroup(activity, "A B");
        assertEquals(activity.getString(R.string.enter_space_tip), ShadowToast.getTextOfLatestToast());
        // Both earlier names were refused, so these five are the only groups and fill the list to
        // its limit.
        for (String name : new String[]{"G1", "G2", "G3", "G4", "G5"}) {
            addGroup(activity, name);
        }
        // The dialog used for G5, kept to show that the sixth click opens nothing new.
        Dialog fifth = ShadowDialog.getLatestDialog();
        // A sixth add only toasts fav_add_most_tip: the latest dialog stays the G5 one and the
        // count stays at 5.
        activity.findViewById(R.id.addBn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.fav_add_most_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(fifth, ShadowDialog.getLatestDialog());
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void repeatedNameIsRefusedAndNewOrderStaysAfterReopening() {
        ActivityController<FavTypeEditActivity> controller = Robolectric.buildActivity(FavTypeEditActivity.class).setup();
        for (String name : new String[]{"A", "B", "C"}) {
            addGroup(controller.get(), name);
        }
        // "B" already exists, so it is refused with fav_type_name_exist_tip and the dialog is left
        // open for another name.
        Dialog dialog = addGroup(controller.get(), "B");
        assertEquals(controller.get().getString(R.string.fav_type_name_exist_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(true, dialog.isShowing());
        RecyclerView list = controller.get().findViewById(R.id.recyclerview);
        // what the drag helper calls while a row is dragged from the top to the bottom and let go
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(0, 1);
        ((ItemTouchHelperAdapter) list.getAdapter()).onItemMove(1, 2);
        ((ItemTouchHelperAdapter) list.getAdapter()).onClearView();
        // The activity is fully torn down, so the order read from the new activity below can only
        // come from the store.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        list = Robolectric.buildActivity(FavTypeEditActivity.class).setup().get().findViewById(R.id.recyclerview);
        assertEquals("B", name(list, 0));
        assertEquals("C", name(list, 1));
        assertEquals("A", name(list, 2));
    }
}
