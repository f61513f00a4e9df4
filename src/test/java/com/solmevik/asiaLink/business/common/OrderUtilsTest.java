/*
 * Tests OrderUtils on a small AppActivity subclass that records what its doOrderData callback
 * receives. Before each test, Realm is set up with the app's file name, schema version and
 * Migration, and then the screen and an OrderUtils bound to it are built. One test drives the PIN
 * dialog: the sorted position prompt, handing back the typed text, clearing it and closing it. The
 * other test stores a product and reads its lot size back through OrderUtils.
 */
package com.solmevik.asiaLink.business.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.Migration;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class OrderUtilsTest {

    /** A screen that records what the dialogs hand back, as LoginActivity's doOrderData receives it. */
    public static class Screen extends AppActivity {
        /**
         * Both fields stay null until doOrderData is called, so a null done means the callback
         * never ran.
         */
        String text;
        Boolean done;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the AppCompat dialogs this screen shows
            // have an AppCompat theme to inflate with.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void doOrderData(String text, boolean done) {
            this.text = text;
            this.done = done;
        }
    }

    private Screen screen;
    private OrderUtils orderUtils;

    @Before
    public void openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        // Opens the same store the app uses, so the RealmHelper created inside OrderUtils finds
        // the matching schema.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("hs.realm")
                .schemaVersion(AppConfig.REALM_DB_VERSION).migration(new Migration()).build());
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        orderUtils = new OrderUtils(screen);
    }

    @Test
    public void pinDialogAsksForPositionsInAscendingOrderAndHandsTheCharactersBack() {
        // The server asks for positions 5, 2, 8; LoginActivity.doOrderData expects the characters
        // for 2, 5, 8 in that order and puts them back into the server's order ("b,a,c")
        orderUtils.openPinInputDialog("5,2,8");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.pinTip)).getText().toString().contains("2, 5, 8"));
        EditText pin = dialog.findViewById(R.id.pinText);
        pin.setText("abc");

        // OK passes the typed text unchanged, with done set to true, to the screen's doOrderData.
        // The reordering happens in LoginActivity, not here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("abc", screen.text);
        assertTrue(screen.done);
        // A refused PIN is typed again in the same dialog; a login closes it
        assertTrue(dialog.isShowing());
        orderUtils.clearPinTextMess();
        assertEquals("", pin.getText().toString());
        orderUtils.cancelDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lotSizeComesFromTheStoredProduct() {
        RealmHelper helper = new RealmHelper(screen);
        // The lot size is stored as text with a thousands separator; "1,000" is read back as the
        // number 1000.
        helper.addProductInfo(new Gson().fromJson("{\"symbolCode\":\"00700\",\"lotSize\":\"1,000\"}", ProductBean.class));
        helper.close();
        OrderBookBean order = new Gson().fromJson("{\"orderNo\":\"1\",\"symbolCode\":\"00700\"}", OrderBookBean.class);
        // Symbol 99999 has no stored product, so it exercises the fallback value.
        OrderBookBean unknown = new Gson().fromJson("{\"orderNo\":\"2\",\"symbolCode\":\"99999\"}", OrderBookBean.class);

        assertEquals(1000, orderUtils.getLotSizeValue(order));
        // 0 skips OrderDetailActivity's lot check rather than refusing every quantity
        assertEquals(0, orderUtils.getLotSizeValue(unknown));
    }
}
