/*
 * Shows the signed-in user's personal details: name, account id, last login time and app, and
 * margin type. onCreate renders once from a fresh LoginUserBean before any data arrives, then
 * calls refreshData to request the account info. A successful reply replaces the bean and initData
 * renders again, while a failed one goes to the shared error display. Replies that arrive after
 * the activity starts finishing are ignored.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * 个人信息
 *
 */
public class SetInfoActivity extends AppActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.loginCode)
    TextView loginCode;
    @BindView(R.id.lastLoginTime)
    TextView lastLoginTime;
    @BindView(R.id.lastLoginApp)
    TextView lastLoginApp;
    @BindView(R.id.marginType)
    TextView marginType;

    /**
     * Starts as a new bean so the first initData call has an object to read before the account
     * request replies; it is replaced as a whole on success.
     */
    private LoginUserBean data = new LoginUserBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_info);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.set_personal_info);

        initData();
        refreshData();
    }

    private void initData(){
        nickname.setText(DataFormatHandle.setEmptyValue(data.getName()));
        loginCode.setText(DataFormatHandle.setEmptyValue(data.getAccountId())) ;
        lastLoginTime.setText(DataHandle.getDateFormatMess(data.getLastLoginTime(),1,0));
        lastLoginApp.setText(DataFormatHandle.setEmptyValue(data.getLastLoginApp()));

        // An empty margin type gets the same setEmptyValue treatment as the other fields.
        // Otherwise a code of "2" shows array entry 2, while a non-numeric or out-of-range code
        // throws, is logged, and leaves the field's previous text in place.
        if(StringUtils.getIsEmpty(data.getMarginType()))
            marginType.setText(DataFormatHandle.setEmptyValue(""));
        else {
            //marginType 为 "5" 时取数组第4项，其余按数字作下标
            String[] marginStr = getResources().getStringArray(R.array.set_margin_type_arrays);
            try {
                if("5".equals(data.getMarginType())){
                    marginType.setText(marginStr[3]);
                }else
                    marginType.setText(marginStr[Integer.parseInt(data.getMarginType())]);
            }catch (Exception e){
                TLog.e("SetInfoActivity",e.toString());
            }
        }
    }

    @Override
    public void refreshData(){
        // The request returned by getAccountInfo is kept in the inherited client field.
        client = AppHttpRequest.getAccountInfo(callback,this);
    }

    protected OnResultListener callback = new OnResultListener<LoginInfoVo>() {
        @Override
        public void onStart() {
        }
        @Override
        public void onSuccess(LoginInfoVo vo) {
            super.onSuccess(vo);
            // Skips the view updates once the activity is finishing, since the reply can arrive
            // after the user has left.
            if(!isFinishing()) {
                if ("1".equals(vo.getRet())) {
                    // Swapping the bean and re-running initData refreshes every field at once.
                    data = vo.getData();
                    initData();
                } else
                    AppApiClientHelper.doErrorMess(SetInfoActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), false);
            }
        }

        @Override
        public void onFailure(String failMsg) {
            if(!isFinishing())
                AppApiClientHelper.doErrorMess(SetInfoActivity.this,1,"",failMsg,false);
        }

        @Override
        public void onFinish() {
        }
    };

}
