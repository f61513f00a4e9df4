/*
 * Runs the order-entry screen: the user picks a product, sets order type, validity, price and
 * quantity, and hands the filled ProductBean to OrderTicketActivity.OrderTicketConfirmActivity's
 * screen. Product quotes come from HTTP detail requests through callback/secCallback into
 * doDataEvent, which stores them in Realm, reloads the bean and re-renders through initData. A
 * Socket.IO "data" listener merges live currency, account, spread, exchange, position and price
 * messages on the socket thread, then posts Realm writes and view updates to the UI thread. The
 * holdings list is sorted in place by doDataAndUI. The spread steps, lot size and trading limit
 * derived from the current bean drive the price buttons, quantity buttons and the maximum-size
 * figure.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.adapter.OrderPositionProReAdapter;
import com.solmevik.asiaLink.business.order.adapter.OrderProSearchAdapter;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.business.stock.bean.StockDetailVo;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ClearableEditText;
import com.solmevik.asiaLink.common.widget.MoneyTextWatcher;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.common.widget.ui.WrapContentLinearLayoutManager;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen state is shared between the socket thread and the UI thread. bean, symbolCode and
 * exchangeCodeStr name the current product, and most methods read them directly instead of taking
 * parameters. So after changing the symbol, call getDelayData or initData to bring the views back
 * in line.
 */
public class OrderTicketActivity extends AppActivity {

    protected static final String ACTIVITY_TAG = "OrderTicketActivity";

    //股票搜索组件
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;
    @BindView(R.id.searchView)
    ClearableEditText mSearchView;
    @BindView(R.id.listView)
    ListView listView;
    protected OrderProSearchAdapter mAdapter;

    private ProductBean bean = new ProductBean();
    /**
     * type is the quote-type argument sent with findStockDetail: "0" from getDelayData in
     * real-time mode, "" otherwise, "1" from the real-data button. socketDataParam is the comma
     * list of socket channels emitted on subscribe. copyPrice, when given by the intent, is used
     * as the limit price instead of the quote.
     */
    private String symbolCode, exchangeCodeStr, curSymbol, type = "", socketDataParam = "", copyPrice = "";
    //实时和延时标识
    private boolean isPerClick;
    /**
     * Holds the latest exchange entries. The first socket message replaces it whole; later
     * messages update entries matched on exchange plus subMarket. doExchangeValue reads it to
     * derive the market status text.
     */
    private JSONArray exchangeArray = new JSONArray();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    private MarioResourceHelper helper;
    private int common_color;

    private Socket mSocket;

    /**
     * isBuy picks buy or sell mode and starts from the "isBuy" intent extra. isAShare comes from
     * the exchange's trade config and decides whether the bcan selector is filled and sent.
     */
    private boolean isBuy = true, isAShare;
    //自动刷新相关
    private List<HoldProductBean> holdProductList = new ArrayList<HoldProductBean>();
    /**
     * Socket-thread merge buffer for position messages. It keeps every open holding across
     * messages. Holdings whose quantity drops to zero are removed, and a copy is handed to the UI
     * thread for storage.
     */
    private List<HoldProductBean> holdProductListTemp = new ArrayList<HoldProductBean>();
    /**
     * Socket-thread merge buffer for account messages, keyed by currency. An entry without a
     * currency is kept at index 0.
     */
    private List<HoldAccountBean> accountListTemp = new ArrayList<HoldAccountBean>();
    /**
     * Raw order-type and time-in-force codes. They are parallel to adapter1 and adapter2, so a
     * spinner position indexes the matching code. They stay null until doLimitMess parses an
     * exchange config.
     */
    private JSONArray typeArray, tifArray;
    private String spreadMess;
    private RealmHelper mRealmHelper;
    /**
     * lotSize is parsed from the bean in initData, and 0 means unknown. Quantity checks and the
     * max-size formula skip it, and numChange's modulo throws on it. optionPosition other than -1
     * makes doDataEvent record the product in history.
     */
    private int lotSize = 0, optionPosition = -1;
    private OrderUtils orderUtils;
    private OrderPositionProReAdapter holdAdapter;
    /**
     * Sort column for the holdings list: 1 symbol, 2 cost price, 3 quantity, 4 unrealized P/L. The
     * order field holds "asc" or "desc".
     */
    private int sort;
    private String order;
    //    买卖的简单界面
    @BindView(R.id.buyMaxMess)
    LinearLayout buyMaxMess;
    @BindView(R.id.bcanView)
    LinearLayout bcanView;
    @BindView(R.id.spinnerMess3)
    LinearLayout spinnerMess3;
    @BindView(R.id.spinnerMess4)
    LinearLayout spinnerMess4;
    @BindView(R.id.spinnerMess6)
    LinearLayout spinnerMess6;
    @BindView(R.id.sellMaxMess)
    LinearLayout sellMaxMess;
    @BindView(R.id.unitMess)
    LinearLayout unitMess;
    @BindView(R.id.stopMessLimit)
    LinearLayout stopMessLimit;
    @BindView(R.id.orderAmountMess)
    LinearLayout orderAmountMess;
    @BindView(R.id.holdMess)
    LinearLayout holdMess;
    @BindView(R.id.futrueMess)
    LinearLayout futrueMess;
    @BindView(R.id.otherMess)
    LinearLayout otherMess;
    @BindView(R.id.marketMess)
    LinearLayout marketMess;
    @BindView(R.id.quoteMess)
    TextView quoteMess;
    @BindView(R.id.buySellCheckView)
    LinearLayout buySellCheckView;
    @BindView(R.id.buySellCheckBn)
    CheckBox buySellCheckBn;
    @BindView(R.id.orderT)
    CheckBox orderT;
    @BindView(R.id.stock_status)
    TextView stockStatus;
    @BindView(R.id.stock_time)
    TextView stockTime;
    @BindView(R.id.dataDelayTip)
    TextView dataDelayTip;
    @BindView(R.id.dataSourcesTip)
    TextView dataSourcesTip;
    @BindView(R.id.symbolCodeView)
    TextView symbolCodeView;
    @BindView(R.id.exchangeCodeView)
    TextView exchangeCodeView;
    @BindView(R.id.gtdDateView)
    TextView gtdDateView;
    @BindView(R.id.lastPrice)
    TextView lastPrice;
    @BindView(R.id.changePrice)
    TextView changePrice;
    @BindView(R.id.pctChange)
    TextView pctChange;
    @BindView(R.id.openPrice)
    TextView openPrice;
    @BindView(R.id.highPrice)
    TextView highPrice;
    @BindView(R.id.lowPrice)
    TextView lowPrice;
    @BindView(R.id.preClosePrice)
    TextView preClosePrice;
    @BindView(R.id.totalTurnover)
    TextView totalTurnover;
    @BindView(R.id.totalVolume)
    TextView totalVolume;
    @BindView(R.id.sortProfitImg)
    ImageView sortProfitImg;
    @BindView(R.id.sortSymbolImg)
    ImageView sortSymbolImg;
    @BindView(R.id.sortHoldImg)
    ImageView sortHoldImg;
    @BindView(R.id.sortMarketImg)
    ImageView sortMarketImg;
    @BindView(R.id.holdRecyclerview)
    RecyclerView holdRecyclerview;
    @BindView(R.id.unitAll)
    Button unitAll;
    @BindView(R.id.unitHalf)
    Button unitHalf;
    @BindView(R.id.unitFour)
    Button unitFour;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.spinner3)
    Spinner spinner3;
    @BindView(R.id.spinner4)
    Spinner spinner4;
    @BindView(R.id.spinner5)
    Spinner spinner5;
    @BindView(R.id.spinner6)
    Spinner spinner6;
    @BindView(R.id.orderAmount)
    TextView orderAmount;
    @BindView(R.id.maxSize)
    TextView maxSize;
    @BindView(R.id.investPrice)
    ClearableEditText investPrice;
    @BindView(R.id.investStopPrice)
    ClearableEditText investStopPrice;
    @BindView(R.id.investAmount)
    ClearableEditText investAmount;
    @BindView(R.id.holdingUnit)
    TextView holdingUnit;
    @BindView(R.id.confirmBuyBn)
    Button confirmBuyBn;
    @BindView(R.id.reducePriceBn)
    FrameLayout reducePriceBn;
    @BindView(R.id.addPriceBn)
    FrameLayout addPriceBn;
    @BindView(R.id.reduceStopPriceBn)
    FrameLayout reduceStopPriceBn;
    @BindView(R.id.addStopPriceBn)
    FrameLayout addStopPriceBn;
    @BindView(R.id.reduceNumBn)
    FrameLayout reduceNumBn;
    @BindView(R.id.addNumBn)
    FrameLayout addNumBn;
    @BindView(R.id.reducePrice)
    TextView reducePrice;
    @BindView(R.id.addPrice)
    TextView addPrice;
    @BindView(R.id.reduceStopPrice)
    TextView reduceStopPrice;
    @BindView(R.id.addStopPrice)
    TextView addStopPrice;
    @BindView(R.id.reduceNum)
    TextView reduceNum;
    @BindView(R.id.addNum)
    TextView addNum;
    private ArrayAdapter<String> adapter1, adapter2, adapter3, adapter4, adapter5, adapter6;
    /**
     * Down and up price steps for the limit price, as strings: index 0 is used by the minus button
     * and index 1 by the plus button. doInvestPriceSpread rewrites it from the spread table
     * whenever the price text changes.
     */
    private String spreadArray[] = {"1", "1"};
    /**
     * Same down/up step pair as spreadArray, but recomputed from the stop price field for the
     * stop-price buttons.
     */
    private String stopSpreadArray[] = {"1", "1"};
    /**
     * Lets onResume skip its re-subscribe on the first resume, since onCreate already subscribed
     * through initSocket.
     */
    private boolean isFirst = true;
    /**
     * Product records for the held symbols, either from Realm or from refreshCallback.
     * refreshBySpread copies their spread codes onto the holdings.
     */
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Current order type and time-in-force codes, updated by the spinner listeners.
     * handlePrePostMarket offers extended-hours sessions only for "limit" with "day".
     */
    private String curType = "limit", curTIF = "day";

    private TimePickerView gtdDatePicker;
    private String entitlements;
    private String[] marketArr;
    private boolean isFirstSearch;

    /**
     * 延时和实时行情接口数据返回
     */
    protected OnResultListener callback = new OnResultListener<StockDetailVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading, true);
        }

        // Only ret "1" counts as success. On any other ret in real-time mode with a non-empty
        // type, the request is retried once through secCallback with an empty type. secCallback
        // does not retry again, so the retry cannot loop.
        @Override
        public void onSuccess(StockDetailVo result) {
            super.onSuccess(result);
            if (!isFinishing()) {
                if ("1".equals(result.getRet())) {
                    doDataEvent(result.getData());
                } else {//请求失败时以默认类型重新请求
                    if (isPerClick && !"".equals(type)) {
                        AppHttpRequest.findStockDetail(secCallback, OrderTicketActivity.this, symbolCode, "", "");
                    } else {
                        AppApiClientHelper.doErrorMess(OrderTicketActivity.this, 0, result.getErrorCode(), result.getErrorMsg(), false);
                    }
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(OrderTicketActivity.this, 1, "", msg, false);
            }
        }

        // Re-renders even after a failure, so the screen always reflects the current bean. In
        // delayed mode the socket channels are emitted again after the quote arrives.
        @Override
        public void onFinish() {
            if (!isFinishing()) {
                hideWaitDialog();
                initData();
                if (!isPerClick && mSocket != null) {
                    mSocket.emit("data", socketDataParam);
                }
            }
        }
    };
    /**
     * Handles the fallback detail request. It applies data only on ret "1" and shows nothing for
     * other ret values, and unlike callback it does not re-emit the socket channels in onFinish.
     */
    protected OnResultListener secCallback = new OnResultListener<StockDetailVo>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading, true);
        }

        @Override
        public void onSuccess(StockDetailVo result) {
            super.onSuccess(result);
            if (!isFinishing()) {
                if ("1".equals(result.getRet())) {
                    doDataEvent(result.getData());
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(OrderTicketActivity.this, 1, "", msg, false);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                hideWaitDialog();
                initData();
            }
        }
    };

    /**
     * Fills the search dropdown. A null or empty result shows the no-data layout and hides the
     * list. A non-"1" ret is only logged, leaving the previous results shown.
     */
    protected OnResultListener searchCallback = new OnResultListener<ProductVo>() {

        @Override
        public void onSuccess(ProductVo result) {
            super.onSuccess(result);
            if (!isFinishing()) {
                if ("1".equals(result.getRet())) {
                    mAdapter.setData(result.getData());
                    // mAdapter.setData runs before this check, so the adapter receives the raw
                    // result even when it is null.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        errorLayout.setErrorType(AppEmptyLayout.NODATA);
                        listView.setVisibility(View.GONE);
                    } else {
                        errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    TLog.e(ACTIVITY_TAG, "Interface failed to return,ErrorCode=" + result.getErrorCode());
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            if (!isFinishing()) {
                TLog.e(ACTIVITY_TAG, msg);
            }
        }
    };

    /**
     * Its onSuccess defers to the base listener and failures are ignored.
     */
    protected OnResultListener callbackForSocket = new OnResultListener<StockDetailVo>() {

        @Override
        public void onSuccess(StockDetailVo result) {
            super.onSuccess(result);
        }

        @Override
        public void onFailure(String msg) {
        }
    };
    /**
     * Socket.IO calls this on its own client thread. All merging of incoming data happens here,
     * while Realm writes and view changes are posted with runOnUiThread. Any parse error in a
     * message is logged, and the rest of that message is dropped.
     */
    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject dataJson;
            // args[0] is the message payload. Its "name" field picks the branch, and its "data"
            // array carries the records.
            String name, message = args[0].toString();
            try {
                dataJson = new JSONObject(message);
                name = dataJson.getString("name");
                // The currency records are converted on the socket thread. Storing them and
                // recomputing the order amount happen on the UI thread.
                if ("currency".equals(name)) {//汇率参考
                    final JSONArray currencyArray = dataJson.getJSONArray("data");
                    final List currencyListTemp = new ArrayList<>();
                    for (int i = 0; i < currencyArray.length(); i++) {
                        currencyListTemp.add(SocketHandle.PackageCurrencyData(currencyArray.getJSONObject(i), OrderTicketActivity.this));
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mRealmHelper.updateCurrencyData(currencyListTemp);
                            calculateValue();
                        }
                    });
                } else if ("account".equals(name) && dataJson.has("account")) {//账户
                    // Only messages that carry an "account" key are handled. An empty data array
                    // leaves the stored accounts untouched.
                    JSONArray accountArray = dataJson.getJSONArray("data");
                    if (accountArray.length() > 0) {
                        for (int i = 0; i < accountArray.length(); i++) {
                            HoldAccountBean holdAccountBeanTemp = SocketHandle.PackageAccountData(accountArray.getJSONObject(i));
                            // Accounts with a currency are given orderBy i+1 and replace the
                            // buffered entry with the same currency, or are appended. Example: a
                            // second "HKD" record overwrites the first instead of adding a
                            // duplicate.
                            if (!StringUtils.getIsEmpty(holdAccountBeanTemp.getCurrency())) {
                                holdAccountBeanTemp.setOrderBy(i + 1);
                                boolean exists = false;
                                for (int j = 0; j < accountListTemp.size(); j++) {
                                    if (accountListTemp.get(j).getCurrency().equals(holdAccountBeanTemp.getCurrency())) {
                                        accountListTemp.set(j, holdAccountBeanTemp);
                                        exists = true;
                                        break;
                                    }
                                }
                                if (!exists) {
                                    accountListTemp.add(holdAccountBeanTemp);
                                }
                            } else {
                                // An account without a currency gets orderBy 0 and takes index 0.
                                // It replaces an existing blank-currency head instead of stacking
                                // another one in front of it.
                                holdAccountBeanTemp.setOrderBy(0);
                                if (!accountListTemp.isEmpty() && StringUtils.getIsEmpty(accountListTemp.get(0).getCurrency())) {
                                    accountListTemp.set(0, holdAccountBeanTemp);
                                } else {
                                    accountListTemp.add(0, holdAccountBeanTemp);
                                }
                            }
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                mRealmHelper.updateAccountData(accountListTemp);
                                calculateValue();
                            }
                        });
                    }
                } else if ("spread".equals(name)) {//价差
                    final JSONArray spreadArray = dataJson.getJSONArray("data");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mRealmHelper.updateSpreadData(spreadArray);
                            doSpreadValue();
                        }
                    });
                } else if ("exchange".equals(name)) {//市场
                    JSONArray socketArray = dataJson.getJSONArray("data");
                    // An empty store takes the whole socket array as is. Afterwards each incoming
                    // entry is merged into the stored one by its exchange and subMarket pair.
                    if (exchangeArray.length() == 0) {
                        exchangeArray = socketArray;
                    } else {
                        for (int j = 0; j < socketArray.length(); j++) {
                            JSONObject socketObj = socketArray.getJSONObject(j);
                            String exchangeCode = socketObj.optString("exchange", "");
                            String subMarketCode = socketObj.optString("subMarket", "");
                            // isNew stays true when no stored entry has the same pair, and the
                            // entry is then appended below.
                            boolean isNew = true;
                            for (int i = 0; i < exchangeArray.length(); i++) {
                                JSONObject saveObj = exchangeArray.getJSONObject(i);
                                String saveExchangeCode = saveObj.optString("exchange", "");
                                String saveSubmarketCode = saveObj.optString("subMarket", "");
                                if (exchangeCode.equals(saveExchangeCode) && subMarketCode.equals(saveSubmarketCode)) {
                                    isNew = false;
                                    exchangeArray.put(i, socketObj);
                                    break;
                                }
                            }
                            if (isNew) {
                                exchangeArray.put(socketObj);
                            }
                        }
                    }

                    doExchangeValue();
                } else if ("position".equals(name)) {//自动刷新
                    // Each position record is matched to the buffer by symbol code. A null or zero
                    // quantity removes the match. A non-zero quantity replaces it, or appends it
                    // if it is new. Example: quantity "0" for a held symbol drops it from the
                    // list. A non-numeric quantity makes parseDouble throw, which ends this
                    // message in the catch.
                    JSONArray dataArray = dataJson.getJSONArray("data");
                    for (int m = 0; m < dataArray.length(); m++) {
                        HoldProductBean holdProductBean = SocketHandle.PackageHoldData(dataArray.getJSONObject(m), OrderTicketActivity.this);
                        boolean exists = false;
                        for (int j = 0; j < holdProductListTemp.size(); j++) {
                            if (holdProductListTemp.get(j).getSymbolCode().equals(holdProductBean.getSymbolCode())) {
                                if (null == holdProductBean.getQuantity() || 0 == Double.parseDouble(holdProductBean.getQuantity())) {
                                    holdProductListTemp.remove(j);
                                } else {
                                    holdProductListTemp.set(j, holdProductBean);
                                }
                                exists = true;
                                break;
                            }
                        }
                        // Zero-quantity records for symbols not already held are ignored, so
                        // closed positions are never added.
                        if (!exists && null != holdProductBean.getQuantity() && 0 != Double.parseDouble(holdProductBean.getQuantity())) {
                            holdProductListTemp.add(holdProductBean);
                        }
                    }
                    // The UI thread writes this copy, so the next message may merge meanwhile.
                    final List<HoldProductBean> holdings = new ArrayList<HoldProductBean>(holdProductListTemp);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The copy is written to Realm and read back, so holdProductList
                            // always holds the stored records. The steps then run in order:
                            // re-sort, refresh spreads, then available units.
                            mRealmHelper.updateHoldData(holdings);
                            holdProductList = mRealmHelper.queryHoldData();
                            doDataAndUI();
                            getProSpread();
                            // Reads the holdings just stored, on the thread that sorts and
                            // replaces them.
                            getAvailableUnitData();
                        }
                    });

                } else if ("price".equals(name)) {
                    // Price ticks are applied only in real-time mode, or when
                    // DataHandle.isPCloseMode is false for the current exchange. Otherwise the
                    // screen keeps the quote it already has.
                    if (isPerClick || !DataHandle.isPCloseMode(exchangeCodeStr)) {//非延时品种
                        JSONArray dataArray = dataJson.getJSONArray("data");
                        for (int j = 0; j < dataArray.length(); j++) {
                            JSONObject obj = dataArray.getJSONObject(j);
                            String symbol = obj.optString("symbol", "");
                            if (symbol.equals(symbolCode)) {
                                // Only the record whose symbol equals symbolCode is packaged
                                // against the current bean. The loop stops at the first match.
                                final ProductBean dataTemp = SocketHandle.PackagePriceData(obj, bean, OrderTicketActivity.this);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        doDataEvent(dataTemp);
                                        initData();
                                    }
                                });
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions without a message are swallowed without a log line.
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
        }
    };
    protected OnResultListener refreshCallback = new OnResultListener<ProductVo>() {

        @Override
        public void onSuccess(ProductVo result) {
            super.onSuccess(result);
            if (!isFinishing()) {
                if ("1".equals(result.getRet())) {
                    // The fetched products are cached in Realm and kept in products, and then
                    // their spreads are applied to the holdings.
                    products = result.getData();
                    mRealmHelper.addProsInfo(products);
                    refreshBySpread();
                } else {
                    TLog.e(ACTIVITY_TAG, result.getErrorCode() + "," + result.getErrorMsg());
                }
            }
        }

        @Override
        public void onFailure(String msg) {
            if (!isFinishing()) {
                TLog.e(ACTIVITY_TAG, msg);
            }
        }
    };

    /**
     * Setup order matters. The views are bound first. isPerClick, socketDataParam and marketArr
     * are set before initMess because initMess may request a quote and render. The socket is
     * subscribed last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_ticket);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.order_ticket);
        mRealmHelper = new RealmHelper(this);
        helper = MarioResourceHelper.getInstance(this);
        common_color = helper.getColorByAttr(R.attr.custom_attr_common_color);
        isPerClick = true;
        isFirstSearch = true;
        curSymbol = "";
        // These are the channel names that onData handles, sent with every emit of "data".
        socketDataParam = "spread,exchange,currency,account,position,price";
        marketArr = getResources().getStringArray(R.array.order_pre_post_market);
        initMess();
        initSocket();
    }

    /**
     * Reads the intent extras (symbol, exchange, option position, side, copy price). It wires the
     * six spinners, the price and amount watchers and the GTD date picker, and then renders. A
     * quote is requested only when a symbol was passed in.
     */
    private void initMess() {
        buySellCheckView.setVisibility(View.VISIBLE);
        copyPrice = getIntent().getStringExtra("copyPrice");

        orderUtils = new OrderUtils(this);
        symbolCode = getIntent().getStringExtra("symbolCode");
        exchangeCodeStr = getIntent().getStringExtra("exchangeCode");
        optionPosition = getIntent().getIntExtra("optionPosition", -1);
        isBuy = getIntent().getBooleanExtra("isBuy", true);

        // Prices accept digits and a decimal point only. initData later widens this to signed
        // input for futures and options.
        investPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        investStopPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // MoneyTextWatcher is given 8 as its digits setting. This watcher runs alongside the
        // spread and amount watchers added further down.
        investPrice.addTextChangedListener(new MoneyTextWatcher(investPrice).setDigits(8));
        investStopPrice.addTextChangedListener(new MoneyTextWatcher(investStopPrice).setDigits(8));

        adapter1 = new ArrayAdapter<String>(this, R.layout.stock_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Auction and market orders disable price entry, and setEditStatus clears the
                    // price. Other types re-enable it and refill an empty price from the quote.
                    if (typeArray != null && ("auction".equals(typeArray.get(position))
                            || "market".equals(typeArray.get(position)))) {
                        setEditStatus(false);
                    } else {
                        setEditStatus(true);
                    }
                    // typeArray is null until doLimitMess parses an exchange config. Until then,
                    // selecting an item only toggles editing and the stop-limit row.
                    if (typeArray != null) {
                        curType = typeArray.get(position).toString();
                        handlePrePostMarket();
                    }
                    // The stop price field is cleared when leaving stop-limit. This is so
                    // doConfirmBuy never sends a stale stop price for another order type.
                    if (typeArray != null && "stopLimit".equals(typeArray.get(position))) {
                        stopMessLimit.setVisibility(View.VISIBLE);
                    } else {
                        stopMessLimit.setVisibility(View.GONE);
                        investStopPrice.setText("");
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        TLog.e(ACTIVITY_TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        adapter2 = new ArrayAdapter<String>(this, R.layout.stock_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    // The GTD date row is shown only for the "gtd" code. The selected code is
                    // stored in curTIF, and the extended-hours session offer is rechecked.
                    if (tifArray != null && "gtd".equals(tifArray.get(position))) {
                        gtdDateView.setVisibility(View.VISIBLE);
                    } else {
                        gtdDateView.setVisibility(View.GONE);
                    }
                    if (tifArray != null) {
                        curTIF = tifArray.get(position).toString();
                        handlePrePostMarket();
                    }

                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        TLog.e(ACTIVITY_TAG, e.getMessage());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        adapter3 = new ArrayAdapter<String>(this, R.layout.stock_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter3);

        adapter4 = new ArrayAdapter<String>(this, R.layout.stock_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter4);

        adapter5 = new ArrayAdapter<String>(this, R.layout.stock_spinner_item);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner5.setAdapter(adapter5);

        adapter6 = new ArrayAdapter<String>(this, R.layout.stock_spinner_item);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner6.setAdapter(adapter6);

        // Any price edit recomputes the plus/minus step labels first, then the order amount and
        // maximum size, because both depend on the new price.
        investPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doInvestPriceSpread();
                calculateValue();
            }
        });
        investStopPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                doInvestStopPriceSpread();
            }
        });
        investAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateValue();
            }
        });

        // The GTD field starts at today's date. The picker is limited to dates from now up to the
        // fixed end date set below.
        gtdDateView.setText(DataHandle.getDateByFormat(DateUtil.getCurDate(), "yyyy-MM-dd"));
        final Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Upper bound of the picker range.
        endDate.set(2050, Calendar.JANUARY, 1);
        gtdDatePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String curDate = DateUtil.dateToDateString(date, "yyyy-MM-dd");
                gtdDateView.setText(DataHandle.getDateByFormat(curDate, "yyyy-MM-dd"));
            }
        })
                .setSubmitText(getString(R.string.bn_confirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setSubmitColor(common_color)//确定按钮文字颜色
                .setCancelColor(common_color)//取消按钮文字颜色
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)// 点击外部dismiss default true
                .setDividerColor(Color.BLACK)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(selectedDate, endDate)
                .build();

        gtdDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before showing the picker, it is positioned on the date already in the field.
                // The date is parsed with the app's time format, which falls back to yyyy-MM-dd
                // when that format is empty.
                if (gtdDateView.getText() != null && !gtdDateView.getText().toString().isEmpty()) {
                    String timeFormat = AppContext.getInstance().getTimeFormat();
                    if (StringUtils.getIsEmpty(timeFormat)) {
                        timeFormat = "yyyy-MM-dd";
                    }
                    gtdDatePicker.setDate(DateUtil.getCalendar(gtdDateView.getText().toString().trim(), timeFormat));
                }
                gtdDatePicker.show();
            }
        });
        // The checkbox is set before its listener is attached, so the initial state does not
        // trigger tradeSwitchEvent.
        if (isBuy) {
            buySellCheckBn.setChecked(true);
        } else {
            buySellCheckBn.setChecked(false);
        }
        buySellCheckBn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isBuy = true;
                } else {
                    isBuy = false;
                }
                tradeSwitchEvent();
            }
        });

        // The default sort must exist before initPosition sorts the holdings. getDelayData runs
        // only when a symbol came with the intent, and it clears isFirstSearch.
        setDefaultSort();
        initSearch();
        initData();
        if (!StringUtils.getIsEmpty(symbolCode)) {
            getDelayData();
            isFirstSearch = false;
        }
        initPosition();
    }

    /**
     * The session spinner is shown only when all of these hold: the user's entitlements include
     * OEPREMARKET or OEPOSTMARKET, the exchange is "US", and the order is limit/day. Example: with
     * OEPREMARKET only, the list is marketArr[0] then marketArr[1].
     */
    private void handlePrePostMarket() {
        String entitlements = PropertiesUtil.get("user.entitlements");
        //只有有盘前盘后权限的美股,且为限价单和day时才会出现盘前盘后交易
        if (entitlements != null && exchangeCodeStr != null &&
                (entitlements.toUpperCase().contains("OEPREMARKET") || entitlements.toUpperCase().contains("OEPOSTMARKET"))
                && "US".equals(exchangeCodeStr.toUpperCase())) {
            if (curTIF != null && curType != null && "limit".equals(curType) && "day".equals(curTIF)) {
                List<String> marketList = new ArrayList<>();
                marketList.add(marketArr[0]);
                if (entitlements.toUpperCase().contains("OEPREMARKET")) {
                    marketList.add(marketArr[1]);
                }
                if (entitlements.toUpperCase().contains("OEPOSTMARKET")) {
                    marketList.add(marketArr[2]);
                }
                adapter6.clear();
                adapter6.addAll(marketList);
                // Visibility is changed through post, so the change lands after the current layout
                // pass, including when called from a spinner callback.
                spinnerMess6.post(() -> spinnerMess6.setVisibility(View.VISIBLE));
            } else {
                spinnerMess6.post(() -> spinnerMess6.setVisibility(View.GONE));
            }
        } else {
            spinnerMess6.post(() -> spinnerMess6.setVisibility(View.GONE));
        }
    }

    /**
     * Records the current product in the history table through DataHandle.updataHisData. Nothing
     * is recorded when the bean has no symbol code.
     */
    private void saveView() {
        if (!StringUtils.getIsEmpty(bean.getSymbolCode())) {
            HisRecordsBean hisRecordsBean = new HisRecordsBean();
            DataHandle.updataHisData(bean, hisRecordsBean, true);
            mRealmHelper.addHisRecordsInfo(hisRecordsBean);
        }
    }

    /**
     * With an empty price, the step labels show "" when there is no product and "0" when there is
     * one. Otherwise the cached spread table, loaded from Realm if missing, turns the typed price
     * into down and up steps.
     */
    private void doInvestPriceSpread() {
        if (TextUtils.isEmpty(investPrice.getText().toString())) {
            if (TextUtils.isEmpty(symbolCode)) {
                spreadArray[0] = "";
                spreadArray[1] = "";
            } else {
                spreadArray[0] = "0";
                spreadArray[1] = "0";
            }
        } else {
            if (spreadMess == null || spreadMess.isEmpty()) {
                spreadMess = mRealmHelper.querySpreadData(bean.getSpread());
            }
            spreadArray = SocketHandle.getSpreadValueToInput(spreadMess, investPrice.getText().toString());
        }
        reducePrice.setText(spreadArray[0]);
        addPrice.setText(spreadArray[1]);
    }

    /**
     * Mirrors doInvestPriceSpread for the stop price field. It fills stopSpreadArray and the stop
     * step labels from the same cached spreadMess.
     */
    private void doInvestStopPriceSpread() {
        if (TextUtils.isEmpty(investStopPrice.getText().toString())) {
            if (TextUtils.isEmpty(symbolCode)) {
                stopSpreadArray[0] = "";
                stopSpreadArray[1] = "";
            } else {
                stopSpreadArray[0] = "0";
                stopSpreadArray[1] = "0";
            }
        } else {
            if (spreadMess == null || spreadMess.isEmpty()) {
                spreadMess = mRealmHelper.querySpreadData(bean.getSpread());
            }
            stopSpreadArray = SocketHandle.getSpreadValueToInput(spreadMess, investStopPrice.getText().toString());
        }
        reduceStopPrice.setText(stopSpreadArray[0]);
        addStopPrice.setText(stopSpreadArray[1]);
    }

    /**
     * Futures and options hide the max-size, sellable and amount rows. Other products show the max
     * row for the current side plus the amount row. With no product type, only the max rows are
     * hidden. The button text, background and holdings panel then follow isBuy.
     */
    private void tradeSwitchEvent() {
        if (bean.getOmsProductType() != null && !bean.getOmsProductType().isEmpty()) {
            if (DataHandle.isFutureOrOption(bean.getOmsProductType())) {
                buyMaxMess.setVisibility(View.GONE);
                sellMaxMess.setVisibility(View.GONE);
                orderAmountMess.setVisibility(View.GONE);
            } else {
                if (isBuy) {
                    buyMaxMess.setVisibility(View.VISIBLE);
                    sellMaxMess.setVisibility(View.GONE);
                } else {
                    buyMaxMess.setVisibility(View.GONE);
                    sellMaxMess.setVisibility(View.VISIBLE);
                }
                orderAmountMess.setVisibility(View.VISIBLE);
            }

        } else {
            buyMaxMess.setVisibility(View.GONE);
            sellMaxMess.setVisibility(View.GONE);
        }
        if (isBuy) {
            confirmBuyBn.setText(R.string.order_buy);
            confirmBuyBn.setBackgroundResource(R.drawable.btn_order_buy_new);
            holdMess.setVisibility(View.GONE);
        } else {
            confirmBuyBn.setText(R.string.order_selling);
            confirmBuyBn.setBackgroundResource(R.drawable.btn_order_sell_new);
            if (holdProductList != null && !holdProductList.isEmpty()) {
                holdMess.setVisibility(View.VISIBLE);
            } else {
                holdMess.setVisibility(View.GONE);
            }
        }
    }

    //    市价或竞价限价不可输入
    private void setEditStatus(boolean isEdit) {
        // Focusability is toggled along with enabled, so a disabled price field cannot take the
        // cursor or open the keyboard.
        investPrice.setEnabled(isEdit);
        investPrice.setFocusable(isEdit);
        investPrice.setFocusableInTouchMode(isEdit);

        reducePriceBn.setEnabled(isEdit);
        addPriceBn.setEnabled(isEdit);

        // An empty price is refilled from the last price, or from the previous close for delayed
        // prev-close exchanges. An existing price is kept.
        if (isEdit) {
            if (StringUtils.getIsEmpty(investPrice.getText().toString())) {
                if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {
                    investPrice.setText(DataFormatHandle.rmKbitValue(bean.getLastPrice()));
                } else {
                    investPrice.setText(DataFormatHandle.rmKbitValue(bean.getPreClosePrice()));
                }
            }
        } else {
            investPrice.setText("");
        }
    }


    /**
     * 获取 实时数据 或 延时数据
     */
    private void getDelayData() {
        // Real-time mode asks for type "0", and delayed mode sends an empty type. callback may
        // retry with an empty type if the first request is refused.
        if (isPerClick) {
            type = "0";
        } else {
            type = "";
        }
        refreshData();
    }

    /**
     * Remembers the symbol being requested in curSymbol. It keeps the request handle in the
     * inherited client field and sends the current type.
     */
    @Override
    public void refreshData() {
        curSymbol = symbolCode;
        client = AppHttpRequest.findStockDetail(callback, this, symbolCode, type, "");
        Log.i("price-test", "OrderTicketActivity,type=" + type);
    }

    /**
     * The quote is merged into Realm first and then read back by symbol, so bean holds the stored
     * record rather than the raw response. History is written only for option-position entries.
     */
    private void doDataEvent(ProductBean dataTemp) {
        mRealmHelper.addProductInfo(dataTemp);
        bean = mRealmHelper.queryProductDetail(dataTemp.getSymbolCode());
        if (-1 != optionPosition) {
            saveView();
        }
        initData();
        handlePrePostMarket();
    }

    /**
     * 初始化持仓信息
     */
    private void initPosition() {
        // The adapter and layout are set up before the first Realm read. Tapping a holding
        // switches the ticket to that symbol and pre-fills its available quantity.
        holdAdapter = new OrderPositionProReAdapter(this);
        holdRecyclerview.setAdapter(holdAdapter);
        holdRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        //添加分割线
        holdRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        holdRecyclerview.setNestedScrollingEnabled(false);
        holdAdapter.setList(holdProductList);
        holdAdapter.setOnItemClickListener(new OrderPositionProReAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                try {
                    // The price fields are cleared so that the next render fills them from the new
                    // quote. Focus is cleared first so the search text set by initData does not
                    // start a search.
                    symbolCode = holdProductList.get(position).getSymbolCode();
                    exchangeCodeStr = holdProductList.get(position).getExchangeCode();
                    TDevice.hideSoftKeyboard(mSearchView);
                    mSearchView.clearFocus();
                    investPrice.setText("");
                    investAmount.setText(holdProductList.get(position).getAvailableQuantity());
                    investStopPrice.setText("");
                    getDelayData();
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        TLog.e(ACTIVITY_TAG, ex.getMessage());
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }
        });
        // Loads the stored holdings and sorts them with the default sort set earlier in initMess.
        holdProductList = mRealmHelper.queryHoldData();
        doDataAndUI();
    }

    /**
     * 根据返回的数据对页面进行渲染
     */
    public void initData() {
        // Renders everything from bean. It sets the input types, lot size, available units and
        // spread-based decimals, then the status, quote quota, symbol and exchange, and the
        // order-type lists. It fills an empty price, applies the side and amount, and finally
        // shows the data-source tips.
        if (bean != null) {
            if (DataHandle.isFutureOrOption(bean.getOmsProductType())) {
                investPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                investStopPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            } else {
                investPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                investStopPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            // lotSize is taken from the bean's formatted lot size, with thousand separators
            // removed. An unparseable or missing value resets it to 0, which disables the lot
            // checks.
            try {
                lotSize = Integer.parseInt(DataFormatHandle.rmKbitValue(bean.getLotSize()));
            } catch (Exception ex) {
                lotSize = 0;
                if (ex.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, ex.getMessage());
                }
            }
            getAvailableUnitData();
            doSpreadValue();
            // For delayed prev-close exchanges, the time and status labels are hidden entirely.
            // Status "10" or "12" shows the pro_status_susppend text and hides the time.
            if (!isPerClick && DataHandle.isPCloseMode(bean.getExchangeCode())) {
                stockTime.setVisibility(View.GONE);
                stockStatus.setVisibility(View.GONE);
            } else {
                //停牌
                if (bean.getStatus() != null && ("10".equals(bean.getStatus()) || "12".equals(bean.getStatus()))) {
                    stockStatus.setText(R.string.pro_status_susppend);
                    stockTime.setVisibility(View.GONE);
                    stockStatus.setVisibility(View.VISIBLE);
                } else {
                    stockTime.setVisibility(View.VISIBLE);
                    if (PreferenceUtil.getBoolean("SHOW_MARKET_STATUS", true)) {
                        doExchangeValue();
                        stockStatus.setVisibility(View.VISIBLE);
                    } else {
                        stockStatus.setVisibility(View.GONE);
                    }
                }
                stockTime.setText(DataHandle.getDateFormatMess(bean.getPriceDate(), 1, 0));
            }

            // Each side of the usage/balance pair shows DataFormatHandle.setEmptyValue("") when it
            // is zero. Example: usage 0 and balance 50 shows that placeholder, then "/50".
            if (AppContext.getInstance().getQuoteUsage() == 0 && AppContext.getInstance().getQuoteBalance() == 0) {
                quoteMess.setText(String.format(getString(R.string.stock_quote), DataFormatHandle.setEmptyValue("") + "/" + DataFormatHandle.setEmptyValue("")));
            } else if (AppContext.getInstance().getQuoteUsage() == 0) {
                quoteMess.setText(String.format(getString(R.string.stock_quote), DataFormatHandle.setEmptyValue("") + "/" + String.valueOf(AppContext.getInstance().getQuoteBalance())));
            } else if (AppContext.getInstance().getQuoteBalance() == 0) {
                quoteMess.setText(String.format(getString(R.string.stock_quote), String.valueOf(AppContext.getInstance().getQuoteUsage()) + "/" + DataFormatHandle.setEmptyValue("")));
            } else {
                quoteMess.setText(String.format(getString(R.string.stock_quote), String.valueOf(AppContext.getInstance().getQuoteUsage()) + "/" + String.valueOf(AppContext.getInstance().getQuoteBalance())));
            }
            symbolCodeView.setText(bean.getSymbolCode());
            DataHandle.setExchangeUI(exchangeCodeView, bean.getExchangeCode());
            //显示股票价格
            initPriceData();

            reduceNum.setText(bean.getLotSize());
            addNum.setText(bean.getLotSize());
            //股票名字
            String proName = SocketHandle.getProName(bean.getChsname(), bean.getChtname(), bean.getShortNameEx(), bean.getName());
            // Setting the search text fires textWatcher. Because the text equals the product name,
            // the watcher keeps the bean instead of clearing it.
            if (proName != null && proName.length() > 0) {
                mSearchView.setText(proName);
            } else {
                mSearchView.setText("");
            }

            // The order-type list must be rebuilt before the auto-fill check below reads typeArray
            // at the spinner position.
            doLimitMess();
            try {
                // The price is auto-filled only if it is empty and the type is neither auction nor
                // market. A spinner position below 0 means nothing is selected yet and also allows
                // the fill. A null typeArray throws here, and the exception is logged.
                if (StringUtils.getIsEmpty(investPrice.getText().toString()) &&
                        (spinner1.getSelectedItemPosition() < 0 || (!"auction".equals(typeArray.get(spinner1.getSelectedItemPosition())) && !"market".equals(typeArray.get(spinner1.getSelectedItemPosition()))))) {
                    if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {//实时品种或非延迟品种
                        // copyPrice wins only when the matching quote field exists. With no last
                        // price in real-time mode, the price is filled from the quote instead.
                        if (copyPrice != null && !copyPrice.isEmpty() && bean.getLastPrice() != null && !bean.getLastPrice().isEmpty()) {//复制单要优先取复制单的价格
                            investPrice.setText(DataFormatHandle.rmKbitValue(copyPrice));
                        } else {
                            investPrice.setText(DataFormatHandle.rmKbitValue(bean.getLastPrice()));
                        }
                    } else {//延迟品种
                        if (copyPrice != null && !copyPrice.isEmpty() && bean.getPreClosePrice() != null && !bean.getPreClosePrice().isEmpty()) {//复制单要优先取复制单的价格
                            investPrice.setText(DataFormatHandle.rmKbitValue(copyPrice));
                        } else {
                            investPrice.setText(DataFormatHandle.rmKbitValue(bean.getPreClosePrice()));
                        }
                    }
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
            // Side visibility and the amount/max-size figures are recomputed last, after lotSize
            // and the price are final.
            tradeSwitchEvent();
            calculateValue();
            //延迟行情提示
            if (isPerClick) {
                dataSourcesTip.setText(DataHandle.getSourceTip());
                dataSourcesTip.setVisibility(View.VISIBLE);
            } else {
                if (DataHandle.isPCloseMode(bean.getExchangeCode())) {
                    dataSourcesTip.setVisibility(View.GONE);
                } else {
                    dataSourcesTip.setText(DataHandle.getSourceTip());
                    dataSourcesTip.setVisibility(View.VISIBLE);
                }
                // In delayed mode the source tip is hidden for prev-close exchanges. The delay tip
                // follows DataHandle.isShowDelayTimeByLast.
                if (DataHandle.isShowDelayTimeByLast(bean.getExchangeCode())) {
                    dataDelayTip.setVisibility(View.VISIBLE);
                } else {
                    dataDelayTip.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化股票价格
     */
    private void initPriceData() {
        // With no symbol, every quote field shows "--" in the index_item_1 color. This covers a
        // reset screen.
        if (symbolCode == null || symbolCode.isEmpty()) {
            lastPrice.setText("--");
            changePrice.setText("--");
            pctChange.setText("--");
            openPrice.setText("--");
            highPrice.setText("--");
            lowPrice.setText("--");
            totalTurnover.setText("--");
            totalVolume.setText("--");
            preClosePrice.setText("--");

            lastPrice.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            changePrice.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            pctChange.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            openPrice.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            highPrice.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            lowPrice.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            totalTurnover.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            totalVolume.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
            preClosePrice.setTextColor(ContextCompat.getColor(this, R.color.index_item_1));
        } else {
            // Live values are coloured relative to the change or the previous close, using the
            // decimal counts from doSpreadValue. For delayed prev-close exchanges, everything
            // except the previous close shows "--".
            if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {
                DataFormatHandle.setPriceUIByChange(lastPrice, bean.getPctChange(), bean.getLastPrice(), bean.getLastDecimalValue(), false);
                DataFormatHandle.setPriceUIByChange(changePrice, bean.getPctChange(), bean.getChangePrice(), bean.getLastDecimalValue(), false);
                DataFormatHandle.setAmountPLDisplay(pctChange, bean.getPctChange(), 2, true);
                DataFormatHandle.setPriceUIBySize(openPrice, bean.getPreClosePrice(), bean.getOpen(), bean.getOpenDecimalValue(), false);
                DataFormatHandle.setPriceUIBySize(highPrice, bean.getPreClosePrice(), bean.getHigh(), bean.getHighDecimalValue(), false);
                DataFormatHandle.setPriceUIBySize(lowPrice, bean.getPreClosePrice(), bean.getLow(), bean.getLowDecimalValue(), false);
                // A turnover of exactly -9007199254740991, like an empty or null one, is sent
                // through setAmountAccountDisplay. Other values are shown as given.
                if (bean.getTurnover() != null && !bean.getTurnover().isEmpty() && !"-9007199254740991".equals(bean.getTurnover().trim())) {
                    // Placeholder and zero spellings are normalized to "0" on the bean, so that
                    // the displayed turnover is formatted rather than echoed.
                    if ("-".equals(bean.getTurnover().trim()) || "null".equals(bean.getTurnover().trim()) || "0".equals(bean.getTurnover().trim()) || "0.0".equals(bean.getTurnover().trim())
                            || "0.00".equals(bean.getTurnover().trim()) || "0.000".equals(bean.getTurnover().trim())) {
                        bean.setTurnover("0");
                        totalTurnover.setText(DataFormatHandle.setAmountAccountDisplay(bean.getTurnover(), 2, true));
                    } else {
                        totalTurnover.setText(bean.getTurnover());
                    }

                } else {
                    totalTurnover.setText(DataFormatHandle.setAmountAccountDisplay(bean.getTurnover(), 2, true));
                }

                totalVolume.setText(DataFormatHandle.setEmptyValue(bean.getVolume()));
            } else {//延迟且是昨日收盘价模式
                lastPrice.setText("--");
                changePrice.setText("--");
                pctChange.setText("--");
                openPrice.setText("--");
                highPrice.setText("--");
                lowPrice.setText("--");
                totalTurnover.setText("--");
                totalVolume.setText("--");
            }
            preClosePrice.setText(DataFormatHandle.setClosePriceValue(bean.getPreClosePrice(), bean.getCloseDecimalValue(), false));
        }
    }

    /**
     * 初始化搜索
     */
    private void initSearch() {
        // The search field drives textWatcher. Enter on a numeric code jumps straight to that
        // symbol, and tapping a result selects it.
        mAdapter = new OrderProSearchAdapter(this);
        listView.setAdapter(mAdapter);
        mSearchView.setHint(R.string.market_search_stock_tip);
        mSearchView.addTextChangedListener(textWatcher);
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the ENTER key is handled; the key-down half is consumed without acting.
                // Soft-keyboard actions that pass a null event are not consumed.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {// 忽略其它事件
                        return true;
                    }
                    String trimSymbol = v.getText().toString().trim();
                    // Pure integers of up to five digits are zero-padded to five. Example: "700"
                    // becomes "00700". Other text only closes the keyboard.
                    if (null != trimSymbol && !"".equals(trimSymbol) && StringUtils.isInteger(trimSymbol) && trimSymbol.length() <= 5) {
                        Long symbolCodeTemp = Long.parseLong(trimSymbol);
                        symbolCode = String.format("%05d", symbolCodeTemp);
                        v.setText(symbolCode);
                        // A search already in flight is cancelled, so its results cannot overwrite
                        // the direct jump.
                        if (initClient != null) {
                            initClient.cancel();
                        }
                        // The exchange is found from the symbols in the current results. If it is
                        // unknown, a search is started for the padded code instead of loading the
                        // quote.
                        exchangeCodeStr = mAdapter.getExchangeBySymbol(symbolCode);
                        if (exchangeCodeStr == null || "".equals(exchangeCodeStr)) {
                            requestSearchData(symbolCode);
                        } else {
                            doItemClickEvent();
                        }
                    } else {
                        TDevice.hideSoftKeyboard(v);
                    }

                    return true;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen result becomes the bean at once, so the symbol and exchange are known
                // before the detail request returns.
                bean = (ProductBean) mAdapter.getItem(position);
                symbolCode = bean.getSymbolCode();
                exchangeCodeStr = bean.getExchangeCode();
                doItemClickEvent();
            }
        });
        // Touching the result list closes the keyboard. Returning false lets the list still scroll
        // and handle clicks.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int viewId = v.getId();
                    if (viewId == R.id.listView) {
                        TDevice.hideSoftKeyboard(mSearchView);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Clears and hides the results, then drops focus before requesting the quote. This is so the
     * product name written later by initData does not trigger a new search.
     */
    private void doItemClickEvent() {
        mAdapter.clear();
        errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        listView.setVisibility(View.GONE);
        TDevice.hideSoftKeyboard(mSearchView);
        mSearchView.clearFocus();
        getDelayData();
    }


    /**
     * Keeps the search field and the selected product consistent. Any text other than the
     * product's name discards the product.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchContent = s.toString();
            //输入内容与当前股票名字不一致时清空当前股票
            boolean isClear = true;
            if (bean != null) {
                String proName = SocketHandle.getProName(bean.getChsname(), bean.getChtname(), bean.getShortNameEx(), bean.getName());
                // An empty product name never clears. This stops the reset below, whose initData
                // sets the text to "", from re-entering here in a loop.
                if (StringUtils.getIsEmpty(proName) || (searchContent != null && !"".equals(searchContent) && searchContent.trim().equals(proName.trim()))) {
                    isClear = false;
                }
            }
            // Clearing resets the bean and the symbol fields and blanks the amount, price and
            // status, then re-renders. This is the same state the reset button produces.
            if (isClear) {
                bean = new ProductBean();
                symbolCode = "";
                exchangeCodeStr = "";
                investAmount.setText("");
                investPrice.setText("");
                stockStatus.setText("");
                initData();
            }
            // Searches only while the field has focus. Text set by code after clearFocus changes
            // the product but never queries.
            if (mSearchView.hasFocus()) {
                requestSearchData(searchContent);
            }
        }
    };

    /**
     * Cancels any earlier search so that only the latest text's results reach searchCallback.
     * Empty text hides the list without a request.
     */
    protected void requestSearchData(String searchContent) {
        if (initClient != null) {
            initClient.cancel();
        }
        if (StringUtils.getIsEmpty(searchContent)) {
            mAdapter.clear();
            errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
            listView.setVisibility(View.GONE);
        } else {
            initClient = AppHttpRequest.searchProList(searchCallback, this, searchContent, "", "", "1", "1");
        }
    }

    @OnClick({R.id.confirmBuyBn, R.id.reducePriceBn, R.id.addPriceBn,
            R.id.reduceStopPriceBn, R.id.addStopPriceBn, R.id.reduceNumBn, R.id.addNumBn,
            R.id.unitAll, R.id.unitHalf, R.id.unitFour, R.id.resetBn, R.id.btn_real})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_real:
                getRealDataEvent();
                break;
            case R.id.resetBn:
                // With an empty search box the product is reset directly. Otherwise clearing the
                // text lets textWatcher do the reset.
                if (TextUtils.isEmpty(mSearchView.getText())) {
                    bean = new ProductBean();
                    symbolCode = "";
                    curSymbol = "";
                    isFirstSearch = false;
                    exchangeCodeStr = "";
                    investAmount.setText("");
                    investPrice.setText("");
                    initData();
                } else {
                    mSearchView.setText("");
                }
                break;
            case R.id.confirmBuyBn:
                doConfirmBuy();
                break;
            case R.id.unitAll:
                setUnitMess(0);
                break;
            case R.id.unitHalf:
                setUnitMess(1);
                break;
            case R.id.unitFour:
                setUnitMess(2);
                break;
            case R.id.reducePriceBn:
                amountChange(investPrice, false, false);
                break;
            case R.id.addPriceBn:
                amountChange(investPrice, true, false);
                break;
            case R.id.reduceStopPriceBn:
                amountChange(investStopPrice, false, true);
                break;
            case R.id.addStopPriceBn:
                amountChange(investStopPrice, true, true);
                break;
            case R.id.reduceNumBn:
                numChange(false);
                break;
            case R.id.addNumBn:
                numChange(true);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the quote with type "1" for the current symbol. Nothing happens without a symbol.
     */
    private void getRealDataEvent() {
        if (!StringUtils.getIsEmpty(symbolCode)) {
            TDevice.hideSoftKeyboard(mSearchView);
            mSearchView.clearFocus();
            type = "1";
            refreshData();
        }
    }

    /**
     * Snaps the quantity to a lot boundary, then moves one lot. Example with lotSize 100: 250 plus
     * becomes 300, 250 minus becomes 100, and 50 minus becomes "0". With lotSize 0 the remainder
     * throws and the field stays as it was.
     */
    private void numChange(boolean isPlus) {
        try {
            if (bean != null && bean.getSymbolCode() != null) {
                long investValue;
                if (StringUtils.getIsEmpty(investAmount.getText().toString())) {
                    investValue = 0;
                } else {
                    investValue = new BigDecimal(investAmount.getText().toString()).longValue();
                }
                if (isPlus) {
                    investAmount.setText(String.valueOf(investValue - investValue % lotSize + lotSize));
                } else {
                    if (investValue < lotSize) {
                        investAmount.setText("0");
                    } else {
                        investAmount.setText(String.valueOf((investValue - investValue % lotSize) - lotSize));
                    }
                }
            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, ex.getMessage());
            }
        }
    }

    /**
     * Moves a price by one spread step. isStopPrice selects the stop price steps instead of the
     * price steps.
     */
    private void amountChange(ClearableEditText amount, boolean isPlus, boolean isStopPrice) {
        try {
            if (bean != null && bean.getSymbolCode() != null) {
                String priceStep;
                String[] rateValue = isStopPrice ? stopSpreadArray : spreadArray;
                // Steps are formatted through this pattern, so a step such as "0.0500" becomes
                // "0.05" before it is used as a BigDecimal.
                DecimalFormat df = new DecimalFormat("#.##########");
                if (isPlus) {
                    priceStep = df.format(Double.parseDouble(rateValue[1]));
                } else {
                    priceStep = df.format(Double.parseDouble(rateValue[0]));
                }
                // A zero step does nothing. An empty step string makes parseDouble throw, and that
                // is logged without changing the field.
                if (priceStep != null && !priceStep.isEmpty() && Double.parseDouble(priceStep) > 0) {
                    String price = amount.getText().toString();
                    if (TextUtils.isEmpty(amount.getText())) {
                        price = "0";
                    }
                    BigDecimal investPrice = new BigDecimal(price);
                    BigDecimal stepNum = new BigDecimal(priceStep);
                    BigDecimal value = new BigDecimal("1");
                    // The price is first rounded to the nearest whole number of steps. Example:
                    // 10.23 with step 0.05 gives 204.6, rounded HALF_UP to 205. Plus then shows
                    // 206×0.05 = 10.30, and minus shows 204×0.05 = 10.20.
                    BigDecimal stepSum = investPrice.divide(stepNum, 0, BigDecimal.ROUND_HALF_UP);
                    if (isPlus) {
                        amount.setText(stepSum.add(value).multiply(stepNum).toString());
                    } else {
                        //期权可以为负数
                        if (DataHandle.isFutureOrOption(bean.getOmsProductType())) {
                            amount.setText(stepSum.subtract(value).multiply(stepNum).toString());
                        } else {
                            // For non-derivative products, a price below one step goes to "0"
                            // instead of a negative value.
                            if (investPrice.compareTo(stepNum) >= 0) {
                                amount.setText(stepSum.subtract(value).multiply(stepNum).toString());
                            } else {
                                amount.setText("0");
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, ex.getMessage());
            }
        }
    }

    /**
     * 根据比例设置数量
     *
     * @param type
     */
    private void setUnitMess(int type) {
        // Sets the quantity to all, half or a quarter of the limit, rounded down to whole lots.
        // Buying uses the bean's max size, and selling uses its available units. Example with max
        // 1050 and lot 100: half is 525−25 = 500, and a quarter is 263−63 = 200.
        try {
            if (lotSize > 0) {
                //购买的最多
                BigDecimal maxSize = new BigDecimal(bean.getMaxSize());
                BigDecimal lotSizeDecimal = new BigDecimal(lotSize);
                BigDecimal maxNum;
                // Available units are stored with thousand separators, so commas are removed
                // before parsing. A missing value gives zero.
                if (isBuy) {
                    maxNum = new BigDecimal(bean.getMaxSize());
                } else {
                    if (!StringUtils.getIsEmpty(bean.getAvailableUnit())) {
                        maxNum = new BigDecimal(bean.getAvailableUnit().replace(",", ""));
                    } else {
                        maxNum = BigDecimal.ZERO;
                    }

                }

                if (0 == type) {
                    investAmount.setText(maxNum.toString());
                } else if (1 == type) {
                    investAmount.setText(String.valueOf(maxNum
                            .divide(new BigDecimal(2), 0, BigDecimal.ROUND_HALF_UP)
                            .subtract(maxNum.divide(new BigDecimal(2), 0, BigDecimal.ROUND_HALF_UP).divideAndRemainder(lotSizeDecimal)[1])));
                } else if (2 == type) {
                    investAmount.setText(String.valueOf(maxNum
                            .divide(new BigDecimal(4), 0, BigDecimal.ROUND_HALF_UP)
                            .subtract(maxNum.divide(new BigDecimal(4), 0, BigDecimal.ROUND_HALF_UP).divideAndRemainder(lotSizeDecimal)[1])));
                }
            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, ex.getMessage());
            }
        }
    }


    /**
     * Reads the fields and checks them in order: quantity, lot multiple, price, stop price, GTD
     * date. Only the first failing rule shows a tip. On success it copies every choice onto bean
     * and opens the confirm screen with it.
     */
    private void doConfirmBuy() {
        try {
            if (bean != null && !StringUtils.getIsEmpty(bean.getSymbolCode())) {
                double investAmountTemp, investPriceTemp, stopLimitTemp;
                String stopDate;
                if (!StringUtils.getIsEmpty(investAmount.getText().toString())) {
                    investAmountTemp = Double.parseDouble(investAmount.getText().toString());
                } else {
                    investAmountTemp = 0;
                }
                if (!StringUtils.getIsEmpty(investPrice.getText().toString())) {
                    investPriceTemp = Double.parseDouble(investPrice.getText().toString());
                } else {
                    investPriceTemp = 0;
                }
                // The stop price is used only for stop-limit orders. The GTD date is used only
                // when "gtd" is selected. Otherwise both stay 0 or "", so their checks below are
                // skipped.
                if (!StringUtils.getIsEmpty(investStopPrice.getText().toString()) && "stopLimit".equals(typeArray.get(spinner1.getSelectedItemPosition()))) {
                    stopLimitTemp = Double.parseDouble(investStopPrice.getText().toString());
                } else {
                    stopLimitTemp = 0;
                }
                if (!StringUtils.getIsEmpty(gtdDateView.getText().toString()) && spinner2.getSelectedItemPosition() >= 0 && "gtd".equals(tifArray.get(spinner2.getSelectedItemPosition()))) {
                    stopDate = gtdDateView.getText().toString();
                } else {
                    stopDate = "";
                }
                if (0 == investAmountTemp) {
                    DataHandle.showTip(this, getString(R.string.order_stock_quantity_tip));
                } else if (lotSize > 0 && investAmountTemp % lotSize != 0) {
                    DataHandle.showTip(this, String.format(getString(R.string.order_stock_quantity_err_tip), String.valueOf(lotSize)));
                } else if (0 == investPriceTemp && spinner1.getSelectedItemPosition() >= 0 && !"auction".equals(typeArray.get(spinner1.getSelectedItemPosition())) && !"market".equals(typeArray.get(spinner1.getSelectedItemPosition()))) {
                    DataHandle.showTip(this, getString(R.string.order_stock_price_tip));
                } else if (0 == stopLimitTemp && spinner1.getSelectedItemPosition() >= 0 && "stopLimit".equals(typeArray.get(spinner1.getSelectedItemPosition()))) {
                    DataHandle.showTip(this, getString(R.string.order_stock_stop_price_tip));
                } else if (StringUtils.getIsEmpty(stopDate) && spinner2.getSelectedItemPosition() >= 0 && "gtd".equals(tifArray.get(spinner2.getSelectedItemPosition()))) {
                    DataHandle.showTip(this, getString(R.string.order_stock_stop_data_tip));
                } else {
                    // Auction and market orders send price "0" whatever the field holds. Both the
                    // raw codes and the displayed spinner labels are stored on the bean.
                    BigDecimal investAmountBD = new BigDecimal(investAmountTemp);
                    bean.setInvestAmount(investAmountBD.toString());
                    if (spinner1.getSelectedItemPosition() >= 0 && ("auction".equals(typeArray.get(spinner1.getSelectedItemPosition())) || "market".equals(typeArray.get(spinner1.getSelectedItemPosition())))) {
                        bean.setInvestPrice("0");
                    } else {
                        bean.setInvestPrice(String.valueOf(investPriceTemp));
                    }
                    if (spinner1.getSelectedItemPosition() >= 0) {
                        bean.setPriceTypeCode(typeArray.get(spinner1.getSelectedItemPosition()).toString());
                    }
                    if (spinner2.getSelectedItemPosition() >= 0) {
                        bean.setValidTypeCode(tifArray.get(spinner2.getSelectedItemPosition()).toString());
                    }
                    if (spinner1.getSelectedItem() != null) {
                        bean.setPriceType(spinner1.getSelectedItem().toString());
                    }
                    if (spinner2.getSelectedItem() != null) {
                        bean.setValidType(spinner2.getSelectedItem().toString());
                    }
                    bean.setGtdDate(DataHandle.getDateToFormat(stopDate, "yyyy/MM/dd"));
                    if (0 == stopLimitTemp) {
                        bean.setInvestStopPrice("");
                    } else {
                        bean.setInvestStopPrice(String.valueOf(stopLimitTemp));
                    }
                    if (isBuy) {
                        bean.setOrderSide("0");
                    } else {
                        bean.setOrderSide("1");
                    }
                    // Open/close and principal are sent only for futures and options and only when
                    // their spinners are shown and filled. The T option flag is "true" only if its
                    // box is visible and checked.
                    if (DataHandle.isFutureOrOption(bean.getOmsProductType())) {
                        if (spinner3.getVisibility() == View.VISIBLE && adapter3.getCount() > 0) {
                            bean.setOpenClose(OrderUtils.getOpenCloseValue(spinner3.getSelectedItemPosition()));
                        } else {
                            bean.setOpenClose("");
                        }
                        if (spinner4.getVisibility() == View.VISIBLE && adapter4.getCount() > 0) {
                            bean.setPrincipal(OrderUtils.getPrincipalValue(spinner4.getSelectedItemPosition()));
                        } else {
                            bean.setPrincipal("");
                        }
                        if (orderT.getVisibility() == View.VISIBLE && orderT.isChecked()) {
                            bean.setOption("true");
                        } else {
                            bean.setOption("false");
                        }
                    }
                    if (isAShare && spinner5.getVisibility() == View.VISIBLE && adapter5.getCount() > 0) {
                        bean.setBcan(spinner5.getSelectedItem().toString());
                    } else {
                        bean.setBcan("");
                    }
                    // The session is mapped by comparing label text, not by spinner position. So
                    // with only a post entitlement, marketArr[2] still maps to "post". Regular
                    // session or no selection sends "".
                    String curMarket = (String) spinner6.getSelectedItem();
                    if (marketArr[1].equals(curMarket)) {
                        bean.setExtmkt("pre");
                    } else if (marketArr[2].equals(curMarket)) {
                        bean.setExtmkt("post");
                    } else {
                        bean.setExtmkt("");
                    }
                    Intent intent = new Intent(this, OrderTicketConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("productBean", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                DataHandle.showTip(this, getString(R.string.order_selected_pro_tip));
            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, ex.getMessage());
            }
        }
    }

    /**
     * Rebuilds the order-type, validity, bcan, open/close and principal choices for the current
     * exchange and product type, and resets the T flag and isAShare. The login's trade-exchange
     * JSON is keyed by exchange code. Any parse failure is logged and leaves the lists empty.
     */
    private void doLimitMess() {
        adapter1.clear();
        adapter2.clear();
        adapter3.clear();
        adapter4.clear();
        adapter5.clear();
        orderT.setChecked(false);
        isAShare = false;
        if (!StringUtils.getIsEmpty(bean.getExchangeCode())) {
            try {
                String tradeExchange = AppContext.getInstance().getLoginUser().getTradeExchange();
//                JSON对象调用get函数获得的返回数据类型不规则，不一定为字符串
                JSONObject tradeExchangeObj = new JSONObject(tradeExchange);
                // Each exchange entry carries "type" and "tif" arrays and an optional "isAShare"
                // flag. The arrays fill typeArray and tifArray, and their labels fill adapter1 and
                // adapter2 in the same order.
                JSONObject exchangeJson = new JSONObject(tradeExchangeObj.get(bean.getExchangeCode()).toString());
                typeArray = new JSONArray(exchangeJson.get("type").toString());
                tifArray = new JSONArray(exchangeJson.get("tif").toString());
                if (exchangeJson.has("isAShare")) {
                    isAShare = exchangeJson.getBoolean("isAShare");
                } else {
                    isAShare = false;
                }
                for (int i = 0; i < typeArray.length(); i++) {
                    adapter1.add(OrderUtils.getLimitMess(this, typeArray.get(i).toString()));
                }
                for (int i = 0; i < tifArray.length(); i++) {
                    adapter2.add(OrderUtils.getLimitMess(this, tifArray.get(i).toString()));
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
        } else {
            // With no exchange code, only the "limit" and "day" labels are offered, and typeArray
            // and tifArray keep whatever they last held.
            adapter1.add(OrderUtils.getLimitMess(this, "limit"));
            adapter2.add(OrderUtils.getLimitMess(this, "day"));
        }
        // A-share exchanges offer the login's comma-separated bcan values. The selector is hidden
        // if there are none.
        if (isAShare) {
            String bcan = AppContext.getInstance().getLoginUser().getBcan();
            if (bcan != null && !bcan.isEmpty()) {
                String[] bcanArray = bcan.split(",");
                for (int i = 0; i < bcanArray.length; i++) {
                    adapter5.add(OrderUtils.getLimitMess(this, bcanArray[i]));
                }
                bcanView.setVisibility(View.VISIBLE);
            } else {
                bcanView.setVisibility(View.GONE);
            }
        } else {
            bcanView.setVisibility(View.GONE);
        }
        if (DataHandle.isFutureOrOption(bean.getOmsProductType())) {
            String allowOpenClose = AppContext.getInstance().getLoginUser().getAllowOpenClose();
            String allowPrincipal = AppContext.getInstance().getLoginUser().getAllowPrincipal();
            String allowAHFT = AppContext.getInstance().getLoginUser().getAllowAHFT();
            if (allowOpenClose != null && allowOpenClose.equals("true")) {
                spinnerMess3.setVisibility(View.VISIBLE);
                adapter3.addAll(getResources().getStringArray(R.array.order_open_close_arrays));
            } else {
                spinnerMess3.setVisibility(View.GONE);
            }
            if (allowPrincipal != null && allowPrincipal.equals("true")) {
                spinnerMess4.setVisibility(View.VISIBLE);
                adapter4.addAll(getResources().getStringArray(R.array.order_principal_arrays));
            } else {
                spinnerMess4.setVisibility(View.GONE);
            }
            if (allowAHFT != null && allowAHFT.equals("true") && bean.getExchangeCode() != null) {
                if (bean.getExchangeCode().equals("HKFE")) {
                    orderT.setVisibility(View.VISIBLE);
                } else {
                    orderT.setVisibility(View.GONE);
                }
            } else {
                orderT.setVisibility(View.GONE);
            }
            // The futures row is hidden only when open/close, principal and AHFT are all absent or
            // "false". Any "true" shows it.
            if ((allowOpenClose == null || allowOpenClose.equals("false"))
                    && (allowPrincipal == null || allowPrincipal.equals("false")) &&
                    (allowAHFT == null || allowAHFT.equals("false"))) {
                futrueMess.setVisibility(View.GONE);
            } else {
                futrueMess.setVisibility(View.VISIBLE);
            }
            otherMess.setVisibility(View.GONE);
            quoteMess.setVisibility(View.GONE);
            unitMess.setVisibility(View.GONE);
        } else {
            futrueMess.setVisibility(View.GONE);
            unitMess.setVisibility(View.VISIBLE);
            // The extra info row and quote quota appear only in real-time mode for "SEHK". Other
            // markets hide them.
            if (isPerClick && "SEHK".equals(exchangeCodeStr)) {
                otherMess.setVisibility(View.VISIBLE);
                quoteMess.setVisibility(View.VISIBLE);
            } else {
                otherMess.setVisibility(View.GONE);
                quoteMess.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Takes the shared app socket and subscribes at once. If the socket is null, no live data
     * arrives.
     */
    private void initSocket() {
        AppContext.getInstance();
        mSocket = AppContext.getSocket();
        doEmitEvent("initSocket");
    }

    /**
     * Later resumes re-attach onData, which onPause removed, and re-emit the channels. In
     * real-time mode the bean is also reloaded from Realm, picking up updates stored while the
     * screen was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            doEmitEvent("onResume");
            if (isPerClick) {
                bean = mRealmHelper.queryProductDetail(bean.getSymbolCode());
                initData();
            }
        }
    }

    /**
     * Detaching onData while paused stops socket messages from touching this screen's views in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSocket != null) {
            mSocket.off("data", onData);
        }
    }

    /**
     * Re-subscribes when a socket event is posted, but only while this screen is the current
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketActionEvent(SocketDataEventBean eventBean) {
        if (AppManager.getAppManager().currentActivity().getClass().equals(OrderTicketActivity.class)) {
            doEmitEvent("socketActionEvent");
        }
    }

    /**
     * Removing onData before adding it keeps exactly one listener attached, however many times
     * this is called. Each call also emits the channel list and logs the connection state.
     */
    private void doEmitEvent(String action) {
        if (mSocket != null) {
            mSocket.emit("data", socketDataParam);
            mSocket.off("data", onData);
            mSocket.on("data", onData);
            SocketIOUtils.writeLogMess(ACTIVITY_TAG + "-" + action + "-emit", "socket-status=" + (mSocket.connected()) + "," + socketDataParam);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            mSocket.off("data", onData);
        }
        mRealmHelper.close();
        TLog.e(ACTIVITY_TAG, "onDestroy.....");
    }

    /**
     * Max size is limit ÷ price, then ÷ lot, each cut to a whole number, then × lot. Example:
     * 400000, price 0.22, lot 100 gives 1818181, then 18181, so 1818100. The order amount is price
     * × quantity. Without a positive limit or lotSize, max size stays 0, and the result is also
     * stored on bean for setUnitMess.
     */
    private void calculateValue() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    long maxSizeValue = 0;
                    if (!TextUtils.isEmpty(investPrice.getText())) {
                        BigDecimal criterion = mRealmHelper.queryTradingLimitData(bean.getCurrencyCode());
                        if (lotSize > 0 && criterion != null && criterion.compareTo(BigDecimal.ZERO) == 1) {
                            //最大购买数（400000 / 0.22 / 100） * 100
                            BigDecimal investPriceBD = new BigDecimal(investPrice.getText().toString());
                            BigDecimal lotSizeBD = new BigDecimal(String.valueOf(lotSize));
                            maxSizeValue = (criterion.divideToIntegralValue(investPriceBD).divideToIntegralValue(lotSizeBD)).multiply(lotSizeBD).longValue();
                        }

                    }

                    String orderAmountValue;
                    if (!TextUtils.isEmpty(investPrice.getText()) && !TextUtils.isEmpty(investAmount.getText())) {
                        orderAmountValue = new BigDecimal(investPrice.getText().toString()).multiply(new BigDecimal(investAmount.getText().toString())).toString();
                    } else {
                        orderAmountValue = "";
                    }
                    bean.setMaxSize(maxSizeValue);
                    maxSize.setText(DataFormatHandle.tranKbitMess(String.valueOf(maxSizeValue)));
                    orderAmount.setText(DataFormatHandle.setAmountValueDisplay(orderAmountValue, SocketHandle.getCurrencyName(bean.getCurrencyCode(), OrderTicketActivity.this), true));

                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        TLog.e(ACTIVITY_TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Looks up the product's spread table and derives decimal places for the last, open, high, low
     * and close prices before redrawing them. With no product, the step labels are blanked
     * instead.
     */
    private void doSpreadValue() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (bean != null && bean.getSymbolCode() != null) {
                    spreadMess = mRealmHelper.querySpreadData(bean.getSpread());
                    String lastPriceTemp = SocketHandle.getSpreadValueBySpread(spreadMess, bean.getLastPrice());
                    String openPriceTemp = SocketHandle.getSpreadValueBySpread(spreadMess, bean.getOpen());
                    String highPriceTemp = SocketHandle.getSpreadValueBySpread(spreadMess, bean.getHigh());
                    String lowPriceTemp = SocketHandle.getSpreadValueBySpread(spreadMess, bean.getLow());
                    String closePriceTemp = SocketHandle.getSpreadValueBySpread(spreadMess, bean.getPreClosePrice());
                    bean.setLastDecimalValue(SocketHandle.getDecimalValue(lastPriceTemp, 0));
                    bean.setOpenDecimalValue(SocketHandle.getDecimalValue(openPriceTemp, 0));
                    bean.setHighDecimalValue(SocketHandle.getDecimalValue(highPriceTemp, 0));
                    bean.setLowDecimalValue(SocketHandle.getDecimalValue(lowPriceTemp, 0));
                    bean.setCloseDecimalValue(SocketHandle.getDecimalValue(closePriceTemp, 0));

                    initPriceData();
                } else {
                    reducePrice.setText("");
                    addPrice.setText("");
                    reduceStopPrice.setText("");
                    addStopPrice.setText("");
                }
            }
        });
    }

    /**
     * 市场(事件)
     */
    private void doExchangeValue() {
        // Status text is derived only for products not suspended ("10" or "12"). Without an
        // exchange code, the status and time labels go back to the index_item_1 color.
        runOnUiThread(new Runnable() {
            public void run() {
                if (bean != null && (bean.getStatus() == null || (bean.getStatus() != null
                        && !"10".equals(bean.getStatus()) && !"12".equals(bean.getStatus())))) {
                    String exchangeStatus = DataHandle.getExchangeStatusInfo(exchangeArray, bean, OrderTicketActivity.this);
                    stockStatus.setText(exchangeStatus);
                }
                if (exchangeArray == null || bean == null || StringUtils.getIsEmpty(bean.getExchangeCode())) {
                    stockStatus.setTextColor(ContextCompat.getColor(OrderTicketActivity.this, R.color.index_item_1));
                    stockTime.setTextColor(ContextCompat.getColor(OrderTicketActivity.this, R.color.index_item_1));
                }
            }
        });
    }

    /**
     * Copies the available quantity of the holding whose symbol equals symbolCode onto bean,
     * taking the first match. In sell mode it pre-fills an empty quantity with it. If there is no
     * holding, the bean keeps its previous value.
     */
    private void getAvailableUnitData() {
        if (bean != null && !StringUtils.getIsEmpty(bean.getSymbolCode())) {
            for (HoldProductBean holdProductBean : holdProductList) {
                if (holdProductBean.getSymbolCode().equals(symbolCode)) {
                    bean.setAvailableUnit(holdProductBean.getAvailableQuantity());
                    break;
                }
            }
        }
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    holdingUnit.setText(DataFormatHandle.tranKbitMess(bean.getAvailableUnit()));
                    if (TextUtils.isEmpty(investAmount.getText()) && !isBuy) {
                        investAmount.setText(DataFormatHandle.rmKbitValue(bean.getAvailableUnit()));
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() != null) {
                        TLog.e(ACTIVITY_TAG, ex.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Collects the distinct held symbols into one comma list. Example: A, B, A gives "A,B".
     * Products are fetched from the server unless Realm already holds exactly one record per
     * symbol.
     */
    private void getProSpread() {
        List<String> symbolList = new ArrayList<String>();
        try {
            String proSymbol = "";
            for (HoldProductBean temp : holdProductList) {
                if (!symbolList.contains(temp.getSymbolCode())) {
                    symbolList.add(temp.getSymbolCode());
                    proSymbol += temp.getSymbolCode() + ",";
                }
            }
            if (!StringUtils.getIsEmpty(proSymbol)) {
                String symbols = proSymbol.substring(0, proSymbol.length() - 1);
                products = mRealmHelper.queryProBySymbol(symbols);
                if (products == null || products.isEmpty() || products.size() != symbolList.size()) {
                    client = AppHttpRequest.searchProByCode(this.refreshCallback, this, symbols, "");
                } else {
                    refreshBySpread();
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, e.getMessage());
            }
        }
    }

    /**
     * Copies each held symbol's non-empty spread code from products onto the holding, then
     * recomputes the cost-price decimals.
     */
    private void refreshBySpread() {
        for (HoldProductBean holdProductBean : holdProductList) {
            for (ProductBean temp : products) {
                if (holdProductBean.getSymbolCode().equals(temp.getSymbolCode())
                        && temp.getSpread() != null && !temp.getSpread().isEmpty()) {
                    holdProductBean.setSpread(temp.getSpread());
                }
            }
        }
        refreshSpread();
    }

    /**
     * Each holding's cost-price decimals come from its own spread table. The results are written
     * back to Realm and the list is re-sorted and redrawn.
     */
    private void refreshSpread() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (holdProductList != null && !holdProductList.isEmpty()) {
                        String spreadMessTemp = "";
                        for (HoldProductBean holdProductBean : holdProductList) {
                            spreadMessTemp = mRealmHelper.querySpreadData(holdProductBean.getSpread());
                            String costPriceValue = SocketHandle.getSpreadValueBySpread(spreadMessTemp, holdProductBean.getCostPrice());
                            holdProductBean.setCostPriceDecimalValue(SocketHandle.getDecimalValue(costPriceValue, 1));
                        }
                        mRealmHelper.updateHoldData(holdProductList);
                        doDataAndUI();
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        TLog.e(ACTIVITY_TAG, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 排序事件
     *
     * @param type
     */
    private void doSortEvent(int type) {
        // Tapping the active column flips between asc and desc. A new column starts descending.
        // The tapped column shows the direction icon, and the other three show the neutral one.
        if (type == sort) {
            if ("desc".equals(order)) {
                order = "asc";
            } else {
                order = "desc";
            }
        } else {
            sort = type;
            order = "desc";
        }
        if (1 == sort) {
            if ("asc".equals(order)) {
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else if (2 == sort) {
            if ("asc".equals(order)) {
                sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else if (3 == sort) {
            if ("asc".equals(order)) {
                sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else {
            if ("asc".equals(order)) {
                sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
        }
        doDataAndUI();
    }

    /**
     * Starts on ascending symbol order and matches the icons to it without triggering a sort.
     */
    private void setDefaultSort() {
        sort = 1;
        order = "asc";
        sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
        sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
    }

    /**
     * Sorts holdProductList in place by the current column and order. Cost price and quantity are
     * compared as numbers through DataFormatHandle.doEmptyValue. The holdings panel is shown only
     * in sell mode with at least one holding.
     */
    private void doDataAndUI() {
        switch (sort) {
            case 1:
                if ("asc".equals(order)) {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return bean1.getSymbolCode().compareTo(bean2.getSymbolCode());
                        }
                    });
                } else {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return bean2.getSymbolCode().compareTo(bean1.getSymbolCode());
                        }
                    });
                }
                break;
            case 2:
                if ("asc".equals(order)) {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean1.getCostPrice()), DataFormatHandle.doEmptyValue(bean2.getCostPrice()));
                        }
                    });
                } else {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean2.getCostPrice()), DataFormatHandle.doEmptyValue(bean1.getCostPrice()));
                        }
                    });
                }
                break;
            case 3:
                if ("asc".equals(order)) {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean1.getQuantity()), DataFormatHandle.doEmptyValue(bean2.getQuantity()));
                        }
                    });
                } else {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean2.getQuantity()), DataFormatHandle.doEmptyValue(bean1.getQuantity()));
                        }
                    });
                }
                break;
            case 4:
                if ("asc".equals(order)) {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return Double.compare(bean1.getUnrealizedPL(), bean2.getUnrealizedPL());
                        }
                    });
                } else {
                    Collections.sort(holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean bean1, HoldProductBean bean2) {
                            return Double.compare(bean2.getUnrealizedPL(), bean1.getUnrealizedPL());
                        }
                    });
                }
                break;
            default:
                break;
        }
        holdAdapter.setList(holdProductList);
        if (holdProductList != null && !holdProductList.isEmpty() && !isBuy) {
            holdMess.setVisibility(View.VISIBLE);
        } else {
            holdMess.setVisibility(View.GONE);
        }
    }

    /**
     * 持仓排序及行情价格点击填入委托价
     */
    @OnClick({R.id.sortProfitBn, R.id.sortHoldBn, R.id.sortMarketBn, R.id.sortSymbolBn,
            R.id.openInfo, R.id.highInfo, R.id.lowInfo, R.id.closeInfo, R.id.lastPrice})
    public void onViewClicked(View view) {
        // Price labels copy their value into the limit price only when the order type takes a
        // price. For delayed prev-close exchanges only the previous close is copied. The sort
        // buttons fail the first test without reading typeArray, so they always reach the sort
        // branch.
        try {
            if (((R.id.lastPrice == view.getId() || R.id.highInfo == view.getId() || R.id.closeInfo == view.getId()
                    || R.id.lowInfo == view.getId() || R.id.openInfo == view.getId()) &&
                    (!"auction".equals(typeArray.get(spinner1.getSelectedItemPosition()))
                            && !"market".equals(typeArray.get(spinner1.getSelectedItemPosition()))))) {
                switch (view.getId()) {
                    case R.id.openInfo:
                        if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {
                            investPrice.setText(DataFormatHandle.rmKbitValue(bean.getOpen()));
                        }
                        break;
                    case R.id.highInfo:
                        if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {
                            investPrice.setText(DataFormatHandle.rmKbitValue(bean.getHigh()));
                        }
                        break;
                    case R.id.closeInfo:
                        investPrice.setText(DataFormatHandle.rmKbitValue(bean.getPreClosePrice()));
                        break;
                    case R.id.lowInfo:
                        if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {
                            investPrice.setText(DataFormatHandle.rmKbitValue(bean.getLow()));
                        }
                        break;
                    case R.id.lastPrice:
                        if (isPerClick || !DataHandle.isPCloseMode(bean.getExchangeCode())) {
                            investPrice.setText(DataFormatHandle.rmKbitValue(bean.getLastPrice()));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (view.getId()) {
                    case R.id.sortProfitBn:
                        doSortEvent(4);
                        break;
                    case R.id.sortSymbolBn:
                        doSortEvent(1);
                        break;
                    case R.id.sortHoldBn:
                        doSortEvent(3);
                        break;
                    case R.id.sortMarketBn:
                        doSortEvent(2);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, ex.getMessage());
            }
        }
    }


    /**
     * On each touch-down, the inherited isHideInput check decides from the focused view and the
     * touch whether to close the soft keyboard. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
