/*
 * Shows the day's orders in four tab pages, each an OrderBookStatusFragment created with its tab
 * index 0 to 3. On create it loads saved orders from a RealmHelper and hands them to the fragments
 * one second later. It also picks up the shared Socket.IO socket. Each resume sends a "data"
 * request for "spread,order" and registers onData. Spread messages update saved spread data, while
 * order messages are merged into socketItemList by order number, saved, and reloaded into itemList
 * for display. After each order message, each order is filled in with spread and exchange codes
 * from product records, read locally or fetched over HTTP.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.common.bean.SocketEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.orderBook.fragment.OrderBookStatusFragment;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.ui.NoScrollViewPager;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBookMainActivity extends AppActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewTypeSpinner)
    Spinner viewTypeSpinner;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    protected static final String LOG_TAG = "OrderBookMainActivity";

    private ContentAdapter contentAdapter;
    private List<AppFragment> fragments;
    private List<String> titleList = new ArrayList<>();
    /**
     * itemList is the list shown by the fragments and is replaced wholesale from the database
     * after each order message; socketItemList keeps growing with orders received from the socket
     * and is shared by the socket thread and the UI thread.
     */
    private List<OrderBookBean> itemList = new ArrayList<>();
    private List<OrderBookBean> socketItemList = new ArrayList<>();
    private List<ProductBean> products = new ArrayList<>();
    /**
     * Receives the result of the product lookup by symbol codes; when ret is "1" it saves the
     * products and copies their spread and exchange onto the orders, and otherwise it only logs
     * the error code and message.
     */
    protected OnResultListener otherCallback = new OnResultListener<ProductVo>() {

        @Override
        public void onSuccess(ProductVo result) {
            super.onSuccess(result);
            // Once the activity is finishing, the result is ignored, so neither the database nor
            // the fragments are touched.
            if (isFinishing()) return;
            if ("1".equals(result.getRet())) {
                products = result.getData();
                mRealmHelper.addProsInfo(products);
                refreshBySpread();
            } else {
                TLog.e(LOG_TAG, result.getErrorCode() + "," + result.getErrorMsg());
            }
        }

        @Override
        public void onFailure(String t) {
            if (isFinishing()) return;
            TLog.e(LOG_TAG, t);
        }
    };

    private ArrayAdapter<String> viewTypeAdapter;
    /**
     * This is the spinner position, starting at 0, and it is passed unchanged with the order list
     * to every fragment.
     */
    private int viewType = 0;
    private Socket mSocket;
    private RealmHelper mRealmHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_book_main);
        ButterKnife.bind(this);
        // The registration here is paired with the unregister call in onDestroy, and it lets
        // socketActionEvent receive SocketDataEventBean posts.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.order_book_today);
        initViewTypeSpinner();
        initTabs();
        mRealmHelper = new RealmHelper(this);
        // Saved orders are loaded before anything is shown, so the first display comes from the
        // database and not from the socket.
        itemList = mRealmHelper.queryOrderData();
        // doOrderMess runs 1000 ms after onCreate rather than immediately, and it calls
        // setOrderData on every fragment created by initTabs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doOrderMess();
            }
        }, 1000);
        // If the socket is null, doEmitEvent does nothing, so no request is sent and onData is
        // never registered.
        initSocket();
    }

    private void initViewTypeSpinner() {
        String[] viewTypeList = getResources().getStringArray(R.array.order_view_type);
        viewTypeAdapter = new ArrayAdapter<>(this, R.layout.currency_spinner_item);
        for (String viewTypeName : viewTypeList) {
            viewTypeAdapter.add(viewTypeName);
        }

        viewTypeAdapter.setDropDownViewResource(R.layout.currency_spinner_dropdown_item);
        viewTypeSpinner.setAdapter(viewTypeAdapter);
        // Android also reports the initial selection once the spinner is laid out, so this
        // listener also runs at start with position 0 and redisplays the orders.
        viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position follows the order of entries in the order_view_type string array.
                viewType = position;
                doOrderMess();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        // There are four titles, and the tab index i is also passed to newInstance, so fragment i
        // and title i always describe the same page.
        titleList = Arrays.asList(
                getString(R.string.order_book_all),
                getString(R.string.order_book_pending),
                getString(R.string.order_book_completed),
                getString(R.string.order_book_cancelled));

        for (int i = 0; i < titleList.size(); i++) {
            TabLayout.Tab tab = tabs.newTab();
            tabs.addTab(tab.setText(titleList.get(i)));
            // The fragments list is filled in the same order as the tabs, which is the order the
            // ContentAdapter serves them in.
            OrderBookStatusFragment fragment = OrderBookStatusFragment.newInstance(i);
            fragments.add(fragment);
        }
        contentAdapter = new ContentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
        tabs.setupWithViewPager(viewPager);
        viewPager.setNoScroll(true);
        viewPager.setCurrentItem(0);
        // A limit of 4 covers every page, so the pager keeps all four fragments' views alive
        // instead of destroying off-screen ones.
        viewPager.setOffscreenPageLimit(4);
    }

    private void initSocket() {
        AppContext.getInstance();
        mSocket = AppContext.getSocket();
        // An existing but disconnected socket only triggers a SocketEventBean post on the
        // EventBus; this activity does not connect it itself.
        if (mSocket != null && !mSocket.connected()) {
            EventBus.getDefault().post(new SocketEventBean());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent again on every resume because onPause removes the data listener, so
        // no socket data is handled while paused.
        doEmitEvent("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the listener is removed here; the socket itself stays connected.
        if (mSocket != null) {
            mSocket.off("data", onData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void socketActionEvent(SocketDataEventBean event) {
        // The handler reacts only when AppManager's current activity is of this class, so the
        // event sends no request while another screen is in front.
        if (AppManager.getAppManager().currentActivity().getClass().equals(OrderBookMainActivity.class)) {
            doEmitEvent("socketActionEvent");
        }
    }

    private void doEmitEvent(String tag) {
        if (mSocket != null) {
            // One request asks for both streams, and onData tells the replies apart by their
            // "name" field.
            String data = "spread,order";
            mSocket.emit("data", data);
            // Removing the listener before adding it again keeps repeated emits from registering
            // onData twice, which would process every message twice.
            mSocket.off("data", onData);
            mSocket.on("data", onData);
            SocketIOUtils.writeLogMess(LOG_TAG + "-" + tag + "-emit", data);
        }
    }

    /**
     * Socket.IO calls this listener on its own event thread, so every database or view update is
     * posted to the UI thread, where mRealmHelper was created.
     */
    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The message must be JSON text with "name" and "data" fields; a parse error or a
            // missing key falls to the catch block, and that message is dropped.
            String result = args[0].toString();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String action = jsonObject.getString("name");
                if ("spread".equals(action)) {
                    final JSONArray spreadArray = jsonObject.getJSONArray("data");
                    // Spread data is only written to the database here; the orders are not
                    // redisplayed until the next order message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRealmHelper.updateSpreadData(spreadArray);
                        }
                    });
                } else if ("order".equals(action)) {
                    JSONArray orderArray = jsonObject.getJSONArray("data");
                    // The UI thread reads and writes these orders too, so each side holds the list
                    // while it works on it.
                    synchronized (socketItemList) {
                        // Each incoming order replaces the stored order with the same order
                        // number, or is appended if none matches. For example, stored A,B plus
                        // incoming B',C gives A,B',C.
                        for (int i = 0; i < orderArray.length(); i++) {
                            boolean isRefresh = false;
                            JSONObject orderObj = orderArray.getJSONObject(i);
                            OrderBookBean orderBookBean = SocketHandle.PackageOrderData(orderObj, OrderBookMainActivity.this);
                            for (int k = 0; k < socketItemList.size(); k++) {
                                // Every stored order must have a non-null order number here, or
                                // the equals call throws and the rest of the message is skipped.
                                if (socketItemList.get(k).getOrderNo().equals(orderBookBean.getOrderNo())) {
                                    socketItemList.set(k, orderBookBean);
                                    isRefresh = true;
                                    break;
                                }
                            }
                            if (!isRefresh) {
                                socketItemList.add(orderBookBean);
                            }
                        }
                    }
                    // The merge above runs on the socket thread, while pricing, saving and display
                    // run later on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lock is held while prices are recomputed and the list is saved,
                            // so the socket thread cannot change the list during those loops.
                            synchronized (socketItemList) {
                                refreshSpread();
                                mRealmHelper.updateOrderData(socketItemList);
                            }
                            //为了保证 历史订单数据不丢失，itemList 从数据库重新赋值
                            itemList = mRealmHelper.queryOrderData();
                            doOrderMess();
                            getProOtherMess();
                        }
                    });
                }
            } catch (Exception e) {
                // Exceptions that have no message are swallowed without any log entry.
                if (e.getMessage() != null) {
                    TLog.e(LOG_TAG, e.getMessage());
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSocket != null) {
            mSocket.off("data", onData);
        }
        // Listeners are removed before the helper is closed, so no new socket message reaches
        // onData once the helper is closed.
        mRealmHelper.close();
    }

    /**
     * Sets each socket order's decimal price from its saved spread record and its price2 value. An
     * exception on one order leaves the remaining orders unchanged for that pass.
     */
    private void refreshSpread() {
        try {
            if (socketItemList != null && !socketItemList.isEmpty()) {
                for (OrderBookBean bean : socketItemList) {
                    // The spread record is looked up by the order's own spread value.
                    String spreadValue = SocketHandle.getSpreadValueBySpread(mRealmHelper.querySpreadData(bean.getSpread()), bean.getPrice2());
                    bean.setPrice2DecimalValue(SocketHandle.getDecimalValue(spreadValue, 1));
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Collects the distinct symbol codes from itemList into one comma-separated string, so codes
     * X,Y,X give "X,Y". It uses saved products when there is one for each code; otherwise it
     * requests them over HTTP and lets otherCallback finish the update.
     */
    private void getProOtherMess() {
        List<String> codes = new ArrayList<>();
        try {
            String proParams = "";
            // With an empty itemList, proParams stays empty and neither the database nor the
            // network is queried.
            for (OrderBookBean bean : itemList) {
                if (codes.contains(bean.getSymbolCode())) continue;
                codes.add(bean.getSymbolCode());
                //组装请求参数
                proParams = proParams + bean.getSymbolCode() + ",";
            }
            if (!StringUtils.getIsEmpty(proParams)) {
                // This strips the trailing comma left by the loop.
                proParams = proParams.substring(0, proParams.length() - 1);
                products = mRealmHelper.queryProBySymbol(proParams);
                // Saved products are used only when their count equals the number of distinct
                // codes; any shortfall triggers a full request for every code.
                if (products != null && !products.isEmpty() && products.size() == codes.size()) {
                    refreshBySpread();
                } else {
                    // The handle of the request is kept in client, and the reply arrives in
                    // otherCallback.
                    client = AppHttpRequest.searchProByCode(otherCallback, OrderBookMainActivity.this, proParams, "");
                }
            }
        } catch (Exception e) {
            if (e.getMessage() != null)
                TLog.e(LOG_TAG, e.getMessage());
        }
    }

    private void refreshBySpread() {
        // Copies spread and exchange onto every order whose symbol code matches a product. A null
        // or empty product value leaves the order's current value in place, and the updated list
        // is then pushed to the fragments.
        for (OrderBookBean orderBook : itemList) {
            for (ProductBean product : products) {
                if (orderBook.getSymbolCode().equals(product.getSymbolCode())) {
                    // When several products share a symbol code, the last one with a non-empty
                    // value wins.
                    if (product.getSpread() != null && !product.getSpread().isEmpty()) {
                        orderBook.setSpread(product.getSpread());
                    }
                    if (product.getExchangeCode() != null && !product.getExchangeCode().isEmpty()) {
                        orderBook.setExchange(product.getExchangeCode());
                    }
                }
            }
        }
        doOrderMess();
    }

    private void doOrderMess() {
        // The null check guarantees that every fragment receives a list, even when the database
        // query returned none.
        if (itemList == null) itemList = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            // The cast holds because initTabs adds only OrderBookStatusFragment instances, and
            // every fragment receives the same list instance and viewType.
            OrderBookStatusFragment fragment = (OrderBookStatusFragment) fragments.get(i);
            //设置按某种方式（币种）显示全部订单
            fragment.setOrderData(itemList, viewType);
        }
    }

    /**
     * Serves the four fragments and titles built in initTabs by position, so both lists must stay
     * the same length and in the same order.
     */
    private class ContentAdapter extends FragmentPagerAdapter {
        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
