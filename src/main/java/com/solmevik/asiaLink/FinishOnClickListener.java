/*
 * Dialog listener that finishes the IndexActivity given to it, whatever button was pressed;
 * IndexActivity hands one to its update check.
 */
package com.solmevik.asiaLink;

import android.content.DialogInterface;

class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {
    final IndexActivity indexActivity;

    FinishOnClickListener(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        indexActivity.finish();
    }
}
