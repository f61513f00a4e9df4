/*
 * Shows the orders that the local database returns by status in a sortable list, and lets the user
 * cancel one. The list is loaded from the database and ordered by doDataAndUI. It is rebuilt
 * whenever the socket pushes an "order" message: the pushed orders are merged into socketItemList,
 * written to the database, re-queried and sorted again. Spread and exchange details for their
 * symbols are then filled in from the database or fetched over HTTP. Tapping a row opens a cancel
 * dialog through OrderUtils, and the password step in doOrderEvent and doOrderData sends the
 * cancel request for the remembered row. The socket listener is attached in onResume and on
 * EventBus socket events, and detached in onPause and onDestroy.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.common.bean.SocketEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.orderBook.adapter.OrderBookAdapter;
import com.solmevik.asiaLink.business.orderBook.bean.OrderBookDetailVO;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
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

public class OrderBookOpActivity extends AppActivity {
    protected static final String LOG_TAG = "OrderBookOpActivity";
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.sortSymbolImg)
    ImageView sortSymbolImg;
    @BindView(R.id.sortPriceImg)
    ImageView sortPriceImg;
    @BindView(R.id.sortNumImg)
    ImageView sortNumImg;
    @BindView(R.id.sortStatusImg)
    ImageView sortStatusImg;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;

    private OrderBookAdapter adapter;
    private OrderUtils orderUtils;
    /**
     * Active sort column: 1 symbol code, 2 price, 3 quantity, 4 trade date. Any other value, such
     * as the 5 set by setDefaultSort, falls to the orderNo-descending default in doDataAndUI.
     */
    private int sort;// 排序标志
    /**
     * Holds "asc" or "desc"; every value other than "asc" sorts descending.
     */
    private String order;//排序顺序
    /**
     * Displayed rows. Each database query replaces this list rather than editing it, so
     * doDataAndUI hands the adapter the current reference every time.
     */
    private List<OrderBookBean> itemList = new ArrayList<>();// 列表数据
    private OrderBookBean optionBean;//操作的item
    private RealmHelper mRealmHelper;//数据库
    /**
     * Product records for the symbols in itemList, filled from the database or from otherCallback
     * and read by refreshBySpread.
     */
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Shared socket from AppContext; it may be null, and every use below checks for that.
     */
    private Socket mSocket;//socket

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_book_op);
        ButterKnife.bind(this);

        // Needed for socketActionEvent to receive SocketDataEventBean posts; onDestroy undoes it.
        EventBus.getDefault().register(this);//注册event事件

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarTitle.setText(R.string.order_book_change_cancellation);

        // Must exist before initMess, which queries it for the first list.
        mRealmHelper = new RealmHelper(this);

        initMess();

        initSocket();
    }

    private void initMess() {
        orderUtils = new OrderUtils(this);
        adapter = new OrderBookAdapter(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter starts with the empty initial list and receives the queried list in
        // doDataAndUI.
        adapter.setmItems(itemList);
        adapter.setOnItemClickListener(new OrderBookAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // The tapped order itself is kept, so a push or sort that reorders itemList before
                // the password is confirmed does not change which order doOrderData cancels.
                optionBean = itemList.get(position);
                orderUtils.openCancelDialog(optionBean);
            }

        });

        // Runs before the first doDataAndUI, so the initial list appears in the default orderNo
        // order with all four sort icons neutral.
        setDefaultSort();

        itemList = mRealmHelper.queryOrderDataByStatus();
        doDataAndUI();
    }

    /*********************socket连接**********************/
    private void initSocket() {
        AppContext.getInstance();
        mSocket = AppContext.getSocket();
        // When the shared socket exists but is not connected, a SocketEventBean is posted on the
        // default EventBus. A null socket stays null and is skipped by every later socket call.
        if(mSocket!=null && !mSocket.connected()){
            SocketEventBean event = new SocketEventBean();
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again each time the screen comes back to the front, because onPause removes
        // the listener.
        doEmitEvent("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener detached, pushes arriving while this screen is hidden are not merged
        // or saved by it.
        if(mSocket != null) mSocket.off("data",onData);
    }

    /*订阅事件socket的事件返回*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketActionEvent(SocketDataEventBean event) {
        // Re-emits only when AppManager reports this activity as current, so a socket event
        // received while another screen is in front does not reattach the listener here.
        if(AppManager.getAppManager().currentActivity().getClass().equals(OrderBookOpActivity.class)) {
            doEmitEvent("socketActionEvent");
        }
    }

    private void doEmitEvent(String tag) {
        // Requests the "spread" and "order" streams and then attaches onData. Removing the
        // listener before adding it keeps a single registration even though onResume and
        // socketActionEvent both call this repeatedly. Without that step, each push would be
        // handled once per extra registration.
        if (mSocket != null) {
            mSocket.emit("data", "spread,order");
            mSocket.off("data", onData);
            mSocket.on("data", onData);
            SocketIOUtils.writeLogMess(LOG_TAG+"-"+tag+"-emit","spread,order");
        }
    }

    /*获取后台返回的交易实时数据*/
    private List<OrderBookBean> socketItemList = new ArrayList<>();
    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Runs on the socket's thread. The payload is parsed as a JSON object whose "name"
            // selects the branch and whose "data" array holds the records; any other name is
            // ignored.
            String message = args[0].toString();
            try {
                JSONObject jsonObject = new JSONObject(message);
                String type = jsonObject.getString("name");
                if ("spread".equals(type)) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The database update is posted to the UI thread, the thread that created
                    // mRealmHelper in onCreate.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRealmHelper.updateSpreadData(jsonArray);//更新数据库Spread数据
                        }
                    });
                } else if ("order".equals(type)) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The UI thread reads and writes these orders too, so each side holds the list
                    // while it works on it.
                    synchronized (socketItemList) {
                        // Merge rule: a pushed order replaces the cached one with the same
                        // orderNo, otherwise it is appended. Example: a cache of 1001, 1002 plus a
                        // push of 1002, 1003 gives 1001, the new 1002, 1003.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            OrderBookBean bean = SocketHandle.PackageOrderData(object,OrderBookOpActivity.this);
                            boolean isUp = false;
                            for (int j = 0; j < socketItemList.size(); j++) {
                                OrderBookBean cacheBean = socketItemList.get(j);
                                if (cacheBean.getOrderNo().equals(bean.getOrderNo())) {
                                    socketItemList.set(j, bean);
                                    isUp = true;
                                    break;
                                }
                            }
                            if (!isUp) {
                                socketItemList.add(bean);
                            }
                        }
                    }
                    // After merging, the UI thread recomputes spread values for the cached orders
                    // and saves them. It then reloads itemList from the database, re-sorts and
                    // redraws, and finally fills in symbol details. The reload follows the save so
                    // the list includes this push.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (socketItemList) {
                                refreshSpread();//更新实时行情spread值
                                mRealmHelper.updateOrderData(socketItemList);//更新数据库交易数据
                            }
                            itemList = mRealmHelper.queryOrderDataByStatus();
                            doDataAndUI();
                            getProOtherMess();//获取商品其他信息
                        }
                    });
                }
            } catch (Exception e) {
                // A malformed message or a missing key abandons the rest of the message. Orders
                // already merged stay in socketItemList but are not saved by this call.
                if (e.getMessage() != null) {
                    TLog.e(LOG_TAG, e.getMessage());
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; a registered subscriber would keep this activity
        // referenced by EventBus after it is destroyed.
        EventBus.getDefault().unregister(this);
        if(mSocket != null) mSocket.off("data",onData);
    }

/*刷新实时行情Spread*/
    private void refreshSpread() {
        try {
            // For each cached order, looks up the stored spread data named by the order's spread
            // and applies it to price2. The result goes through getDecimalValue with argument 1
            // and is stored as price2DecimalValue. Callers hold socketItemList. An exception stops
            // the loop, so later orders keep their previous value.
            if (socketItemList == null || socketItemList.isEmpty()) return;
            for (OrderBookBean bean : socketItemList) {
                double newSpread = SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(mRealmHelper.querySpreadData(bean.getSpread()), bean.getPrice2()), 1);
                bean.setPrice2DecimalValue(newSpread);
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /*获取商品信息*/
    private void getProOtherMess() {
        // Collects each distinct symbol code once, in first-seen order, into a comma-joined
        // string. Example: orders on A, B, A give list [A, B] and codeAll "A,B,", which the
        // trailing cut turns into "A,B".
        List<String> list = new ArrayList<>();
        try {
            String codeAll = "";
            for (OrderBookBean bean : itemList) {
                if (!list.contains(bean.getSymbolCode())) {
                    list.add(bean.getSymbolCode());
                    codeAll = codeAll + bean.getSymbolCode() + ",";
                }
            }
            // With no orders there are no codes, so nothing is looked up.
            if (StringUtils.getIsEmpty(codeAll)) return;
            codeAll = codeAll.substring(0, codeAll.length() - 1);
            products = mRealmHelper.queryProBySymbol(codeAll);
            // Unless the database returns exactly one product per distinct symbol, all codes are
            // requested over HTTP and otherCallback applies the answer. Only a full local match
            // applies the stored products immediately.
            if (products == null || products.isEmpty() || products.size() != list.size()) {
                client = AppHttpRequest.searchProByCode(otherCallback, OrderBookOpActivity.this, codeAll, "");
            } else {
                refreshBySpread();
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                TLog.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /*刷新商品*/
    private void refreshBySpread() {
        // Every order is checked against every product. The matching product's spread and exchange
        // code are copied onto the order, with null or empty values skipped so existing ones are
        // kept. The list is then re-sorted and redrawn.
        for (OrderBookBean bean : itemList) {
            for (ProductBean proBean : products) {
                if (bean.getSymbolCode().equals(proBean.getSymbolCode())) {
                    if (proBean.getSpread() != null && !proBean.getSpread().isEmpty()) bean.setSpread(proBean.getSpread());
                    if (proBean.getExchangeCode() != null && !proBean.getExchangeCode().isEmpty()) bean.setExchange(proBean.getExchangeCode());
                }
            }
        }
        doDataAndUI();
    }

    /*接口返回*/
    protected OnResultListener<ProductVo> otherCallback = new OnResultListener<ProductVo>() {
        @Override
        public void onSuccess(ProductVo baseResult) {
            super.onSuccess(baseResult);
            // A finishing activity ignores the answer. On ret "1" the products are saved to the
            // database, so the next getProOtherMess can find them locally, and are then applied.
            if (isFinishing()) return;
            if ("1".equals(baseResult.getRet())) {
                products = baseResult.getData();
                mRealmHelper.addProsInfo(products);
                refreshBySpread();
            } else {
                TLog.e(LOG_TAG, baseResult.getErrorCode() + "," + baseResult.getErrorMsg());
            }
        }

        @Override
        public void onFailure(String msg) {
            if (!isFinishing()) {
                TLog.e(LOG_TAG, msg);
            }
        }
    };

    /***************************************操作请求下单*************************************/
    public void doOrderEvent(int type, String symbolCode, String symbolName) {
        // A missing, empty or "false" skip flag asks for the trading password first; otherwise the
        // cancel is sent at once with an empty password.
        String skipTradingPassword = AppContext.getInstance().getLoginUser().getSkipTradingPassword();
        if (StringUtils.getIsEmpty(skipTradingPassword) || "false".equals(skipTradingPassword)) {
            orderUtils.openPassInputDialog(this.getString(R.string.order_input_trade_pass));
        } else {
            doOrderData("", true);
        }
    }

    @Override
    public void doOrderData(String pass, boolean confirmed) {
        // Only a confirmed call sends the cancel request, for the order stored in optionBean when
        // its row was tapped; pass is forwarded unchanged.
        if (confirmed) {
            AppHttpRequest.doOrderBookCancel(confirmCallback, this, optionBean.getOrderNo(), pass);
        }
    }

    protected OnResultListener<OrderBookDetailVO> confirmCallback = new OnResultListener<OrderBookDetailVO>() {
        @Override
        public void onSuccess(OrderBookDetailVO baseResult) {
            super.onSuccess(baseResult);
            if (isFinishing()) return;
            // Success only closes the dialog; the list itself is not touched here.
            if ("1".equals(baseResult.getRet())) {
                orderUtils.cancelDialog();
            } else {
                AppApiClientHelper.doErrorMess(OrderBookOpActivity.this, 0, baseResult.getErrorCode(), baseResult.getErrorMsg(), true);
            }
        }

        @Override
        public void onFailure(String msg) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(OrderBookOpActivity.this, 1, "", msg, true);
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }
    };

    /***************************************排序设置*************************************/
    @OnClick({R.id.sortSymbolBn, R.id.sortPriceBn, R.id.sortNumBn, R.id.sortStatusBn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.sortSymbolBn://产品代碼
                doSortEvent(1);
                break;
            case R.id.sortPriceBn://平均價
                doSortEvent(2);
                break;
            case R.id.sortNumBn://成交數量
                doSortEvent(3);
                break;
            case R.id.sortStatusBn://交易狀態
                doSortEvent(4);
                break;
        }
    }

    private void doSortEvent(int position) {
        // Tapping the active column flips its direction, and tapping another column switches to it
        // and starts descending. Example: from the default sort 5, tapping price gives sort 2
        // "desc", and tapping price again gives "asc".
        if (position == sort) {
            if ("desc".equals(order)) {
                order = "asc";
            } else {
                order = "desc";
            }
        } else {
            sort = position;
            order = "desc";
        }

        // The active column's icon shows px1 for ascending and px2 for descending, and the other
        // three are reset to the neutral icon. The last branch serves sort 4.
        if (1 == sort) {//产品代碼
            if ("asc".equals(order)) {
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortNumImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortStatusImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else if (2 == sort) {//平均價
            if ("asc".equals(order)) {
                sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortNumImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortStatusImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else if (3 == sort) {//成交數量
            if ("asc".equals(order)) {
                sortNumImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortNumImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortStatusImg.setImageResource(R.mipmap.pc_zqxq_px);
        } else {//交易狀態
            if ("asc".equals(order)) {
                sortStatusImg.setImageResource(R.mipmap.pc_zqxq_px1);
            } else {
                sortStatusImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortNumImg.setImageResource(R.mipmap.pc_zqxq_px);
        }

        doDataAndUI();
    }

    private void setDefaultSort() {
        // 5 matches no column, so doDataAndUI takes its default ordering.
        sort = 5;
        order = "desc";
        sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortPriceImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortNumImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortStatusImg.setImageResource(R.mipmap.pc_zqxq_px);
    }

    private void doDataAndUI() {
        // Sorts itemList in place. Symbol codes, trade dates and order numbers are compared as
        // strings, so their order is lexicographic; for example "9" sorts after "10". Price and
        // quantity are compared as numbers after doEmptyValue. Column 4 sorts by trade date.
        switch (sort) {
            case 1:
                if ("asc".equals(order)) {//正序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return bean1.getSymbolCode().compareTo(bean2.getSymbolCode());
                        }
                    });
                } else {//逆序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return bean2.getSymbolCode().compareTo(bean1.getSymbolCode());
                        }
                    });
                }
                break;
            case 2:
                if ("asc".equals(order)) {//正序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean1.getPrice()), DataFormatHandle.doEmptyValue(bean2.getPrice()));
                        }
                    });
                } else {//逆序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean2.getPrice()), DataFormatHandle.doEmptyValue(bean1.getPrice()));
                        }
                    });
                }
                break;
            case 3:
                if ("asc".equals(order)) {//正序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean1.getQuantity()), DataFormatHandle.doEmptyValue(bean2.getQuantity()));
                        }
                    });
                } else {//逆序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return Double.compare(DataFormatHandle.doEmptyValue(bean2.getQuantity()), DataFormatHandle.doEmptyValue(bean1.getQuantity()));
                        }
                    });
                }
                break;
            case 4:
                if ("asc".equals(order)) {//正序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return bean1.getTradeDate().compareTo(bean2.getTradeDate());
                        }
                    });
                } else {//逆序
                    Collections.sort(itemList, new Comparator<OrderBookBean>() {
                        @Override
                        public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                            return bean2.getTradeDate().compareTo(bean1.getTradeDate());
                        }
                    });
                }
                break;
            default://所有排序
                // With no column chosen, rows are listed by orderNo in descending string order.
                Collections.sort(itemList, new Comparator<OrderBookBean>() {
                    @Override
                    public int compare(OrderBookBean bean1, OrderBookBean bean2) {
                        return bean2.getOrderNo().compareTo(bean1.getOrderNo());
                    }
                });
                break;
        }

        // Passed again because itemList may be a new object from the latest database query.
        adapter.setmItems(itemList);
        setShowMess();
    }

    /*设置显示信息*/
    private void setShowMess() {
        // A null or empty list shows the no-data layout; any rows hide it.
        if (itemList != null && !itemList.isEmpty()) {
            errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
        } else {
            errorLayout.setErrorType(AppEmptyLayout.NODATA);
        }
    }
}
