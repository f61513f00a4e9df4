/*
 * Shows the details of one order passed in the launching intent and lets the user cancel, amend or
 * refresh it. initData renders every view from detailBean, which is replaced by HTTP refresh
 * results and by live socket pushes for the same order number, each time keeping the locally held
 * spread key. Socket spread pushes are stored in Realm, and doSpreadValue then recomputes the
 * decimal count for price2 and redraws. doOrderEvent validates a request, gotoTrade decides
 * whether a trade password is needed, and doOrderData sends the cancel or change. Orders that are
 * not history orders subscribe to the socket, and EventBus socket events re-send that subscription
 * while this activity is on top.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.os.Bundle;
import android.view.View;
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
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.orderBook.bean.OrderBookDetailVO;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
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

public class OrderDetailActivity extends AppActivity {
    protected static final String ACTIVITY_TAG = "OrderDetailActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.symbolName)
    TextView symbolName;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.side)
    TextView side;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.tradeDate)
    TextView tradeDate;
    @BindView(R.id.typeView)
    TextView typeView;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.cancelBn)
    LinearLayout cancelBn;
    @BindView(R.id.changeBn)
    LinearLayout changeBn;
    @BindView(R.id.refreshBn)
    LinearLayout refreshBn;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.quantity)
    TextView quantity;
    @BindView(R.id.fillQty)
    TextView fillQty;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.stopPrice)
    TextView stopPrice;
    @BindView(R.id.stopPriceMess)
    LinearLayout stopPriceMess;
    @BindView(R.id.tifView)
    TextView tifView;
    @BindView(R.id.typeMess)
    LinearLayout typeMess;
    @BindView(R.id.tifMess)
    LinearLayout tifMess;
    @BindView(R.id.readjustBn)
    LinearLayout readjustBn;
    @BindView(R.id.openClose)
    TextView openClose;
    @BindView(R.id.openCloseMess)
    LinearLayout openCloseMess;
    @BindView(R.id.principal)
    TextView principal;
    @BindView(R.id.principalMess)
    LinearLayout principalMess;
    @BindView(R.id.ahft)
    TextView ahft;
    @BindView(R.id.ahftMess)
    LinearLayout ahftMess;
    @BindView(R.id.bcanMess)
    LinearLayout bcanMess;
    @BindView(R.id.bcanView)
    TextView bcanView;
    
    /**
     * The order being shown. It is replaced wholesale by refresh and socket updates, so each
     * replacement site copies over the spread, and sometimes the price2 decimals, from the
     * previous bean.
     */
    private OrderBookBean detailBean;
    private OrderUtils orderUtils;
    private RealmHelper mRealmHelper;
    private Socket mSocket;
    /**
     * Selects the request doOrderData sends: 0 cancels; any other value amends using priceStr,
     * priceStopStr, quantityStr and gtdDateStr.
     */
    private int type;
    /**
     * These four amendment values are stored only after doOrderEvent's checks pass; gtdDateStr
     * holds the already formatted date, not the raw input.
     */
    private String priceStr;
    private String priceStopStr;
    private String quantityStr;
    private String gtdDateStr;
    /**
     * History orders hide the readjust button and never subscribe to the socket, so mSocket stays
     * null for them.
     */
    private boolean isHis;
    /**
     * Spread data last looked up from Realm by the bean's spread key, reused for the change dialog
     * and price2 formatting.
     */
    private String spreadMess;

    /**
     * Handles the refreshData response. The isFinishing guard skips all UI work when the reply
     * arrives after the activity is closing.
     */
    protected OnResultListener callback = new OnResultListener<OrderBookDetailVO>() {
        @Override
        public void onSuccess(OrderBookDetailVO vo) {
            super.onSuccess(vo);
            if (!isFinishing()) {
                if ("1".equals(vo.getRet())) {
                    // 保留已有价差值
                    String spread = detailBean.getSpread();
                    detailBean = vo.getData();
                    detailBean.setSpread(spread);
                    // initData draws immediately with the old decimal count; doSpreadValue then
                    // recomputes price2 decimals and draws again.
                    initData();
                    doSpreadValue();
                } else {
                    AppApiClientHelper.doErrorMess(OrderDetailActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), false);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(OrderDetailActivity.this, 1, "", message, false);
            }
        }
    };

    /**
     * Handles cancel and change submissions. Success only closes the order dialog and does not
     * reload the order; errors differ from callback only in the final flag passed to doErrorMess.
     */
    protected OnResultListener confirmCallback = new OnResultListener<OrderBookDetailVO>() {
        @Override
        public void onSuccess(OrderBookDetailVO vo) {
            super.onSuccess(vo);
            if (!isFinishing()) {
                if ("1".equals(vo.getRet())) {
                    orderUtils.cancelDialog();
                } else {
                    AppApiClientHelper.doErrorMess(OrderDetailActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), true);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                AppApiClientHelper.doErrorMess(OrderDetailActivity.this, 1, "", message, true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        // Binding must happen before initMess, because initData writes to the bound views.
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; without it socketActionEvent is
        // never called.
        EventBus.getDefault().register(this);
        setSupportActionBar(toolbar);
        // 设置默认显示名称；默认是true，所以不设置也会显示
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.order_book_detail);
        // Created before initMess so that the socket listener and doSpreadValue can query spread
        // data.
        mRealmHelper = new RealmHelper(this);
        initMess();
    }

    private void initMess() {
        orderUtils = new OrderUtils(this);
        // The launching intent must carry extras with a "detailBean" entry; initData skips drawing
        // when that bean is null, but refreshData and the buttons assume it is set.
        Bundle bundle = getIntent().getExtras();
        detailBean = (OrderBookBean) bundle.get("detailBean");
        isHis = bundle.getBoolean("isHis");
        initData();
        // Without a socket subscription, a history order changes on screen only through the
        // refresh button.
        if (isHis) {
            readjustBn.setVisibility(View.GONE);
        } else {
            initSocket();
        }
    }

    @Override
    public void refreshData() {
        // The request handle is kept in the inherited client field; the result arrives in
        // callback.
        client = AppHttpRequest.findOrderDetail(callback, OrderDetailActivity.this, detailBean.getOrderNo());
    }

    /**
     * Every view update sits inside one try block, so an exception logs and stops the remaining
     * updates, leaving earlier rows already changed. The method may run several times for the same
     * screen.
     */
    public void initData() {
        try {
            // 订单数据
            if (detailBean != null) {
                // The label is a localized product name chosen by SocketHandle.getProName from
                // four name variants, followed by a space and the symbol code.
                symbolName.setText(DataFormatHandle.setStringEmptyValue(SocketHandle.getProName(
                        detailBean.getChsname(), detailBean.getChtname(), detailBean.getShortNameEx(), detailBean.getName())) + " " + detailBean.getSymbolCode());
                orderNo.setText(DataFormatHandle.setEmptyValue(detailBean.getOrderNo()));
                // The raw side value is shown first and overridden only for sides "0" and "1". For
                // example, side "0" with voucher type "cash" shows the cash-buy text in blue,
                // while side "0" with a non-empty voucher type such as "other" keeps the raw "0"
                // in blue.
                side.setText(DataFormatHandle.setEmptyValue(detailBean.getSide()));
                // This local variable shadows the status TextView field, which is why the view is
                // reached through this.status.
                String status = detailBean.getStatus();
                this.status.setText(OrderUtils.getStatusMess(status, this));
                if ("0".equals(detailBean.getSide())) {
                    side.setTextColor(ContextCompat.getColor(this, R.color.order_his_item_blue));
                    if (detailBean.getVoucherType() != null && !"".equals(detailBean.getVoucherType())) {
                        if ("cash".equals(detailBean.getVoucherType())) {
                            side.setText(R.string.order_book_detail_cash_buy);
                        } else if ("security".equals(detailBean.getVoucherType())) {
                            side.setText(R.string.order_book_detail_stock_buy);
                        }
                    } else {
                        side.setText(R.string.order_book_his_empty_buy);
                    }
                } else if ("1".equals(detailBean.getSide())) {
                    side.setTextColor(ContextCompat.getColor(this, R.color.order_his_item_red));
                    if (detailBean.getVoucherType() != null && !"".equals(detailBean.getVoucherType())) {
                        if ("cash".equals(detailBean.getVoucherType())) {
                            side.setText(R.string.order_book_detail_cash_sell);
                        } else if ("security".equals(detailBean.getVoucherType())) {
                            side.setText(R.string.order_book_detail_stock_sell);
                        }
                    } else {
                        side.setText(R.string.order_book_his_empty_sell);
                    }
                }
                tradeDate.setText(DataHandle.getDateFormatMess(detailBean.getTradeDate(), 1, 0));
                // 限价方式
                updateTypeView();
                remark.setText(DataFormatHandle.setEmptyValue(detailBean.getRemark()));
                // 以下状态显示撤单按钮
                if ("1".equals(status) || "2".equals(status) || "5".equals(status) || "8".equals(status) || "100".equals(status)) {
                    cancelBn.setVisibility(View.VISIBLE);
                } else {
                    cancelBn.setVisibility(View.GONE);
                }
                // 以下状态显示更正按钮
                if ("1".equals(status) || "2".equals(status) || "100".equals(status)) {
                    changeBn.setVisibility(View.VISIBLE);
                } else {
                    changeBn.setVisibility(View.GONE);
                }
                // Currency exchange shows both prices with 2 decimals and empty quantities.
                // Securities show empty prices. All other orders format price2 with
                // price2DecimalValue, which doSpreadValue computes.
                if (detailBean.getVoucherType() != null && detailBean.getVoucherType().equals("cash")) {// 货币兑换
                    price.setText(DataFormatHandle.setPriceValue(detailBean.getPrice(), 2, true));
                    price2.setText(DataFormatHandle.setPriceValue(detailBean.getPrice2(), 2, true));
                    quantity.setText(DataFormatHandle.setEmptyValue(null));
                    fillQty.setText(DataFormatHandle.setEmptyValue(null));
                } else {
                    if (detailBean.getVoucherType() != null && detailBean.getVoucherType().equals("security")) {// 证券
                        price.setText(DataFormatHandle.setEmptyValue(null));
                        price2.setText(DataFormatHandle.setEmptyValue(null));
                    } else {
                        price.setText(DataFormatHandle.setPriceValue(detailBean.getPrice()));
                        price2.setText(DataFormatHandle.setPriceValue(detailBean.getPrice2(), detailBean.getPrice2DecimalValue(), false));
                    }
                    quantity.setText(DataFormatHandle.setQuantityValue(detailBean.getQuantity()));
                    fillQty.setText(DataFormatHandle.setQuantityValue(detailBean.getFillQty()));
                }
                if ("stopLimit".equals(detailBean.getType())) {
                    // For stop-limit orders the stop price comes from price1.
                    stopPrice.setText(DataFormatHandle.setPriceValue(detailBean.getPrice1()));
                    stopPriceMess.setVisibility(View.VISIBLE);
                } else {
                    stopPriceMess.setVisibility(View.GONE);
                }
                if ("gtd".equals(detailBean.getTif())) {
                    // Good-till-date orders append the expiration date, formatted with style 5, in
                    // parentheses after the TIF text.
                    String gtdDate = DataHandle.getDateFormatMess(detailBean.getExpirationDate(), 5, 0);
                    tifView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getLimitMess(this, detailBean.getTif())) + "(" + gtdDate + ")");
                } else {
                    tifView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getLimitMess(this, detailBean.getTif())));
                }
                // 兑换和证券不显示类型和tif、止损止盈价
                if (detailBean.getVoucherType() != null && (detailBean.getVoucherType().equals("cash") || detailBean.getVoucherType().equals("security"))) {
                    stopPriceMess.setVisibility(View.GONE);
                    typeMess.setVisibility(View.GONE);
                    tifMess.setVisibility(View.GONE);
                }
                // 产品类型2、3才显示开平仓等信息
                if (detailBean.getProductType() != null && (detailBean.getProductType().equals("2") || detailBean.getProductType().equals("3"))) {
                    // 开平仓
                    if (detailBean.getOpenClose() != null && !detailBean.getOpenClose().isEmpty()) {
                        openCloseMess.setVisibility(View.VISIBLE);
                    } else {
                        openCloseMess.setVisibility(View.GONE);
                    }
                    if (detailBean.getPrincipal() != null && !detailBean.getPrincipal().isEmpty()) {
                        principalMess.setVisibility(View.VISIBLE);
                    } else {
                        principalMess.setVisibility(View.GONE);
                    }
                    // The ahft row is also hidden when the value is the text "false" in any case,
                    // for example "FALSE".
                    if (detailBean.getAhft() != null && !detailBean.getAhft().isEmpty() && !"false".equalsIgnoreCase(detailBean.getAhft())) {
                        ahftMess.setVisibility(View.VISIBLE);
                    } else {
                        ahftMess.setVisibility(View.GONE);
                    }
                    // The texts are filled even when their rows are hidden.
                    openClose.setText(DataFormatHandle.setEmptyValue(OrderUtils.getOpenCloseMess(this, detailBean.getOpenClose())));
                    principal.setText(DataFormatHandle.setEmptyValue(OrderUtils.getPrincipalMess(this, detailBean.getPrincipal())));
                    ahft.setText(DataFormatHandle.setEmptyValue(OrderUtils.getAhftMess(this, detailBean.getAhft())));
                } else {
                    openCloseMess.setVisibility(View.GONE);
                    principalMess.setVisibility(View.GONE);
                    ahftMess.setVisibility(View.GONE);
                }
                if (detailBean.getBcan() != null && !detailBean.getBcan().isEmpty()) {
                    bcanView.setText(detailBean.getBcan());
                    bcanMess.setVisibility(View.VISIBLE);
                } else {
                    bcanMess.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Exceptions with a null message are dropped without a log entry.
            if (e.getMessage() != null) {
                TLog.e(ACTIVITY_TAG, e.getMessage());
            }
        }
    }

    /**
     * Appends a pre- or post-market label from the order_pre_post_market array, using index 1 for
     * "pre" and index 2 for "post", so the array needs at least three entries. Any other non-empty
     * extmkt value shows the order type alone.
     */
    private void updateTypeView() {
        if (!StringUtils.isEmpty(detailBean.getExtmkt())) {
            String[] typeList = getResources().getStringArray(R.array.order_pre_post_market);
            if ("pre".equals(detailBean.getExtmkt())) {
                typeView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getLimitMess(this, detailBean.getType())) + "(" + typeList[1] + ")");
            } else if ("post".equals(detailBean.getExtmkt())) {
                typeView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getLimitMess(this, detailBean.getType())) + "(" + typeList[2] + ")");
            } else {
                typeView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getLimitMess(this, detailBean.getType())));
            }
        } else {
            typeView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getLimitMess(this, detailBean.getType())));
        }
    }

    @OnClick({R.id.cancelBn, R.id.changeBn, R.id.refreshBn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBn:
                orderUtils.openCancelDialog(detailBean);
                break;
            case R.id.changeBn:
                // Queried again on each click so that the change dialog gets the current spread
                // data rather than a value saved earlier.
                spreadMess = mRealmHelper.querySpreadData(detailBean.getSpread());
                orderUtils.openChangeDialog(detailBean, spreadMess);
                break;
            case R.id.refreshBn:
                refreshData();
                break;
        }
    }

    /**
     * Type 1 is an amendment and is validated; any other type skips validation and goes straight
     * to gotoTrade. For a type other than 0 and 1, doOrderData would send the amendment strings
     * stored by an earlier successful validation.
     */
    public void doOrderEvent(int type, String priceStr, String priceStopStr, String quantityStr, String gtdDateStr) {
        if (1 == type) {// 更正检查逻辑
            try {
                int lotSize = orderUtils.getLotSizeValue(detailBean);
                long quantityValue = 0;
                // Blank quantity or price parse as 0 and are rejected by the checks below.
                // Unparsable input such as "1.5" for quantity throws and is only logged in the
                // catch, so no tip is shown.
                if (!StringUtils.getIsEmpty(quantityStr)) quantityValue = Long.parseLong(quantityStr);
                double priceValue = 0;
                if (!StringUtils.getIsEmpty(priceStr)) priceValue = Double.parseDouble(priceStr);
                double stopPriceValue = 0;
                // A stop price counts only for stop-limit orders; otherwise it is cleared so that
                // the amendment sends an empty stop price.
                if (!StringUtils.getIsEmpty(priceStopStr) && "stopLimit".equals(detailBean.getType())) {
                    stopPriceValue = Double.parseDouble(priceStopStr);
                } else {
                    priceStopStr = "";
                }
                String gtdValue = "";
                if (!StringUtils.getIsEmpty(gtdDateStr) && "gtd".equals(detailBean.getTif())) {
                    gtdValue = DataHandle.getDateToFormat(gtdDateStr, "yyyy/MM/dd");
                }
                // The first failing check shows its tip and nothing is sent. For example, lotSize
                // 100 and quantity "250" give 250 % 100 = 50, so the lot-size tip shows "100". A
                // price of 0 is accepted for auction and market orders.
                if (0 == quantityValue) {
                    DataHandle.showTip(OrderDetailActivity.this, getString(R.string.order_stock_quantity_tip));
                } else if (lotSize > 0 && quantityValue % lotSize != 0) {
                    DataHandle.showTip(OrderDetailActivity.this, String.format(getString(R.string.order_stock_quantity_err_tip), String.valueOf(lotSize)));
                } else if (0 == priceValue && !"auction".equals(detailBean.getType()) && !"market".equals(detailBean.getType())) {
                    DataHandle.showTip(OrderDetailActivity.this, getString(R.string.order_stock_price_tip));
                } else if (0 == stopPriceValue && "stopLimit".equals(detailBean.getType())) {
                    DataHandle.showTip(OrderDetailActivity.this, getString(R.string.order_stock_stop_price_tip));
                } else if (StringUtils.getIsEmpty(gtdValue) && "gtd".equals(detailBean.getTif())) {
                    DataHandle.showTip(OrderDetailActivity.this, getString(R.string.order_stock_stop_data_tip));
                } else {
                    this.type = type;
                    this.priceStr = priceStr;
                    this.priceStopStr = priceStopStr;
                    this.quantityStr = quantityStr;
                    this.gtdDateStr = gtdValue;
                    gotoTrade();
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
        } else {
            this.type = type;
            gotoTrade();
        }
    }

    private void gotoTrade() {
        // When skipTradingPassword is empty or "false", the user is asked for the trade password;
        // otherwise the order is sent at once with an empty password.
        String tradePass = AppContext.getInstance().getLoginUser().getSkipTradingPassword();
        if (StringUtils.getIsEmpty(tradePass) || "false".equals(tradePass)) {
            orderUtils.openPassInputDialog(getString(R.string.order_input_trade_pass));
        } else {
            doOrderData("", true);
        }
    }

    @Override
    public void doOrderData(String tradePass, boolean confirmed) {
        // When confirmed is false, nothing is sent.
        if (confirmed) {
            // Type 0 sends a cancel with only the order number. Any other type sends a change
            // built from the stored amendment strings.
            if (type == 0) {
                AppHttpRequest.doOrderBookCancel(confirmCallback, OrderDetailActivity.this, detailBean.getOrderNo(), tradePass);
            } else {
                AppHttpRequest.doOrderBookChange(confirmCallback, OrderDetailActivity.this, detailBean.getOrderNo(), priceStr, priceStopStr, quantityStr, gtdDateStr, tradePass);
            }
        }
    }

    /**
     * Parses each socket "data" message. Realm and view work is posted with runOnUiThread, because
     * the listener may be called off the main thread.
     */
    private Emitter.Listener onData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The payload is expected to be a JSON string with a "name" that selects the branch
            // and a "data" array.
            String message = args[0].toString();
            try {
                // 传入的数据字符
                JSONObject jsonObject = new JSONObject(message);
                String socketName = jsonObject.getString("name");
                if ("spread".equals(socketName)) {// 价差值
                    final JSONArray spreadArray = jsonObject.getJSONArray("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pushed spread table is stored in Realm first, so that
                            // doSpreadValue reads the new values for this order.
                            mRealmHelper.updateSpreadData(spreadArray);
                            doSpreadValue();
                        }
                    });
                } else if ("order".equals(socketName)) {// 订单列表
                    JSONArray orderArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < orderArray.length(); i++) {
                        // Each pushed order is packaged, but only the one matching the shown order
                        // number is used. A null order number throws into the outer catch, which
                        // skips the rest of the array.
                        OrderBookBean orderBookBean = SocketHandle.PackageOrderData(orderArray.getJSONObject(i), OrderDetailActivity.this);
                        if (orderBookBean.getOrderNo().equals(detailBean.getOrderNo())) {
                            // The spread key and decimal count are carried over so that the redraw
                            // formats price2 the same way until doSpreadValue recomputes it.
                            orderBookBean.setSpread(detailBean.getSpread());
                            orderBookBean.setPrice2DecimalValue(detailBean.getPrice2DecimalValue());
                            // detailBean is replaced in the posted redraw, on the main thread that
                            // reads it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    detailBean = orderBookBean;
                                    initData();
                                    doSpreadValue();
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, e.getMessage());
                }
            }
        }
    };

    private void initSocket() {
        AppContext.getInstance();
        // mSocket may be null, in which case doEmitEvent does nothing and no live updates arrive.
        mSocket = AppContext.getSocket();
        doEmitEvent("initSocket");
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 非常重要要Subscribe,不然的话Eventbus找不到方法
    public void socketActionEvent(SocketDataEventBean socketData) {
        // Re-subscribes only when this activity is the current top activity, so a detail page in
        // the background does not send requests.
        if (AppManager.getAppManager().currentActivity().getClass().equals(OrderDetailActivity.class)) {
            doEmitEvent("socketActionEvent");
        }
    }

    /**
     * Asks the server for the spread and order channels. The listener is removed before it is
     * added, so repeated calls from initSocket and later events leave one registration of onData;
     * the flag only labels the log entry.
     */
    private void doEmitEvent(String flag) {
        if (mSocket != null) {
            mSocket.emit("data", "spread,order");
            mSocket.off("data", onData);
            mSocket.on("data", onData);
            SocketIOUtils.writeLogMess(ACTIVITY_TAG + "-" + flag + "-emit", "spread,order");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the socket listener stop EventBus and the socket from calling
        // into the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mSocket != null) {
            mSocket.off("data", onData);
        }
    }

    /**
     * 按价差更新价格小数位并刷新页面
     */
    private void doSpreadValue() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bean's spread key selects the spread data, which turns price2 into a
                // spread-adjusted value. Its decimal count, taken with style 1, is stored for
                // initData to use when formatting price2.
                spreadMess = mRealmHelper.querySpreadData(detailBean.getSpread());
                String price2Value = SocketHandle.getSpreadValueBySpread(spreadMess, detailBean.getPrice2());
                detailBean.setPrice2DecimalValue(SocketHandle.getDecimalValue(price2Value, 1));
                // 这里只有一条数据刷新，就初始化全部数据吧
                initData();
            }
        });
    }
}
