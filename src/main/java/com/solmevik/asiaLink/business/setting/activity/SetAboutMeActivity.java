package com.solmevik.asiaLink.business.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.UpdataHandle;
import com.solmevik.asiaLink.business.common.bean.VersionBean;
import com.solmevik.asiaLink.business.common.bean.VersionVO;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

/**
 * 关于我们
 *
 */
public class SetAboutMeActivity extends AppActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.versionInfo)
    TextView versionInfo;
    @BindView(R.id.copyrightInfo)
    TextView copyrightInfo;

    protected static final String TAG = SetAboutMeActivity.class.getSimpleName();
    /**
     * One handle per activity instance; every tap on the version button reuses it.
     */
    private UpdataHandle handle = new UpdataHandle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_about_me);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarTitle.setText(R.string.me_about);
        // The version name comes from TDevice at runtime and is placed after the localized label
        // with a single space between them.
        versionInfo.setText(getString(R.string.set_version)+" "+ TDevice.getVersionName());
        copyrightInfo.setText(String.format(getString(R.string.version_info), DateUtil.getCurrentYear()));
    }

    @OnClick({R.id.versionBn, R.id.privacyBn, R.id.disclaimerBn, R.id.contactBn,R.id.marketDisclaimerBn})
    public void onViewClicked(View view) {
        // intent stays null for the version button, which starts no activity. For each web page
        // the webViewUrl extra carries a key string such as privacyURL, and type runs 2 to 5 in
        // button order: privacy, disclosure, contact, market disclaimer.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.versionBn:
                startAppUpdata();
                break;
            case R.id.privacyBn:
                intent = new Intent(this, SetWebViewActivity.class);
                intent.putExtra("webViewUrl","privacyURL");
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.disclaimerBn:
                intent = new Intent(this, SetWebViewActivity.class);
                intent.putExtra("webViewUrl","disclosureURL");
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.contactBn:
                intent = new Intent(this, SetWebViewActivity.class);
                intent.putExtra("webViewUrl","contactUsURL");
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.marketDisclaimerBn:
                intent = new Intent(this, SetWebViewActivity.class);
                intent.putExtra("webViewUrl","disclaimerURL");
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
        }
    }

    public void startAppUpdata() {
        handle.startAppUpdata(this,true);
    }

    /**
     * 获取app更新版本数据
     */
    protected OnResultListener callback = new OnResultListener<VersionVO>() {
        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading);
        }

        public void onSuccess(VersionVO vo) {
            super.onSuccess(vo);
            // ret "1" marks success. The server versionCode arrives as text and is compared with
            // the installed code: server "12" against local 12 gives the up-to-date toast, while
            // server "13" shows nothing here.
            if ("1".equals(vo.getRet())) {
                VersionBean data = vo.getData();
                try {
                    int versionCode= Integer.parseInt(data.getVersionCode());
                    if(versionCode<=TDevice.getVersionCode(getPackageName())){
                        //本地版本是最新的
                        ToastUtil.showToast(SetAboutMeActivity.this, R.string.me_version_tip);
                    }
                } catch (Exception e) {
                    // A non-numeric versionCode, or a missing data object, throws inside the try
                    // and ends up here as a generic request-failed message plus a log line.
                    AppApiClientHelper.doErrorMess(SetAboutMeActivity.this,0,
                            "",getString(R.string.request_data_failed_tip),false);
                    if(e.getMessage()!=null){
                        TLog.e(TAG, e.getMessage());
                    }
                }
            } else
                AppApiClientHelper.doErrorMess(SetAboutMeActivity.this,0,vo.getErrorCode(), vo.getErrorMsg(),false);
        }

        @Override
        public void onFailure(String failMsg) {
            AppApiClientHelper.doErrorMess(SetAboutMeActivity.this,1,"",failMsg,false);
            TLog.e(TAG, failMsg);
        }

        public void onFinish() {
            // Hiding is skipped once the activity is finishing.
            if (!isFinishing())
                hideWaitDialog();
        }
    };
}
