/*
 * One instance per screen keeps at most one dialog in the dialog field: show dismisses the one
 * open before showing the next, and cancelDialog closes it. Entered text goes back through the
 * screen's doOrderData and doOrderEvent, and the screen answers by calling cancelDialog, or
 * clearPinTextMess to empty the PIN field for another try. The static helpers turn order codes
 * into resource texts and back, returning any code they do not know unchanged.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.Arrays;

/**
 * 下单工具: the dialogs a screen opens for the PIN, the trading password and cancelling or changing
 * an order, which hand what is entered back to the screen (doOrderData, doOrderEvent), and the
 * texts and codes of order fields. The password, PIN and change dialogs stay open after OK until
 * the screen closes them with cancelDialog, so a refused entry can be typed again.
 */
public class OrderUtils {

    /**
     * Index-aligned with R.array.order_open_close_arrays: position 0 is "O" and 1 is "C", so
     * reordering the resource needs the same change here.
     */
    private static final String[] OPEN_CLOSE_VALUES = {"O", "C"};
    /**
     * The same rule holds for R.array.order_principal_arrays: 0 is "P" and 1 is "A".
     */
    private static final String[] PRINCIPAL_VALUES = {"P", "A"};

    private final AppActivity activity;
    private Dialog dialog;
    /**
     * Set by each PIN dialog and kept after it closes; null until the first PIN dialog, so
     * clearPinTextMess does nothing before then.
     */
    private EditText pinText;

    public OrderUtils(AppActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the PIN characters at the server's positions ("5,2,8"). They are typed and handed
     * back in ascending position order (for 2, 5, 8); the screen puts them into the server's order.
     */
    public void openPinInputDialog(String pinPos) {
        View view = activity.getLayoutInflater().inflate(R.layout.order_pin_dialog, null);
        // Each position must be a whole number; spaces are trimmed, but an empty entry such as the
        // one in "5,,2" throws NumberFormatException before any dialog opens.
        String[] positions = pinPos.split(",");
        Integer[] sorted = new Integer[positions.length];
        for (int i = 0; i < positions.length; i++) {
            sorted[i] = Integer.valueOf(positions[i].trim());
        }
        Arrays.sort(sorted);
        // Arrays.toString gives "[2, 5, 8]"; dropping the first and last character leaves "2, 5,
        // 8" for the tip's placeholder.
        String list = Arrays.toString(sorted);
        ((TextView) view.findViewById(R.id.pinTip)).setText(
                String.format(activity.getString(R.string.order_pin_tip), list.substring(1, list.length() - 1)));
        pinText = view.findViewById(R.id.pinText);
        showInputDialog(activity.getString(R.string.order_pin_title), view, pinText);
    }

    public void clearPinTextMess() {
        if (pinText != null) {
            pinText.setText("");
        }
    }

    public void openPassInputDialog(String title) {
        View view = activity.getLayoutInflater().inflate(R.layout.order_pass_dialog, null);
        showInputDialog(title, view, view.findViewById(R.id.passText));
    }

    /** OK hands the text to doOrderData(text, true) and leaves the dialog open; Cancel closes it with doOrderData("", false). */
    private void showInputDialog(String title, View view, final EditText input) {
        // No positive listener is given here, because one set through the builder would close the
        // dialog on OK.
        AlertDialog alert = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The negative button still closes the dialog itself, then reports empty
                        // text with false.
                        activity.doOrderData("", false);
                    }
                }).create();
        // The buttons exist only once the dialog is shown, so getButton returns null before show
        // and the listener has to be set after it.
        show(alert);
        // A plain View listener on the button replaces the dialog's own click handling, so OK does
        // not dismiss it.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text goes back untrimmed, unlike the change dialog's fields.
                activity.doOrderData(input.getText().toString(), true);
            }
        });
    }

    /** Confirms the cancel; OK hands the order to the screen's doOrderEvent. */
    public void openCancelDialog(final OrderBookBean bean) {
        // Unlike the input dialogs, OK here goes through the builder and closes the dialog itself;
        // the dialog is cancelable by default, so back also closes it without calling
        // doOrderEvent.
        show(new AlertDialog.Builder(activity)
                .setTitle(R.string.order_cancel_title)
                .setMessage(String.format(activity.getString(R.string.order_cancel_tip), bean.getOrderNo(), bean.getSymbolCode()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The order number is not among the arguments; only 0, the symbol and the
                        // name reach the screen.
                        activity.doOrderEvent(0, bean.getSymbolCode(), bean.getName());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).create());
    }

    /**
     * Price, quantity, and the stop price (stop-limit orders) and good-till date (gtd orders) to
     * change; OK hands them to the screen's doOrderEvent(1, ...), which checks them.
     */
    public void openChangeDialog(OrderBookBean bean, String spread) {
        View view = activity.getLayoutInflater().inflate(R.layout.order_change_dialog, null);
        final EditText price = view.findViewById(R.id.changePriceText);
        final EditText stopPrice = view.findViewById(R.id.changeStopPriceText);
        final EditText quantity = view.findViewById(R.id.changeQuantityText);
        final EditText gtdDate = view.findViewById(R.id.changeGtdDateText);
        // Fields start with the order's values; the good-till date starts empty.
        price.setText(bean.getPrice());
        stopPrice.setText(bean.getPrice1());
        quantity.setText(bean.getQuantity());
        // A hidden field is still read on OK: an order of another type passes its price1 as the
        // stop price, and a non-gtd order passes "" as the date.
        stopPrice.setVisibility("stopLimit".equals(bean.getType()) ? View.VISIBLE : View.GONE);
        gtdDate.setVisibility("gtd".equals(bean.getTif()) ? View.VISIBLE : View.GONE);
        AlertDialog alert = new AlertDialog.Builder(activity)
                .setTitle(R.string.order_change_title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).create();
        show(alert);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four values are trimmed, and empty fields are passed as ""; checking them is
                // left to doOrderEvent.
                activity.doOrderEvent(1, price.getText().toString().trim(), stopPrice.getText().toString().trim(),
                        quantity.getText().toString().trim(), gtdDate.getText().toString().trim());
            }
        });
    }

    private void show(Dialog newDialog) {
        // Dismissing first means two dialogs never stack; the field then points at the newest.
        cancelDialog();
        dialog = newDialog;
        dialog.show();
    }

    public void cancelDialog() {
        // The field keeps a dialog after it closes, so isShowing skips dismissing one that is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The lot size of the order's product as stored, 0 when it is not known. */
    public int getLotSizeValue(OrderBookBean bean) {
        // A new helper per call, closed in finally on every path, including the early 0 returns.
        RealmHelper realmHelper = new RealmHelper(activity);
        try {
            ProductBean product = realmHelper.queryProductDetail(bean.getSymbolCode());
            if (product == null || product.getLotSize() == null || product.getLotSize().isEmpty()) {
                return 0;
            }
            // Thousands commas are dropped, so "1,000" gives 1000; "100.5" or a number beyond int
            // range throws NumberFormatException and gives 0.
            return Integer.parseInt(product.getLotSize().replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        } finally {
            realmHelper.close();
        }
    }

    public static CharSequence getStatusMess(String status, Context context) {
        if ("1".equals(status)) {
            return context.getString(R.string.order_status_1);
        } else if ("2".equals(status)) {
            return context.getString(R.string.order_status_2);
        } else if ("3".equals(status)) {
            return context.getString(R.string.order_status_3);
        } else if ("4".equals(status)) {
            return context.getString(R.string.order_status_4);
        }
        // Codes other than 1 to 4 are shown as they are, and null as empty text.
        return status == null ? "" : status;
    }

    /** The text of an order type or validity code; other codes (such as a BCAN) as they are. */
    public static String getLimitMess(Activity activity, String code) {
        // Order types and validity codes share one mapping; a null code matches none and comes
        // back as null.
        if ("limit".equals(code)) {
            return activity.getString(R.string.order_type_limit);
        } else if ("market".equals(code)) {
            return activity.getString(R.string.order_type_market);
        } else if ("auction".equals(code)) {
            return activity.getString(R.string.order_type_auction);
        } else if ("stopLimit".equals(code)) {
            return activity.getString(R.string.order_type_stop_limit);
        } else if ("day".equals(code)) {
            return activity.getString(R.string.order_tif_day);
        } else if ("gtd".equals(code)) {
            return activity.getString(R.string.order_tif_gtd);
        }
        return code;
    }

    /** The code of the open/close choice at this position of R.array.order_open_close_arrays. */
    public static String getOpenCloseValue(int position) {
        // A negative position, such as no selection, or one past the table gives "".
        return position >= 0 && position < OPEN_CLOSE_VALUES.length ? OPEN_CLOSE_VALUES[position] : "";
    }

    public static String getOpenCloseMess(Activity activity, String value) {
        return getArrayMess(activity, R.array.order_open_close_arrays, OPEN_CLOSE_VALUES, value);
    }

    /** The code of the principal choice at this position of R.array.order_principal_arrays. */
    public static String getPrincipalValue(int position) {
        return position >= 0 && position < PRINCIPAL_VALUES.length ? PRINCIPAL_VALUES[position] : "";
    }

    public static String getPrincipalMess(Activity activity, String value) {
        return getArrayMess(activity, R.array.order_principal_arrays, PRINCIPAL_VALUES, value);
    }

    private static String getArrayMess(Activity activity, int arrayId, String[] values, String value) {
        // indexOf compares with equals, so null or an unknown value gives -1 and is returned
        // unchanged.
        int index = Arrays.asList(values).indexOf(value);
        // The resource array needs at least as many entries as the values table for the index to
        // be valid.
        return index < 0 ? value : activity.getResources().getStringArray(arrayId)[index];
    }

    public static String getAhftMess(Activity activity, String ahft) {
        // Compared ignoring case, so "TRUE" also matches; other values, including null, come back
        // as they are.
        if ("true".equalsIgnoreCase(ahft)) {
            return activity.getString(R.string.order_ahft_yes);
        } else if ("false".equalsIgnoreCase(ahft)) {
            return activity.getString(R.string.order_ahft_no);
        }
        return ahft;
    }
}
