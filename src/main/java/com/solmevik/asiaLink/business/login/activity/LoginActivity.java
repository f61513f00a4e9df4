/*
 * Runs the login screen. It checks the entered account and password, looks up the client IP and
 * location, and sends the login request. When the server asks for a second factor, it walks the
 * user through a PIN dialog, a code sent by email or SMS, or a polled key approval. Control passes
 * through chained callbacks: handleLogin triggers locationCallback, whose onFinish calls
 * requestData; that request's callback runs doAuth, and authCallback or statusCallback ends in
 * handleLoginSuccess. The returned userBean, the isEBrokerKey flag and the enabled state of the
 * login and validate buttons are shared across these steps. handleLoginSuccess opens the
 * disclaimer screen, and onActivityResult resets the form when any started screen returns.
 */
package com.solmevik.asiaLink.business.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.TrustedDeviceHandle;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.business.order.activity.WebActivity;
import com.solmevik.asiaLink.business.setting.activity.SetModifyPassActivity;
import com.solmevik.asiaLink.business.setting.activity.SetWebViewActivity;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.BaseVo;
import com.solmevik.asiaLink.common.util.AutoCaseTransformationMethod;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.lang.LangButton;
import com.solmevik.asiaLink.common.widget.lang.LangCountDownTimerButton;
import com.solmevik.asiaLink.common.widget.lang.LangEditText;
import com.solmevik.asiaLink.common.widget.lang.LangTextView;
import com.solmevik.asiaLink.common.widget.lang.LangViewUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录界面
 *
 */
public class LoginActivity extends AppActivity {
    protected static final String TAG = "LoginActivity";
    /**
     * Views bound by ButterKnife.bind in onCreate; every one of them is null until that call has
     * run.
     */
    @BindView(R.id.et_username)
    LangEditText etUsername;
    @BindView(R.id.forgetPassBn)
    LangTextView forgetPassBn;
    @BindView(R.id.aosTips)
    LangTextView aosTips;
    @BindView(R.id.aosBn)
    LangTextView aosBn;
    @BindView(R.id.et_password)
    LangEditText etPassword;
    @BindView(R.id.passwordPicBn)
    ImageView passwordPicBn;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.codeMess)
    LinearLayout codeMess;
    @BindView(R.id.et_code)
    LangEditText etCode;
    /**
     * Countdown button for sending codes; its duration comes from the server's resendInterval in
     * seconds, and its labels are reset by initLangMess.
     */
    @BindView(R.id.codeBn)
    LangCountDownTimerButton codeBn;
    @BindView(R.id.tokenTypeTip)
    LangTextView tokenTypeTip;
    //底部状态
    @BindView(R.id.btn_login)
    LangButton btnLogin;
    /**
     * Shown in place of btnLogin while the second-factor step is on screen; isShowValidateMess
     * swaps the two.
     */
    @BindView(R.id.btn_validate)
    LangButton btnValidate;
    @BindView(R.id.showCode)
    LinearLayout showCode;
    //系统提示
    @BindView(R.id.systemTip)
    TextView systemTip;
    @BindView(R.id.versionInfo)
    TextView versionInfo;
    @BindView(R.id.versionCode)
    TextView versionCode;
    @BindView(R.id.versionView)
    LinearLayout versionView;

    /**
     * Filled by initMultipleAP with one entry per element of userBean.getMultipleAP();
     * doValidateEvent reads the selected position back into that same JSON array.
     */
    @BindView(R.id.multipleAPSpinner)
    Spinner multipleAPSpinner;
    @BindView(R.id.multipleAPView)
    LinearLayout multipleAPView;
    @BindView(R.id.multipleAPTipView)
    LangTextView multipleAPTipView;

    @BindView(R.id.lang_group)
    RadioGroup langGroup;

    /**
     * Account and password captured when login is pressed, so later edits do not change what
     * requestData sends.
     */
    private String mUserName = "";
    private String mPassword = "";
    /**
     * Passed in by the starting intent and forwarded unchanged to the disclaimer screen.
     */
    private int currentPosition = 0;
    private OrderUtils orderUtils;
    private RealmHelper mRealmHelper;
    /**
     * Server reply for the current login; replaced on each successful login, status or 2FA
     * response and read by every later step.
     */
    private LoginUserBean userBean;
    /**
     * Language code at the time the screen opened; doCloseEvent restores it so a language picked
     * here is dropped when the user leaves without logging in.
     */
    private String langTemp;
    /**
     * True while the key-approval method of token type "5" is in use; flipped by the switch link
     * and reset to true when the form is reset.
     */
    private boolean isEBrokerKey = true;
    private String forgetUrl;//忘记密码链接
    /**
     * Filled by the IP lookup; a failed lookup leaves the values of the previous attempt, starting
     * from empty strings.
     */
    private String clientIP = "";
    private String location = "";

    /**
     * Open-account page address; an empty value hides the open-account link and tip.
     */
    private String aosUrl = "";
    private MarioResourceHelper helper;

    /**
     * Tracks whether the activity is between onResume and onPause, so the disclaimer is only
     * started while the screen is in front.
     */
    private boolean onScreen = false;
    /**
     * Set when login finished while the screen was in the background; onResume then opens the
     * disclaimer once and clears it.
     */
    private boolean needOpenActivity = false;

    /**
     * Views are bound before initData touches them, and aosUrl is read from preferences first so
     * the open-account link can show before the asynchronous settings request answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        orderUtils = new OrderUtils(LoginActivity.this);
        mRealmHelper = new RealmHelper(LoginActivity.this);
        helper = MarioResourceHelper.getInstance(this);
        aosUrl = PreferenceUtil.getString("aosUrl", "");
        //获取系统提示
        AppHttpRequest.getSettingInfo(settingInfoCallback, this);
        initData();
        initVersionEvent();
    }

    /**
     * 获取系统设置.
     */
    protected OnResultListener settingInfoCallback = new OnResultListener<Object>() {

        // Only a ret of "1" counts as success; any other ret is logged with its error code and
        // message, and parse errors are logged without a message when getMessage is null.
        @Override
        public void onSuccess(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String ret = jsonObject.optString("ret", "0");
                String errorCode = jsonObject.optString("errorCode", "");
                String errorMsg = jsonObject.optString("errorMsg", "");
                if (ret.equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    forgetUrl = data.optString("resetPasswordURL", "");
                    DataHandle.saveSettingInfo(data);
                    // Reread after the settings are saved, so the open-account link reflects the
                    // refreshed value when onFinish calls handleOpenAccountTips.
                    aosUrl = PreferenceUtil.getString("aosUrl", "");
                } else {
                    TLog.e(TAG, errorCode + "," + errorMsg);
                }

            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String message) {
            TLog.e(TAG, message);
        }

        @Override
        public void onFinish() {
            // Runs after success or failure alike, so the forgot-password link is hidden whenever
            // no reset URL has been received.
            if (!LoginActivity.this.isFinishing()) {
                if (forgetUrl == null || forgetUrl.isEmpty()) {
                    forgetPassBn.setVisibility(View.GONE);
                } else {
                    forgetPassBn.setVisibility(View.VISIBLE);
                }
                systemTip.setText(DataHandle.getLoginSystemTip());
                handleOpenAccountTips();
            }
        }
    };

    /**
     * 点击登录触发的事件.
     */
    private void handleLogin() {
        Log.e(TAG, "Login_handleLogin");
        // prepareForLogin returns true when the input is rejected, so true means stop here.
        if (prepareForLogin()) {
            return;
        }
        // Disabled so repeated taps or Enter presses cannot start a second login. It comes back on
        // a failed login, in onActivityResult, or from the error dialog that resets the form.
        btnLogin.setEnabled(false);
        mUserName = etUsername.getText().toString();
        mPassword = etPassword.getText().toString();
        // The IP lookup comes first; the login itself is sent from locationCallback.onFinish once
        // the lookup ends.
        AppHttpRequest.getClientIP(locationCallback, AppContext.getInstance());
    }

    /**
     * The lookup only adds detail: onFinish sends the login whether it succeeded or failed, unless
     * the activity is finishing.
     */
    protected OnResultListener locationCallback = new OnResultListener<BaseVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading);
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Missing keys give empty strings rather than failing the login.
                clientIP = jsonObject.optString("ip", "");
                location = jsonObject.optString("location", "");
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    Log.e("ApiInfo", e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String message) {
            Log.e("ApiInfo", message);
        }

        @Override
        public void onFinish() {
            if (!LoginActivity.this.isFinishing()) {
                requestData();
            }
        }
    };

    /**
     * The pending call is kept in the inherited client field; mUserName and mPassword must already
     * be set by handleLogin.
     */
    public void requestData() {
        client = AppHttpRequest.loginNew(callback, this, mUserName, mPassword, clientIP, location);
    }
    /**
     * 检查用户名，密码，检测是否有网络
     */
    private boolean prepareForLogin() {
        // Checks run in order and stop at the first failure, showing a tip: no network, empty
        // account, empty password, then a space in either field.
        if (!TDevice.hasInternet()) {
            DataHandle.showTip(this, getString(R.string.no_network_tip));
            return true;
        }
        if (this.etUsername.length() == 0) {
            DataHandle.showTip(this, getString(R.string.enter_account));
            return true;
        }
        if (this.etPassword.length() == 0) {
            DataHandle.showTip(this, getString(R.string.enter_password));
            return true;
        }
        // Any space anywhere fails, including leading or trailing ones; for example a password of
        // "ab c" falls through to the space tip below.
        if (-1 == etPassword.getText().toString().indexOf(" ") && -1 == etUsername.getText().toString().indexOf(" ")) {
            return false;
        }
        DataHandle.showTip(this, getString(R.string.enter_space_tip));
        return true;
    }

    /**
     * 登录完成后的回调监听的内部类.
     */
    protected OnResultListener callback = new OnResultListener<LoginInfoVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading);
        }

        // On ret "1", the reply is stored and doAuth decides the second step; btnLogin stays
        // disabled throughout. Any other result, or an exception, re-enables it.
        @Override
        public void onSuccess(LoginInfoVo vo) {
            super.onSuccess(vo);
            try {
                userBean = vo.getData();
                if ("1".equals(vo.getRet())) {
                    if (userBean.getResendInterval() != null && !"".equals(userBean.getResendInterval())) {
                        // resendInterval is in seconds; for example "60" sets a countdown of 60 *
                        // 1000 = 60000 ms. A non-numeric value throws and lands in the catch
                        // below.
                        codeBn.setDuration(Long.parseLong(userBean.getResendInterval()) * 1000L);
                    }
                    if (userBean.getVendorMode() != null) {
                        PreferenceUtil.commitString("VendorMode", userBean.getVendorMode());
                    }
                    //只有双重认证的时候,才需要判断记住设备.
                    if (userBean.getTokenType() != null && !userBean.getTokenType().isEmpty() && !"0".equals(userBean.getTokenType())) {
                        // Stored under the key "<loginCode>&TrustDevice", only when tokenType is
                        // set and not "0".
                        PreferenceUtil.commitString(userBean.getLoginCode() + "&TrustDevice", userBean.getAllowTrustDevice());
                    }
                    // The remember-device checkbox appears only when the server sends
                    // allowTrustDevice "1"; its state is sent with the 2FA and status requests.
                    if (userBean.getAllowTrustDevice() != null && "1".equals(userBean.getAllowTrustDevice())) {
                        checkbox.setVisibility(View.VISIBLE);
                    } else {
                        checkbox.setVisibility(View.GONE);
                    }
                    //双重验证操作
                    doAuth();
                } else {
                    // Error "12" offers a confirm dialog that opens the password-change screen
                    // with this reply's session and login code; request code 2 brings a new
                    // password back to onActivityResult.
                    if ("12".equals(vo.getErrorCode())) {
                        String errorMess = AppApiClientHelper.getErrorMess(LoginActivity.this, vo.getErrorCode(), "");
                        DialogHelp.getConfirmDialog(LoginActivity.this, errorMess, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(LoginActivity.this, SetModifyPassActivity.class);
                                if (userBean != null) {
                                    intent.putExtra("sessionID", userBean.getSessionId());
                                    intent.putExtra("loginCode", userBean.getLoginCode());
                                }
                                startActivityForResult(intent, 2);
                            }
                        }).create().show();
                    } else {
                        AppApiClientHelper.doErrorMess(LoginActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), true);
                    }
                    // Runs after either error branch so a rejected login leaves no stored session
                    // behind.
                    AppContext.getInstance().cleanLoginInfo();
                    btnLogin.setEnabled(true);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(TAG, e.getMessage());
                }
                // An exception in the success path also unlocks the button, so the user can try
                // again.
                btnLogin.setEnabled(true);
            }
        }

        @Override
        public void onFailure(String message) {
            // A transport failure reports with mode 1 and an empty code, unlike the server error
            // path above, which uses mode 0.
            AppApiClientHelper.doErrorMess(LoginActivity.this, 1, "", message, true);
            btnLogin.setEnabled(true);
        }

        @Override
        public void onFinish() {
            // The wait dialog opened in onStart is closed here on every outcome, unless the
            // activity is already finishing.
            if (!LoginActivity.this.isFinishing()) {
                hideWaitDialog();
            }
        }
    };

    public void initData() {
        // Fills the static texts, then wires listeners; the stored loginCode is prefilled into the
        // account field.
        systemTip.setText(DataHandle.getLoginSystemTip());
        versionInfo.setText(String.format(getString(R.string.version_info), DateUtil.getCurrentYear()));
        versionCode.setText(String.format(getString(R.string.version_code), TDevice.getVersionName()));
        // Defaults to 0 when the starting intent has no value.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // The case transformation only changes how the account is drawn; getText still returns the
        // typed characters.
        etUsername.setTransformationMethod(new AutoCaseTransformationMethod());
        etUsername.setText(PreferenceUtil.getString("loginCode", ""));
        handleOpenAccountTips();
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The key down is consumed and only the key up logs in, so one press sends at most
                // one request, and only while the login button is enabled.
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    } else {
                        if (btnLogin.isEnabled()) {
                            handleLogin();
                        }

                        return true;
                    }
                } else {
                    return false;
                }
            }
        });

        //发送验证码
        codeBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A resend is requested while otpResendTimes is missing, empty or anything but
                // "0"; for example "2" sends and "0" does nothing. userBean must already be set,
                // which holds once the code panel is shown.
                if (userBean.getOtpResendTimes() == null || userBean.getOtpResendTimes().isEmpty() || !userBean.getOtpResendTimes().equals("0")) {
                    AppHttpRequest.otpResend(otpCallback, LoginActivity.this, userBean);
                }
            }
        });

        // Both the radio selection and langTemp come from the current app language; any code other
        // than "sc" or "tc" selects English.
        langTemp = AppContext.getInstance().getLangCode();
        if ("sc".equals(AppContext.getInstance().getLangCode())) {
            langGroup.check(R.id.langCn);
        } else if ("tc".equals(AppContext.getInstance().getLangCode())) {
            langGroup.check(R.id.langTc);
        } else {
            langGroup.check((R.id.langEn));
        }

        // Each selection updates the resource locale and the stored code, then rewrites the
        // visible texts, since already drawn views keep their old strings.
        langGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.langCn:
                        switchLanguage(Locale.SIMPLIFIED_CHINESE);
                        AppContext.getInstance().setLangCode("sc");
                        break;
                    case R.id.langTc:
                        switchLanguage(Locale.TRADITIONAL_CHINESE);
                        AppContext.getInstance().setLangCode("tc");
                        break;
                    case R.id.langEn:
                        switchLanguage(Locale.ENGLISH);
                        AppContext.getInstance().setLangCode("en");
                        break;
                    default:
                        break;
                }

                // The second-factor texts are rebuilt only when that panel is on screen, because
                // initLangMess reads userBean, which is unset before login.
                if (showCode.getVisibility() == View.VISIBLE || multipleAPView.getVisibility() == View.VISIBLE) {
                    initLangMess();
                }

                LangViewUtil.updateViewLanguage(findViewById(android.R.id.content));
                // Set again explicitly, so the checkbox label follows the new locale even though
                // the content tree was just refreshed.
                checkbox.setText(R.string.login_remember_device_tip);

                systemTip.setText(DataHandle.getLoginSystemTip());
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // For token type "5", toggling remember-device restarts the status poll, so the
                // next poll carries the new checkbox value.
                if (userBean != null && "5".equals(userBean.getTokenType())) {
                    listenLoginStatus();
                }
            }
        });

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Re-evaluated on every edit, so the open-account link disappears as soon as an
                // account is typed.
                handleOpenAccountTips();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The link and tip show only when the account field is empty and aosUrl is non-empty; for
     * example, a prefilled loginCode keeps them hidden.
     */
    private void handleOpenAccountTips() {
        String userName = etUsername.getText() != null ? etUsername.getText().toString() : "";
        if (userName.length() == 0 && aosUrl != null && !aosUrl.isEmpty()) {
            aosBn.setVisibility(View.VISIBLE);
            aosTips.setVisibility(View.VISIBLE);
        } else {
            aosBn.setVisibility(View.GONE);
            aosTips.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the locale on the shared Resources configuration in place, so later getString calls
     * on these resources return the new language.
     */
    public void switchLanguage(Locale locale) {
        Configuration config = getResources().getConfiguration();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * 双重认证.
     */
    private void doAuth() {
        // The password is copied into userBean so the follow-up requests, which take userBean,
        // carry it.
        userBean.setPassword(mPassword);
        // For type "5" polling starts at once, before the panel is built, so an approval made
        // elsewhere can finish the login.
        if ("5".equals(userBean.getTokenType())) {
            listenLoginStatus();//开始监听.
        }
        // A missing, empty or "0" token type needs no second step and finishes the login directly.
        if (StringUtils.getIsEmpty(userBean.getTokenType()) || "0".equals(userBean.getTokenType())) {
            handleLoginSuccess();
        } else if ("1".equals(userBean.getTokenType())) {
            //序列号
            orderUtils.openPinInputDialog(userBean.getPinPos());
        } else {
            // Types "2" to "5" build the code panel texts first; type "5" is set up entirely
            // inside initLangMess through doSwitchEvent.
            initLangMess();
            if ("2".equals(userBean.getTokenType()) || "3".equals(userBean.getTokenType())) {
                // A list other than missing, empty or "[]" first shows the channel picker; a code
                // is requested only after a channel is chosen in doValidateEvent.
                if (userBean.getMultipleAP() != null && !userBean.getMultipleAP().isEmpty() && !userBean.getMultipleAP().equals("[]")) {
                    //多个发送设备
                    initMultipleAP();
                    isShowValidateMess(true, true);//显示多个发送设备
                } else {
                    isShowValidateMess(true, false);
                    // With a single channel the countdown starts right away, blocking a resend for
                    // the resendInterval.
                    codeBn.setStartTimer();
                }
            } else {
                isShowValidateMess(true, false);
            }
        }
    }

    /**
     * 双重认证时候展示的多个发送渠道.
     */
    private void initMultipleAP() {
        //设置Adapter
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.login_spinner_item);
        // The adapter is attached before it is filled; each add refreshes the spinner.
        arrayAdapter.setDropDownViewResource(R.layout.login_spinner_dropdown_item);
        multipleAPSpinner.setAdapter(arrayAdapter);
        try {
            // A malformed list is logged and leaves the spinner with the entries added before the
            // error.
            JSONArray jsonArray = new JSONArray(userBean.getMultipleAP());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Type "2" entries are formatted as email addresses; every other type is formatted
                // as a number.
                if ("2".equals(userBean.getTokenType())) {//email
                    arrayAdapter.add(DataHandle.doEmailInfo(jsonArray.getString(i)));
                } else {
                    arrayAdapter.add(DataHandle.doNumberInfo(jsonArray.getString(i)));
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 双重认证时初始化验证提示信息.
     */
    private void initLangMess() {
        // Every text is fetched through getString, so a call after a language change yields the
        // new locale.
        codeBn.setClickAfter(getString(R.string.login_send_code_tip));
        codeBn.setClickBeffor(getString(R.string.login_send_code));
        if ("2".equals(userBean.getTokenType()) || "3".equals(userBean.getTokenType())) {
            //邮箱或者短信
            codeMess.setVisibility(View.VISIBLE);
            etCode.setHint(R.string.verification_code);
            initSmsOrEmailTip();//显示短信或者邮箱提示
        } else if ("4".equals(userBean.getTokenType())) {
            //ibroker key
            String tip = getString(R.string.login_type_mess_4);
            // For type "4", only the tip and hint change; the send-code row stays hidden because
            // no code is sent.
            codeMess.setVisibility(View.GONE);
            etCode.setHint(R.string.token_code);
            tokenTypeTip.setText(tip);

        } else if ("5".equals(userBean.getTokenType())) {
            //eBroker Key
            doSwitchEvent();
        }
    }

    /**
     * 短信或者邮箱验证码提示.
     */
    private void initSmsOrEmailTip() {
        // Builds the delivery tip from the channel name, the masked address or number, and any
        // message id and send time, then wraps it in the type "2"/"3" format string.
        String tip = "";
        if ("2".equals(userBean.getTokenType())) {
            multipleAPTipView.setText(R.string.login_select_email);

            tip = getString(R.string.login_type_email);

            if (userBean.getNotifyNumber() != null && !userBean.getNotifyNumber().isEmpty())
                tip += "(" + DataHandle.doEmailInfo(userBean.getNotifyNumber()) + ")";

        } else if ("3".equals(userBean.getTokenType())) {
            multipleAPTipView.setText(R.string.login_select_sm);

            tip = getString(R.string.login_type_sms);

            if (userBean.getNotifyNumber() != null && !userBean.getNotifyNumber().isEmpty()) {
                if (userBean.getCountryCode() != null && !userBean.getCountryCode().isEmpty()) {
                    // With a country code, both parts are joined before formatting, so country
                    // code "12" and number "3456" are passed as "12-3456".
                    tip += "(" + DataHandle.doNumberInfo((userBean.getCountryCode() + "-" + userBean.getNotifyNumber())) + ")";
                } else
                    tip += "(" + DataHandle.doNumberInfo(userBean.getNotifyNumber()) + ")";
            }
        }

        if (userBean.getOtpMsgID() != null && !userBean.getOtpMsgID().isEmpty()) {
            tip += " " + getString(R.string.login_message_id) + " (" + userBean.getOtpMsgID() + ")";
        }
        if (userBean.getOtpMsgTime() != null && !userBean.getOtpMsgTime().isEmpty()) {
            tip += " " + getString(R.string.login_send_time) + " (" + userBean.getOtpMsgTime() + ")";
        }
        if (userBean.getOtpResendTimes() != null && !userBean.getOtpResendTimes().isEmpty()) {
            // With resend times present, a resend-count line is prefixed; for example "2" gives
            // the resend label, "(2)", a line break, then the formatted tip.
            tip = getString(R.string.login_available_resend_time) + "(" + userBean.getOtpResendTimes() + ")\n" + String.format(getString(R.string.login_type_mess_2_or_3), tip);
            tokenTypeTip.setText(tip);
        } else {
            tip = String.format(getString(R.string.login_type_mess_2_or_3), tip);
            tokenTypeTip.setText(tip);
        }
    }

    /**
     * ebroker key 和 邮箱/短信验证的切换事件.
     */
    private void doSwitchEvent() {
        // In key mode, the tip is followed by a link to the secondary method. In secondary mode,
        // polling is cancelled, a code is requested, and the token type is overwritten with the
        // secondary type.
        String tip = "";
        String switchTip = "";

        // Only this branch fills switchTip, so only key mode gets a clickable link; once switched,
        // no link leads back.
        if (isEBrokerKey) {
            //当前使用的是ebroker key
            tip = getString(R.string.login_type_mess_5);

            // If the secondary type is neither "2" nor "3", switchTip stays empty and no link is
            // shown.
            if (userBean.getSecondaryTokenType() != null && "2".equals(userBean.getSecondaryTokenType())) {
                switchTip = String.format(getString(R.string.login_type_mess_5_other_1), getString(R.string.login_type_email));
            } else if (userBean.getSecondaryTokenType() != null && "3".equals(userBean.getSecondaryTokenType())) {
                switchTip = String.format(getString(R.string.login_type_mess_5_other_1), getString(R.string.login_type_sms));
            }

            codeMess.setVisibility(View.GONE);
            etCode.setHint(R.string.token_code);

        } else {
            // Cancelling the poll first keeps a late approval from finishing a login that has
            // moved to a code.
            if (initClient != null) {
                initClient.cancel();
            }
            //切换到邮箱或者短信验证

            if (userBean.getSecondaryTokenType() != null && "2".equals(userBean.getSecondaryTokenType())) {
                tip = String.format(getString(R.string.login_type_mess_2_or_3), getString(R.string.login_type_email));
            } else if (userBean.getSecondaryTokenType() != null && "3".equals(userBean.getSecondaryTokenType())) {
                tip = String.format(getString(R.string.login_type_mess_2_or_3), getString(R.string.login_type_sms));
            }

            codeMess.setVisibility(View.VISIBLE);
            etCode.setHint(R.string.verification_code);

            // A code is sent only if the countdown is not running. Afterwards the token type
            // becomes the secondary type, so later initLangMess and validation treat the login as
            // type "2" or "3".
            if (codeBn.isEnabled()) {
                codeBn.performClick();//发送短信或者邮箱验证码
            }

            //使用备用的验证方式(email/sms).
            userBean.setTokenType(userBean.getSecondaryTokenType());
        }

        String displayTip = tip + switchTip;
        SpannableString spannableString = new SpannableString(displayTip);

        // The link covers only the switchTip part; for example, a 20-character tip plus a
        // 15-character switchTip makes characters 20 to 35 clickable.
        if (switchTip != null && !switchTip.isEmpty()) {
            ClickableSpan click = new ClickableSpan() {


                @Override
                public void updateDrawState(TextPaint textPaint) {
                    textPaint.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    // Flipping the flag and rerunning this method performs the switch; the code
                    // field is cleared so no key code is submitted as an email or SMS code.
                    isEBrokerKey = !isEBrokerKey;
                    doSwitchEvent();
                    etCode.setText("");
                }
            };

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffc028"));
            // SPAN_EXCLUSIVE_INCLUSIVE ties the spans to the end of the text; the link only works
            // because LinkMovementMethod is set on the view below.
            spannableString.setSpan(click, tip.length(), displayTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(colorSpan, tip.length(), displayTip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        tokenTypeTip.setText(spannableString);
        tokenTypeTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //只在eBroker Key时监听登录状态.
    private void listenLoginStatus() {
        // Any previous poll is cancelled first, so at most one status request is pending.
        if (initClient != null) {
            initClient.cancel();
        }

        if (isEBrokerKey) {
            // The checkbox value is read at each call, which is why the checkbox listener restarts
            // the poll.
            initClient = AppHttpRequest.queryLoginStatusNew(statusCallback, this, userBean, checkbox.isChecked());
        }
    }

    /**
     * 登录状态监听的回调.
     */
    protected OnResultListener statusCallback = new OnResultListener<LoginInfoVo>() {

        @Override
        public void onSuccess(LoginInfoVo vo) {
            super.onSuccess(vo);
            // A reply arriving after the screen began finishing is ignored.
            if (LoginActivity.this.isFinishing()) {
                return;
            }
            try {

                // ret "1" completes the login with the fresh reply. Error "503" polls again.
                // Errors "80", "83" and "84" use the shared error handler; any other error shows a
                // dialog.
                if ("1".equals(vo.getRet())) {//1的时候.双重认证结束.
                    userBean = vo.getData();
                    handleLoginSuccess();
                } else if ("503".equals(vo.getErrorCode())) {
                    //服务错误,继续监听.
                    listenLoginStatus();
                } else if ("80".equals(vo.getErrorCode()) || "83".equals(vo.getErrorCode()) || "84".equals(vo.getErrorCode())) {
                    AppApiClientHelper.doErrorMess(LoginActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), true);
                } else {
                    String errorMess = AppApiClientHelper.getErrorMess(LoginActivity.this, vo.getErrorCode(), "");
                    // Dismissing the dialog resets the form to the first step and unlocks login.
                    DialogHelp.getMessageDialog(LoginActivity.this, errorMess, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //点击以后,重置登录页面的显示
                            isShowValidateMess(false, false);
                            btnLogin.setEnabled(true);
                        }
                    }).create().show();
                }

            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(TAG, e.getMessage());
                }
            }

        }

        @Override
        public void onFailure(String message) {
            //请求失败且有网络时,继续监听.
            if (!LoginActivity.this.isFinishing() && TDevice.hasInternet()) {
                // Network failures keep the poll alive only while the device reports a connection;
                // without one the poll stops.
                listenLoginStatus();
            }
        }
    };

    /**
     * 重新发送验证码的回调监听
     */
    protected OnResultListener otpCallback = new OnResultListener<LoginInfoVo>() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(LoginInfoVo vo) {
            super.onSuccess(vo);
            // On success, only the OTP time, id and resend count from the reply are copied into
            // userBean, then the tip is rebuilt from them.
            if ("1".equals(vo.getRet())) {
                DataHandle.showTip(LoginActivity.this, getString(R.string.login_get_code_tip));
                LoginUserBean bean = vo.getData();
                userBean.setOtpMsgTime(bean.getOtpMsgTime());
                userBean.setOtpMsgID(bean.getOtpMsgID());
                userBean.setOtpResendTimes(bean.getOtpResendTimes());
                initSmsOrEmailTip();
                //当重发次数为0时，Send Code按钮需要显示disable
                if (userBean.getOtpResendTimes() == null || userBean.getOtpResendTimes().isEmpty() || !userBean.getOtpResendTimes().equals("0")) {

                } else {
                    // When the resend count reaches "0", the button is stopped and grayed,
                    // matching the check in codeBn's click listener that blocks further sends.
                    codeBn.setStopEvent();
                    codeBn.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.lightgray));
                }
            } else {
                AppApiClientHelper.doErrorMess(LoginActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), true);
            }
        }

        @Override
        public void onFailure(String message) {
            AppApiClientHelper.doErrorMess(LoginActivity.this, 1, "", message, true);
        }

        @Override
        public void onFinish() {

        }
    };

    //显示或者隐藏验证信息.
    private void isShowValidateMess(boolean isShow, boolean isMul) {
        // isShow true shows the channel picker (isMul) or the code panel and locks both credential
        // fields. false restores the first step, clears code and password, and hides the checkbox.
        if (isShow) {
            if (isMul) {
                multipleAPView.setVisibility(View.VISIBLE);
                showCode.setVisibility(View.GONE);
            } else {
                multipleAPView.setVisibility(View.GONE);
                showCode.setVisibility(View.VISIBLE);
            }
            btnLogin.setVisibility(View.GONE);
            btnValidate.setVisibility(View.VISIBLE);
            // The fields are locked because the second step relies on the account and password
            // already sent.
            etPassword.setEnabled(false);
            etUsername.setEnabled(false);
            systemTip.setVisibility(View.GONE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnValidate.setVisibility(View.GONE);
            showCode.setVisibility(View.GONE);
            multipleAPView.setVisibility(View.GONE);
            etPassword.setEnabled(true);
            etUsername.setEnabled(true);
            etCode.setText("");
            etPassword.setText("");
            // Resetting to key mode means the next type "5" login starts with key approval again.
            isEBrokerKey = true;
            checkbox.setVisibility(View.GONE);
            systemTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the PIN dialog; nothing happens until isDone is true. Type "1" maps the entered
     * digits to the requested positions, and other types send the text as is.
     */
    @Override
    public void doOrderData(String pinText, boolean isDone) {
        //PIN输入Dialog的监听
        if (isDone) {
            try {
                if ("1".equals(userBean.getTokenType())) {
                    //序列号处理
                    char[] credentials = pinText.toCharArray();//密码
                    // pinPos is a comma list of positions, such as "3,1,5"; the entered text is
                    // expected in ascending position order.
                    String pins = userBean.getPinPos();//需要输入序列号

                    String reqiured = "";
                    // Each position's rank is the count of smaller positions. For "3,1,5" with
                    // text "abc", 3 gets rank 1 ("b"), 1 gets rank 0 ("a"), and 5 gets rank 2
                    // ("c"), giving "b,a,c".
                    for (int i = 0; i < pins.split(",").length; i++) {
                        int pin = Integer.parseInt(pins.split(",")[i]);

                        int num = 0;
                        for (int j = 0; j < pins.split(",").length; j++) {

                            if (pin > Integer.parseInt(pins.split(",")[j])) {
                                num++;
                            }
                        }
                        // Repeated positions share a rank and pick the same character.
                        reqiured += credentials[num] + ",";
                    }
                    // The trailing comma is dropped before the joined code is stored.
                    userBean.setTokenCode(reqiured.substring(0, reqiured.length() - 1));
                } else {
                    userBean.setTokenCode(pinText);
                }
                // Parse or index errors are logged and no request is sent, so the dialog stays
                // open for another try.
                AppHttpRequest.loginAuth2FANew(authCallback, LoginActivity.this, userBean, checkbox.isChecked());
            } catch (Exception e) {
                TLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * 验证事件.
     */
    private void handleValidate() {
        // Checks run in order and stop at the first failure: network, empty code, then a space
        // anywhere in the code.
        if (!TDevice.hasInternet()) {
            DataHandle.showTip(this, getString(R.string.no_network_tip));
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            DataHandle.showTip(this, getString(R.string.enter_code_tip));
            return;
        }
        if (-1 != etCode.getText().toString().indexOf(" ")) {
            DataHandle.showTip(this, getString(R.string.enter_space_tip));
            return;
        }
        // The trim has no effect here because any space was rejected above.
        userBean.setTokenCode(etCode.getText().toString().trim());
        AppHttpRequest.loginAuth2FANew(authCallback, LoginActivity.this, userBean, checkbox.isChecked());
    }

    /**
     * 双重认证回调
     */
    protected OnResultListener authCallback = new OnResultListener<LoginInfoVo>() {

        // Shared by the PIN dialog path and the code panel path.
        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading);
        }

        @Override
        public void onSuccess(LoginInfoVo vo) {
            super.onSuccess(vo);
            try {

                // ret "1" finishes the login with the fresh reply. On failure, a type "1" login
                // also clears the PIN dialog input before the error is shown.
                if ("1".equals(vo.getRet())) {
                    userBean = vo.getData();
                    handleLoginSuccess();
                } else {
                    //验证失败,清空PIN输入
                    if ("1".equals(userBean.getTokenType())) {
                        orderUtils.clearPinTextMess();
                    }

                    // Errors "80", "83" and "84" use the shared handler and leave the second step
                    // on screen; other errors show a dialog that resets to the first step.
                    if ("80".equals(vo.getErrorCode()) || "83".equals(vo.getErrorCode()) || "84".equals(vo.getErrorCode())) {
                        AppApiClientHelper.doErrorMess(LoginActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), true);
                    } else {
                        String errorMess = AppApiClientHelper.getErrorMess(LoginActivity.this, vo.getErrorCode(), vo.getErrorMsg());
                        DialogHelp.getMessageDialog(LoginActivity.this, errorMess, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //点击以后,重置登录页面的显示
                                isShowValidateMess(false, false);
                                btnLogin.setEnabled(true);
                            }
                        }).create().show();
                    }
                }

            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String message) {
            AppApiClientHelper.doErrorMess(LoginActivity.this, 1, "", message, true);
        }

        @Override
        public void onFinish() {
            // Closes the wait dialog on every outcome, unlike the login callback, which skips this
            // when the activity is finishing.
            hideWaitDialog();
        }
    };

    /**
     * Both buttons stay disabled until onActivityResult, so a second success cannot run while the
     * disclaimer is open.
     */
    private void handleLoginSuccess() {
        btnLogin.setEnabled(false);
        btnValidate.setEnabled(false);
        Log.e(TAG, "Login_handleLoginSuccess");
        orderUtils.cancelDialog();
        if (userBean != null) {
            //特殊参数,记住设备或者VendorMode
            if (userBean.getDeviceToken() != null && !userBean.getDeviceToken().isEmpty()) {
                // A device token is saved under the login code only when the reply carries a
                // non-empty one.
                TrustedDeviceHandle.saveAccountToken(userBean.getLoginCode(), userBean.getDeviceToken());
            }

            if (userBean.getVendorMode() != null) {
                PreferenceUtil.commitString("VendorMode", userBean.getVendorMode());
            }

            // The settings are fetched again with the logged-in session, and the user info is
            // stored before the app settings are reinitialised.
            AppHttpRequest.getSettingInfo(settingInfoCallback, this);
            //保存用户信息
            AppContext.getInstance().saveUserInfo(userBean);

            // The language is stored as 0 for "sc", 1 for "tc" and 2 for anything else.
            SettingBean bean = mRealmHelper.getSettingData();

            if ("sc".equals(AppContext.getInstance().getLangCode())) {
                bean.setLangCode(0);
            } else if ("tc".equals(AppContext.getInstance().getLangCode())) {
                bean.setLangCode(1);
            } else {
                bean.setLangCode(2);
            }
            mRealmHelper.updateSettingData(bean);

            // Old per-user data is deleted before the settings are reloaded and the web socket,
            // Socket.IO and heartbeat starters run.
            mRealmHelper.deleteSelfData();
            AppContext.getInstance().initSettingMess();
            //初始化webSocket,socketIO和heartBeat.
            AppContext.initWebSocket();
            SocketIOUtils.startSocketIO();
            AppContext.getBackgroundCallbacks().startHeartbeatEvent();

            // The disclaimer is started only while in the foreground; otherwise needOpenActivity
            // defers it to onResume. Request code 1 ends in logout when it returns.
            if (onScreen) {
                Intent intent = new Intent(this, DisclaimerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentPosition", currentPosition);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else {
                needOpenActivity = true;//回到前台时再打开免责声明界面
            }

        }
    }

    /**
     * One handler for all bound buttons; login and validate also hide the soft keyboard before
     * acting.
     */
    @OnClick({R.id.btn_login, R.id.closeBn, R.id.passwordPicBn, R.id.btn_validate, R.id.forgetPassBn, R.id.aosBn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                TDevice.hideSoftKeyboard(v);
                handleLogin();
                break;
            case R.id.closeBn:
                doCloseEvent();
                break;
            case R.id.passwordPicBn:
                //144:明文显示, 129:密码隐藏
                String packageName = getApplicationInfo().packageName;
                // Three specific package names use fixed mipmap icons; all others take the icons
                // from theme attributes through helper.
                if (packageName.equals("com.itrader.tg") || packageName.equals("com.itrader.hs") || packageName.equals("com.itrader.grandfutures")) {
                    //特殊处理2种风格.
                    if (144 == etPassword.getInputType()) {
                        // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD and 144 is
                        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; any other input
                        // type counts as hidden and switches to 144.
                        etPassword.setInputType(129);
                        passwordPicBn.setImageResource(R.mipmap.ww_shumima);
                    } else {
                        etPassword.setInputType(144);
                        passwordPicBn.setImageResource(R.mipmap.ww_jiesuo);
                    }
                } else {
                    if (144 == etPassword.getInputType()) {
                        etPassword.setInputType(129);
                        passwordPicBn.setImageDrawable(helper.getDrawableByAttr(R.attr.custom_attr_login_pass));
                    } else {
                        etPassword.setInputType(144);
                        passwordPicBn.setImageDrawable(helper.getDrawableByAttr(R.attr.custom_attr_login_pass_open));
                    }
                }
                break;
            case R.id.btn_validate:
                TDevice.hideSoftKeyboard(v);
                doValidateEvent();
                break;
            case R.id.forgetPassBn:
                Intent intent = new Intent(this, SetWebViewActivity.class);
                // Passes the key name "resetPasswordURL", not the forgetUrl value; return code 0
                // resets the form.
                intent.putExtra("webViewUrl", "resetPasswordURL");
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
                break;
            case R.id.aosBn:
                //open account流程
                Intent webIntent = new Intent(this, WebActivity.class);
                webIntent.putExtra("url", aosUrl);
                webIntent.putExtra("title", getString(R.string.open_account));
                // Opened without a result, so returning from it skips the onActivityResult reset.
                startActivity(webIntent);
            default:
                break;

        }
    }

    /**
     * With the channel picker shown, the first press picks a channel, requests the code and
     * switches to the code panel; the next press validates the code.
     */
    private void doValidateEvent() {
        if (multipleAPView.getVisibility() == View.VISIBLE) {
            //使用选中的发送渠道.
            isShowValidateMess(true, false);
            try {
                JSONArray jsonArray = new JSONArray(userBean.getMultipleAP());
                // The spinner position indexes the same JSON array that filled it in
                // initMultipleAP.
                Object selectAp = jsonArray.get(multipleAPSpinner.getSelectedItemPosition());

                String mess = selectAp.toString();
                // An entry with a hyphen is split into country code and number; for example
                // "12-3456" gives "12" and "3456", and only the first two parts are used.
                if (mess.contains("-")) {
                    String countYCode = mess.split("-")[0];
                    if (countYCode != null) {
                        userBean.setCountryCode(countYCode);
                    }
                    String numberNum = mess.split("-")[1];
                    if (numberNum != null) {
                        userBean.setNotifyNumber(numberNum);
                    }
                } else {
                    userBean.setNotifyNumber(mess);
                }

                TLog.i(TAG, "selectAp=" + mess);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(TAG, e.getMessage());
                }
            }
            // The code request is sent even if parsing failed, using the notify fields as they
            // stood.
            AppHttpRequest.requestOTPNew(otpCallback, LoginActivity.this, userBean);
            initSmsOrEmailTip();
            codeBn.setStartTimer();
        } else {
            handleValidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other screens may change the language, so the locale is reapplied and the content tree
        // refreshed before the request code is handled.
        super.onActivityResult(requestCode, resultCode, data);
        //修改一下选择的语言,可能会重置语言.
        resetLang(AppContext.getInstance().getLangCode());
        LangViewUtil.updateViewLanguage(findViewById(android.R.id.content));
        // Code 0 (password reset) and code 2 (password change) reset the form; code 1 (disclaimer)
        // also stops Socket.IO and logs out.
        if (requestCode == 0) {
            //忘记密码流程
            isShowValidateMess(false, false);
        } else if (1 == requestCode) {
            //免责声明返回,退出登录
            isShowValidateMess(false, false);
            SocketIOUtils.stopSocketIO();
            AppContext.getInstance().logout();
        } else if (2 == requestCode) {
            isShowValidateMess(false, false);
            // A non-empty new password from the change screen starts a fresh login at once with
            // the current account.
            if (data != null && data.getStringExtra("password") != null) {
                String password = data.getStringExtra("password");
                if (password != null && !password.isEmpty()) {
                    etPassword.setText(password);
                    handleLogin();
                    // the login request is pending: the button stays locked until it answers
                    return;
                }
            }
        }
        // Runs for every request code (but a login restarted above) and ends the locks set in
        // handleLogin and handleLoginSuccess.
        btnLogin.setEnabled(true);
        btnValidate.setEnabled(true);
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed so closing always goes through doCloseEvent and restores the entry
            // language.
            doCloseEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The stored code is restored before the locale so both agree when the previous screen shows.
     */
    private void doCloseEvent() {
        AppContext.getInstance().setLangCode(langTemp);
        resetLang(langTemp);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database helper created in onCreate.
        mRealmHelper.close();
    }

    /**
     * 重置语言
     */
    private void resetLang(String langCode) {
        // Codes other than "sc", "tc" and "en" leave the locale unchanged.
        switch (langCode) {
            case "sc":
                this.switchLanguage(Locale.SIMPLIFIED_CHINESE);
                break;
            case "tc":
                this.switchLanguage(Locale.TRADITIONAL_CHINESE);
                break;
            case "en":
                this.switchLanguage(Locale.ENGLISH);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down, the focused view and event go to the inherited helpers that decide
        // whether to close the soft keyboard; the touch is always dispatched afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Opens OtherInfoActivity after five taps on the version area within two seconds.
     */
    private void initVersionEvent() {
        versionView.setOnClickListener(new View.OnClickListener() {
            static final int COUNTS = 5;//点击次数
            static final long DURATION = 2000;//规定在2S内完成
            // Holds the uptimes of the last COUNTS taps, oldest first.
            long[] mHits = new long[COUNTS];

            @Override
            public void onClick(View v) {
                //每次点击时，数组向前移动一位
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                //给数组最后一个元素赋值为当前时间
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // The fifth-newest tap must fall within DURATION of now; for taps at 0, 400, 800,
                // 1200 and 1600 ms, the oldest is 0 and 0 >= 1600 - 2000, so the screen opens.
                // Resetting the array requires five new taps for the next opening.
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                    mHits = new long[COUNTS];
                    Intent intent = new Intent(LoginActivity.this, OtherInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so a login finishing in the background defers the disclaimer.
        onScreen = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onScreen = true;
        // Starts the deferred disclaimer with request code 1, as handleLoginSuccess would have,
        // and clears the flag so it opens only once.
        if (needOpenActivity) {
            Intent intent = new Intent(this, DisclaimerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("currentPosition", currentPosition);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
            needOpenActivity = false;
        }
    }
}
