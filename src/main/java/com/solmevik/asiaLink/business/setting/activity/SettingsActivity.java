/*
 * Shows the user's display settings (rise/fall colour, date format and language) loaded from the
 * local Realm store, and sends taps to other settings screens or to logout. initData reads the
 * stored SettingBean and the string arrays whose positions it stores. onClick opens a shared
 * option-picker screen with one of those lists and a request code, and onActivityResult saves the
 * picked position, updates app-wide state in AppContext, then either posts a refresh event or
 * restarts the app. Logout stops the socket connection, sends a logout request only when online,
 * and clears the local session without waiting for the reply.
 */
package com.solmevik.asiaLink.business.setting.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.RefreshEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.login.bean.LogoutVo;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.widget.CircleImageView;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.activity.AppSimpleOptionActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 设置
 */
public class SettingsActivity extends AppActivity {

    /**
     * Views are bound by ButterKnife.bind in onCreate and stay null until then; initMess, initData
     * and onActivityResult all write to them.
     */
    @BindView(R.id.defDisplayColor)
    TextView defDisplayColor;
    @BindView(R.id.dateformat)
    TextView dateformat;
    @BindView(R.id.photoMess)
    CircleImageView photoMess;
    @BindView(R.id.loginName)
    TextView loginName;

    @BindView(R.id.langCode)
    TextView langCode;

    /**
     * The trusted-device row and its spacer are always shown or hidden together in initMess.
     */
    @BindView(R.id.trustedDevicesBn)
    RelativeLayout trustedDevicesBn;
    @BindView(R.id.trustedDevicesSpace)
    View trustedDevicesSpace;

    /**
     * These lists are filled from string arrays in initData. The stored setting values are
     * positions in them, so each array's order must match what was saved before.
     */
    private List<String> colorList;
    private List<String> dateList;
    private List<String> langList;
    /**
     * Language codes match langList by index: a picked position takes its label from langList and
     * its code from this list, so both arrays need the same order and length.
     */
    private List<String> langCodeList;

    /**
     * Opened in onCreate and closed in onDestroy; every read and write of settingBean goes through
     * it.
     */
    private RealmHelper mRealmHelper;
    // 设置数据实体类
    private SettingBean settingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Binding must come after setContentView so the views exist, and before initMess, which
        // writes to them.
        ButterKnife.bind(this);
        mRealmHelper = new RealmHelper(this);
        initMess();
    }

    /**
     * 初始化
     */
    private void initMess() {
        //信任设备
        String trustDevice = PreferenceUtil.getString(AppContext.getInstance().getLoginUid() + "&TrustDevice", "");
        // The preference key is the login uid plus a fixed suffix, so the flag is per user. Only
        // the value "1" shows the row; the empty default hides it.
        if (trustDevice != null && "1".equals(trustDevice)) {
            trustedDevicesSpace.setVisibility(View.VISIBLE);
            trustedDevicesBn.setVisibility(View.VISIBLE);
        } else {
            trustedDevicesSpace.setVisibility(View.GONE);
            trustedDevicesBn.setVisibility(View.GONE);
        }
        loginName.setText(AppContext.getInstance().getLoginUser().getName());
        //设置数据
        initData();
    }

    private void initData() {

        // Stored values are list positions. For example, getColor() returning 1 shows the second
        // entry of set_color_arrays. A stored position past the end of an array makes List.get
        // throw here.
        settingBean = mRealmHelper.getSettingData();
        colorList = Arrays.asList(getResources().getStringArray(R.array.set_color_arrays));
        dateList = Arrays.asList(getResources().getStringArray(R.array.set_date_arrays));
        langList = Arrays.asList(getResources().getStringArray(R.array.set_lang_arrays));
        langCodeList = Arrays.asList(getResources().getStringArray(R.array.set_lang_code_arrays));

        defDisplayColor.setText(colorList.get(settingBean.getColor()));
        dateformat.setText(dateList.get(settingBean.getTimeFormat()));
        langCode.setText(langList.get(settingBean.getLangCode()));
    }

    @OnClick({R.id.aboutmeBn, R.id.backBn, R.id.dateformatBn, R.id.defDisplayColorBn, R.id.langCodeBn, R.id.logoutBn, R.id.trustedDevicesBn, R.id.modifyLoginPassBn, R.id.meInfoBn, R.id.photoMess})
    public void onClick(View v) {
        // The picker cases share this intent and bundle. The request code sent with them (2
        // colour, 3 date, 4 language) tells onActivityResult which setting came back.
        Intent intent = new Intent(this, AppSimpleOptionActivity.class);
        Intent intentPass = new Intent(this, SetModifyPassActivity.class);
        Intent intentInfo = new Intent(this, SetInfoActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Tapping the avatar and tapping the info row both open the same profile screen.
            case R.id.meInfoBn:
            case R.id.photoMess:
                this.startActivity(intentInfo);
                break;
            case R.id.modifyLoginPassBn:
                this.startActivity(intentPass);
                break;
            case R.id.defDisplayColorBn:
                bundle.putString("title", getString(R.string.me_color_settings_set));
                // Arrays.asList returns a serializable list, so the cast lets the list travel in
                // the bundle. The label now on screen goes with it as currentTitle.
                bundle.putSerializable("dataList", (Serializable) colorList);
                bundle.putString("currentTitle", defDisplayColor.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
                break;
            case R.id.dateformatBn:
                bundle.putString("title", getString(R.string.me_date_settings_set));
                bundle.putSerializable("dataList", (Serializable) dateList);
                bundle.putString("currentTitle", dateformat.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.langCodeBn:
                bundle.putString("title", getString(R.string.me_language_settings));
                bundle.putSerializable("dataList", (Serializable) langList);
                bundle.putString("currentTitle", langCode.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 4);
                break;
            case R.id.aboutmeBn:
                this.startActivity(new Intent(this, SetAboutMeActivity.class));
                break;
            case R.id.trustedDevicesBn:
                this.startActivity(new Intent(this, TrustedDeviceActivity.class));
                break;
            case R.id.logoutBn:
                DialogHelp.getConfirmDialog(SettingsActivity.this, getString(R.string.login_logout_notice),
                        getString(R.string.set_login_out_tip),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the user confirms. The socket is stopped first.
                                // The logout request is sent only when online, and its reply goes
                                // to callback, while local logout and navigation happen at once in
                                // either case.
                                SocketIOUtils.stopSocketIO();
                                if (TDevice.hasInternet()) {
                                    // The returned request handle is stored in the inherited
                                    // client field.
                                    client = AppHttpRequest.logout(callback, SettingsActivity.this);
                                }
                                AppContext.getInstance().logout();
                                SocketIOUtils.noLoginGotoActivity(SettingsActivity.this);
                            }
                        }).create().show();
                break;
            case R.id.backBn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent nothing is changed. resultCode is not checked.
        if (data == null) {
            return;
        }
        // The picker returns the chosen label as optionName and its index as position; the index
        // is what gets saved.
        String name = data.getExtras().getString("optionName");
        int position = data.getExtras().getInt("position");
        switch (requestCode) {
            case 2:
                defDisplayColor.setText(name);
                settingBean.setColor(position);
                mRealmHelper.updateSettingData(settingBean);
                // Position 0 of the colour list means rising values are green and falling ones
                // red; any other position swaps them, so position 1 gives a red rise and a green
                // fall.
                if (position == 0) {
                    //绿涨
                    AppContext.getInstance().setRiseColor(R.color.vaule_green);
                    AppContext.getInstance().setFallColor(R.color.vaule_red);
                } else {
                    AppContext.getInstance().setRiseColor(R.color.vaule_red);
                    AppContext.getInstance().setFallColor(R.color.vaule_green);
                }
                // Posted after AppContext is updated, so subscribers that redraw on the event read
                // the new values.
                EventBus.getDefault().post(new RefreshEventBean(0));
                break;
            case 3:
                dateformat.setText(name);
                settingBean.setTimeFormat(position);
                mRealmHelper.updateSettingData(settingBean);
                // AppContext gets the label text itself here, not the index that was saved.
                AppContext.getInstance().setTimeFormat(name);
                EventBus.getDefault().post(new RefreshEventBean(0));
                break;
            case 4:
                langCode.setText(name);
                // 语言切换
                settingBean.setLangCode(position);
                // 更新数据库
                mRealmHelper.updateSettingData(settingBean);
                // 更新
                AppContext.getInstance().setLangCode(langCodeList.get(position));
                // Clearing the task and starting IndexActivity fresh rebuilds every screen,
                // including this one, so no text loaded in the old language remains.
                Intent intent = new Intent(this, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the helper opened in onCreate; onActivityResult writes through it, so it must
        // still be open while this screen is alive.
        mRealmHelper.close();
    }

    /**
     * 退出登录方法
     */
    protected OnResultListener<LogoutVo> callback = new OnResultListener<LogoutVo>() {
        // A reply with ret "1" is still reported as an error unless its data is present and
        // isData() is true. Any other ret is reported with the server's error code and message.
        @Override
        public void onSuccess(LogoutVo t) {
            super.onSuccess(t);
            if ("1".equals(t.getRet())) {
                if (t.getData() == null || !t.getData().isData()) {
                    AppApiClientHelper.doErrorMess(SettingsActivity.this, 0, t.getErrorCode(), t.getErrorMsg(), false);
                }
            } else {
                AppApiClientHelper.doErrorMess(SettingsActivity.this, 0, t.getErrorCode(), t.getErrorMsg(), false);
            }


        }


        @Override
        public void onFailure(String strMsg) {
            // A request that fails before a reply arrives is reported with 1, an empty error code
            // and the failure text.
            AppApiClientHelper.doErrorMess(SettingsActivity.this, 1, "", strMsg, false);

        }

        // onStart and onFinish are left empty and do not call super.
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    };
}
