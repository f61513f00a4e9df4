/*
 * Returns builders rather than dialogs, so callers can still add a title or buttons and must call
 * show themselves. Both confirm variants build the same buttons; the titled one only adds setTitle
 * on top.
 */
package com.solmevik.asiaLink.common.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builders of the app's message and confirm dialogs.
 */
public class DialogHelp {

    /**
     * A message with one OK button. It cannot be dismissed otherwise, so the listener always runs.
     */
    public static AlertDialog.Builder getMessageDialog(Activity activity, String message, DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, onClickListener);
    }

    /**
     * A message with OK, which runs the listener, and Cancel, which only closes the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener onOkClickListener) {
        // A null listener on Cancel still closes the dialog, because AlertDialog dismisses itself
        // after any button click. The back key and outside taps also close it here, since
        // cancelable is left at its default.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOkClickListener)
                .setNegativeButton(android.R.string.cancel, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener onOkClickListener) {
        // Reuses the two-argument builder, so both variants keep the same buttons and behaviour.
        return getConfirmDialog(activity, message, onOkClickListener).setTitle(title);
    }
}
