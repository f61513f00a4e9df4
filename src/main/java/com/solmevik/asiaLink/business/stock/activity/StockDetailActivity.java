/*
 * Shows a live quote detail screen for one product, with its prices, status, favourite toggle,
 * trade buttons and an optional chart page. onCreate reads the symbol and exchange from the intent
 * and picks a request type and a socket subscription string from preferences. It then asks for an
 * HTTP snapshot, subscribes to the shared socket's "data" events and loads the chart into the
 * WebView. Every snapshot, and every socket price packet for this symbol, passes through
 * doDataEvent. That method saves the product to Realm, re-reads it into detailBean and redraws
 * through initData, and doSpreadShow then applies spread-based decimal places and redraws again.
 * Exchange status packets are merged into exchangeArray and drawn by doExchangeValue, and the
 * favourite state in isFav goes back to the caller when the screen is left.
 */
package com.solmevik.asiaLink.business.stock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.ProductCollectUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.FavEventBean;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.stock.bean.StockDetailVo;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bound view fields below are null until ButterKnife.bind runs in onCreate, so no method that
 * touches them may run before that call.
 */
public class StockDetailActivity extends AppActivity {
    protected final static String ACTIVITY_TAG = "StockDetailActivity";
    @BindView(R.id.ask)
    TextView ask;
    @BindView(R.id.bid)
    TextView bid;
    @BindView(R.id.changePrice)
    TextView changePrice;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.exchangeCode)
    TextView exchangeCode;
    @BindView(R.id.exchangeCodeView)
    TextView exchangeCodeView;
    @BindView(R.id.highPrice)
    TextView highPrice;
    @BindView(R.id.lastPrice)
    TextView lastPrice;
    @BindView(R.id.lotSize)
    TextView lotSize;
    @BindView(R.id.lotSizeView)
    TextView lotSizeView;
    @BindView(R.id.lowPrice)
    TextView lowPrice;
    @BindView(R.id.openPrice)
    TextView openPrice;
    @BindView(R.id.pctChange)
    TextView pctChange;
    @BindView(R.id.preClosePrice)
    TextView preClosePrice;
    @BindView(R.id.stockName)
    TextView stockName;
    @BindView(R.id.totalTurnover)
    TextView totalTurnover;
    @BindView(R.id.totalVolume)
    TextView totalVolume;
    @BindView(R.id.stock_time)
    TextView stockTime;
    @BindView(R.id.stock_status)
    TextView stockStatus;
    /**
     * Starts as an empty bean so the first initData call in onCreate can draw placeholders before
     * any data arrives; doDataEvent later replaces it with whatever queryProductDetail returns,
     * which is why most methods null-check it.
     */
    private ProductBean detailBean = new ProductBean();
    private MarioResourceHelper helper;
    @BindView(R.id.callPut)
    TextView callPut;
    @BindView(R.id.expiryDate)
    TextView expiryDate;
    @BindView(R.id.series)
    TextView series;
    @BindView(R.id.strikePrice)
    TextView strikePrice;
    @BindView(R.id.callPutMess)
    LinearLayout callPutMess;
    @BindView(R.id.strikePriceMess)
    LinearLayout strikePriceMess;
    @BindView(R.id.expiryDateMess)
    LinearLayout expiryDateMess;
    @BindView(R.id.seriesMess)
    LinearLayout seriesMess;
    @BindView(R.id.dataDelayTip)
    TextView dataDelayTip;
    private RealmHelper mRealmHelper;
    @BindView(R.id.addFavImg)
    ImageView addFavImg;
    @BindView(R.id.addFavName)
    TextView addFavName;

    @BindView(R.id.symbolCodeView)
    TextView symbolCodeView;

    private Drawable cancelDrawable;
    private Drawable addDrawable;
    /**
     * -1 means the caller passed no list position; doDataEvent records browse history only when a
     * position was given, and the value is handed back in the result intent and to the favourite
     * helper.
     */
    private int optionPosition = -1;

    /**
     * Starts false and becomes true only in initFav (logged in and the symbol is stored as a
     * favourite) or in doFavEvent; initData and doFavEvent pick the add or remove icon and label
     * from it.
     */
    private boolean isFav = false;
    /**
     * Request type passed to findStockDetail: "" in normal mode, "0" at start in per-click mode,
     * and "1" after the btn_real button is pressed.
     */
    private String type = "";
    private String symbolCode;
    private String exchangeCodeStr;
    private Socket mSocket;
    @BindView(R.id.quoteMess)
    TextView quoteMess;

    @BindView(R.id.webView)
    WebView mWebview;
    private WebSettings mWebSettings;


    /**
     * Holds the merged exchange status list from socket "exchange" packets; the first packet is
     * taken whole and later ones are merged into it by onData.
     */
    private JSONArray exchangeArray = new JSONArray();

    private ProductCollectUtils collectUtils = new ProductCollectUtils();
    @BindView(R.id.dataSourcesTip)
    TextView dataSourcesTip;
    private boolean isLoading = false;
    /**
     * Both entitlement flags are filled in initChartData and written to the chart log line in
     * doShowChart; nothing shown here branches on them.
     */
    private boolean isCheckMarketEntitle = true;
    private boolean isEntitledPrice = false;
    private String chartUrl = "";

    /**
     * Stays true unless non-per-click mode finds the exchange is not in close mode;
     * callback.onFinish emits the price subscription again only when this is false and per-click
     * is off.
     */
    private boolean isCloseMode = true;
    /**
     * Makes onResume skip its first call, because onCreate has already emitted the subscription
     * and drawn the data.
     */
    private boolean isFirst = true;
    /**
     * Set by doFavEvent; when true, leaving the screen posts FavEventBean(2) so other screens can
     * refresh their favourite lists.
     */
    private boolean isOptionFav = false;
    private boolean isPerClick = false;
    /**
     * Comma-separated kinds sent with each socket "data" emit: "exchange,price" for per-click or
     * open markets, and just "exchange" for close-mode exchanges.
     */
    private String socketDataParam = "";
    /**
     * Read from preferences; "1", "2" and "3" enable the chart (real-time for "1", delayed for the
     * others), and only "3" can show the quota rows.
     */
    private String vendorMode = "";
    /**
     * Set by the WebView error callbacks and cleared in onPageFinished; onPageStarted and
     * onPageFinished hide the chart while it is set.
     */
    private boolean isWebViewError=false;

    @BindView(R.id.otherMess)
    LinearLayout otherMess;
    /**
     * 用户查询行情详情接口回调
     */
    protected OnResultListener callback = new OnResultListener<StockDetailVo>() {
        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading, true);
        }

        @Override
        public void onSuccess(StockDetailVo vo) {
            super.onSuccess(vo);
            if (!isFinishing()) {
                // The server marks success with ret "1"; any other value, including null, takes
                // the error branch.
                if ("1".equals(vo.getRet())) {
                    //解析数据
                    doDataEvent(vo.getData());
                } else {
                    // In per-click mode type is "0" or "1" and never "", so a refused on-demand
                    // request falls back to a plain request with empty type and extra arguments.
                    if (isPerClick && !"".equals(type)) {
                        //当行情为按需点播，重新调用静态接口
                        AppHttpRequest.findStockDetail(secCallback, StockDetailActivity.this, symbolCode,
                                "", "");
                    } else {
                        //错误处理
                        AppApiClientHelper.doErrorMess(StockDetailActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), false);
                    }
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(StockDetailActivity.this, 1, "", message, false);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                hideWaitDialog();
                // Runs after success or failure alike. When prices are streamed (not per-click and
                // not close mode), the subscription is sent again once the snapshot request has
                // finished.
                if (!isPerClick && !isCloseMode) {
                    mSocket.emit("data", socketDataParam);
                }
            }
        }
    };
    /**
     * 用户查询行情详情接口回调(第二次)
     */
    protected OnResultListener secCallback = new OnResultListener<StockDetailVo>() {
        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading, true);
        }

        @Override
        public void onSuccess(StockDetailVo vo) {
            super.onSuccess(vo);
            if (!isFinishing()) {
                if ("1".equals(vo.getRet())) {
                    //解析数据
                    doDataEvent(vo.getData());
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                //错误处理
                AppApiClientHelper.doErrorMess(StockDetailActivity.this, 1, "", message, false);
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                hideWaitDialog();
            }
        }
    };


    /**
     * socket行情详情接口回调
     */
    protected OnResultListener callbackForSocket = new OnResultListener<StockDetailVo>() {
        @Override
        public void onSuccess(StockDetailVo vo) {
            super.onSuccess(vo);

        }

        @Override
        public void onFailure(String message) {
        }
    };
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;


    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_detail);
        // Must come before any view access below, including setSupportActionBar(toolbar), since
        // the fields are injected here.
        ButterKnife.bind(this);
        // Registration lets socketActionEvent receive SocketDataEventBean posts on the main
        // thread.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is always RESULT_CANCELED, and the caller reads optionPosition and
                // isFocusFlag from the intent to update its list row.
                if (detailBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("optionPosition", optionPosition);
                    intent.putExtra("isFocusFlag", isFav);
                    setResult(RESULT_CANCELED, intent);
                }
                if (isOptionFav) {
                    EventBus.getDefault().post(new FavEventBean(2));
                }
                finish();
            }
        });
        toolbarTitle.setText(R.string.stock_detail);
        mRealmHelper = new RealmHelper(StockDetailActivity.this);
        helper = MarioResourceHelper.getInstance(StockDetailActivity.this);
        cancelDrawable = helper.getDrawableByAttr(R.attr.custom_attr_stock_cancel);
        addDrawable = helper.getDrawableByAttr(R.attr.custom_attr_stock_add);
        // Both preferences decide the whole mode of the screen: per-click changes the request
        // type, the socket kinds and which rows are shown, and vendorMode controls the chart and
        // the quota rows.
        isPerClick = PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);
        vendorMode = PreferenceUtil.getString("VendorMode", "");
        symbolCode = getIntent().getStringExtra("symbolCode");
        exchangeCodeStr = getIntent().getStringExtra("exchangeCode");
        optionPosition = getIntent().getIntExtra("optionPosition", -1);
        // This first draw uses the empty bean and runs before initFav, so the favourite icon shows
        // "add" until the next initData after data arrives.
        initData();
        initWebViewMess();
        initFav();
        // Per-click always streams exchange status and prices. Otherwise DataHandle decides from
        // the intent's exchange code whether prices are streamed at all.
        if (isPerClick) {
            type = "0";
            socketDataParam = "exchange,price";
        } else {
            type = "";
            isCloseMode = DataHandle.isPCloseMode(exchangeCodeStr);
            if (isCloseMode) {
                socketDataParam = "exchange";
            } else {
                socketDataParam = "exchange,price";
            }
        }
        // The socket listener is attached before the HTTP request starts, and initChartData runs
        // after initWebViewMess so the chart loads into a configured WebView.
        initSocket();
        refreshData();
        initChartData();
    }

    /**
     * Leaves isFav false when the symbol is empty or the user is logged out, so the Realm
     * favourite table is read only for a logged-in user.
     */
    private void initFav() {
        if (!StringUtils.getIsEmpty(symbolCode)) {
            //判断是否登录
            if (AppContext.getInstance().isLogin()) {
                isFav = mRealmHelper.isFavExist(symbolCode);
            }
        }
    }

    /**
     * Reads the user's tradeExchange JSON, keyed by exchange code, for this exchange's
     * isEntitledPrice. If the key is missing, getJSONObject throws, the catch only logs, and
     * doShowChart is never reached for that user. A logged-out user goes straight to doShowChart.
     */
    private void initChartData() {
        try {
            isCheckMarketEntitle = PreferenceUtil.getBoolean("isCheckMarketEntitle", true);
            chartUrl = PreferenceUtil.getString("chartUrl", "");
            if (AppContext.getInstance().isLogin()) {
                String quoteString = AppContext.getInstance().getLoginUser().getTradeExchange();
                JSONObject quoteObject = new JSONObject(quoteString).getJSONObject(exchangeCodeStr);
                if (quoteObject.has("isEntitledPrice")) {
                    isEntitledPrice = quoteObject.optBoolean("isEntitledPrice", false);
                }
            }
            doShowChart();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, e.getMessage());
            }
        }
    }

    @Override
    public void refreshData() {
        // client is an inherited field that keeps the running request; the type field set earlier
        // decides which kind of snapshot is asked for.
        client = AppHttpRequest.findStockDetail(callback, this, symbolCode, type, "");
        Log.i("price-test", "refreshData,type=" + type);
    }

    /**
     * 行情数据处理
     *
     * @param rtBean 股票数据实体类
     */
    private void doDataEvent(final ProductBean rtBean) {
        mRealmHelper.addProductInfo(rtBean);
        detailBean = mRealmHelper.queryProductDetail(rtBean.getSymbolCode());
        if (-1 != optionPosition) {
            saveView();
        }
        initData();
        doSpreadShow();
    }


    /**
     * 处理浏览后数据,记录浏览信息
     */
    private void saveView() {
        if (!StringUtils.getIsEmpty(detailBean.getSymbolCode())) {
            HisRecordsBean bean = new HisRecordsBean();
            DataHandle.updataHisData(detailBean, bean, true);
            mRealmHelper.addHisRecordsInfo(bean);
        }
    }

    /**
     * 对数据UI显示
     */
    public void initData() {
        if (detailBean != null) {
            // The time and status row is shown when prices are live, meaning per-click mode or an
            // exchange that is not in close mode; otherwise both views are hidden.
            if (isPerClick || !DataHandle.isPCloseMode(detailBean.getExchangeCode())) {
                // Status "10" or "12" shows the suspended label and hides the time, and
                // doExchangeValue leaves that label untouched for these two values.
                if(null != detailBean.getStatus() && ("10".equals(detailBean.getStatus())||"12".equals(detailBean.getStatus()))) {
                    stockStatus.setText(R.string.pro_status_susppend);
                    stockTime.setVisibility(View.GONE);
                    stockStatus.setVisibility(View.VISIBLE);
                }else {
                    stockTime.setVisibility(View.VISIBLE);
                    // The market status text is shown only when the SHOW_MARKET_STATUS preference
                    // (default true) is on and the user is logged in; doExchangeValue fills it in.
                    if (PreferenceUtil.getBoolean("SHOW_MARKET_STATUS", true)) {
                        if (AppContext.getInstance().isLogin()) {
                            doExchangeValue();
                            stockStatus.setVisibility(View.VISIBLE);
                        } else {
                            stockStatus.setVisibility(View.GONE);
                        }
                    } else {
                        stockStatus.setVisibility(View.GONE);
                    }
                }
                // The time text is set even when its view was just hidden, so it is current if it
                // becomes visible again.
                stockTime.setText(DataHandle.getDateFormatMess(detailBean.getPriceDate(), 1, 0));
            } else {
                stockTime.setVisibility(View.GONE);
                stockStatus.setVisibility(View.GONE);
            }
            stockName.setText(SocketHandle.getProName(detailBean.getChsname(), detailBean.getChtname(), detailBean.getShortNameEx(), detailBean.getName()));
            symbolCodeView.setText(detailBean.getSymbolCode());
            // Visibility depends on getCurrency, but the displayed name comes from getCurrencyCode
            // through SocketHandle.
            if (StringUtils.getIsEmpty(detailBean.getCurrency())) {
                currency.setVisibility(View.GONE);
            } else {
                currency.setText(SocketHandle.getCurrencyName(detailBean.getCurrencyCode(), StockDetailActivity.this));
                currency.setVisibility(View.VISIBLE);
            }
            DataHandle.setExchangeUI(exchangeCodeView, detailBean.getExchangeCode());
            // Last, change, bid and ask take pctChange as the colour reference, while open, high
            // and low below take preClosePrice; each uses its own decimal count, which
            // doDataBySpread sets.
            DataFormatHandle.setPriceUIByChange(lastPrice, detailBean.getPctChange(), detailBean.getLastPrice(), detailBean.getLastDecimalValue(), false);
            DataFormatHandle.setPriceUIByChange(changePrice, detailBean.getPctChange(), detailBean.getChangePrice(), detailBean.getLastDecimalValue(), false);
            DataFormatHandle.setAmountPLDisplay(pctChange, detailBean.getPctChange(), 2, true);
            DataFormatHandle.setPriceUIBySize(openPrice, detailBean.getPreClosePrice(), detailBean.getOpen(), detailBean.getOpenDecimalValue(), false);
            DataFormatHandle.setPriceUIBySize(highPrice, detailBean.getPreClosePrice(), detailBean.getHigh(), detailBean.getHighDecimalValue(), false);
            DataFormatHandle.setPriceUIBySize(lowPrice, detailBean.getPreClosePrice(), detailBean.getLow(), detailBean.getLowDecimalValue(), false);
            preClosePrice.setText(DataFormatHandle.setClosePriceValue(detailBean.getPreClosePrice(), detailBean.getCloseDecimalValue(), false));
            DataFormatHandle.setPriceUIByChange(bid, detailBean.getPctChange(), detailBean.getBid(), detailBean.getBidDecimalValue(), false);
            DataFormatHandle.setPriceUIByChange(ask, detailBean.getPctChange(), detailBean.getAsk(), detailBean.getAskDecimalValue(), false);
            // Reads back the text that setPriceUIByChange just set and appends the formatted size
            // in parentheses, so these two lines must stay after the price calls.
            bid.setText(bid.getText().toString() + "(" + DataFormatHandle.setQuantityValue(detailBean.getBidSize()) + ")");
            ask.setText(ask.getText().toString() + "(" + DataFormatHandle.setQuantityValue(detailBean.getAskSize()) + ")");
            // Three cases. A null or empty value, or that exact sentinel string, goes to the
            // amount formatter as it is. "-", "null" and zero strings such as "0.00" are rewritten
            // to "0" in the bean and then formatted. Any other value, for example "1234567", is
            // shown raw with no formatting.
            if (detailBean.getTurnover()==null || detailBean.getTurnover().isEmpty() || "-9007199254740991".equals(detailBean.getTurnover().trim())) {
                totalTurnover.setText(DataFormatHandle.setAmountAccountDisplay(detailBean.getTurnover(), 2, true));
            } else if ("-".equals(detailBean.getTurnover().trim()) || "null".equals(detailBean.getTurnover().trim())
                    || "0".equals(detailBean.getTurnover().trim()) || "0.0".equals(detailBean.getTurnover().trim())
                    || "0.00".equals(detailBean.getTurnover().trim()) || "0.000".equals(detailBean.getTurnover().trim())) {
                detailBean.setTurnover("0");
                totalTurnover.setText(DataFormatHandle.setAmountAccountDisplay(detailBean.getTurnover(), 2, true));
            } else {
                totalTurnover.setText(detailBean.getTurnover());
            }
            totalVolume.setText(DataFormatHandle.setEmptyValue(detailBean.getVolume()));
            exchangeCode.setText(detailBean.getExchangeCode());

            // Builds "usage/balance", with a zero side replaced by the empty-value placeholder;
            // for example, usage 5 and balance 0 gives "5/" followed by the placeholder.
            if (AppContext.getInstance().getQuoteUsage() == 0 && AppContext.getInstance().getQuoteBalance() == 0) {
                quoteMess.setText(String.format(getString(R.string.stock_quote), DataFormatHandle.setEmptyValue("") + "/" + DataFormatHandle.setEmptyValue("")));
            } else if (AppContext.getInstance().getQuoteUsage() == 0) {
                quoteMess.setText(String.format(getString(R.string.stock_quote), DataFormatHandle.setEmptyValue("") + "/" + String.valueOf(AppContext.getInstance().getQuoteBalance())));
            } else if (AppContext.getInstance().getQuoteBalance() == 0) {
                quoteMess.setText(String.format(getString(R.string.stock_quote), String.valueOf(AppContext.getInstance().getQuoteUsage()) + "/" + DataFormatHandle.setEmptyValue("")));
            } else {
                quoteMess.setText(String.format(getString(R.string.stock_quote), String.valueOf(AppContext.getInstance().getQuoteUsage()) + "/" + String.valueOf(AppContext.getInstance().getQuoteBalance())));
            }

            //设置添加或删除自选状态
            if (isFav) {
                addFavImg.setImageDrawable(cancelDrawable);
                addFavName.setText(R.string.stock_del_fav);
            } else {
                addFavImg.setImageDrawable(addDrawable);
                addFavName.setText(R.string.stock_add_fav);
            }
            // Product type "2" or "3" shows expiry and series and switches the lot label to
            // contract size, and only "3" also shows strike and call/put; any other type,
            // including null, uses the lot-size layout.
            if (detailBean.getOmsProductType() != null && (detailBean.getOmsProductType().equals("2") || detailBean.getOmsProductType().equals("3"))) {
                expiryDateMess.setVisibility(View.VISIBLE);
                seriesMess.setVisibility(View.VISIBLE);
                if (detailBean.getOmsProductType().equals("3")) {
                    strikePriceMess.setVisibility(View.VISIBLE);
                    callPutMess.setVisibility(View.VISIBLE);
                } else {
                    strikePriceMess.setVisibility(View.GONE);
                    callPutMess.setVisibility(View.GONE);
                }
                lotSizeView.setText(R.string.stock_contract_size);
                lotSize.setText(DataFormatHandle.tranKbitMess(detailBean.getContractSize()));
                series.setText(DataFormatHandle.setEmptyValue(detailBean.getSeries()));
                if (detailBean.getCallPut() != null && !detailBean.getCallPut().isEmpty()) {
                    // "1", "6" or "C" in any case shows the call label, and "2", "7" or "P" shows
                    // the put label; any other value is shown through the empty-value formatter.
                    if (detailBean.getCallPut().equals("1") || detailBean.getCallPut().equals("6") || detailBean.getCallPut().equalsIgnoreCase("C")) {
                        callPut.setText(R.string.stock_call);
                    } else if (detailBean.getCallPut().equals("2") || detailBean.getCallPut().equals("7") || detailBean.getCallPut().equalsIgnoreCase("P")) {
                        callPut.setText(R.string.stock_put);
                    } else {
                        callPut.setText(DataFormatHandle.setEmptyValue(detailBean.getCallPut()));
                    }
                } else {
                    callPut.setText(DataFormatHandle.setEmptyValue(detailBean.getCallPut()));
                }
                expiryDate.setText(DataHandle.getDateFormatMess(detailBean.getMaturity(), 5, 0));
                strikePrice.setText(DataFormatHandle.tranKbitMess(detailBean.getStrikePrice()));
                otherMess.setVisibility(View.GONE);
                quoteMess.setVisibility(View.GONE);
            } else {
                expiryDateMess.setVisibility(View.GONE);
                seriesMess.setVisibility(View.GONE);
                strikePriceMess.setVisibility(View.GONE);
                callPutMess.setVisibility(View.GONE);
                lotSizeView.setText(R.string.stock_lot_size);
                lotSize.setText(DataFormatHandle.tranKbitMess(detailBean.getLotSize()));
                if (isPerClick&& AppContext.getInstance().isLogin()) {
                    otherMess.setVisibility(View.VISIBLE);
                    quoteMess.setVisibility(View.VISIBLE);
                } else {
                    otherMess.setVisibility(View.GONE);
                    quoteMess.setVisibility(View.GONE);
                }
            }

            // The delay tip is touched only in non-per-click mode, so in per-click mode it keeps
            // whatever visibility it had from the layout.
            if (isPerClick) {
                dataSourcesTip.setText(DataHandle.getSourceTip());
                dataSourcesTip.setVisibility(View.VISIBLE);
            } else {
                if (DataHandle.isPCloseMode(detailBean.getExchangeCode())) {
                    dataSourcesTip.setVisibility(View.GONE);
                } else {
                    dataSourcesTip.setText(DataHandle.getSourceTip());
                    dataSourcesTip.setVisibility(View.VISIBLE);
                }

                if (DataHandle.isShowDelayTimeByLast(detailBean.getExchangeCode())) {
                    dataDelayTip.setVisibility(View.VISIBLE);
                } else {
                    dataDelayTip.setVisibility(View.GONE);
                }
            }

            // This block runs last and sets otherMess and quoteMess in every case. It overrides
            // the product-type and per-click choices above, so the rows show only when vendorMode
            // is "3" and the intent's exchange code is "SEHK".
            if("3".equals(vendorMode)){
                otherMess.setVisibility(View.VISIBLE);
                quoteMess.setVisibility(View.VISIBLE);
            }else {
                otherMess.setVisibility(View.GONE);
                quoteMess.setVisibility(View.GONE);
            }

            if(!"SEHK".equals(exchangeCodeStr)){
                otherMess.setVisibility(View.GONE);
                quoteMess.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化socket
     */
    private void initSocket() {
        // Uses the application-wide socket, so this screen attaches only its own onData listener
        // and must detach it in onPause and onDestroy.
        AppContext application = AppContext.getInstance();
        mSocket = application.getSocket();
        doEmitEvent("initSocket");
    }

    @Override
    public void onResume() {
        super.onResume();
        // From the second resume on, the listener that onPause removed is attached again and the
        // subscription is sent again. Per-click mode also redraws from the current Realm copy of
        // the product.
        if (!isFirst) {
            doEmitEvent("onResume");
            if (isPerClick) {
                if (detailBean != null) {
                    detailBean = mRealmHelper.queryProductDetail(detailBean.getSymbolCode());
                    initData();
                    doSpreadShow();
                }
            }
        }
        isFirst = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mSocket) {
            // Only the listener is removed; the subscription sent to the server stays, so packets
            // still arrive but this screen ignores them while paused.
            mSocket.off("data", onData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketActionEvent(SocketDataEventBean data) {
        // Acts only when AppManager reports this activity class on top, so a hidden instance does
        // not emit again.
        if (AppManager.getAppManager().currentActivity().getClass().equals(StockDetailActivity.class)) {
            doEmitEvent("socketActionEvent");
        }
    }

    /**
     * Each call both requests the data kinds in socketDataParam and registers onData once (a copy
     * left from an earlier call is removed first). Callers rely on the pair to restart the stream.
     */
    private void doEmitEvent(String tag) {
        if (null != mSocket) {
            mSocket.emit("data", socketDataParam);
            mSocket.off("data", onData);
            mSocket.on("data", onData);
            // Logs the socket's connected state with each emit, which shows whether a subscription
            // was sent while disconnected.
            SocketIOUtils.writeLogMess(ACTIVITY_TAG + "-" + tag + "-emit", "socket-status=" + mSocket.connected() + "," + socketDataParam);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before Realm closes, so no new socket packets are handed to this
        // screen once its Realm helper is gone.
        if (null != mSocket) {
            mSocket.off("data", onData);
        }
        mRealmHelper.close();
        if (null != mWebview) {
            mWebview.destroy();
        }
    }




    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Runs on the socket's thread. The payload is JSON with a "name" of "exchange" or
            // "price" and a "data" array, and a parse error or missing name falls to the outer
            // catch and is only logged.
            String result = args[0].toString();
            JSONObject object = null;
            try {
                object = new JSONObject(result);
                String name = object.getString("name");
                if ("exchange".equals(name)) {
                    try {
                        JSONArray data = object.getJSONArray("data");
                        // The first batch is taken whole. Later entries replace the stored entry
                        // with the same exchange and subMarket pair, or are appended. For example,
                        // holding [A/main, B/main] and receiving [B/main', C/x] gives [A/main,
                        // B/main', C/x].
                        if (exchangeArray.length() == 0) {
                            exchangeArray = data;
                        } else {
                            for (int index = 0; index < data.length(); index++) {
                                JSONObject newExchange = data.getJSONObject(index);
                                String exchangeCode = newExchange.optString("exchange", "");
                                String subMarket = newExchange.optString("subMarket", "");
                                boolean isNew = true;
                                for (int i = 0; i < exchangeArray.length(); i++) {
                                    JSONObject heldExchange = exchangeArray.getJSONObject(i);
                                    String code = heldExchange.optString("exchange", "");
                                    String market = heldExchange.optString("subMarket", "");
                                    if (exchangeCode.equals(code) && subMarket.equals(market)) {
                                        exchangeArray.put(i, newExchange);
                                        isNew = false;
                                        break;
                                    }
                                }
                                if (isNew) {
                                    exchangeArray.put(newExchange);
                                }
                            }
                        }
                        //执行状态改变
                        doExchangeValue();
                    } catch (Exception e) {
                        if (e.getMessage() != null) {
                            TLog.e(ACTIVITY_TAG, e.getMessage());
                        }
                    }
                } else if ("price".equals(name)) {
                    // Price packets are used only when prices are streamed for this exchange; the
                    // batch is searched for the entry whose symbol equals this screen's
                    // symbolCode, and the batch is ignored if none matches.
                    if (isPerClick || !DataHandle.isPCloseMode(exchangeCodeStr)) {
                        JSONArray data = object.getJSONArray("data");
                        JSONObject dataObject = null;
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject = data.getJSONObject(i);
                            String symbolCode = jsonObject.optString("symbol", "");
                            if (symbolCode.equals(StockDetailActivity.this.symbolCode)) {
                                dataObject = jsonObject;
                                break;
                            }
                        }
                        if (null == dataObject) {
                            return;
                        }

                        // The packet is merged onto the current detailBean off the main thread,
                        // then doDataEvent runs on the UI thread because it writes Realm and
                        // updates views.
                        final ProductBean priceBean = SocketHandle.PackagePriceData(dataObject, detailBean, StockDetailActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                doDataEvent(priceBean);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                TLog.i("socket", e.toString());
            }
        }
    };


    /**
     * 求相关交易所状态
     */
    private void doExchangeValue() {
        // A copy taken on the caller's thread after the merge, so a later socket batch cannot
        // change the array while the UI thread reads it.
        final JSONArray exchanges = new JSONArray();
        for (int i = 0; i < exchangeArray.length(); i++) {
            exchanges.put(exchangeArray.opt(i));
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null != detailBean){
                    // A null status, or any status other than "10" or "12", gets the exchange
                    // status text; the suspended label set by initData is kept.
                    if(null == detailBean.getStatus() || (null != detailBean.getStatus()&&!"10".equals(detailBean.getStatus())&&!"12".equals(detailBean.getStatus()))) {
                        String tranExchange = DataHandle.getExchangeStatusInfo(exchanges, detailBean, StockDetailActivity.this);
                        stockStatus.setText(tranExchange);
                    }
                }

                // exchangeArray is created at field setup and only ever replaced by a parsed
                // array, so in practice this resets both colours when the bean has no exchange
                // code.
                if ((null == exchangeArray) || (null == detailBean) || StringUtils.getIsEmpty(detailBean.getExchangeCode())) {
                    stockStatus.setTextColor(ContextCompat.getColor(StockDetailActivity.this, R.color.index_item_1));
                    stockTime.setTextColor(ContextCompat.getColor(StockDetailActivity.this, R.color.index_item_1));
                }
            }
        });
    }


    /**
     * 补花处理
     */
    private void doSpreadShow() {
        if (detailBean != null) {
            String spreadValue = mRealmHelper.querySpreadData(detailBean.getSpread());
            if (spreadValue == null) {
                //请求补花数据接口，如果本地没有
                AppHttpRequest.findSpreadInfo(spreadCallback, StockDetailActivity.this, detailBean.getSpread());
            } else {
                doDataBySpread(spreadValue);
            }
        }
    }

    /**
     * Each price looks up its own spread entry, so open, bid and others can have different decimal
     * places. The counts are stored on detailBean and applied by the initData call at the end.
     */
    private void doDataBySpread(String spreadValue) {
        String lastPriceSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getLastPrice());
        String openPriceSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getOpen());
        String highPriceSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getHigh());
        String lowPriceSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getLow());
        String preClosePriceSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getPreClosePrice());
        String bidSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getBid());
        String askSpread = SocketHandle.getSpreadValueBySpread(spreadValue, detailBean.getAsk());

        int lastPricePos = SocketHandle.getDecimalValue(lastPriceSpread, 0);
        int openPricePos = SocketHandle.getDecimalValue(openPriceSpread, 0);
        int highPricePos = SocketHandle.getDecimalValue(highPriceSpread, 0);
        int lowPricePos = SocketHandle.getDecimalValue(lowPriceSpread, 0);
        int preClosePricePos = SocketHandle.getDecimalValue(preClosePriceSpread, 0);
        int bidPricePos = SocketHandle.getDecimalValue(bidSpread, 0);
        int askPricePos = SocketHandle.getDecimalValue(askSpread, 0);

        detailBean.setLastDecimalValue(lastPricePos);
        detailBean.setOpenDecimalValue(openPricePos);
        detailBean.setHighDecimalValue(highPricePos);
        detailBean.setLowDecimalValue(lowPricePos);
        detailBean.setCloseDecimalValue(preClosePricePos);
        detailBean.setBidDecimalValue(bidPricePos);
        detailBean.setAskDecimalValue(askPricePos);

        initData();
    }


    /**
     * 补花数据接口回调
     */
    protected OnResultListener spreadCallback = new OnResultListener<Object>() {
        // Receives the raw response body. When ret is "1", all returned spread rows are stored in
        // Realm before the bean's spread id is looked up again. Any other ret only logs the error
        // code and message.
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                String ret = object.optString("ret", "0");
                String errorCode = object.optString("errorCode", "");
                String errorMsg = object.optString("errorMsg", "");
                if (ret.equals("1")) {
                    JSONArray array = object.getJSONArray("data");
                    mRealmHelper.updateSpreadData(array);
                    String spreadValue = mRealmHelper.querySpreadData(detailBean.getSpread());
                    doDataBySpread(spreadValue);
                } else {
                    TLog.e(ACTIVITY_TAG, errorCode + "," + errorMsg);
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String message) {
            TLog.e(ACTIVITY_TAG, message);
        }
    };

    /**
     * 初始化图表网络访问
     */
    private void initWebViewMess() {
        // 初始化WebSettings,使WebView支持JavaScript，可进行交互
        mWebSettings = mWebview.getSettings();
        // JavaScript and DOM storage are enabled for the chart page.
        mWebSettings.setJavaScriptEnabled(true);//支持JavaScript
        // No cache, so every chart load fetches fresh content.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setLightTouchEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        mWebSettings.setLoadWithOverviewMode(true);
        // Mixed content is never allowed, so an https page cannot pull http resources.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });

        mWebview.setWebViewClient(new WebViewClient() {
            //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link click loads in this WebView, and returning true stops the system from
                // passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The error flag is cleared in onPageFinished, so it is true here only if an error
                // fired since the last finished load; a hidden chart is otherwise shown again with
                // a loading dialog.
                if (isWebViewError) {
                    mWebview.setVisibility(View.GONE);
                } else {
                    if (mWebview.getVisibility() == View.GONE) {
                        showInitWaitDialog(getString(R.string.load_loading));
                        mWebview.setVisibility(View.VISIBLE);
                    }
                }
                isLoading = true;
                Log.i(ACTIVITY_TAG, "loadChart--onPageStarted-show");
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                hideInitWaitDialog();
                isLoading = false;
                Log.i(ACTIVITY_TAG, "loadChart--onPageFinished-hide");
                // Hides the chart when an error was flagged during this load, then clears the flag
                // so the next load starts clean.
                if (isWebViewError) {
                    mWebview.setVisibility(View.GONE);
                }
                isWebViewError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideInitWaitDialog();
                isLoading = false;
                isWebViewError = true;
                Log.i(ACTIVITY_TAG, "loadChart--onReceivedError-hide");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                isWebViewError = true;
                // Flags the error and lets DataHandle.doWebviewSsl decide; the default
                // WebViewClient handling, which cancels the load, runs only when that call returns
                // true.
                if (DataHandle.doWebviewSsl(view, handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                isWebViewError = true;
            }
        });
    }


    /**
     * 图表显示
     */
    private void doShowChart() {
        try {
            // Only vendorMode "1", "2" or "3" loads a chart, and any other value hides the
            // WebView.
            if ("1".equals(vendorMode) || "2".equals(vendorMode) || "3".equals(vendorMode)) {
                loadChart();
            } else {
                mWebview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, e.getMessage());
            }
        }
        Log.i(ACTIVITY_TAG, "loadChart--isCheckMarketEntitle=" + isCheckMarketEntitle + ",isEntitledPrice=" + isEntitledPrice + ",isLoading=" + isLoading);

    }

    /**
     * 加载网页
     */
    private void loadChart() {
        String lang = "";
        // The app language codes "tc", "sc" and "en" map to "CHT", "CHS" and "ENG"; any other code
        // leaves lang empty, and it is still added to the URL.
        switch (AppContext.getInstance().getLangCode()) {
            case "tc":
                lang = "CHT";
                break;
            case "sc":
                lang = "CHS";
                break;
            case "en":
                lang = "ENG";
                break;
        }
        Log.i(ACTIVITY_TAG, "loadChart--chartUrl=" + chartUrl + ",symbolCode=" + symbolCode + ",exchangeCodeStr=" + exchangeCodeStr);
        // The chart is hidden rather than loaded when the base URL, symbol or exchange is missing.
        if (chartUrl == null || chartUrl.isEmpty() || symbolCode == null || symbolCode.isEmpty() || exchangeCodeStr == null || exchangeCodeStr.isEmpty()) {
            mWebview.setVisibility(View.GONE);
            return;
        }

        //需要不加载空的数据
        String url = chartUrl + "?symbol=" + symbolCode + "&exchange=" + exchangeCodeStr + "&lang=" + lang;
        //图表类型
        String chartType = AppContext.getInstance().getLoginUser().getChartType();
        if (chartType != null && !chartType.isEmpty()) {
            url = url + "&ct=" + chartType;
        }


        if("1".equals(vendorMode)){
            url = url+"&pmode=rt";
        }else if("2".equals(vendorMode)||"3".equals(vendorMode)){
            url = url+"&pmode=delay";
        }
        mWebview.loadUrl(url);
        Log.i(ACTIVITY_TAG, "loadChart--url=" + url);
    }


    @Override
    public void onBackPressed() {
        // Mirrors the toolbar navigation handler, so hardware back and the toolbar arrow return
        // the same result and post the same favourite event.
        if (detailBean != null) {
            Intent intent = new Intent();
            intent.putExtra("optionPosition", optionPosition);
            intent.putExtra("isFocusFlag", isFav);
            setResult(RESULT_CANCELED, intent);
        }
        if (isOptionFav) {
            EventBus.getDefault().post(new FavEventBean(2));
        }
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The search entry opens the search screen for stocks; other items go to the
            // superclass.
            case R.id.stock_search:
                //搜索
                AppUIHelper.startSearchActivity(this, "stock");
                return true;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.addFavBn, R.id.buyBn, R.id.killBn, R.id.sellBn, R.id.btn_real})
    public void onClick(View source) {
        // btn_real needs no login. It switches type to "1", fetches again and reloads the chart;
        // other buttons need a logged-in user and a bean with a symbol, and a logged-out user is
        // sent to the login screen.
        if (source.getId() == R.id.btn_real) {
            type = "1";
            refreshData();
            doShowChart();
        } else {
            if (AppContext.getInstance().isLogin()) {
                if (detailBean == null || StringUtils.getIsEmpty(detailBean.getSymbolCode())) {
                    return;
                }
                switch (source.getId()) {
                    case R.id.addFavBn:
                        //自选按钮点击
                        addFavEvent();
                        break;
                    case R.id.buyBn:
                        //点击购买
                        AppUIHelper.startStockBuyActivity(this, detailBean.getSymbolCode(), detailBean.getExchangeCode());
                        break;
                    case R.id.killBn:
                        //点击挂单
                        AppUIHelper.starOrderBookOpActivity(this);
                        break;
                    case R.id.sellBn:
                        //点击卖出
                        AppUIHelper.startStockSellActivity(this, detailBean.getSymbolCode(), detailBean.getExchangeCode());
                        break;
                }
            } else {
                //无账号，跳转至登录页面
                AppUIHelper.startLoginActivity(this, 0);
            }
        }
    }

    /**
     * 自选按钮操作
     */
    private void addFavEvent() {
        // Converts the bean to a FavBean and passes the current isFav so the helper knows whether
        // to add or remove; the UI flips only when doFavEvent is called.
        FavBean favBean = DataHandle.doFavData(detailBean);
        collectUtils.setcollect(StockDetailActivity.this, favBean, optionPosition, isFav);
    }

    /**
     * Called from outside this class to apply a new favourite state. It updates isFav and the
     * button, and marks isOptionFav so leaving the screen posts FavEventBean(2).
     */
    public void doFavEvent(boolean isFocusFlag) {
        this.isFav = isFocusFlag;
        if (isFocusFlag) {
            addFavImg.setImageDrawable(cancelDrawable);
            addFavName.setText(R.string.stock_del_fav);
        } else {
            addFavImg.setImageDrawable(addDrawable);
            addFavName.setText(R.string.stock_add_fav);
        }
        isOptionFav = true;
    }
}
