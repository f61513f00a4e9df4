/*
 * Shows the logged-in account's asset summary cells and its held positions, in the base currency
 * or in one chosen account currency. onCreate binds the views, loads cached currencies, accounts
 * and positions from mRealmHelper, builds the currency spinner, and fills the summary cells from a
 * configurable list of field names. While the screen is resumed, the shared socket's "data"
 * replies are merged into temporary lists, stored through mRealmHelper on the UI thread, and
 * queried back; doAccountMess then recomputes the totals and initData redraws them. Positions are
 * filtered, sorted by the chosen column and handed to the adapter, with spread data found in the
 * local store or fetched over HTTP. The fields accountBean, currentCurrency, isBaseCurrency and
 * the lists are shared by every path, so mRealmHelper and the spinner adapter must exist before
 * any data method runs.
 */
package com.solmevik.asiaLink.business.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.CurrencyBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.activity.WebActivity;
import com.solmevik.asiaLink.business.order.adapter.AssetsPositionProReAdapter;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.api.vo.HeartbeatInfoVo;
import com.solmevik.asiaLink.common.util.DensityUtil;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.MoneyTextView;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.common.widget.ui.WrapContentLinearLayoutManager;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class AssetsActivity extends AppActivity {
    /**
     * Tag used for every TLog call here and as the prefix of the socket log line written by
     * doEmitEvent.
     */
    protected static final String LOG_TAG = "AssetsActivity";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.hideAmountBn)
    ImageView hideAmountBn;
    @BindView(R.id.currencySpinner)
    Spinner currencySpinner;
    /**
     * Each letter has four bound views: the row container made visible by setTextViewInfo, the
     * inner info layout that can receive an extra button, the title, and the money value. initData
     * hands fieldArray entries to the letters in order A to Q and then X.
     */
    @BindView(R.id.tagA)
    LinearLayout tagA;
    @BindView(R.id.tagB)
    LinearLayout tagB;
    @BindView(R.id.tagInfoA)
    LinearLayout tagInfoA;
    @BindView(R.id.tagInfoB)
    LinearLayout tagInfoB;
    @BindView(R.id.tagTitleA)
    TextView tagTitleA;
    @BindView(R.id.tagTitleB)
    TextView tagTitleB;
    /**
     * MoneyTextView values can be masked with setHide, which initMoney switches from the
     * "is_hide_money" preference.
     */
    @BindView(R.id.tagValueA)
    MoneyTextView tagValueA;
    @BindView(R.id.tagValueB)
    MoneyTextView tagValueB;
    @BindView(R.id.tagC)
    LinearLayout tagC;
    @BindView(R.id.tagInfoC)
    LinearLayout tagInfoC;
    @BindView(R.id.tagTitleC)
    TextView tagTitleC;
    @BindView(R.id.tagValueC)
    MoneyTextView tagValueC;
    @BindView(R.id.tagD)
    LinearLayout tagD;
    @BindView(R.id.tagInfoD)
    LinearLayout tagInfoD;
    @BindView(R.id.tagTitleD)
    TextView tagTitleD;
    @BindView(R.id.tagValueD)
    MoneyTextView tagValueD;
    @BindView(R.id.tagE)
    LinearLayout tagE;
    @BindView(R.id.tagInfoE)
    LinearLayout tagInfoE;
    @BindView(R.id.tagTitleE)
    TextView tagTitleE;
    @BindView(R.id.tagValueE)
    MoneyTextView tagValueE;
    @BindView(R.id.tagF)
    LinearLayout tagF;
    @BindView(R.id.tagInfoF)
    LinearLayout tagInfoF;
    @BindView(R.id.tagTitleF)
    TextView tagTitleF;
    @BindView(R.id.tagValueF)
    MoneyTextView tagValueF;
    @BindView(R.id.tagG)
    LinearLayout tagG;
    @BindView(R.id.tagInfoG)
    LinearLayout tagInfoG;
    @BindView(R.id.tagTitleG)
    TextView tagTitleG;
    @BindView(R.id.tagValueG)
    MoneyTextView tagValueG;
    @BindView(R.id.tagH)
    LinearLayout tagH;
    @BindView(R.id.tagInfoH)
    LinearLayout tagInfoH;
    @BindView(R.id.tagTitleH)
    TextView tagTitleH;
    @BindView(R.id.tagValueH)
    MoneyTextView tagValueH;
    @BindView(R.id.tagI)
    LinearLayout tagI;
    @BindView(R.id.tagInfoI)
    LinearLayout tagInfoI;
    @BindView(R.id.tagTitleI)
    TextView tagTitleI;
    @BindView(R.id.tagValueI)
    MoneyTextView tagValueI;
    /**
     * Lists the held positions through holdAdapter; it is configured in initMessPosition.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Header icons for the four sort columns; doSortEvent and setDefaultSort set each one to the
     * ascending, descending or inactive image.
     */
    @BindView(R.id.sortSymbolImg)
    ImageView sortSymbolImg;
    @BindView(R.id.sortQtyImg)
    ImageView sortQtyImg;
    @BindView(R.id.sortPriceImg)
    ImageView sortPriceImg;
    @BindView(R.id.sortMarketImg)
    ImageView sortMarketImg;
    /**
     * Shows the no-data state when holdProductList is empty and is hidden otherwise, see
     * setShowMess; a click on it redraws the summary cells.
     */
    @BindView(R.id.error_layout)
    AppEmptyLayout mErrorLayout;
    @BindView(R.id.tagJ)
    LinearLayout tagJ;
    @BindView(R.id.tagInfoJ)
    LinearLayout tagInfoJ;
    @BindView(R.id.tagTitleJ)
    TextView tagTitleJ;
    @BindView(R.id.tagValueJ)
    MoneyTextView tagValueJ;
    @BindView(R.id.tagK)
    LinearLayout tagK;
    @BindView(R.id.tagInfoK)
    LinearLayout tagInfoK;
    @BindView(R.id.tagTitleK)
    TextView tagTitleK;
    @BindView(R.id.tagValueK)
    MoneyTextView tagValueK;
    /**
     * Shows DataHandle.getSourceTip(), visible only under the conditions checked in initMess.
     */
    @BindView(R.id.dataSourcesTip)
    TextView dataSourcesTip;
    @BindView(R.id.tagL)
    LinearLayout tagL;
    @BindView(R.id.tagInfoL)
    LinearLayout tagInfoL;
    @BindView(R.id.tagTitleL)
    TextView tagTitleL;
    @BindView(R.id.tagValueL)
    MoneyTextView tagValueL;
    @BindView(R.id.tagM)
    LinearLayout tagM;
    @BindView(R.id.tagInfoM)
    LinearLayout tagInfoM;
    @BindView(R.id.tagTitleM)
    TextView tagTitleM;
    @BindView(R.id.tagValueM)
    MoneyTextView tagValueM;
    @BindView(R.id.tagN)
    LinearLayout tagN;
    @BindView(R.id.tagInfoN)
    LinearLayout tagInfoN;
    @BindView(R.id.tagTitleN)
    TextView tagTitleN;
    @BindView(R.id.tagValueN)
    MoneyTextView tagValueN;
    @BindView(R.id.tagO)
    LinearLayout tagO;
    @BindView(R.id.tagInfoO)
    LinearLayout tagInfoO;
    @BindView(R.id.tagTitleO)
    TextView tagTitleO;
    @BindView(R.id.tagValueO)
    MoneyTextView tagValueO;
    @BindView(R.id.tagP)
    LinearLayout tagP;
    @BindView(R.id.tagInfoP)
    LinearLayout tagInfoP;
    @BindView(R.id.tagTitleP)
    TextView tagTitleP;
    @BindView(R.id.tagValueP)
    MoneyTextView tagValueP;
    @BindView(R.id.tagQ)
    LinearLayout tagQ;
    @BindView(R.id.tagInfoQ)
    LinearLayout tagInfoQ;
    @BindView(R.id.tagTitleQ)
    TextView tagTitleQ;
    @BindView(R.id.tagValueQ)
    MoneyTextView tagValueQ;
    /**
     * Eighteenth and last slot; initData fills it for index 17 and ignores any later field names.
     */
    @BindView(R.id.tagX)
    LinearLayout tagX;
    @BindView(R.id.tagInfoX)
    LinearLayout tagInfoX;
    @BindView(R.id.tagTitleX)
    TextView tagTitleX;
    @BindView(R.id.tagValueX)
    MoneyTextView tagValueX;

    /**
     * App-wide socket from AppContext. It can be null, so every use below checks it first.
     */
    private Socket mSocket;
    /**
     * Ordered field names for the summary; the index of each name picks its slot, so the order in
     * the configuration is the order on screen.
     */
    private String[] fieldArray;
    /**
     * Raw JSON string from the "ACCOUNT_BALANCE_DISPLAY" preference. When it is empty, onResume
     * fetches the settings over HTTP and settingInfoCallback rebuilds the display.
     */
    private String accountBalanceDisplay;
    private WrapContentLinearLayoutManager wrapContentLinearLayoutManager;
    private AssetsPositionProReAdapter holdAdapter;
    /**
     * Sort column: 1 symbol, 2 cost price, 3 quantity, 4 market value. setDefaultSort sets 1
     * before the first sort runs.
     */
    private int sort;
    /**
     * Either "asc" or "desc"; doSortEvent flips it when the same column is tapped again.
     */
    private String order;
    /**
     * Copy of the "SUPPORT_PER_CLICK" preference; when true the data-source tip is always shown.
     */
    private boolean isPerClick;
    /**
     * Currency of the selected spinner row; doAccountMess does nothing while it is empty.
     */
    private String currentCurrency;
    /**
     * Currency flagged as base, read from the local store or from a socket currency message.
     */
    private String baseCurrency;
    /**
     * True while spinner row 0 is selected. In that mode accountBean is accountList.get(0), and
     * positions in other currencies are converted by their ratio before summing.
     */
    private boolean isBaseCurrency=true;
    /**
     * Currency rows from the local store. doAccountMess looks up the conversion ratio per position
     * through mRealmHelper, not through this list.
     */
    private List<CurrencyBean> currencyList=new ArrayList<>();
    /**
     * Accounts as stored, reordered by DataHandle.sortAccountList in initCurrencySpinner. Spinner
     * row i is built from accountList.get(i), and the selection listener depends on that
     * alignment.
     */
    private List<HoldAccountBean> accountList=new ArrayList<>();
    /**
     * Accounts merged across socket messages, keyed by currency. At most one entry without a
     * currency is kept, and only at index 0.
     */
    private List<HoldAccountBean> accountListTemp=new ArrayList<>();
    private ArrayAdapter<String> currencyAdapter;

    /**
     * Positions shown in the list. doDataAndUI removes zero-quantity rows from it and sorts it in
     * place.
     */
    private List<HoldProductBean> holdProductList=new ArrayList<>();
    /**
     * Positions merged across socket messages, keyed by symbol code. Entries are replaced or added
     * and never removed.
     */
    private List<HoldProductBean> holdProductListTemp=new ArrayList<>();
    /**
     * Separate query result used only for the sums in doDataAndUI's counterpart doAccountMess. It
     * stays empty until the first position message, so the accept, buy and sell totals are 0
     * before then.
     */
    private List<HoldProductBean> holdProductListCalculate=new ArrayList<>();
    /**
     * Starts as an empty bean, so initData can draw cells before any account data arrives;
     * doAccountMess later replaces it with an entry of accountList.
     */
    private HoldAccountBean accountBean=new HoldAccountBean();
    /**
     * Created in initMess and closed in onDestroy. Every call made from a socket callback is
     * posted to the UI thread first.
     */
    private RealmHelper mRealmHelper;
    /**
     * Client class of the login user, "S" when missing; it selects both the configured and the
     * default field list.
     */
    private String clientClass;
    /**
     * Product rows for the current holdings, from the local store or from the HTTP search;
     * refreshBySpread reads spread ids from them.
     */
    private List<ProductBean> products=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initMess, because initMess and everything it calls use
        // the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assets);
        ButterKnife.bind(this);
        // Registration is needed for socketActionEvent to receive SocketDataEventBean posts.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { finish();}
        });
        toolbarTitle.setText(R.string.asset);
        // initMess draws from cached data first. The socket is only fetched afterwards, and the
        // first request goes out in onResume.
        this.initMess();
        this.initSocket();
    }

    /**
     * Sets up the screen from local data in a fixed order: the spinner adapter must exist before
     * initCurrencySpinner fills it, the sort state before initMessPosition sorts the list, and the
     * hide state before any values are drawn.
     */
    private void initMess() {
        mRealmHelper=new RealmHelper(this);

        // With the flag off, the tip still appears when DataHandle.isLastOrPre() returns true;
        // otherwise it is removed from the layout.
        this.isPerClick= PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);
        if(this.isPerClick){
            this.dataSourcesTip.setText(DataHandle.getSourceTip());
            this.dataSourcesTip.setVisibility(View.VISIBLE);
        } else{
            if(DataHandle.isLastOrPre()){
                this.dataSourcesTip.setText(DataHandle.getSourceTip());
                this.dataSourcesTip.setVisibility(View.VISIBLE);
            }else{
                this.dataSourcesTip.setVisibility(View.GONE);
            }
        }

        // Created empty here and filled by initCurrencySpinner, once from cache and again after
        // each account message.
        currencyAdapter = new ArrayAdapter<>(this, R.layout.currency_spinner_item);
        currencyAdapter.setDropDownViewResource(R.layout.currency_spinner_dropdown_item);
        currencySpinner.setAdapter(currencyAdapter);
        // Row 0 always means the base currency. Any other row takes its currency from the account
        // at the same index, which holds only while the adapter rows are built in accountList
        // order. initCurrencySpinner's setSelection calls may trigger this listener as well as
        // user taps.
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               if(position==0){
                   isBaseCurrency=true;
                   currentCurrency=baseCurrency;
               }else{
                   isBaseCurrency=false;
                   if(accountList!=null && accountList.get(position)!=null) {
                       HoldAccountBean currencyBean= accountList.get(position);
                       currentCurrency=currencyBean.getCurrency();
                   }
               }
                // Recomputes accountBean and the totals for the chosen currency, then redraws the
                // summary cells.
                doAccountMess();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Must run before initMessPosition, whose doDataAndUI sorts by the sort and order set here
        // (symbol, ascending).
        setDefaultSort();
        initMoney();
        // Loads cached data so the screen shows the last stored values before any socket reply.
        initCacheData();
        initCurrencySpinner();
        // Builds fieldArray and draws the cells with the still-empty accountBean; real values
        // follow from doAccountMess.
        this.initAccountBalanceDisplay();
        this.initMessPosition();
    }

    /**
     * Chooses the field list for the summary. The preference holds a JSON array of objects; the
     * first object whose clientClass matches and whose displayfields2 is not null wins, and its
     * value is split on commas. Example:
     * [{"clientClass":"S","displayfields2":"totalAsset,cashBalance"}] gives fieldArray
     * ["totalAsset","cashBalance"], so slot A shows total assets and slot B shows cash. Also
     * called again by settingInfoCallback after new settings are saved.
     */
    private void initAccountBalanceDisplay() {
        this.accountBalanceDisplay= PreferenceUtil.getString("ACCOUNT_BALANCE_DISPLAY","");
        // A missing or empty client class is treated as "S".
        if(AppContext.getInstance().getLoginUser().getClientClass() != null && !AppContext.getInstance().getLoginUser().getClientClass().isEmpty()){
            this.clientClass = AppContext.getInstance().getLoginUser().getClientClass();
        }else {
            this.clientClass = "S";
        }
        try{
            // An empty preference string cannot be parsed as a JSON array. The exception is caught
            // below and the defaults are used.
            JSONArray infoArray = new JSONArray(this.accountBalanceDisplay);
            for(int i=0;i<infoArray.length();i++){
                JSONObject infoItem = infoArray.getJSONObject(i);
                if(infoItem.optString("clientClass","").equals(this.clientClass)) {
                    if (!infoItem.isNull("displayfields2")) {
                        this.fieldArray = infoItem.optString("displayfields2", "").split(",");
                        break;
                    }
                }
            }
        }catch (Exception e){
            if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
        }
        // fieldArray is not cleared at the start, so on a repeated call with no matching entry the
        // previous array stays in use. Only when it is still null or empty are the defaults
        // applied.
        if(this.fieldArray == null || this.fieldArray.length == 0){
            // "S", in any letter case, gets an eight-field list; every other class gets a
            // ten-field list.
            if("S".equalsIgnoreCase(this.clientClass)){
                this.fieldArray = "totalAsset,stockPL,cashBalance,tradeLimit,amountBuy,amountSell,acceptValue,marketValue".split(",");
            }else{
                this.fieldArray = "equity,futureUnrealizedPL,futurePL,cashBalance,tradeLimit,bodTradeLimit,bodCashBalance,initialMargin,maintenanceMargin,marginCall".split(",");
            }
        }
        // Draws the cells at once with the new layout.
        this.initData();
    }

    /**
     * Reads currencies, accounts, positions and the base currency from mRealmHelper.
     * currentCurrency falls back to the base currency only while it is still unset.
     */
    private void initCacheData() {
        this.currencyList=mRealmHelper.queryCurrencyData();
        this.accountList=mRealmHelper.queryAccountData();
        this.holdProductList=mRealmHelper.queryHoldData();
        this.baseCurrency=mRealmHelper.queryBaseCurrencyInfo();
        if(this.currentCurrency==null || "".equals(this.currentCurrency)){
            this.currentCurrency=this.baseCurrency;
        }
    }

    /**
     * Maps fieldArray index i to slot i (0 to A through 16 to Q, and 17 to X) and fills each slot.
     * Indexes above 17 are skipped. Slots beyond the array length are not touched here, so they
     * keep the visibility from the layout. Example: the eight default stock fields fill slots A to
     * H.
     */
    public void initData() {
        if(this.accountBean != null && this.fieldArray != null && this.fieldArray.length >0){
            for(int i=0;i<this.fieldArray.length;i++){
                if(i==0){
                    this.setTextViewInfo(this.tagA,this.tagInfoA,this.tagTitleA,this.tagValueA,this.fieldArray[i],i);
                }else if(1 == i){
                    this.setTextViewInfo(this.tagB,this.tagInfoB,this.tagTitleB,this.tagValueB,this.fieldArray[i],i);
                }else if(2 == i){
                    this.setTextViewInfo(this.tagC,this.tagInfoC,this.tagTitleC,this.tagValueC,this.fieldArray[i],i);
                }else if(3 == i){
                    this.setTextViewInfo(this.tagD,this.tagInfoD,this.tagTitleD,this.tagValueD,this.fieldArray[i],i);
                }else if(4 == i){
                    this.setTextViewInfo(this.tagE,this.tagInfoE,this.tagTitleE,this.tagValueE,this.fieldArray[i],i);
                }else if(5 == i){
                    this.setTextViewInfo(this.tagF,this.tagInfoF,this.tagTitleF,this.tagValueF,this.fieldArray[i],i);
                }else if(6 == i){
                    this.setTextViewInfo(this.tagG,this.tagInfoG,this.tagTitleG,this.tagValueG,this.fieldArray[i],i);
                }else if(7 == i){
                    this.setTextViewInfo(this.tagH,this.tagInfoH,this.tagTitleH,this.tagValueH,this.fieldArray[i],i);
                }else if(8 == i){
                    this.setTextViewInfo(this.tagI,this.tagInfoI,this.tagTitleI,this.tagValueI,this.fieldArray[i],i);
                }else if(9 == i){
                    this.setTextViewInfo(this.tagJ,this.tagInfoJ,this.tagTitleJ,this.tagValueJ,this.fieldArray[i],i);
                }else if(10 == i){
                    this.setTextViewInfo(this.tagK,this.tagInfoK,this.tagTitleK,this.tagValueK,this.fieldArray[i],i);
                }else if(11 == i){
                    this.setTextViewInfo(this.tagL,this.tagInfoL,this.tagTitleL,this.tagValueL,this.fieldArray[i],i);
                }else if(12 == i){
                    this.setTextViewInfo(this.tagM,this.tagInfoM,this.tagTitleM,this.tagValueM,this.fieldArray[i],i);
                }else if(13 == i){
                    this.setTextViewInfo(this.tagN,this.tagInfoN,this.tagTitleN,this.tagValueN,this.fieldArray[i],i);
                } else if(14 == i){
                    this.setTextViewInfo(this.tagO,this.tagInfoO,this.tagTitleO,this.tagValueO,this.fieldArray[i],i);
                }else if(15 == i){
                    this.setTextViewInfo(this.tagP,this.tagInfoP,this.tagTitleP,this.tagValueP,this.fieldArray[i],i);
                }else if(16 == i){
                    this.setTextViewInfo(this.tagQ,this.tagInfoQ,this.tagTitleQ,this.tagValueQ,this.fieldArray[i],i);
                }else if(17 == i){
                    this.setTextViewInfo(this.tagX,this.tagInfoX,this.tagTitleX,this.tagValueX,this.fieldArray[i],i);
                }
            }
        }
    }

    /**
     * Makes the row visible, then picks the title and value for fieldName. Amounts are formatted
     * with 2 decimals by DataFormatHandle, and profit-or-loss fields go through setAssetPLDisplay,
     * which sets the value view itself. An unknown name leaves the row visible with the layout's
     * title and value. The parameter i is the slot index and doubles as the view id of any button
     * added to tagInfo.
     */
    private void setTextViewInfo(ViewGroup tag, ViewGroup tagInfo, TextView tagTitle, TextView tagValue, String fieldName, int i){
        tag.setVisibility(View.VISIBLE);
        if(fieldName.equals("totalAsset")){ //总资产
            tagTitle.setText(R.string.me_total_assets);
            // Total asset is the figure doAccountMess derives from cash or bank balance plus
            // market value.
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getTotalAsset(),2,true));
        } else if(fieldName.equals("marketValue")){//证券市值
            tagTitle.setText(R.string.me_marketValue);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getMarketValue(),2,true));
        } else if(fieldName.equals("cashBalance")){//可用金额
            tagTitle.setText(R.string.me_account_balance);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getCash(),2,true));
            // The settlement button is added only when the login user has a settlement URL.
            if(AppContext.getInstance().getLoginUser().getSettlementInsUrl()!=null && !"".equals(AppContext.getInstance().getLoginUser().getSettlementInsUrl())) {
                try{
                    // The slot index is used as the button id, so on later redraws findViewById
                    // finds the existing button and the row does not gain a second one.
                    Button setBtn = tagInfo.findViewById(i);
                    if(setBtn==null){
                        setBtn=new Button(this);
                        setBtn.setId(i);
                        this.initSettlementBtn(setBtn);
                        // The layout params must match the container type. In a RelativeLayout the
                        // 24dp button is centered vertically and placed to the right of the title;
                        // in a LinearLayout it is simply appended with a small left margin.
                        if(tagInfo instanceof RelativeLayout){
                            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 24), DensityUtil.dip2px(this, 24));
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            params.addRule(RelativeLayout.RIGHT_OF, tagTitle.getId());
                            params.leftMargin= (int) TDevice.dpToPixel(DensityUtil.dip2px(this,3));
                            setBtn.setLayoutParams(params);
                        }else{
                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 24), DensityUtil.dip2px(this, 24));
                            params.leftMargin= (int) TDevice.dpToPixel(DensityUtil.dip2px(this,1));
                            setBtn.setLayoutParams(params);
                        }
                        tagInfo.addView(setBtn);
                    }
                }catch (Exception e){
                    if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
                }
            }
        } else if(fieldName.equals("tradeLimit")){//交易限额
            tagTitle.setText(R.string.me_transaction_limit);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getTradeLimit(),2,true));
        }else if(fieldName.equals("bodTradeLimit")){//开盘交易限额
            tagTitle.setText(R.string.me_acc_init_trade_limit);
            // Uses the account's initial trade limit.
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getInitTradeLimit(), 2, true));
        }else if(fieldName.equals("bodCashBalance")){//开盘可用余额
            tagTitle.setText(R.string.me_acc_init_cash);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getInitCash(),2,true));
        } else if(fieldName.equals("acceptValue")){//承兑价值
            tagTitle.setText(R.string.me_acc_accept_value);
            // Accept value is the sum over positions that doAccountMess writes into accountBean.
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getAcceptValue(), 2, true));
        }else if(fieldName.equals("initialMargin")){//原始保证金
            tagTitle.setText(R.string.me_acc_initial_margin);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getInitialMargin(),2,true));
        }else if(fieldName.equals("maintenanceMargin")){//下限保证金
            tagTitle.setText(R.string.me_acc_maintenance_margin);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getMaintenanceMargin(),2,true));
        }else if(fieldName.equals("equity")){//权益
            tagTitle.setText(R.string.me_acc_equity);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getEquity(),2,true));
        }else if(fieldName.equals("marginCall")){//保证金追缴
            tagTitle.setText(R.string.me_acc_margin_call);
            if(accountBean.getMarginCall() !=null && !accountBean.getMarginCall().isEmpty() && Double.parseDouble(accountBean.getMarginCall())>0) {
                tagValue.setText(DataFormatHandle.setAmountValueDisplay("0", 2, true));
            }else {
                tagValue.setText(DataFormatHandle.setAmountValueDisplay(accountBean.getMarginCall(),2,true));
            }
        }else if(fieldName.equals("futureUnrealizedPL")) {//未实现盈亏
            tagTitle.setText(R.string.me_unrealized);
            DataFormatHandle.setAssetPLDisplay(tagValue,this.accountBean.getUnrealizedPL(),2,true);
        }else if(fieldName.equals("futurePL")){//浮动盈亏
            tagTitle.setText(R.string.me_profit_loss);
            // Realized and unrealized P/L are added when both are present; when only one is
            // present it is shown alone; when neither is, null is passed. Example: realized
            // "100.5" and unrealized "-20" give "80.5".
            if((accountBean.getRealizedPL() !=null && !accountBean.getRealizedPL().isEmpty()) && (accountBean.getUnrealizedPL() !=null && !accountBean.getUnrealizedPL().isEmpty())) {
                DataFormatHandle.setAssetPLDisplay(tagValue, String.valueOf(Double.parseDouble(accountBean.getRealizedPL()) + Double.parseDouble(accountBean.getUnrealizedPL())), 2, true);
            }else if((accountBean.getRealizedPL() ==null || accountBean.getRealizedPL().isEmpty()) && (accountBean.getUnrealizedPL() !=null && !accountBean.getUnrealizedPL().isEmpty())) {
                DataFormatHandle.setAssetPLDisplay(tagValue, accountBean.getUnrealizedPL(), 2, true);
            } else if((accountBean.getRealizedPL() !=null && !accountBean.getRealizedPL().isEmpty()) && (accountBean.getUnrealizedPL() ==null || accountBean.getUnrealizedPL().isEmpty())) {
                DataFormatHandle.setAssetPLDisplay(tagValue, accountBean.getRealizedPL(), 2, true);
            }else {
                DataFormatHandle.setAssetPLDisplay(tagValue,null,2,true);
            }
        }else if(fieldName.equals("stockPL")) {//浮动盈亏
            tagTitle.setText(R.string.me_profit_loss);
            // Unlike futurePL, this cell shows only the unrealized part.
            DataFormatHandle.setAssetPLDisplay(tagValue,this.accountBean.getUnrealizedPL(),2,true);
        }else if(fieldName.equals("bankBalance")) { //银行余额
            tagTitle.setText(R.string.me_bank_balance);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getBankBalance(), 2, true));
            try{
                // Same id scheme as the settlement button: the slot index stops the bank-balance
                // button from being added twice.
                Button setBtn = tagInfo.findViewById(i);
                if(setBtn==null){
                    setBtn=new Button(this);
                    setBtn.setId(i);
                    setBtn.setTextSize(DensityUtil.dip2px(this,8));
                    this.initButtonMess(setBtn);
                    if(tagInfo instanceof RelativeLayout){
                        // This button is 50dp by 20dp, wider than the 24dp settlement icon,
                        // because it carries a text label.
                        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 20));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        params.addRule(RelativeLayout.RIGHT_OF, tagTitle.getId());
                        params.leftMargin= (int) TDevice.dpToPixel(DensityUtil.dip2px(this,3));
                        setBtn.setLayoutParams(params);
                    }else{
                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 50), DensityUtil.dip2px(this, 20));
                        params.leftMargin= (int) TDevice.dpToPixel(DensityUtil.dip2px(this,1));
                        setBtn.setLayoutParams(params);
                    }
                    tagInfo.addView(setBtn);
                }
            }catch (Exception e){
                if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
            }
        }else if(fieldName.equals("assets")){//账户余额
            tagTitle.setText(R.string.me_assets);
            // Reads getAssets() from the account as delivered, without any derivation here.
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getAssets(),2,true));
        }else if(fieldName.equals("amountBuy")){//今日买入
            tagTitle.setText(R.string.asset_amount_buy);
            // Today's buy and sell figures come from the sums over positions in doAccountMess, not
            // from the account message itself.
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getAllBuy(),2,true));
            tagValue.setTextColor(ContextCompat.getColor(this, R.color.asset_amount_buy));
        }else if(fieldName.equals("amountSell")){//今日卖出
            tagTitle.setText(R.string.asset_amount_sell);
            tagValue.setText(DataFormatHandle.setAmountValueDisplay(this.accountBean.getAllSell(),2,true));
            tagValue.setTextColor(ContextCompat.getColor(this, R.color.asset_amount_sell));
        }
    }

    /**
     * Styles the bank-balance button and wires its click. A click sends the balance request and
     * disables the button for 1000 ms through a Handler post, so rapid taps send at most one
     * request per second. The reply goes to bankBalanceCallback, which only logs failures.
     */
    private void initButtonMess(Button setBtn) {
        final Handler handler=new Handler();
        final Runnable runnable=new Runnable() {
            @Override
            public void run() {
                setBtn.setEnabled(true);
            }
        };
        setBtn.setTextColor(Color.WHITE);
        setBtn.setTextSize(12);
        setBtn.setBackgroundResource(R.drawable.btn_bank_balance_update);
        setBtn.setText(R.string.me_bank_balance_update);
        setBtn.setPadding(0,0,0,0);
        setBtn.setAllCaps(false);
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHttpRequest.getAccountBankBalance(bankBalanceCallback, AssetsActivity.this);
                setBtn.setEnabled(false);
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * Wires the settlement button to open WebActivity with "url" and "title" extras. Like the bank
     * button, it is disabled for 1000 ms after each tap, so a double tap does not launch the
     * screen twice.
     */
    private void initSettlementBtn(Button setBtn) {
        final Handler handler=new Handler();
        final Runnable runnable=new Runnable() {
            @Override
            public void run() {
                setBtn.setEnabled(true);
            }
        };

        setBtn.setBackgroundResource(R.mipmap.pc_jy_jjjh);
        setBtn.setPadding(0,0,0,0);
        setBtn.setAllCaps(false);
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AssetsActivity.this, WebActivity.class);
                intent.putExtra("url",AppContext.getInstance().getLoginUser().getSettlementInsUrl());
                intent.putExtra("title",getString(R.string.settlement_instruction));
                startActivity(intent);

                setBtn.setEnabled(false);
                handler.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * Flips the persisted "is_hide_money" flag and re-applies it, so the choice survives closing
     * the screen.
     */
    @OnClick({R.id.hideAmountBn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hideAmountBn:
                boolean isHide= PreferenceUtil.getBoolean("is_hide_money", false);
                PreferenceUtil.commitBoolean("is_hide_money", !isHide);
                this.isHideAmount();
                break;
        }
    }

    /**
     * Redraws the summary cells from the current accountBean without fetching anything; the error
     * layout's click also lands here.
     */
    @Override
    public void refreshData() {
        this.initData();
    }

    private void isHideAmount() {
        this.initMoney();
    }

    /**
     * Reads "is_hide_money" and sets the eye icon, then masks or unmasks each value view listed
     * here in the same way.
     */
    private void initMoney() {
        boolean isHide= PreferenceUtil.getBoolean("is_hide_money", false);
        if(isHide){
            this.hideAmountBn.setImageResource(R.mipmap.account_hide);
            this.tagValueA.setHide(true);
            this.tagValueB.setHide(true);
            this.tagValueC.setHide(true);
            this.tagValueD.setHide(true);
            this.tagValueE.setHide(true);
            this.tagValueF.setHide(true);
            this.tagValueG.setHide(true);
            this.tagValueH.setHide(true);
            this.tagValueI.setHide(true);
            this.tagValueJ.setHide(true);
            this.tagValueK.setHide(true);
            this.tagValueL.setHide(true);
            this.tagValueM.setHide(true);
            this.tagValueN.setHide(true);
            this.tagValueO.setHide(true);
            this.tagValueP.setHide(true);
        }else {
            this.hideAmountBn.setImageResource(R.mipmap.account_show);
            this.tagValueA.setHide(false);
            this.tagValueB.setHide(false);
            this.tagValueC.setHide(false);
            this.tagValueD.setHide(false);
            this.tagValueE.setHide(false);
            this.tagValueF.setHide(false);
            this.tagValueG.setHide(false);
            this.tagValueH.setHide(false);
            this.tagValueI.setHide(false);
            this.tagValueJ.setHide(false);
            this.tagValueK.setHide(false);
            this.tagValueL.setHide(false);
            this.tagValueM.setHide(false);
            this.tagValueN.setHide(false);
            this.tagValueO.setHide(false);
            this.tagValueP.setHide(false);
        }
    }

    private void initSocket() {
        // Only fetches the reference; listeners are attached in doEmitEvent.
        this.mSocket = AppContext.getSocket();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Language is re-applied on every resume, before the request is sent.
        switchLanguage(AppContext.getInstance().getLangCode());
        // Sends the data request and re-attaches onData, which onPause removed.
        this.doEmitEvent("onResume");
        // Fetches the settings only when no display configuration was stored; settingInfoCallback
        // then rebuilds fieldArray.
        if(accountBalanceDisplay.isEmpty()) {
            AppHttpRequest.getSettingInfo(settingInfoCallback, AppContext.context());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the listener so socket replies are not processed while the screen is hidden.
        if (this.mSocket != null) this.mSocket.off("data", onData);
    }

    /**
     * Runs on the main thread for each SocketDataEventBean. The request is repeated only when
     * AppManager reports this screen as the current one, so a socket event does not make a screen
     * in the background send requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketActionEvent(SocketDataEventBean eventBean) {
        if (AppManager.getAppManager().currentActivity().getClass().equals(AssetsActivity.class)) {
            this.doEmitEvent("socketActionEvent");
        }
    }

    /**
     * Asks the server for spread, currency, account and position data, registers onData (once)
     * for the replies, and logs the request.
     */
    private void doEmitEvent(final String methodName){
        if (this.mSocket != null) {
            this.mSocket.emit("data", "spread,currency,account,position");
            // Removing before adding keeps a single registration. Without it, each onResume and
            // each socket event would stack another listener, and every reply would be processed
            // several times.
            this.mSocket.off("data", onData);
            this.mSocket.on("data", onData);
            SocketIOUtils.writeLogMess(LOG_TAG+"-"+methodName+"-emit","spread,currency,account,position");
        }
    }

    /**
     * Socket callbacks arrive off the UI thread. JSON is parsed here, while Realm writes and view
     * updates are posted with runOnUiThread, with copies of the merged lists.
     */
    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The payload is a JSON string with a "name" that selects the branch below and a
            // "data" array.
            String data = args[0].toString();
            try{
                JSONObject dataObj=new JSONObject(data);
                String dataName=dataObj.getString("name");
                // The base currency is picked up on the socket thread; the store update and the
                // re-query of currencyList run on the UI thread.
                if("currency".equals(dataName)){
                    JSONArray currencyJsonArray=dataObj.getJSONArray("data");
                    List<CurrencyBean> currencyListTemp=new ArrayList<>();
                    for(int i=0;i<currencyJsonArray.length();i++){
                        CurrencyBean currencyBean= SocketHandle.PackageCurrencyData(currencyJsonArray.getJSONObject(i), AssetsActivity.this);
                        currencyListTemp.add(currencyBean);
                        // The last row flagged as base in the message wins, and currentCurrency is
                        // set from it only while it is still unset.
                        if(currencyBean.isBase()) {
                            baseCurrency = currencyBean.getCurrency();
                            if(currentCurrency==null || "".equals(currentCurrency)){
                                currentCurrency=baseCurrency;
                            }
                        }
                    }
                    AssetsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRealmHelper.updateCurrencyData(currencyListTemp);
                            currencyList=mRealmHelper.queryCurrencyData();
                        }
                    });
                }else if("account".equals(dataName)){
                    // An account message is processed only when it also carries an "account" key;
                    // a message with an empty data array changes nothing.
                    if(dataObj.has("account")){
                        JSONArray accountJsonArray=dataObj.getJSONArray("data");
                        if(accountJsonArray.length()>0){
                            for(int i=0;i<accountJsonArray.length();i++){
                                HoldAccountBean tempHoldAccountBean=SocketHandle.PackageAccountData(accountJsonArray.getJSONObject(i));
                                // Accounts with a currency are updated in place or appended, with
                                // orderBy set to their position in this message plus one. An
                                // account without a currency gets orderBy 0 and is kept at index
                                // 0. Example: [blank, HKD, USD] into an empty list gives blank(0),
                                // HKD(2), USD(3); a later [HKD] replaces HKD with orderBy 1.
                                if(!StringUtils.getIsEmpty(tempHoldAccountBean.getCurrency())) {
                                    tempHoldAccountBean.setOrderBy((i+1));
                                    boolean isUpdate=false;
                                    for(int j=0; j< accountListTemp.size(); j++) {
                                        if (accountListTemp.get(j).getCurrency().equals(tempHoldAccountBean.getCurrency())) {
                                            isUpdate=true;
                                            accountListTemp.set(j,tempHoldAccountBean);
                                            break;
                                        }
                                    }
                                    if(!isUpdate){
                                        accountListTemp.add(tempHoldAccountBean);
                                    }
                                }else{
                                    tempHoldAccountBean.setOrderBy(0);
                                    // A currency-less row replaces the existing one at index 0
                                    // only when index 0 has no currency; otherwise it is inserted
                                    // in front.
                                    if(accountListTemp.isEmpty() || !StringUtils.getIsEmpty(accountListTemp.get(0).getCurrency())) {
                                        accountListTemp.add(0, tempHoldAccountBean);
                                    }else{
                                        accountListTemp.set(0, tempHoldAccountBean);
                                    }
                                }
                            }
                            // A copy is posted, so the UI-thread code works on a fixed list while
                            // later socket messages keep changing accountListTemp.
                            final List<HoldAccountBean> accounts=new ArrayList<>(accountListTemp);
                            AssetsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stores the merged accounts, queries them back, and rebuilds
                                    // the spinner before recomputing totals, so the spinner rows
                                    // and accountList stay aligned.
                                    mRealmHelper.updateAccountData(accounts);
                                    accountList=mRealmHelper.queryAccountData();
                                    initCurrencySpinner();
                                    doAccountMess();
                                }
                            });
                        }
                    }
                }else if("position".equals(dataName)){
                    // Positions are upserted by symbol code. A position missing from a later
                    // message stays in the merged list with its old values.
                    JSONArray positionJsonArray=dataObj.getJSONArray("data");
                    for(int i=0;i<positionJsonArray.length();i++){
                        HoldProductBean holdProductBean = SocketHandle.PackageHoldData(positionJsonArray.getJSONObject(i), AssetsActivity.this);
                        boolean isUpdate=false;
                        for(int j=0;j<holdProductListTemp.size();j++){
                            if(holdProductListTemp.get(j).getSymbolCode().equals(holdProductBean.getSymbolCode())){
                                isUpdate=true;
                                holdProductListTemp.set(j,holdProductBean);
                                break;
                            }
                        }
                        if(!isUpdate){
                            holdProductListTemp.add(holdProductBean);
                        }
                    }
                    final List<HoldProductBean> holdProducts=new ArrayList<>(holdProductListTemp);
                    AssetsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Order matters here: store, query both position lists, recompute the
                            // account totals, redraw the list, and then look up spreads, which can
                            // trigger one more redraw.
                            mRealmHelper.updateHoldData(holdProducts);
                            holdProductList=mRealmHelper.queryHoldData();
                            holdProductListCalculate=mRealmHelper.queryHoldData();
                            doAccountMess();
                            doDataAndUI();
                            getProSpread();
                        }
                    });
                }else if("spread".equals(dataName)){
                    // Spread tables are only stored; refreshSpread reads them later by each
                    // holding's spread id.
                    final JSONArray spreadArray=dataObj.getJSONArray("data");
                    AssetsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRealmHelper.updateSpreadData(spreadArray);
                        }
                    });
                }
            }catch (Exception e){
                // A malformed message is logged and dropped; the listener stays registered, so
                // later messages are still handled.
                if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
            }
        }
    };

    /**
     * Rebuilds the spinner rows from accountList after DataHandle.sortAccountList orders it
     * against the base currency. Row 0 is labelled with the base currency name, whatever currency
     * that account holds; every other row shows its account's currency name. In base mode row 0 is
     * selected; otherwise the row matching currentCurrency is selected, and if none matches the
     * selection is left as it was.
     */
    private void initCurrencySpinner(){
        accountList= DataHandle.sortAccountList(accountList, this.baseCurrency);
        currencyAdapter.clear();
        for(int i=0;i<accountList.size();i++){
            HoldAccountBean holdAccountBean=accountList.get(i);
            if(i==0){
                String baseCurrencyItem = getString(R.string.me_base_currency_item);
                // me_base_currency_item is a format template that receives the base currency's
                // display name.
                currencyAdapter.add(String.format(baseCurrencyItem, SocketHandle.getCurrencyName(baseCurrency, this)));
            }else{
                currencyAdapter.add(SocketHandle.getCurrencyName(holdAccountBean.getCurrency(), this));
            }

            if(isBaseCurrency){
                currencySpinner.setSelection(0);
            }else{
                if(holdAccountBean.getCurrency().equals(this.currentCurrency)){
                    currencySpinner.setSelection(i);
                }
            }
        }
    }

    /**
     * Chooses accountBean for the current currency, derives accept value, today's buy and sell and
     * the total asset from it, then redraws the cells.
     */
    private void doAccountMess(){
        if(!StringUtils.getIsEmpty(currentCurrency) && (currencyList!=null || !currencyList.isEmpty())){
            if(accountList!=null && !accountList.isEmpty()){
                // In a specific currency the first account with that currency is taken. If none
                // matches, the previous accountBean stays in place.
                if(!isBaseCurrency){
                    for (HoldAccountBean accountTemp:accountList){
                        if(accountTemp.getCurrency().equals(currentCurrency)){
                            this.accountBean=accountTemp;
                            break;
                        }
                    }
                }else{
                    this.accountBean=accountList.get(0);
                }

                // Base mode adds every position, multiplying those in another currency by their
                // CurrencyBean ratio; currency mode adds only positions in that currency. Example:
                // base HKD, a USD position with accept value 1000 and ratio 7.8 adds 7800, and an
                // HKD position with 500 adds 500, giving 8300.
                double acceptValue=0.0;
                double todayBuyAmount=0.0;
                double todaySellAmount=0.0;
                for (int i=0;i<this.holdProductListCalculate.size();i++){
                    HoldProductBean holdProductBeanTemp=holdProductListCalculate.get(i);
                    if(isBaseCurrency){
                        if(!holdProductBeanTemp.getCurrencyCode().equals(baseCurrency)){
                            CurrencyBean currencyBean=this.mRealmHelper.queryCurrencyInfo(holdProductBeanTemp.getCurrencyCode());
                            double ratio= currencyBean.getRatio();
                            acceptValue+=(DataFormatHandle.getFormatNumber(holdProductBeanTemp.getAcceptValue())*ratio);
                            todayBuyAmount+=(DataFormatHandle.getFormatNumber(holdProductBeanTemp.getTodayBuyAmount())*ratio);
                            todaySellAmount+=(DataFormatHandle.getFormatNumber(holdProductBeanTemp.getTodaySellAmount())*ratio);
                        }else{
                            acceptValue+=DataFormatHandle.getFormatNumber(holdProductBeanTemp.getAcceptValue());
                            todayBuyAmount+=DataFormatHandle.getFormatNumber(holdProductBeanTemp.getTodayBuyAmount());
                            todaySellAmount+=DataFormatHandle.getFormatNumber(holdProductBeanTemp.getTodaySellAmount());
                        }
                    }else{
                        if(holdProductBeanTemp.getCurrencyCode().equals(currentCurrency)){
                            acceptValue+=DataFormatHandle.getFormatNumber(holdProductBeanTemp.getAcceptValue());
                            todayBuyAmount+=DataFormatHandle.getFormatNumber(holdProductBeanTemp.getTodayBuyAmount());
                            todaySellAmount+=DataFormatHandle.getFormatNumber(holdProductBeanTemp.getTodaySellAmount());
                        }
                    }
                }
                // The totals are stored as strings on accountBean, because setTextViewInfo reads
                // every field as a string.
                this.accountBean.setAcceptValue(String.valueOf(acceptValue));
                this.accountBean.setAllBuy(String.valueOf(todayBuyAmount));
                this.accountBean.setAllSell(String.valueOf(todaySellAmount));

                // Total asset is the bank balance when the "BANK_BALANCE_MODE" preference is on
                // and a balance is present, otherwise the cash; market value is added when
                // present. Commas are stripped before parsing. Example: cash "12,000.50" and
                // market value "3,000" give "15000.5".
                double assAmount=0.0;
                boolean isBankBalance= PreferenceUtil.getBoolean("BANK_BALANCE_MODE", false);
                if(isBankBalance && !StringUtils.getIsEmpty(this.accountBean.getBankBalance())){
                    assAmount=Double.parseDouble(this.accountBean.getBankBalance().replace(",",""));
                }else if(!StringUtils.getIsEmpty(this.accountBean.getCash())){
                    assAmount=Double.parseDouble(this.accountBean.getCash().replace(",",""));
                }
                if(StringUtils.getIsEmpty(this.accountBean.getMarketValue())){
                    this.accountBean.setTotalAsset(String.valueOf(assAmount));
                }else{
                    double num=assAmount+Double.parseDouble(this.accountBean.getMarketValue().replace(",",""));
                    this.accountBean.setTotalAsset(String.valueOf(num));
                }
            }
            // Runs whenever a currency is set, even with no accounts, so the cells are redrawn
            // from whatever accountBean holds.
            this.initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches onData so no new socket messages reach this instance, then closes the store
        // helper.
        if (this.mSocket != null) this.mSocket.off("data", onData);
        mRealmHelper.close();
    }

    /**
     * Sets up the positions list: a click on the empty layout redraws the summary, the adapter
     * starts with the cached positions, and a tap on a row asks the adapter to show that row's
     * position. The list is filtered and sorted at once by doDataAndUI.
     */
    private void initMessPosition(){
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { refreshData(); }
        });

        this.holdAdapter=new AssetsPositionProReAdapter(this);
        recyclerview.setAdapter(holdAdapter);
        wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        recyclerview.setLayoutManager(wrapContentLinearLayoutManager);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setNestedScrollingEnabled(false);
        // Change and move animations last 300 ms, so rows visibly slide when a re-sort moves them.
        recyclerview.getItemAnimator().setChangeDuration(300);
        recyclerview.getItemAnimator().setMoveDuration(300);

        holdAdapter.setList(this.holdProductList);
        holdAdapter.setOnItemClickListener(new AssetsPositionProReAdapter.ItemClickListener(){
            @Override
            public void onItemClick(RecyclerView.ViewHolder view, int position) {
                holdAdapter.setShowPosition(view, position);
            }
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder view, int position) { }
        });

        this.doDataAndUI();
    }

    /**
     * Joins the holdings' symbol codes with commas, for example two holdings 0700 and 0005 give
     * "0700,0005". If the local store returns as many products as there are holdings, spreads are
     * applied at once; otherwise the products are searched over HTTP and callback finishes the
     * job. Only the counts are compared, not the symbols themselves.
     */
    private void getProSpread() {
        try{
            String symbols="";
            for(HoldProductBean holdProductBean:holdProductList){
                symbols+=holdProductBean.getSymbolCode()+",";
            }
            // With no holdings the string stays empty and nothing is looked up.
            if(!StringUtils.getIsEmpty(symbols)){
                symbols=symbols.substring(0,symbols.length()-1);
                products= mRealmHelper.queryProBySymbol(symbols);
                if(products!=null && !products.isEmpty() && products.size()==holdProductList.size()){
                    this.refreshBySpread();
                }else{
                    // The search result arrives in callback, which stores the products locally so
                    // the next call can use the cache.
                    client = AppHttpRequest.searchProByCode(callback, AssetsActivity.this, symbols, "");
                }
            }
        }catch (Exception e){
            if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
        }
    }

    /**
     * Copies each product's spread id to every holding with the same symbol code, skipping empty
     * ids so an existing id is kept. Then refreshSpread applies the tables.
     */
    private void refreshBySpread(){
        for(HoldProductBean holdProductBean:holdProductList){
            for(ProductBean productBean:products){
                if(holdProductBean.getSymbolCode().equals(productBean.getSymbolCode())) {
                    if(productBean.getSpread()!=null && !productBean.getSpread().isEmpty()){
                        holdProductBean.setSpread(productBean.getSpread());
                    }
                }
            }
        }
        this.refreshSpread();
    }

    /**
     * Posts to the UI thread, as it can be reached from callback as well as from UI code. For each
     * holding it looks up the spread table by the holding's spread id, aligns cost price and
     * previous close to it, and records their decimal counts. The holdings are then stored and the
     * list redrawn.
     */
    private void refreshSpread(){
        AssetsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(holdProductList!=null && !holdProductList.isEmpty()){
                        for(HoldProductBean holdProductBean:holdProductList){
                            String spreadData= mRealmHelper.querySpreadData(holdProductBean.getSpread());
                            String costPrice= SocketHandle.getSpreadValueBySpread(spreadData, holdProductBean.getCostPrice());
                            String preClose= SocketHandle.getSpreadValueBySpread(spreadData,holdProductBean.getPreClose());
                            holdProductBean.setCostPriceDecimalValue(SocketHandle.getDecimalValue(costPrice,1));
                            holdProductBean.setCloseDecimalValue(SocketHandle.getDecimalValue(preClose,0));
                        }
                        mRealmHelper.updateHoldData(holdProductList);
                        doDataAndUI();
                    }
                }catch (Exception e){
                    if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
                }
            }
        });
    }

    /**
     * Maps the four header buttons to sort codes 1 to 4 for doSortEvent.
     */
    @OnClick({R.id.sortSymbolBn, R.id.sortPriceBn, R.id.sortQtyBn, R.id.sortMarketBn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sortSymbolBn:
                this.doSortEvent(1);
                break;
            case R.id.sortPriceBn:
                this.doSortEvent(2);
                break;
            case R.id.sortQtyBn:
                this.doSortEvent(3);
                break;
            case R.id.sortMarketBn:
                this.doSortEvent(4);
                break;
        }
    }

    /**
     * Tapping the active column flips the order; tapping another column makes it active in
     * descending order. Example: from the default symbol/asc, a tap on symbol gives desc and a
     * second tap gives asc, while a tap on price gives sort 2 desc. The active icon shows the
     * order, the others are reset, and the list is re-sorted.
     */
    private void doSortEvent(int sortType) {
        if(sortType==sort){
            if("desc".equals(order)){
                order="asc";
            }else{
                order="desc";
            }
        }else{
            sort=sortType;
            order="desc";
        }

        if(1==sort){
            if("asc".equals(order)){
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }else{
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortQtyImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
        }else if(2==sort){
            if("asc".equals(order)){
                sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }else{
                sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortQtyImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
        }else if(3==sort){
            if("asc".equals(order)){
                sortQtyImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }else{
                sortQtyImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
        }else{
            if("asc".equals(order)){
                sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }else{
                sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortQtyImg.setImageResource(R.mipmap.pc_zqxq_px);
        }
        this.doDataAndUI();
    }

    /**
     * Initial state is symbol ascending, with only the symbol icon marked.
     */
    private void setDefaultSort() {
        sort=1;
        order="asc";
        sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
        sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortQtyImg.setImageResource(R.mipmap.pc_zqxq_px);
    }

    /**
     * Removes rows whose quantity is null or parses to 0, then sorts by the active column and
     * order and hands the list to the adapter. After a removal, i is stepped back so the row
     * shifted into the same index is checked too. Example: [A(0), B(0), C(5)] removes A, rechecks
     * index 0, removes B, and keeps C. An exception, such as a quantity that does not parse, skips
     * the rest, including the adapter update.
     */
    private void doDataAndUI(){
        try{
            for(int i=0;i<this.holdProductList.size();i++){
                HoldProductBean holdProductBean=this.holdProductList.get(i);
                if(holdProductBean.getQuantity()==null || (0.0==Double.parseDouble(holdProductBean.getQuantity()))){
                    this.holdProductList.remove(i);
                    i--;
                }
            }
            // Symbols are compared as strings, so "10" sorts before "9".
            if(1==sort){
                if("asc".equals(order)){
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return holdProductBean1.getSymbolCode().compareTo(holdProductBean2.getSymbolCode());
                        }
                    });
                }else{
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return holdProductBean2.getSymbolCode().compareTo(holdProductBean1.getSymbolCode());
                        }
                    });
                }
            }else if(2==sort){
                // Cost price and quantity are compared as numbers through
                // DataFormatHandle.doEmptyValue.
                if("asc".equals(order)){
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return DataFormatHandle.doEmptyValue(holdProductBean1.getCostPrice()) > DataFormatHandle.doEmptyValue(holdProductBean2.getCostPrice()) ? 1 : -1;
                        }
                    });
                }else{
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return DataFormatHandle.doEmptyValue(holdProductBean2.getCostPrice()) > DataFormatHandle.doEmptyValue(holdProductBean1.getCostPrice()) ? 1 : -1;
                        }
                    });
                }
            }else if(3==sort){
                if("asc".equals(order)){
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return DataFormatHandle.doEmptyValue(holdProductBean1.getQuantity()) > DataFormatHandle.doEmptyValue(holdProductBean2.getQuantity()) ? 1 : -1;
                        }
                    });
                }else{
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return DataFormatHandle.doEmptyValue(holdProductBean2.getQuantity()) > DataFormatHandle.doEmptyValue(holdProductBean1.getQuantity()) ? 1 : -1;
                        }
                    });
                }
            }else if(4==sort){
                // Market value is compared through the numeric getter on each holding.
                if("asc".equals(order)){
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return holdProductBean1.getMarketValue() > holdProductBean2.getMarketValue() ? 1 : -1;
                        }
                    });
                }else{
                    Collections.sort(this.holdProductList, new Comparator<HoldProductBean>() {
                        @Override
                        public int compare(HoldProductBean holdProductBean1, HoldProductBean holdProductBean2) {
                            return holdProductBean2.getMarketValue() > holdProductBean1.getMarketValue() ? 1 : -1;
                        }
                    });
                }
            }

            // The adapter and the empty-state layout are updated only after filtering and sorting
            // have finished.
            this.holdAdapter.setList(this.holdProductList);
            this.setShowMess();
        }catch (Exception e){
            if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
        }
    }

    /**
     * Hides the empty layout when there are rows and shows its no-data state when there are none.
     */
    private void setShowMess(){
        if(this.holdProductList!=null && !this.holdProductList.isEmpty()) {
            mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        } else {
            mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
        }
    }

    /**
     * Handles the HTTP product search started by getProSpread. Replies that arrive after the
     * screen started finishing are dropped. On ret "1" the products replace the current list, are
     * stored locally for later cache hits, and their spreads are applied; any other ret is logged
     * with its error code and message.
     */
    protected OnResultListener callback = new OnResultListener<ProductVo>() {
        @Override
        public void onSuccess(ProductVo result) {
            super.onSuccess(result);
            if(isFinishing())
                return;
            if("1".equals(result.getRet())){
                products=result.getData();
                mRealmHelper.addProsInfo(products);
                refreshBySpread();
            }else{
                TLog.e(LOG_TAG,result.getErrorCode()+","+result.getErrorMsg());
            }
        }
        @Override
        public void onFailure(String strResult) {
            if(isFinishing())
                return;
            TLog.e(LOG_TAG,strResult);
        }
    };
    /**
     * Handles the bank-balance request. Only the raw string variant is overridden; it parses ret,
     * errorCode and errorMsg and logs when ret is not "1". A missing ret defaults to "0" and is
     * logged as a failure.
     */
    protected OnResultListener bankBalanceCallback = new OnResultListener<HeartbeatInfoVo>() {
        @Override
        public void onSuccess(String result) {
            try{
                JSONObject obj=new JSONObject(result);
                String ret = obj.optString("ret","0");
                String errorCode = obj.optString("errorCode","");
                String errorMsg = obj.optString("errorMsg","");
                if(!ret.equals("1")){
                    TLog.e(LOG_TAG,errorCode+","+errorMsg);
                }
            }catch (Exception e){
                if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
            }
        }
        @Override
        public void onFailure(String strResult) {
            TLog.e(LOG_TAG,strResult);
        }
    };

    /**
     * Handles the settings request from onResume. On ret "1" the data object is saved through
     * DataHandle.saveSettingInfo, and the display configuration is read again and redrawn. Other
     * results are logged at info level, and transport failures at error level.
     */
    protected OnResultListener settingInfoCallback = new OnResultListener<Object>() {
        @Override
        public void onSuccess(String result) {
            try{
                JSONObject obj=new JSONObject(result);
                String ret = obj.optString("ret","0");
                String errorCode = obj.optString("errorCode","");
                String errorMsg = obj.optString("errorMsg","");
                if(ret.equals("1")){
                    JSONObject dataObj=obj.getJSONObject("data");
                    DataHandle.saveSettingInfo(dataObj);
                    initAccountBalanceDisplay();
                }else{
                    TLog.i(LOG_TAG,errorCode+","+errorMsg);
                }
            }catch (Exception e){
                if(e.getMessage()!=null) TLog.e(LOG_TAG,e.getMessage());
            }

        }
        @Override
        public void onFailure(String strResult) {

            TLog.e(LOG_TAG,strResult);
        }
    };
}
