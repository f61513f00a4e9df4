/*
 * Shows one market's symbol list and up to three index cards from the local Realm cache, with the
 * symbols sorted by code, last price or percentage change. onCreate turns the marketType argument
 * into an exchange code and registers on EventBus, and onCreateView binds the views, after which
 * initMess wires the adapters and calls initData. initData reloads the cached MarketItemBean into
 * bean, sorts it and fills decimal values through doSpreadShow, which may fetch spread data from
 * the server and sort again in its callback. Pull-to-refresh only posts an event; MarketEventBean
 * reloads the data and both incoming events stop the spinner.
 */
package com.solmevik.asiaLink.business.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.bean.RefreshMarketEventBean;
import com.solmevik.asiaLink.business.common.bean.RefreshMarketFinishEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.MarketItemBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.market.bean.MarketEventBean;
import com.solmevik.asiaLink.business.stock.adapter.StockHotAdapter;
import com.solmevik.asiaLink.business.stock.adapter.StockIndexAdapter;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比如a股、港股
 */
public class StockFragment extends AppFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected static final String TAG = "StockFragment";
    @BindView(R.id.indexView)
    RecyclerView indexView;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;
    @BindView(R.id.baseMess)
    LinearLayout baseMess;
    @BindView(R.id.sortNameImg)
    ImageView sortNameImg;
    @BindView(R.id.sortPriceImg)
    ImageView sortPriceImg;
    @BindView(R.id.sortRateImg)
    ImageView sortRateImg;
    @BindView(R.id.sortTitleMess)
    LinearLayout sortTitleMess;
    @BindView(R.id.dataDelayTip)
    TextView dataDelayTip;
    @BindView(R.id.dataSourcesTip)
    TextView dataSourcesTip;
    /**
     * Created once in onCreateView and closed in onDestroy, so every query between those two calls
     * goes through the same helper.
     */
    private RealmHelper mRealmHelper;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.refreshTimeView)
    TextView refreshTimeView;

    /**
     * 排序字段，1名称，2价格，3涨跌幅
     */
    private int sort;

    /**
     * 排序方式，asc代表顺序，desc代表倒序
     */
    private String order;

    /**
     * Replaced on each initData call and null when the cache has no entry for marketType; the sort
     * methods and spreadCallback all work on this object's symbol list.
     */
    private MarketItemBean bean;
    /**
     * Comma-joined spread ids built by the last doSpreadShow and sent to the server when some are
     * not cached.
     */
    private String spread;
    /**
     * Stays empty unless marketType matches one of the four cases in onCreate; initMess reads it,
     * which works because onCreate runs before onCreateView.
     */
    private String exchangeCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key gives "", which matches no case and leaves exchangeCode empty; the
            // match ignores case, so "cn" also maps to "SHSE,SZSE".
            marketType = arguments.getString("marketType", "");
            if (marketType.equalsIgnoreCase("HK")) {
                exchangeCode = "SEHK";
            } else if (marketType.equalsIgnoreCase("CN")) {
                exchangeCode = "SHSE,SZSE";
            } else if (marketType.equalsIgnoreCase("US")) {
                exchangeCode = "US";
            } else if (marketType.equalsIgnoreCase("HKFE")) {
                exchangeCode = "HKFE";
            }
        }
    }

    /**
     * Used both as the Realm lookup key in initData and as the filter for incoming MarketEventBean
     * events.
     */
    private String marketType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stock_fragment, container, false);
        ButterKnife.bind(this, view);
        // A view made again for the same fragment keeps its helper; onDestroy closes it.
        if (mRealmHelper == null) {
            mRealmHelper = new RealmHelper(getActivity());
        }
        // Must follow ButterKnife.bind, because initMess and initData use the bound views.
        initMess();
        return view;
    }

    private StockIndexAdapter indexAdapter;
    private StockHotAdapter adapter;

    private void initMess() {
        MarioResourceHelper mResourceHelper = MarioResourceHelper.getInstance(getActivity());
        mSwipeRefreshLayout.setColorSchemeColors(mResourceHelper.getColorByAttr(R.attr.custom_attr_common_color));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        if(DataHandle.isShowDelayTime()){
            dataDelayTip.setVisibility(View.VISIBLE);
        }else{
            dataDelayTip.setVisibility(View.GONE);
        }
        // The data-source tip is shown unless DataHandle reports pclose mode for this fragment's
        // exchange code.
        if(!DataHandle.isPCloseMode(exchangeCode)) {
            dataSourcesTip.setText(DataHandle.getSourceTip());
            dataSourcesTip.setVisibility(View.VISIBLE);
        }else{
            dataSourcesTip.setVisibility(View.GONE);
        }
        indexAdapter = new StockIndexAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The indexes appear as one horizontal strip with dividers between the cards.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        indexView.setLayoutManager(linearLayoutManager);
        indexView.setAdapter(indexAdapter);

        adapter = new StockHotAdapter(getActivity());
        listview.setAdapter(adapter);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to ProductBean, and its symbol and exchange codes open
                // the stock screen.
                ProductBean productBean = (ProductBean) adapter.getItem(position);
                AppUIHelper.startStockActivitySimple(getActivity(), productBean.getSymbolCode(), productBean.getExchangeCode());
            }
        });
        // The default sort is set first so that the first sortAndUpdate in initData orders by
        // change, descending.
        setDefaultSort();
        initData();
    }


    @Override
    public void initData() {
        // The cache is queried again on every call, so events and refreshes always show the latest
        // stored market.
        bean = mRealmHelper.queryMarketByType(marketType);
        if (bean != null) {
            baseMess.setVisibility(View.VISIBLE);
            // The symbol list is sorted before doSpreadShow computes decimal values; doSpreadShow
            // sorts again once the values are filled.
            if (bean.getSymbolList() == null || bean.getSymbolList().isEmpty()) {
                errorLayout.setErrorType(AppEmptyLayout.NODATA);
            } else {
                sortAndUpdate();
                doSpreadShow();
                errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
            }
            if (bean.getIndexList() == null || bean.getIndexList().isEmpty()) {
                indexView.setVisibility(View.GONE);
            } else {
                // At most three indexes are shown: a list of 5 gives subList(0, 3), its first
                // three, and a list of 2 is passed whole.
                if (bean.getIndexList().size() > 2) {
                    indexAdapter.setData(bean.getIndexList().subList(0, 3));
                } else {
                    indexAdapter.setData(bean.getIndexList());
                }
                indexView.setVisibility(View.VISIBLE);
            }
            // The sort header is hidden only when both the index list and the symbol list are
            // empty or null.
            if ((bean.getIndexList() == null || bean.getIndexList().isEmpty()) && (bean.getSymbolList() == null || bean.getSymbolList().isEmpty())) {
                sortTitleMess.setVisibility(View.GONE);
            } else {
                sortTitleMess.setVisibility(View.VISIBLE);
            }
        } else {
            errorLayout.setErrorType(AppEmptyLayout.NODATA);
            baseMess.setVisibility(View.GONE);
        }
        // The refresh time is stamped on every call, even when the cache had no market.
        refreshTimeView.setText(getString(R.string.refresh_time) + " " + DataHandle.getDateFormatMess(DateUtil.getCurDateTime(), 1, 0));
    }

    /**
     * Fills each symbol's decimal value from its cached spread table. If any symbol has no cached
     * data it asks the server for the spreads of all symbols: for spreads A, B, C where B is
     * missing, it sends "A,B,C".
     */
    private void doSpreadShow() {
        spread = "";
        boolean isAllHasData = true;
        for (ProductBean rowBean : bean.getSymbolList()) {
            spread = spread + rowBean.getSpread() + ",";
            // A null result means this spread id has no cached table yet, so the row keeps its old
            // decimal value until the server reply arrives.
            String spreadData = mRealmHelper.querySpreadData(rowBean.getSpread());
            if (spreadData == null) {
                isAllHasData = false;
            } else {
                // The spread value that applies at the row's last price is looked up in the cached
                // table, and the value derived from it is stored on the row.
                String spreadValue = SocketHandle.getSpreadValueBySpread(spreadData, rowBean.getLastPrice());
                rowBean.setLastDecimalValue(SocketHandle.getDecimalValue(spreadValue, 0));
            }
        }
        if (!isAllHasData) {
            // The loop appends a comma after each spread, so the string always ends in one.
            // For example, "A,B,C," becomes "A,B,C".
            spread = spread.substring(0, spread.length() - 1);//去掉最后一个','号
            AppHttpRequest.findSpreadInfo(spreadCallback, getActivity(), spread);
        } else {
            // When every spread is cached, the list is sorted again and pushed to the adapter so
            // the new decimal values are shown.
            sortAndUpdate();
        }
    }

    protected OnResultListener spreadCallback = new OnResultListener<Object>() {

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject resultJson = new JSONObject(result);
                // A reply without "ret" defaults to "0", so only an explicit "1" is taken as
                // success; anything else is only logged.
                String ret = resultJson.optString("ret", "0");
                String errorCode = resultJson.optString("errorCode", "");
                String errorMsg = resultJson.optString("errorMsg", "");
                if (ret.equals("1")) {
                    JSONArray jsonArray = resultJson.getJSONArray("data");
                    // The reply is stored first and each row then reads from the cache again, so
                    // rows that were cached earlier and rows fetched now are handled the same way.
                    mRealmHelper.updateSpreadData(jsonArray);
                    for (ProductBean rowBean : bean.getSymbolList()) {
                        String spreadData = mRealmHelper.querySpreadData(rowBean.getSpread());
                        String spreadValue = SocketHandle.getSpreadValueBySpread(spreadData, rowBean.getLastPrice());
                        rowBean.setLastDecimalValue(SocketHandle.getDecimalValue(spreadValue, 0));
                    }
                    sortAndUpdate();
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
        public void onFailure(String failMsg) {
            TLog.e(TAG, failMsg);
        }
    };

    /**
     * Any market event stops the spinner, but data reloads only for a null or empty type or a
     * case-insensitive match; for example, "hk" reloads a fragment whose marketType is "HK".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataEvent(MarketEventBean eventBean) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (eventBean.getMarketType() == null || eventBean.getMarketType().isEmpty() || eventBean.getMarketType().equalsIgnoreCase(marketType)) {
            initData();
        }
    }

    /**
     * Pairs with the registration in onCreate and closes the helper created in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRealmHelper.close();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Taps are ignored when there are no symbols; the three buttons map to sort fields 1, 2 and 3.
     */
    @OnClick({R.id.sortNameBn, R.id.sortPriceBn, R.id.sortRateBn})
    public void onViewClicked(View view) {
        if (bean.getSymbolList() != null && !bean.getSymbolList().isEmpty()) {
            switch (view.getId()) {
                case R.id.sortNameBn:
                    doSortEvent(1);
                    break;
                case R.id.sortPriceBn:
                    doSortEvent(2);
                    break;
                case R.id.sortRateBn:
                    doSortEvent(3);
                    break;
            }
        }
    }

    /**
     * Percentage change, descending: pc_zqxq_px marks an inactive column and pc_zqxq_px2 a
     * descending one, the same icons doSortEvent uses.
     */
    private void setDefaultSort() {
        sort = 3;
        order = "desc";
        sortNameImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortRateImg.setImageResource(R.mipmap.pc_zqxq_px2);
    }

    /**
     * Tapping the active column flips the order, and tapping another column starts it descending.
     * For example, from change descending, tapping change gives ascending, and tapping name then
     * gives name descending. The active column shows pc_zqxq_px1 for ascending or pc_zqxq_px2 for
     * descending, and the other two reset to pc_zqxq_px.
     */
    private void doSortEvent(int selectSort) {
        if (selectSort == sort) {//同一个值，只单要修改排序方式
            if ("desc".equals(order)) {
                order = "asc";
            } else {
                order = "desc";
            }
        } else {
            sort = selectSort;
            order = "desc";//默认倒序
        }
        if (1 == sort) {//名称
            if ("asc".equals(order)) {
                sortNameImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortNameImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortRateImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else if (2 == sort) {//价格
            if ("asc".equals(order)) {
                sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortNameImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortRateImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else {//涨跌幅
            if ("asc".equals(order)) {
                sortRateImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortRateImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortNameImg.setImageResource(R.mipmap.pc_zqxq_px);
        }
        sortAndUpdate();
    }

    /**
     * Sorts bean's symbol list in place and passes that same list to the adapter. Descending order
     * swaps the comparator's arguments. Collections.sort is stable, so equal values keep their
     * previous relative order.
     */
    private void sortAndUpdate() {
        switch (sort) {
            case 1:
                if ("asc".equals(order)) {
                    Collections.sort(bean.getSymbolList(), new Comparator<ProductBean>() {
                        @Override
                        public int compare(ProductBean lhs, ProductBean rhs) {
                            // Symbol codes compare as plain strings, character by character, so
                            // "00700" sorts before "09988".
                            return lhs.getSymbolCode().compareTo(rhs.getSymbolCode());
                        }
                    });
                } else {
                    Collections.sort(bean.getSymbolList(), new Comparator<ProductBean>() {
                        @Override
                        public int compare(ProductBean lhs, ProductBean rhs) {
                            return rhs.getSymbolCode().compareTo(lhs.getSymbolCode());
                        }
                    });
                }

                break;
            case 2:
                if ("asc".equals(order)) {
                    Collections.sort(bean.getSymbolList(), new Comparator<ProductBean>() {
                        @Override
                        public int compare(ProductBean lhs, ProductBean rhs) {
                            // Prices pass through DataFormatHandle.doEmptyValue to become doubles
                            // before Double.compare.
                            return Double.compare(DataFormatHandle.doEmptyValue(lhs.getLastPrice()), DataFormatHandle.doEmptyValue(rhs.getLastPrice()));
                        }
                    });
                } else {
                    Collections.sort(bean.getSymbolList(), new Comparator<ProductBean>() {
                        @Override
                        public int compare(ProductBean lhs, ProductBean rhs) {
                            return Double.compare(DataFormatHandle.doEmptyValue(rhs.getLastPrice()), DataFormatHandle.doEmptyValue(lhs.getLastPrice()));
                        }
                    });
                }
                break;
            case 3:
                if ("asc".equals(order)) {
                    Collections.sort(bean.getSymbolList(), new Comparator<ProductBean>() {
                        @Override
                        public int compare(ProductBean lhs, ProductBean rhs) {
                            return Double.compare(DataFormatHandle.doEmptyValue(lhs.getPctChange()), DataFormatHandle.doEmptyValue(rhs.getPctChange()));
                        }
                    });
                } else {
                    Collections.sort(bean.getSymbolList(), new Comparator<ProductBean>() {
                        @Override
                        public int compare(ProductBean lhs, ProductBean rhs) {
                            return Double.compare(DataFormatHandle.doEmptyValue(rhs.getPctChange()), DataFormatHandle.doEmptyValue(lhs.getPctChange()));
                        }
                    });
                }
                break;
        }
        adapter.setList(bean.getSymbolList());
    }

    /**
     * Loads nothing here; it asks other subscribers to refresh, and the spinner stops when
     * RefreshMarketFinishEventBean or MarketEventBean arrives.
     */
    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new RefreshMarketEventBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishRefreshEvent(RefreshMarketFinishEventBean eventBean) {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
