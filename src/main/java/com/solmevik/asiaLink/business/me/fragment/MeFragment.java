/*
 * Shows the signed-in user's account summary. It builds a currency spinner and fills up to
 * eighteen title and value slots with amounts for the selected currency. At creation it loads
 * cached rates, accounts and positions from Realm through RealmHelper. While the tab is visible,
 * doEmitEvent asks the shared socket for "currency,account,position" and attaches onData, which
 * merges each push into the temp lists on the socket's thread and hands copies to the UI thread to
 * cache, reload and recompute. doAccountMess rebuilds the totals into accountBean and initData
 * draws the slots. The listener is detached on pause, hide and destroy, and EventBus is registered
 * from onCreate to onDestroy.
 */
package com.solmevik.asiaLink.business.me.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.RefreshEventBean;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.CurrencyBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.me.activity.AssetsActivity;
import com.solmevik.asiaLink.business.order.activity.WebActivity;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.HeartbeatInfoVo;
import com.solmevik.asiaLink.common.util.DensityUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.CircleImageView;
import com.solmevik.asiaLink.common.widget.MoneyTextView;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MeFragment extends AppFragment {
    /**
     * Used as the TLog tag and as the prefix of the socket log lines written by doEmitEvent.
     */
    protected static final String LOG_TAG = "MeFragment";
    @BindView(R.id.photoMess)
    CircleImageView photoMess;
    @BindView(R.id.havedLogin)
    LinearLayout havedLogin;
    @BindView(R.id.hideAmountBn)
    ImageView hideAmountBn;
    @BindView(R.id.currencySpinner)
    Spinner currencySpinner;
    @BindView(R.id.btn_settlement_ins)
    ImageView btnSettlementIns;
    /**
     * The value views A to Q and X pair with the titles and containers below, giving eighteen
     * slots. initData fills them in fieldArray order and initMoney sets the hide flag on every one
     * of them.
     */
    @BindView(R.id.tagValueA)
    MoneyTextView tagValueA;
    @BindView(R.id.tagValueB)
    MoneyTextView tagValueB;
    @BindView(R.id.tagValueC)
    MoneyTextView tagValueC;
    @BindView(R.id.tagValueD)
    MoneyTextView tagValueD;
    @BindView(R.id.tagValueE)
    MoneyTextView tagValueE;
    @BindView(R.id.tagValueF)
    MoneyTextView tagValueF;
    @BindView(R.id.tagValueG)
    MoneyTextView tagValueG;
    @BindView(R.id.tagValueH)
    MoneyTextView tagValueH;
    @BindView(R.id.tagValueI)
    MoneyTextView tagValueI;
    @BindView(R.id.tagValueJ)
    MoneyTextView tagValueJ;
    @BindView(R.id.tagValueK)
    MoneyTextView tagValueK;
    @BindView(R.id.tagValueL)
    MoneyTextView tagValueL;
    @BindView(R.id.tagValueM)
    MoneyTextView tagValueM;
    @BindView(R.id.tagValueN)
    MoneyTextView tagValueN;
    @BindView(R.id.tagValueO)
    MoneyTextView tagValueO;
    @BindView(R.id.tagValueP)
    MoneyTextView tagValueP;
    @BindView(R.id.tagValueQ)
    MoneyTextView tagValueQ;
    @BindView(R.id.tagValueX)
    MoneyTextView tagValueX;
    @BindView(R.id.tagTitleA)
    TextView tagTitleA;
    @BindView(R.id.tagTitleB)
    TextView tagTitleB;
    @BindView(R.id.tagTitleC)
    TextView tagTitleC;
    @BindView(R.id.tagTitleD)
    TextView tagTitleD;
    @BindView(R.id.tagTitleE)
    TextView tagTitleE;
    @BindView(R.id.tagTitleF)
    TextView tagTitleF;
    @BindView(R.id.tagTitleG)
    TextView tagTitleG;
    @BindView(R.id.tagTitleH)
    TextView tagTitleH;
    @BindView(R.id.tagTitleI)
    TextView tagTitleI;
    @BindView(R.id.tagTitleJ)
    TextView tagTitleJ;
    @BindView(R.id.tagTitleK)
    TextView tagTitleK;
    @BindView(R.id.tagTitleL)
    TextView tagTitleL;
    @BindView(R.id.tagTitleM)
    TextView tagTitleM;
    @BindView(R.id.tagTitleN)
    TextView tagTitleN;
    @BindView(R.id.tagTitleO)
    TextView tagTitleO;
    @BindView(R.id.tagTitleP)
    TextView tagTitleP;
    @BindView(R.id.tagTitleQ)
    TextView tagTitleQ;
    @BindView(R.id.tagTitleX)
    TextView tagTitleX;
    /**
     * Containers A to C are LinearLayouts and D onward are RelativeLayouts, and setTextViewInfo
     * lays out the bank balance button differently for each kind.
     */
    @BindView(R.id.tagA)
    LinearLayout tagA;
    @BindView(R.id.tagB)
    LinearLayout tagB;
    @BindView(R.id.tagC)
    LinearLayout tagC;
    @BindView(R.id.tagD)
    RelativeLayout tagD;
    @BindView(R.id.tagE)
    RelativeLayout tagE;
    @BindView(R.id.tagF)
    RelativeLayout tagF;
    @BindView(R.id.tagG)
    RelativeLayout tagG;
    @BindView(R.id.tagH)
    RelativeLayout tagH;
    @BindView(R.id.tagI)
    RelativeLayout tagI;
    @BindView(R.id.tagJ)
    RelativeLayout tagJ;
    @BindView(R.id.tagK)
    RelativeLayout tagK;
    @BindView(R.id.tagL)
    RelativeLayout tagL;
    @BindView(R.id.tagM)
    RelativeLayout tagM;
    @BindView(R.id.tagN)
    RelativeLayout tagN;
    @BindView(R.id.tagO)
    RelativeLayout tagO;
    @BindView(R.id.tagP)
    RelativeLayout tagP;
    @BindView(R.id.tagQ)
    RelativeLayout tagQ;
    @BindView(R.id.tagX)
    RelativeLayout tagX;
    @BindView(R.id.dataSourcesTip)
    TextView dataSourcesTip;
    @BindView(R.id.loginBn)
    ImageView loginBn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    private View view;
    /**
     * True while spinner row 0 is selected: totals are then converted into baseCurrency and the
     * first entry of accountList is shown.
     */
    private boolean isBaseCurrency = true;
    private RealmHelper mRealmHelper;
    /**
     * Comes from Realm in initCacheData and from the currency push entry marked as base.
     */
    private String baseCurrency;
    /**
     * Only filled from baseCurrency while it is null or empty, so a currency chosen in the spinner
     * is kept across pushes; while empty, doAccountMess draws nothing.
     */
    private String currentCurrency;
    private List<CurrencyBean> currencyList = new ArrayList<CurrencyBean>();// 货币汇率数据
    private List<HoldAccountBean> accountList = new ArrayList<HoldAccountBean>(); //资金账户信息
    /**
     * Touched only on the socket thread. It is merged by currency and never cleared, so an account
     * from an earlier push stays until a later one replaces it.
     */
    private List<HoldAccountBean> accountListTemp = new ArrayList<HoldAccountBean>(); //资金账户缓存信息
    private List<HoldProductBean> holdProductList = new ArrayList<HoldProductBean>();//持仓产品
    /**
     * Socket-thread merge list for positions, keyed by symbol code and never cleared.
     */
    private List<HoldProductBean> holdProductListTemp = new ArrayList<HoldProductBean>();
    /**
     * Bean whose values the slots show. It starts empty and then points at an entry of
     * accountList, not a copy, and doAccountMess writes its computed sums into that entry.
     */
    private HoldAccountBean accountBean = new HoldAccountBean();
    private ArrayAdapter<String> currencyAdapter;
    /**
     * Set by onHiddenChanged; onResume and socketActionEvent only ask for data while it is false.
     */
    private boolean tabHidden = false;
    /**
     * Read from preferences in onCreateView, before initMess, which uses it to decide whether the
     * data source tip is shown.
     */
    private boolean isPerClick = false;
    /**
     * JSON text read from preferences. While it is empty, onResume and onHiddenChanged ask the
     * server for the display settings.
     */
    private String accountBalanceDisplay;
    private String clientClass;
    /**
     * Ordered field names, where entry i is drawn into slot i.
     */
    private String[] fieldArray;

    /**
     * 银行余额更新请求结果判断
     */
    protected OnResultListener callback = new OnResultListener<HeartbeatInfoVo>() {

        // Used for the bank balance request. It only logs: a ret other than "1" logs the error
        // code and message, and nothing in the view changes.
        @Override
        public void onSuccess(String responseString) {
            try {
                JSONObject jsonObj = new JSONObject(responseString);
                // A missing ret falls back to "0" and so counts as a failure.
                String ret = jsonObj.optString("ret", "0");
                String errorCode = jsonObj.optString("errorCode", "");
                String errorMsg = jsonObj.optString("errorMsg", "");
                if (!ret.equals("1"))
                    TLog.e(LOG_TAG, errorCode + "," + errorMsg);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(LOG_TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String responseString) {
            TLog.e(LOG_TAG, responseString);
        }
    };
    /**
     * 账户显示配置
     */
    protected OnResultListener settingInfoCallback = new OnResultListener<Object>() {

        // On success it stores the returned settings and then re-runs initAccountBalanceDisplay,
        // which re-reads the display preference, picks fieldArray again and redraws the slots.
        @Override
        public void onSuccess(String responseString) {
            try {
                JSONObject jsonObj = new JSONObject(responseString);
                String ret = jsonObj.optString("ret", "0");
                String errorCode = jsonObj.optString("errorCode", "");
                String errorMsg = jsonObj.optString("errorMsg", "");
                // 返回结果成功
                if (ret.equals("1")) {
                    // getJSONObject throws when "data" is absent; the catch below logs that and
                    // nothing is saved.
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    DataHandle.saveSettingInfo(dataObj);
                    initAccountBalanceDisplay();
                } else
                    TLog.i(LOG_TAG, errorCode + "," + errorMsg);
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(LOG_TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String responseString) {
            TLog.e(LOG_TAG, responseString);
        }
    };
    /**
     * Shared connection taken from AppContext. This fragment only emits on it and adds or removes
     * its own "data" listener.
     */
    private Socket mSocket;
    /**
     * Runs on the socket's thread. The temp lists are changed here, and Realm work and view
     * updates are posted to the UI thread with copies of them.
     */
    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // args[0] holds the push. Its "name" picks one of three branches and any other name is
            // ignored; a missing "name" throws and is logged below.
            String responseString = args[0].toString();
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                String dataType = jsonObject.getString("name");
                // 处理货币汇率返回数据
                if ("currency".equals(dataType)) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Rates are not merged: each push builds a fresh list that replaces the cached
                    // set.
                    final List<CurrencyBean> currencyListTemp = new ArrayList<CurrencyBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        CurrencyBean currencyBean = SocketHandle
                                .PackageCurrencyData(jsonArray.getJSONObject(i), getActivity());
                        currencyListTemp.add(currencyBean);
                        // currentCurrency is only seeded when still empty, so a user's spinner
                        // choice survives new rate pushes.
                        if (currencyBean.isBase()) {
                            baseCurrency = currencyBean.getCurrency();
                            if (currentCurrency == null || "".equals(currentCurrency))
                                currentCurrency = baseCurrency;
                        }
                    }
                    // Rates are written and re-read on the UI thread. doAccountMess is not called
                    // here, so new rates reach the totals on the next account or position push or
                    // spinner selection.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRealmHelper.updateCurrencyData(currencyListTemp);//货币汇率信息存入缓存
                            currencyList = mRealmHelper.queryCurrencyData();
                        }
                    });
                    // 处理资金账户返回数据
                } else if ("account".equals(dataType)) {
                    // Besides the name, the push must carry an "account" key and a non-empty data
                    // array; otherwise nothing changes.
                    if (jsonObject.has("account")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HoldAccountBean holdAccountBean = SocketHandle
                                        .PackageAccountData(jsonArray.getJSONObject(i));
                                // Accounts with a currency are merged by currency, and orderBy is
                                // the 1-based index in this push. Example: temp [HKD, USD] and
                                // push [USD, CNY] replaces USD in place with orderBy 1 and appends
                                // CNY with orderBy 2, giving [HKD, USD, CNY].
                                if (!StringUtils.getIsEmpty(holdAccountBean.getCurrency())) {
                                    holdAccountBean.setOrderBy(i + 1);//字段orderBy 记录返回顺序
                                    boolean isExists = false;
                                    for (int j = 0; j < accountListTemp.size(); j++) {
                                        HoldAccountBean holdAccount = accountListTemp.get(j);
                                        if (holdAccount.getCurrency().equals(holdAccountBean.getCurrency())) {
                                            accountListTemp.set(j, holdAccountBean);
                                            isExists = true;
                                            break;
                                        }
                                    }
                                    if (!isExists)
                                        accountListTemp.add(holdAccountBean);
                                } else {
                                    // A currency-less account is kept only at index 0. It is
                                    // inserted there when the list is empty or its first entry has
                                    // a currency, and it replaces the first entry when that one
                                    // has none, so at most one such entry stays in front.
                                    holdAccountBean.setOrderBy(0); //无币种的账户放在第一个位置
                                    if (accountListTemp.isEmpty() || !StringUtils.getIsEmpty(accountListTemp
                                            .get(0).getCurrency()))
                                        accountListTemp.add(0, holdAccountBean);
                                    else
                                        accountListTemp.set(0, holdAccountBean);
                                }
                            }
                            // Cache the merged accounts, then reload and re-sort the spinner
                            // before the totals are recomputed. The UI thread gets a copy, as the
                            // next push merges into accountListTemp on this thread meanwhile.
                            final List<HoldAccountBean> accounts = new ArrayList<HoldAccountBean>(accountListTemp);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRealmHelper.updateAccountData(accounts);//资金账户缓存
                                    accountList = mRealmHelper.queryAccountData();
                                    initCurrencySpinner();
                                    // Must follow initCurrencySpinner: doAccountMess takes
                                    // accountList.get(0) as the base account, which holds only
                                    // after the sort there.
                                    doAccountMess();
                                }
                            });
                        }
                    }
                    // 处理持仓产品返回数据
                } else if ("position".equals(dataType)) {
                    // Positions are merged by symbol code. A known symbol is replaced in place and
                    // a new one is appended, so closed positions stay until a push replaces them.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HoldProductBean holdProductBean = SocketHandle.PackageHoldData(
                                jsonArray.getJSONObject(i), getActivity());
                        boolean isExists = false;
                        for (int j = 0; j < holdProductListTemp.size(); j++) {
                            HoldProductBean holdProduct = holdProductListTemp.get(j);
                            if (holdProduct.getSymbolCode().equals(holdProductBean.getSymbolCode())) {
                                holdProductListTemp.set(j, holdProductBean);
                                isExists = true;
                                break;
                            }
                        }
                        if (!isExists)
                            holdProductListTemp.add(holdProductBean);
                    }
                    // Positions only change the totals, so the spinner is not rebuilt here. The UI
                    // thread gets a copy of the merged list, as for the accounts.
                    final List<HoldProductBean> holdProducts = new ArrayList<HoldProductBean>(holdProductListTemp);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRealmHelper.updateHoldData(holdProducts);//持仓产品缓存
                            holdProductList = mRealmHelper.queryHoldData();
                            doAccountMess();
                        }
                    });
                }
            } catch (Exception e) {
                // Any parse error in a push is only logged. If it stops the account loop midway,
                // accountListTemp keeps the entries merged so far, but nothing is posted to the UI
                // for that push.
                if (e.getMessage() != null) {
                    TLog.e(LOG_TAG, e.getMessage());
                }
            }
        }
    };

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound and RealmHelper built before initMess, which reads both through
        // initCacheData and initCurrencySpinner.
        view = inflater.inflate(R.layout.me_index_a, container, false);
        ButterKnife.bind(this, view);
        toolbarTitle.setText(R.string.main_me);
        mRealmHelper = new RealmHelper(getActivity());
        isPerClick = PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);
        initMess();
        // Only fetches the socket; the data listener is attached later by doEmitEvent from
        // onResume or onHiddenChanged.
        initSocket();
        return view;
    }

    private void initMess() {
        // The settlement button is shown only when the login user has a non-empty URL; nothing
        // here hides it again.
        if (AppContext.getInstance().getLoginUser().getSettlementInsUrl() != null && !"".equals(AppContext.getInstance().getLoginUser().getSettlementInsUrl()))
            btnSettlementIns.setVisibility(View.VISIBLE);
        // The tip is shown either when per-click support is on or when DataHandle.isLastOrPre()
        // holds; both branches set the same text.
        if (isPerClick) {
            dataSourcesTip.setText(DataHandle.getSourceTip());
            dataSourcesTip.setVisibility(View.VISIBLE);
        } else if (DataHandle.isLastOrPre()) {
            dataSourcesTip.setText(DataHandle.getSourceTip());
            dataSourcesTip.setVisibility(View.VISIBLE);
        } else {
            dataSourcesTip.setVisibility(View.GONE);
        }
        // Logged-in users see the row that opens AssetsActivity; others see the login button.
        if (AppContext.getInstance().isLogin()) {
            havedLogin.setVisibility(View.VISIBLE);
            loginBn.setVisibility(View.GONE);
        } else {
            havedLogin.setVisibility(View.GONE);
            loginBn.setVisibility(View.VISIBLE);
        }
        // The adapter is attached empty; initCurrencySpinner fills it in the same order as
        // accountList.
        currencyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.currency_spinner_item);
        currencyAdapter.setDropDownViewResource(R.layout.currency_spinner_dropdown_item);
        currencySpinner.setAdapter(currencyAdapter);
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is always the base currency label that initCurrencySpinner adds first. Any
                // other row reads its currency from accountList at the same index, as adapter and
                // list share order.
                if (position == 0) {
                    isBaseCurrency = true;
                    currentCurrency = baseCurrency;
                } else {
                    isBaseCurrency = false;
                    if (accountList != null && accountList.get(position) != null) {
                        HoldAccountBean holdAccountBean = accountList.get(position);
                        currentCurrency = holdAccountBean.getCurrency();
                    }
                }
                // Each selection recomputes and redraws the totals; the setSelection calls in
                // initCurrencySpinner can also lead here.
                doAccountMess();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSettlementIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", AppContext.getInstance().getLoginUser().getSettlementInsUrl());
                intent.putExtra("title", getActivity().getString(R.string.settlement_instruction));
                startActivity(intent);
            }
        });
        havedLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AssetsActivity.class));
            }
        });
        // Order matters: hide state first, then the cached lists and base currency the spinner
        // needs, and last the field list whose initData draws the slots. At this point accountBean
        // is still the empty initial bean.
        initMoney();
        initCacheData();
        initCurrencySpinner();
        initAccountBalanceDisplay();
    }

    private void initAccountBalanceDisplay() {
        // With the default "", new JSONArray throws; the catch logs it and the defaults below are
        // used.
        accountBalanceDisplay = PreferenceUtil.getString("ACCOUNT_BALANCE_DISPLAY", "");
        // A login user without a client class is treated as "S".
        if (AppContext.getInstance().getLoginUser().getClientClass() != null && !AppContext.getInstance()
                .getLoginUser().getClientClass().isEmpty()) {
            clientClass = AppContext.getInstance().getLoginUser().getClientClass();
        } else {
            clientClass = "S";
        }
        try {
            JSONArray jsonArray = new JSONArray(accountBalanceDisplay);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The first entry whose clientClass matches and whose displayfields is present
                // wins. Its comma list is split, so "equity,cashBalance" gives two slots.
                // fieldArray is not reset first, so an earlier array stays when nothing matches.
                if (jsonObject.optString("clientClass", "").equals(clientClass) && !jsonObject.isNull
                        ("displayfields")) {
                    fieldArray = jsonObject.optString("displayfields", "").split(",");
                    break;
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(LOG_TAG, e.getMessage());
            }
        }
        // Defaults are chosen by clientClass: "S" in any case gets eight fields, every other class
        // gets ten.
        if (fieldArray == null || fieldArray.length == 0) {
            if ("S".equalsIgnoreCase(clientClass))
                fieldArray = "totalAsset,marketValue,stockPL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,acceptValue".split
                        (",");
            else {
                fieldArray = "equity,futureUnrealizedPL,futurePL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,initialMargin,maintenanceMargin,marginCall".split(",");
            }
        }
        initData();
    }

    /**
     * 初始化加载缓存下来的数据
     */
    private void initCacheData() {
        // Realm cache lets the page show the last known state before any socket push arrives.
        currencyList = mRealmHelper.queryCurrencyData();
        accountList = mRealmHelper.queryAccountData();
        holdProductList = mRealmHelper.queryHoldData();
        baseCurrency = mRealmHelper.queryBaseCurrencyInfo();
        if (currentCurrency == null || "".equals(currentCurrency))
            currentCurrency = baseCurrency;
    }

    /**
     * Field i goes to slot i for i from 0 to 17; names past the eighteenth are ignored. Slots
     * beyond the array length are left as they are, since nothing here hides them.
     */
    @Override
    public void initData() {
        if (accountBean == null) {
            return;
        }
        if (fieldArray == null || fieldArray.length == 0) {
            return;
        }
        for (int i = 0; i < fieldArray.length; i++) {
            if (0 == i) {
                setTextViewInfo(tagA, tagTitleA, tagValueA, fieldArray[i], i);
            } else if (1 == i) {
                setTextViewInfo(tagB, tagTitleB, tagValueB, fieldArray[i], i);
            } else if (2 == i) {
                setTextViewInfo(tagC, tagTitleC, tagValueC, fieldArray[i], i);
            } else if (3 == i) {
                setTextViewInfo(tagD, tagTitleD, tagValueD, fieldArray[i], i);
            } else if (4 == i) {
                setTextViewInfo(tagE, tagTitleE, tagValueE, fieldArray[i], i);
            } else if (5 == i) {
                setTextViewInfo(tagF, tagTitleF, tagValueF, fieldArray[i], i);
            } else if (6 == i) {
                setTextViewInfo(tagG, tagTitleG, tagValueG, fieldArray[i], i);
            } else if (7 == i) {
                setTextViewInfo(tagH, tagTitleH, tagValueH, fieldArray[i], i);
            } else if (8 == i) {
                setTextViewInfo(tagI, tagTitleI, tagValueI, fieldArray[i], i);
            } else if (9 == i) {
                setTextViewInfo(tagJ, tagTitleJ, tagValueJ, fieldArray[i], i);
            } else if (10 == i) {
                setTextViewInfo(tagK, tagTitleK, tagValueK, fieldArray[i], i);
            } else if (11 == i) {
                setTextViewInfo(tagL, tagTitleL, tagValueL, fieldArray[i], i);
            } else if (12 == i) {
                setTextViewInfo(tagM, tagTitleM, tagValueM, fieldArray[i], i);
            } else if (13 == i) {
                setTextViewInfo(tagN, tagTitleN, tagValueN, fieldArray[i], i);
            } else if (14 == i) {
                setTextViewInfo(tagO, tagTitleO, tagValueO, fieldArray[i], i);
            } else if (15 == i) {
                setTextViewInfo(tagP, tagTitleP, tagValueP, fieldArray[i], i);
            } else if (16 == i) {
                setTextViewInfo(tagQ, tagTitleQ, tagValueQ, fieldArray[i], i);
            } else if (17 == i) {
                setTextViewInfo(tagX, tagTitleX, tagValueX, fieldArray[i], i);
            }
        }
    }

    private void setTextViewInfo(ViewGroup tag, TextView title, TextView value, String fieldName, int i) {
        // The container is made visible first. A field name that matches no branch leaves the
        // title and value unchanged.
        tag.setVisibility(View.VISIBLE);
        if (fieldName.equals("totalAsset")) {
            title.setText(R.string.me_total_assets);
            // Every amount goes through setAmountValueDisplay with the same arguments 2 and true.
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getTotalAsset(), 2, true));
        } else if (fieldName.equals("marketValue")) {
            title.setText(R.string.me_marketValue);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getMarketValue(), 2, true));
        } else if (fieldName.equals("cashBalance")) {
            title.setText(R.string.me_account_balance);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getCash(), 2, true));
        } else if (fieldName.equals("tradeLimit")) {
            title.setText(R.string.me_transaction_limit);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getTradeLimit(), 2, true));
        } else if (fieldName.equals("bodTradeLimit")){
            title.setText(R.string.me_acc_init_trade_limit);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getInitTradeLimit(), 2, true));
        } else if (fieldName.equals("bodCashBalance")) {
            title.setText(R.string.me_acc_init_cash);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getInitCash(), 2, true));
        } else if (fieldName.equals("acceptValue")) {
            title.setText(R.string.me_acc_accept_value);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getAcceptValue(), 2, true));
        } else if (fieldName.equals("initialMargin")) {
            title.setText(R.string.me_acc_initial_margin);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getInitialMargin(), 2, true));
        } else if (fieldName.equals("maintenanceMargin")) {
            title.setText(R.string.me_acc_maintenance_margin);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getMaintenanceMargin(), 2, true));
        } else if (fieldName.equals("equity")) {
            title.setText(R.string.me_acc_equity);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getEquity(), 2, true));
        } else if (fieldName.equals("marginCall")) {
            title.setText(R.string.me_acc_margin_call);
            if (accountBean.getMarginCall() == null || accountBean.getMarginCall().isEmpty()
                    || Double.parseDouble(accountBean.getMarginCall()) <= 0) {
                value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getMarginCall(),
                        2, true));
            } else {
                value.setText(DataFormatHandle.setAmountValueDisplay("0", 2, true));
            }
        } else if (fieldName.equals("futureUnrealizedPL")) {
            title.setText(R.string.me_unrealized);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getUnrealizedPL(), 2, true));
        } else if (fieldName.equals("futurePL")) {
            title.setText(R.string.me_profit_loss);
            // With both parts present the slot shows their sum, so "100.5" and "-20" give 80.5. If
            // one part is missing, the other is shown; if both are, null is passed on.
            if ((accountBean.getRealizedPL() != null && !accountBean.getRealizedPL().isEmpty()) && (accountBean.getUnrealizedPL() != null && !accountBean.getUnrealizedPL().isEmpty())) {
                value.setText(DataFormatHandle.setAmountValueDisplay(String.valueOf(Double.parseDouble(accountBean.getRealizedPL())+ Double.parseDouble(accountBean.getUnrealizedPL())),
                        2, true));
            } else if ((accountBean.getRealizedPL() == null || accountBean.getRealizedPL().isEmpty()) && (accountBean.getUnrealizedPL() != null && !accountBean.getUnrealizedPL().isEmpty())) {
                value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getUnrealizedPL(), 2, true));
            } else if ((accountBean.getRealizedPL() != null && !accountBean.getRealizedPL().isEmpty()) && (accountBean.getUnrealizedPL()== null || accountBean.getUnrealizedPL().isEmpty())) {
                value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getRealizedPL(), 2, true));
            } else {
                value.setText(DataFormatHandle.setAmountValueDisplay(null, 2, true));
            }
        } else if (fieldName.equals("stockPL")) {
            title.setText(R.string.me_profit_loss);
            // For this field only the unrealized part is shown, under the same title as futurePL.
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getUnrealizedPL(), 2, true));
        } else if (fieldName.equals("bankBalance")) {
            title.setText(R.string.me_bank_balance);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getBankBalance(), 2, true));
            // The update button gets the slot index as its id and is looked up by it first, so
            // repeated initData calls add it to a container once.
            try {
                Button btn = tag.findViewById(i);
                if (btn == null) {
                    btn = new Button(getActivity());
                    btn.setId(i);
                    initButtonMess(btn);
                    if (tag instanceof RelativeLayout) {
                        // The button is 60 by 24 dp, centred and placed right of the title with a
                        // 6 dp gap; in a LinearLayout it is simply appended.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 24));
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
                        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 6);
                        btn.setLayoutParams(layoutParams);
                    } else {
                        btn.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 60), DensityUtil.dip2px(getContext(), 24)));
                    }
                    tag.addView(btn);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(LOG_TAG, e.getMessage());
                }
            }
        } else if (fieldName.equals("assets")) {
            title.setText(R.string.me_assets);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getAssets(), 2, true));
        } else if (fieldName.equals("amountBuy")) {
            title.setText(R.string.asset_amount_buy);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getAllBuy(), 2, true));
            // Buy and sell totals also get their own text colours; other fields leave the colour
            // as it is.
            value.setTextColor(ContextCompat.getColor(getActivity(), R.color.asset_amount_buy));
        } else if (fieldName.equals("amountSell")) {
            title.setText(R.string.asset_amount_sell);
            value.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getAllSell(), 2, true));
            value.setTextColor(ContextCompat.getColor(getActivity(), R.color.asset_amount_sell));
        }
    }

    private void initButtonMess(final Button btn) {
        // The Handler runs on the thread that built the button and re-enables it 1000 ms after a
        // click, so rapid taps send at most one request a second.
        final Handler btnHandler = new Handler();
        final Runnable btnRunnable = new Runnable() {

            @Override
            public void run() {
                btn.setEnabled(true);
            }
        };

        btn.setTextColor(Color.WHITE);
        btn.setTextSize(12);
        btn.setBackgroundResource(R.drawable.btn_bank_balance_update);
        btn.setText(R.string.me_bank_balance_update);
        btn.setPadding(0, 0, 0, 0);
        btn.setAllCaps(false);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The response goes to callback, which only logs it.
                AppHttpRequest.getAccountBankBalance(callback, getActivity());
                btn.setEnabled(false);
                btnHandler.postDelayed(btnRunnable, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @OnClick({R.id.hideAmountBn, R.id.loginBn, R.id.photoMess})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hideAmountBn:
                // The hide flag is flipped in preferences and then applied to every value view.
                PreferenceUtil.commitBoolean("is_hide_money",
                        !PreferenceUtil.getBoolean("is_hide_money", false));
                isHideAmount();
                break;
            case R.id.loginBn:
                AppUIHelper.startLoginActivity(getActivity(), 3);
                break;
            case R.id.photoMess:
                AppUIHelper.startSettingsActivity(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh and socket events reach the
        // fragment for its whole life, even while its view is hidden.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEventBean bean) {
        // Only type 0 redraws, and it redraws from the current accountBean without recomputing
        // totals.
        if (bean.getType() == 0) {
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        initData();
    }

    private void isHideAmount() {
        initMoney();
    }

    private void initMoney() {
        // The flag persists in preferences, so the chosen state is restored each time the view is
        // created.
        if (PreferenceUtil.getBoolean("is_hide_money", false)) {
            hideAmountBn.setImageResource(R.mipmap.pc_wd_hide);
            tagValueA.setHide(true);
            tagValueB.setHide(true);
            tagValueC.setHide(true);
            tagValueD.setHide(true);
            tagValueE.setHide(true);
            tagValueF.setHide(true);
            tagValueG.setHide(true);
            tagValueH.setHide(true);
            tagValueI.setHide(true);
            tagValueJ.setHide(true);
            tagValueK.setHide(true);
            tagValueL.setHide(true);
            tagValueM.setHide(true);
            tagValueN.setHide(true);
            tagValueO.setHide(true);
            tagValueP.setHide(true);
            tagValueQ.setHide(true);
            tagValueX.setHide(true);
        } else {
            hideAmountBn.setImageResource(R.mipmap.pc_wd_show);
            tagValueA.setHide(false);
            tagValueB.setHide(false);
            tagValueC.setHide(false);
            tagValueD.setHide(false);
            tagValueE.setHide(false);
            tagValueF.setHide(false);
            tagValueG.setHide(false);
            tagValueH.setHide(false);
            tagValueI.setHide(false);
            tagValueJ.setHide(false);
            tagValueK.setHide(false);
            tagValueL.setHide(false);
            tagValueM.setHide(false);
            tagValueN.setHide(false);
            tagValueO.setHide(false);
            tagValueP.setHide(false);
            tagValueQ.setHide(false);
            tagValueX.setHide(false);
        }
    }

    private void initSocket() {
        // May be null; every later use checks it.
        mSocket = AppContext.getInstance().getSocket();// 获取socket.io连接
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is requested only while the tab is shown, but the display settings are fetched
        // whenever they are still empty.
        if (!tabHidden) {
            if (mSocket != null) {
                doEmitEvent("onResume");
            }
        }
        if (accountBalanceDisplay.isEmpty()) {
            AppHttpRequest.getSettingInfo(settingInfoCallback, AppContext.context());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSocket != null) {
            // With the listener removed, pushes received while paused are not handled; onResume
            // attaches it again through doEmitEvent.
            mSocket.off("data", onData);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tabHidden = hidden;
        // Hiding detaches the listener. Showing asks for fresh data and re-fetches the display
        // settings if they are still empty.
        if (hidden) {
            if (mSocket != null) {
                mSocket.off("data", onData);
            }
        } else {
            if (mSocket != null) {
                doEmitEvent("onHiddenChanged");
            }
            if (accountBalanceDisplay.isEmpty()) {
                AppHttpRequest.getSettingInfo(settingInfoCallback, AppContext.context());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketActionEvent(SocketDataEventBean data) {
        // The request is sent only when the top activity is IndexActivity and this tab is visible.
        if (AppManager.getAppManager().currentActivity().getClass().equals(IndexActivity.class))
            if (!tabHidden) {
                doEmitEvent("socketActionEvent");
            }
    }

    private void doEmitEvent(String runFrom) {
        if (mSocket != null) {
            // The request names all three data types. off before on keeps a single registration of
            // onData however often this runs, so onResume followed by socketActionEvent still
            // gives one handler.
            mSocket.emit("data", "currency,account,position");
            mSocket.off("data", onData);
            mSocket.on("data", onData);
            SocketIOUtils.writeLogMess(LOG_TAG + "-" + runFrom + "-emit", "currency,account,position");
        }
    }

    /**
     * 初始化币种下拉列表
     */
    private void initCurrencySpinner() {
        // The adapter is cleared and refilled in accountList order, so row i matches accountList
        // index i. Row 0 always gets the base currency label, whatever currency that entry holds.
        accountList = DataHandle.sortAccountList(accountList, baseCurrency); //基准货币放在最上面
        currencyAdapter.clear();
        for (int i = 0; i < accountList.size(); i++) {
            HoldAccountBean holdAccountBean = accountList.get(i);
            if (i == 0) {
                String currency = getString(R.string.me_base_currency_item);
                currency = String.format(currency, SocketHandle.getCurrencyName(baseCurrency, getActivity()));
                currencyAdapter.add(currency);
            } else
                currencyAdapter.add(SocketHandle.getCurrencyName(holdAccountBean.getCurrency(), getActivity()));
            // In base mode row 0 is selected. Otherwise the row whose currency equals
            // currentCurrency is selected, and if none matches the selection is left unchanged.
            if (isBaseCurrency) {
                currencySpinner.setSelection(0);
            } else {
                if (holdAccountBean.getCurrency().equals(currentCurrency))
                    currencySpinner.setSelection(i);
            }
        }
    }

    /**
     * 获取数据流，刷新整合后的账户信息
     */
    private void doAccountMess() {
        // Without a current currency or any rates nothing is recomputed or redrawn, not even
        // initData.
        if (StringUtils.getIsEmpty(currentCurrency))
            return;
        if (currencyList == null || currencyList.isEmpty())
            return;
        if (accountList != null && !accountList.isEmpty()) {
            // These sums come from the positions alone and are written into accountBean below.
            double acceptValueSums = 0.00, buySums = 0.00, sellSums = 0.00;
            double totalAssets = 0.00;

            if (isBaseCurrency) {
                // The first account is the base one after the sort in initCurrencySpinner. In
                // currency mode the matching account is used, and if none matches accountBean
                // keeps its previous value.
                accountBean = accountList.get(0);
            } else {
                for (HoldAccountBean holdAccountBean : accountList) {
                    if (holdAccountBean.getCurrency().equals(currentCurrency)) {
                        accountBean = holdAccountBean;
                        break;
                    }
                }
            }
            //汇率转换
            for (int i = 0; i < holdProductList.size(); i++) {
                HoldProductBean holdProductBean = holdProductList.get(i);
                // In base mode every position counts and non-base ones are multiplied by the
                // cached ratio: an accept value of 1000 with ratio 0.128 adds 128. In currency
                // mode only positions in that currency count, unconverted.
                if (isBaseCurrency) {
                    {
                        if (!holdProductBean.getCurrencyCode().equals(baseCurrency)) {
                            CurrencyBean currencyBean = mRealmHelper.queryCurrencyInfo(holdProductBean.getCurrencyCode());
                            double ratio = currencyBean.getRatio();
                            acceptValueSums += DataFormatHandle.getFormatNumber(holdProductBean.getAcceptValue()) * ratio;
                            buySums += DataFormatHandle.getFormatNumber(holdProductBean.getTodayBuyAmount()) * ratio;
                            sellSums += DataFormatHandle.getFormatNumber(holdProductBean.getTodaySellAmount()) * ratio;
                        } else {
                            acceptValueSums += DataFormatHandle.getFormatNumber(holdProductBean.getAcceptValue());
                            buySums += DataFormatHandle.getFormatNumber(holdProductBean.getTodayBuyAmount());
                            sellSums += DataFormatHandle.getFormatNumber(holdProductBean.getTodaySellAmount());
                        }
                    }
                } else {
                    if (holdProductBean.getCurrencyCode().equals(currentCurrency)) {
                        acceptValueSums += DataFormatHandle.getFormatNumber(holdProductBean.getAcceptValue());
                        buySums += DataFormatHandle.getFormatNumber(holdProductBean.getTodayBuyAmount());
                        sellSums += DataFormatHandle.getFormatNumber(holdProductBean.getTodaySellAmount());
                    }
                }
            }
            // Written into the chosen entry of accountList itself, so the values stay on it until
            // the next computation.
            accountBean.setAcceptValue(String.valueOf(acceptValueSums));
            accountBean.setAllBuy(String.valueOf(buySums));
            accountBean.setAllSell(String.valueOf(sellSums));

            //补齐总资产
            if (PreferenceUtil.getBoolean("BANK_BALANCE_MODE", false) && !StringUtils.getIsEmpty(accountBean
                    .getBankBalance())) {
                totalAssets += Double.parseDouble(accountBean.getBankBalance().replace(",", ""));
            } else if (!StringUtils.getIsEmpty(accountBean.getCash())) {
                totalAssets +=
                        Double.parseDouble(accountBean.getCash().replace(",", ""));
            }

            if (StringUtils.getIsEmpty(accountBean.getMarketValue())) {
                accountBean.setTotalAsset(String.valueOf(totalAssets));
            } else
                accountBean.setTotalAsset(String.valueOf(totalAssets + Double.parseDouble(accountBean
                        .getMarketValue().replace(",", ""))));
        }

        // Slots are redrawn even when accountList is empty, so they show the current
        // accountBean.
        initData();
    }

    @Override
    public void onDestroy() {
        // Unregisters the event bus, detaches the socket listener and closes the Realm helper
        // opened in onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSocket != null) {
            mSocket.off("data", onData);
        }
        mRealmHelper.close();
    }
}
