/*
 * Lets a user change the login password and returns result code 2 to the caller on success. It
 * reads three password fields, checks them locally, and sends them with the session ID and login
 * code from the starting intent. validate fills the three Temp fields that refreshData sends, so
 * the button handler validates first. callback drives the wait dialog around the request and then
 * shows either a success toast or the error through AppApiClientHelper. An optional hint from
 * DataHandle is shown above the form.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.CommonInfoVo;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

public class SetModifyPassActivity extends AppActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.oldPassword)
    EditText oldPassword;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.confirmPassword)
    EditText confirmPassword;
    @BindView(R.id.tip)
    TextView tip;

    private String sessionID, loginCode;//标识符传递数据
    /**
     * Trimmed copies of the inputs, written by validate and read by refreshData and, for the new
     * password, by the success branch.
     */
    private String oldPasswordTemp,newPasswordTemp,confirmPasswordTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_modify_pass);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation returns result code 2 only when a session ID was passed in;
                // otherwise the caller gets the default result.
                if (sessionID!=null && !sessionID.isEmpty())
                    setResult(2, getIntent());
                finish();
            }
        });
        toolbarTitle.setText(R.string.me_modify_login_password);

        sessionID = getIntent().getStringExtra("sessionID");
        loginCode = getIntent().getStringExtra("loginCode");

        if (DataHandle.getModifyPassTip() != null && !DataHandle.getModifyPassTip().isEmpty()){
            // The hint may hold literal backslash-n and backslash-r sequences, which become real
            // line breaks before display.
            String modifyPassTip = DataHandle.getModifyPassTip().replace("\\n", "\n").replace("\\r", "\r");
            tip.setVisibility(View.VISIBLE);
            tip.setText(modifyPassTip);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.nextBn)
    public void onClick() {
        if (validate()) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // Sends whatever validate last stored; the request handle is kept in the inherited client
        // field.
        client = AppHttpRequest.changePassword(callback, this,oldPasswordTemp, newPasswordTemp, confirmPasswordTemp, sessionID, loginCode);
    }

    protected OnResultListener callback = new OnResultListener<CommonInfoVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading);
        }

        @Override
        public void onSuccess(CommonInfoVo resultObj) {
            super.onSuccess(resultObj);
            // The reply can arrive after the user has left, so nothing is shown once the activity
            // is finishing.
            if (!isFinishing()) {
                // A ret of "1" is success. The caller gets result 2 with the new password under
                // "password", because every setResult here passes the same intent object that
                // receives the extra.
                if ("1".equals(resultObj.getRet())) {
                    if (null != sessionID && !sessionID.isEmpty()) {
                        setResult(2, getIntent());
                    }
                    Intent intent = getIntent();
                    intent.putExtra("password", newPasswordTemp);
                    setResult(2, intent);
                    finish();
                    ToastUtil.showToast(SetModifyPassActivity.this, R.string.me_pass_modify_success_tip);
                } else {
                    // Server-reported errors pass 0 with the server's code and message, while the
                    // transport failure below passes 1 and an empty code.
                    AppApiClientHelper.doErrorMess(SetModifyPassActivity.this, 0,resultObj.getErrorCode(),resultObj.getErrorMsg(),true);
                }
            }
        }

        @Override
        public void onFailure(String failMsg) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(SetModifyPassActivity.this, 1, "", failMsg,true);
            }
        }

        @Override
        public void onFinish() {
            hideWaitDialog();
        }
    };

    /**
     * Trims all three inputs, so input of spaces alone counts as empty. It stops at the first
     * failed check and shows that check's own tip: old, new, confirmation, then the match. For
     * example, new "abc1" and confirmation "abc2" pass the three emptiness checks and fail on the
     * match.
     */
    public boolean validate(){
        oldPasswordTemp = oldPassword.getText().toString().trim();
        newPasswordTemp = newPassword.getText().toString().trim();
        confirmPasswordTemp = confirmPassword.getText().toString().trim();
        if ("".equals(oldPasswordTemp)){
            DataHandle.showTip(SetModifyPassActivity.this,getString(R.string.me_enter_old_pass));
            return false;
        }
        if ("".equals(newPasswordTemp)){
            DataHandle.showTip(SetModifyPassActivity.this,getString(R.string.me_enter_new_pass));
            return false;
        }
        if ("".equals(confirmPasswordTemp)){
            DataHandle.showTip(SetModifyPassActivity.this,getString(R.string.me_enter_new_pass_again));
            return false;
        }
        if (!("".equals(newPasswordTemp)) && !("".equals(confirmPasswordTemp)) && !(newPasswordTemp.equals(confirmPasswordTemp))){
            DataHandle.showTip(SetModifyPassActivity.this,getString(R.string.me_password_two_tip));
            return false;
        }
        return true;
    }
}
