/*
 * Runs one version check through AppHttpRequest.getAppVersion and answers in its listener. A
 * dialog appears when the server's versionCode is higher than the installed one. Otherwise a toast
 * or an error appears only when showTip is set, so a silent background check shows nothing. Both
 * callbacks stop when the activity is finishing, so nothing is shown on a closing window.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.bean.VersionVO;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.ToastUtil;

/**
 * 版本更新: asks the back end for the latest version and tells the user when it is newer than the
 * installed one. showTip (a check the user asked for) also tells that the app is current, and
 * why a check failed.
 */
public class UpdataHandle {

    public void startAppUpdata(final Activity activity, final boolean showTip) {
        // Passes no action for closing the new-version dialog.
        startAppUpdata(activity, showTip, null);
    }

    /** onNewVersion runs when the user closes the new-version message. */
    public void startAppUpdata(final Activity activity, final boolean showTip, final DialogInterface.OnClickListener onNewVersion) {
        AppHttpRequest.getAppVersion(new OnResultListener<VersionVO>() {
            @Override
            public void onSuccess(VersionVO vo) {
                // The reply can arrive after the user has left the screen; showing a dialog then
                // would attach it to a dying window.
                if (activity.isFinishing()) {
                    return;
                }
                // The reply counts only when ret equals AppConfig.SUCCESS and data is present;
                // anything else is treated as a server error.
                if (AppConfig.SUCCESS.equals(vo.getRet()) && vo.getData() != null) {
                    String versionCode = vo.getData().getVersionCode();
                    // Compared as integers, so "12" beats an installed 11 and shows the dialog,
                    // while "10" or "11" goes to the showTip branch; text that is not an integer
                    // makes parseInt throw NumberFormatException.
                    if (Integer.parseInt(versionCode) > TDevice.getVersionCode(activity.getPackageName())) {
                        DialogHelp.getMessageDialog(activity,
                                String.format(activity.getString(R.string.me_version_new_tip), versionCode), onNewVersion).show();
                    } else if (showTip) {
                        ToastUtil.showToast(activity, R.string.me_version_tip);
                    }
                } else if (showTip) {
                    // Passes 0 with the server's own error code and message, while the transport
                    // failure below passes 1 with an empty code.
                    AppApiClientHelper.doErrorMess(activity, 0, vo.getErrorCode(), vo.getErrorMsg(), false);
                }
            }

            @Override
            public void onFailure(String message) {
                if (showTip && !activity.isFinishing()) {
                    AppApiClientHelper.doErrorMess(activity, 1, "", message, false);
                }
            }
        }, activity);
    }
}
