/*
 * Turns a failed call into one message for the user: doErrorMess picks the text by kind and shows
 * it, and getErrorMess, also public, resolves a back-end error code.
 */
package com.solmevik.asiaLink.common.api;

import android.app.Activity;
import android.widget.Toast;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.util.DialogHelp;

/**
 * Tells the user about a failed call: kind 0 a refusal from the back end (its errorCode and
 * errorMsg), kind 1 a request that could not be made (the failure message), kind 2 an error of the
 * local store (the exception's message). With showDialog the message comes in a dialog to
 * acknowledge, else as a toast.
 */
public class AppApiClientHelper {

    public static void doErrorMess(Activity activity, int kind, String errorCode, String errorMsg, boolean showDialog) {
        String message;
        if (kind == 1) {
            // The failure text is filled into the format argument of api_error_network.
            message = activity.getString(R.string.api_error_network, errorMsg);
        } else if (kind == 2) {
            message = activity.getString(R.string.api_error_local, errorMsg);
        } else {
            message = getErrorMess(activity, errorCode, errorMsg);
        }
        if (showDialog) {
            DialogHelp.getMessageDialog(activity, message, null).create().show();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The app's own text for the codes it handles itself ("12": the password must be changed), else
     * the back end's message, else a text naming the code.
     */
    public static String getErrorMess(Activity activity, String errorCode, String errorMsg) {
        if ("12".equals(errorCode)) {
            return activity.getString(R.string.api_error_12);
        }
        // For example, code "7" with an empty message gives the api_error_code text filled with
        // "7".
        if (errorMsg != null && !errorMsg.isEmpty()) {
            return errorMsg;
        }
        return activity.getString(R.string.api_error_code, errorCode);
    }
}
