/*
 * Runs the product search screen. When the search text and both filters are empty, it shows
 * browsing history read through RealmHelper. Otherwise it asks the server for products matching
 * the text plus comma-joined exchange and category filter ids. Filter options are parsed from the
 * cached "dataFilters" preference at start and parsed again after a refresh request finishes. The
 * option lists are handed to ProSearchPop, and refreshEvent later reads their isSelect flags.
 * Favourite changes update adapter rows, and leaving the screen then posts FavEventBean(2).
 */
package com.solmevik.asiaLink.business.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.bean.FavEventBean;
import com.solmevik.asiaLink.business.common.bean.SearchEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.market.adapter.ProSearchAdapter;
import com.solmevik.asiaLink.business.market.pop.ProSearchPop;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ClearableEditText;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.bean.AppSearchItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 产品检索
 */
public class ProSearchActivity extends AppActivity implements AdapterView.OnItemClickListener {

    /**
     * Tag used for every log line from this screen.
     */
    protected final static String ACTIVITY_TAG = "ProSearchActivity";
    @BindView(R.id.listview)
    protected ListView mListView;
    @BindView(R.id.error_layout)
    protected AppEmptyLayout mErrorLayout;
    @BindView(R.id.historyTitle)
    TextView historyTitle;//浏览历史
    @BindView(R.id.historyClear)
    TextView historyClear;//清除浏览历史
    @BindView(R.id.searchView)
    ClearableEditText mSearchView;
    @BindView(R.id.cancelBn)
    ImageView cancelBn;

    @BindView(R.id.search_mess)
    LinearLayout searchMess;


    protected ProSearchAdapter mAdapter;
    /**
     * Trimmed search text; null until the first text change.
     */
    private String mSearch;
    public Toolbar toolbar;
    /**
     * Read from the launching intent in initMess.
     */
    private String productType;
    private RealmHelper mRealmHelper;
    /**
     * Replaced by each readCacheData call; cleared in place when history is cleared.
     */
    private List<HisRecordsBean> hisList = new ArrayList<>();

    /**
     * Replaced by doDataFilters. The popup gets the current instances, and refreshEvent reads
     * their isSelect flags.
     */
    private List<AppSearchItem> exchangeList=new ArrayList<>();
    private List<AppSearchItem> categoryList=new ArrayList<>();
    /**
     * Comma-joined ids of the selected exchange items; empty means no exchange filter.
     */
    private String exchangeFilter ="";
    private String categoryFilter="";
    /**
     * Set by doFavEvent. It makes back navigation post FavEventBean(2).
     */
    private boolean isOptionFav = false;
    /**
     * When true, a result click always opens the stock screen, whatever the exchange.
     */
    private boolean isPerClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_search);
        // Binding must come before initMess, which touches the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must exist before initMess, because readCacheData queries it.
        mRealmHelper = new RealmHelper(this);
        isPerClick = PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);
        initMess();
        setSearch();
    }

    public void initMess() {
        // Parses the cached filters first so the popup has options before the refresh reply
        // arrives.
        doDataFilters();
        initClient = AppHttpRequest.searchDataFilters(initCallback, this);
        Intent intent = getIntent();
        productType = intent.getStringExtra("productType");
        cancelBn.setVisibility(View.VISIBLE);
        mSearchView.setHint(R.string.market_search_stock_tip);
        mListView.setOnItemClickListener(this);
        // 隐藏键盘
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (v.getId() == R.id.listview) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        mAdapter = new ProSearchAdapter(this);
        mListView.setAdapter(mAdapter);
        mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        readCacheData();
    }

    private void readCacheData() {
        // Replaces the whole list with the stored history records.
        hisList = mRealmHelper.queryHisRecordsInfo();
        setHistoryMess();
    }

    /**
     * Copies each history record field by field into a ProductBean, so the adapter shows history
     * with the same row type as search results. An empty or null list hides the history header and
     * shows the no-data message instead.
     */
    private void setHistoryMess() {
        if (hisList != null && !hisList.isEmpty()) {
            List<ProductBean> list = new ArrayList<>();
            for (HisRecordsBean bean : hisList) {
                ProductBean productBean = new ProductBean();
                productBean.setSymbolName(bean.getSymbolName());
                productBean.setSymbolCode(bean.getSymbolCode());
                productBean.setShortName(bean.getShortName());
                productBean.setName(bean.getName());
                productBean.setChsname(bean.getChsname());
                productBean.setChtname(bean.getChtname());
                productBean.setShortNameEx(bean.getShortNameEx());
                productBean.setCurrency(bean.getCurrency());
                productBean.setCurrencyCode(bean.getCurrencyCode());
                productBean.setRiskLevel(bean.getRiskLevel());
                productBean.setProductType(bean.getProductType());
                productBean.setExchangeCode(bean.getExchangeCode());
                list.add(productBean);
            }
            mAdapter.setData(list);
            historyClear.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter.clear();
            historyClear.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
            mErrorLayout.setErrorMessage(getResources().getString(R.string.market_search_history_no_data));
        }
    }


    /**
     * 检索筛选接口
     */
    protected OnResultListener initCallback = new OnResultListener<Object>() {

        @Override
        public void onSuccess(String response) {
            try {
                JSONObject respObject = new JSONObject(response);
                String ret = respObject.optString("ret", "0");
                String errorCode = respObject.optString("errorCode", "");
                String errorMsg = respObject.optString("errorMsg", "");
                if (ret.equals("1")) {
                    // Stores the raw data string; doDataFilters does the parsing.
                    PreferenceUtil.commitString("dataFilters", respObject.optString("data",""));
                } else {
                    TLog.e(ACTIVITY_TAG, errorCode + "," + errorMsg);
                }
            } catch (Exception e) {
                if(e.getMessage()!=null){
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
        }

        @Override
        public void onFailure(String error) {
            TLog.e(ACTIVITY_TAG, error);
        }

        @Override
        public void onFinish() {
            doDataFilters();
        }
    };

    /**
     * With no connection it shows the network error and sends nothing. Otherwise the request
     * handle goes into client so the next search can cancel it.
     */
    protected void requestData() {
        if (!TDevice.hasInternet()) {
            mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
        } else {
            client = AppHttpRequest.searchProList(callback, this, mSearch,exchangeFilter,categoryFilter,"0", "0");
        }
    }


    /**
     * Applies results only while historyTitle is GONE. search hides it, and setHistoryMess shows
     * it when history exists, so a reply that arrives after history is back on screen is dropped.
     */
    protected OnResultListener callback = new OnResultListener<ProductVo>() {

        @Override
        public void onSuccess(ProductVo productVo) {
            super.onSuccess(productVo);
            // Ignores replies that arrive while the activity is closing.
            if (isFinishing()) {
                return;
            }
            String ret = productVo.getRet();
            if ("1".equals(ret)) {
                if (historyTitle.getVisibility() == View.GONE) {
                    List<ProductBean> list = productVo.getData();
                    if (list.isEmpty()) {
                        mAdapter.clear();
                        mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
                    } else {
                        mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                        mAdapter.setData(list);
                    }

                }

            } else {
                // Any ret other than "1" is shown as a network error.
                String err = productVo.getErrorCode();
                TLog.e(ACTIVITY_TAG, "Interface failed to return,ErrorCode=" + err);
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
            }

        }

        @Override
        public void onFailure(String s) {
            TLog.i(ACTIVITY_TAG, s);
            mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
        }
    };


    /**
     * Focuses the field and opens the keyboard. Every text change then either restores history
     * (empty text and no filters) or starts a new search, so each keystroke can send a request.
     */
    private void setSearch() {

        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);
        mSearchView.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) mSearchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mSearchView, 0);
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearch = s.toString().trim();
                if ((mSearch==null || mSearch.isEmpty()) && categoryFilter.isEmpty() && exchangeFilter.isEmpty()){
                    readCacheData();
                }else {
                    search();
                }
            }
        });
    }

    /**
     * Hides the history header, which is the flag the result callback checks, and shows loading.
     * It cancels any earlier request before sending the new one.
     */
    public void search() {
        if (mErrorLayout != null) {
            historyClear.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
            if (client != null) {
                client.cancel();
            }
            requestData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row may be a history entry or a search result; both are ProductBean.
        ProductBean productBean = (ProductBean) mAdapter.getItem(position);
        if (productBean != null) {
            //进入详情
            if (isPerClick) {
                AppUIHelper.startStockActivityFromSearch(this, productBean.getSymbolCode(), productBean.getExchangeCode(), position);
            } else if (DataHandle.isPCloseMode(productBean.getExchangeCode())) {
                AppUIHelper.startStockBuyActivityFromSearch(this, productBean.getSymbolCode(), productBean.getExchangeCode(), position);
            } else {
                AppUIHelper.startStockActivityFromSearch(this, productBean.getSymbolCode(), productBean.getExchangeCode(), position);
            }
        }
    }


    @OnClick({R.id.historyClear, R.id.backBn, R.id.cancelBn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.historyClear://清除浏览历史
                // Local list and UI are cleared first, then the stored records are deleted.
                hisList.clear();
                setHistoryMess();
                mRealmHelper.deleteHisRecords();
                break;
            case R.id.cancelBn:
                //跳转到搜索弹窗中
                showSearchPop();
                break;
            case R.id.backBn:
                // Same exit path as onBackPressed.
                if (isOptionFav) {
                    EventBus.getDefault().post(new FavEventBean(2));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with data is handled. An optionPosition of -1 means the returned
        // data names no row.
        if (requestCode == 0 && data != null) {
            int optionPosition = data.getIntExtra("optionPosition", -1);
            if (-1 != optionPosition) {
                boolean isFocusFlag = data.getBooleanExtra("isFocusFlag", false);
                // Assumes the adapter still holds the list the position refers to; the row's flag
                // is changed and the list is set again so the view refreshes.
                List<ProductBean> list = mAdapter.getData();
                list.get(optionPosition).setFav(isFocusFlag);
                mAdapter.setData(list);
            }
        }
    }

    /**
     * Negative positions are ignored. Otherwise the row's favourite flag is updated and
     * isOptionFav is set, so leaving the screen posts FavEventBean(2).
     */
    public void doFavEvent(boolean isFav, int position) {
        if (position >= 0) {
            List<ProductBean> list = mAdapter.getData();
            list.get(position).setFav(isFav);
            mAdapter.setData(list);
            isOptionFav = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the Realm helper and EventBus registration made in onCreate.
        mRealmHelper.close();
        EventBus.getDefault().unregister(this);
    }

    private void showSearchPop() {
        // Hides the keyboard first so the popup anchored under searchMess is not covered.
        TDevice.hideSoftKeyboard(searchMess);
        ProSearchPop searchPop = new ProSearchPop(this,exchangeList,categoryList);
        searchPop.showPopupWindow(searchMess);
    }

    /**
     * Each key in the cached JSON is optional; a missing key keeps the previous list. If parsing
     * throws part way, lists already replaced stay replaced, and the message is logged only when
     * it is non-null.
     */
    private void doDataFilters() {
        String dataFilters = PreferenceUtil.getString("dataFilters", "");
        if (dataFilters!=null && !dataFilters.isEmpty()) {
            try {
                Gson gson = new Gson();
                JSONObject data = new JSONObject(dataFilters);
                if (data.has("exchangeList")) {
                    String exchangeStr = data.optString("exchangeList", "");
                    exchangeList = gson.fromJson(exchangeStr, new TypeToken<List<AppSearchItem>>() {
                    }.getType());
                }
                if (data.has("categoryList")) {
                    String categoryStr = data.optString("categoryList", "");
                    categoryList = gson.fromJson(categoryStr, new TypeToken<List<AppSearchItem>>() {
                    }.getType());
                }
            } catch (Exception e) {
                if(e.getMessage()!=null){
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }

        }
    }

    /**
     * Runs on the main thread. It rebuilds both filter strings from scratch out of the items
     * flagged isSelect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(SearchEventBean bean) {
        exchangeFilter= "";
        categoryFilter = "";
        for (AppSearchItem item: exchangeList) {
            if (item.isSelect()) {
                // Example: selected ids 1 and 3 build "1,3,", and the trailing comma is cut below
                // to give "1,3".
                exchangeFilter = exchangeFilter + item.getId() +",";
            }
        }
        for (AppSearchItem item: categoryList) {
            if (item.isSelect()) {
                categoryFilter = categoryFilter + item.getId() +",";
            }
        }
        if( exchangeFilter!=null && !exchangeFilter.isEmpty()){
            exchangeFilter = exchangeFilter.substring(0,exchangeFilter.length()-1);
        }
        if(categoryFilter!=null && !categoryFilter.isEmpty()){
            categoryFilter = categoryFilter.substring(0,categoryFilter.length()-1);
        }
        //搜索
        if ((mSearch==null || mSearch.isEmpty()) && categoryFilter.isEmpty() && exchangeFilter.isEmpty()){
            readCacheData();
        }else {
            search();
        }
    }

    /**
     * Does not call super. It posts FavEventBean(2) when a favourite changed, then finishes.
     */
    @Override
    public void onBackPressed() {
        if (isOptionFav) {
            EventBus.getDefault().post(new FavEventBean(2));
        }
        finish();
    }
}
