/*
 * Shows the order confirmation screen for an order described by a ProductBean passed in the
 * launching intent under "productBean", fetches its fees, and submits it. onCreate binds the views
 * and calls initMess, which fills the rows, works out the order amount, builds an OrderTradeBean
 * with setTradeData and sends the fee request. feeCallback converts each returned fee with
 * valueCurrencyChange, shows it and sums the cost into totalCostDecimal; its onFinish combines
 * that with orderAmountDecimal for the total row. The confirm button either opens the
 * trade-password dialog or calls doOrderData directly, which rebuilds tradeBean, adds the Base64
 * password and submits it; callback then opens the finish screen or re-enables the button.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.OrderUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.bean.OrderTradeBean;
import com.solmevik.asiaLink.business.orderBook.bean.OrderBookDetailVO;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.CalculateUtils;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 订单确认
 */

public class OrderTicketConfirmActivity extends AppActivity {

    /**
     * Log tag for every TLog call in this activity, including caught exceptions and fee request
     * errors.
     */
    protected static final String ACTIVITY_TAG = "OrderTicketConfirm";

    /** 交易数据 */
    private OrderTradeBean tradeBean;
    /**
     * Product and order details read from the intent in initMess; setTradeData, both callbacks and
     * valueCurrencyChange all read it later, so they assume initMess found a non-null extra.
     */
    private ProductBean bean;

    private OrderUtils orderUtils;
    /**
     * Used only by valueCurrencyChange to look up currency ratios.
     */
    private RealmHelper mRealmHelper;

    /**
     * Price times quantity, set in initMess; it stays zero when either value is empty, and
     * feeCallback.onFinish adds the fees to it or subtracts them from it for the total row.
     */
    private BigDecimal orderAmountDecimal = BigDecimal.ZERO;

    /**
     * Commission plus total fee, set by feeCallback.onSuccess; it stays zero if the fee request
     * fails or its reply is rejected, so the total row then shows only the order amount.
     */
    private BigDecimal totalCostDecimal = BigDecimal.ZERO;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    // 产品名称
    @BindView(R.id.productNameView)
    TextView productNameView;
    // 股票代号
    @BindView(R.id.symbolCodeView)
    TextView symbolCodeView;
    // 委托价格
    @BindView(R.id.investPriceView)
    TextView investPriceView;
    // 预计执行价
    @BindView(R.id.stopPriceMess)
    LinearLayout stopPriceMess;
    @BindView(R.id.stopPriceView)
    TextView stopPriceView;
    // 委托数量
    @BindView(R.id.investAmountView)
    TextView investAmountView;
    // 订单金额
    @BindView(R.id.orderAmountMess)
    LinearLayout orderAmountMess;
    @BindView(R.id.orderAmount)
    TextView orderAmount;
    // 交易类型
    @BindView(R.id.orderTicketTypeView)
    TextView orderTicketTypeView;
    // 委托类型
    @BindView(R.id.delegateTypeView)
    TextView delegateTypeView;
    // 时效类型
    @BindView(R.id.sxTimeView)
    TextView sxTimeView;
    // 于之前有效
    @BindView(R.id.stopTimeMess)
    LinearLayout stopTimeMess;
    @BindView(R.id.stopTimeView)
    TextView stopTimeView;
    // 交易成本
    @BindView(R.id.transactionCostTitle)
    TextView transactionCostTitle;
    @BindView(R.id.transactionCost)
    TextView transactionCost;
    @BindView(R.id.totalAmountMess)
    LinearLayout totalAmountMess;
    @BindView(R.id.totalAmount)
    TextView totalAmount;
    @BindView(R.id.transactionCostDetail)
    LinearLayout transactionCostDetail;
    @BindView(R.id.transactionCostMess)
    LinearLayout transactionCostMess;
    // 佣金
    @BindView(R.id.commission)
    TextView commission;
    @BindView(R.id.commissionMess)
    LinearLayout commissionMess;
    @BindView(R.id.commissionTitle)
    TextView commissionTitle;
    // 交易费
    @BindView(R.id.tradefee)
    TextView tradefee;
    @BindView(R.id.tradefeeMess)
    LinearLayout tradefeeMess;
    @BindView(R.id.tradefeeTitle)
    TextView tradefeeTitle;
    // 税费
    @BindView(R.id.tax)
    TextView tax;
    @BindView(R.id.taxMess)
    LinearLayout taxMess;
    @BindView(R.id.taxTitle)
    TextView taxTitle;
    // ccass費用
    @BindView(R.id.ccass)
    TextView ccass;
    @BindView(R.id.ccassMess)
    LinearLayout ccassMess;
    @BindView(R.id.ccassTitle)
    TextView ccassTitle;
    // 印花税
    @BindView(R.id.stamp)
    TextView stamp;
    @BindView(R.id.stampMess)
    LinearLayout stampMess;
    @BindView(R.id.stampTitle)
    TextView stampTitle;
    // 征税
    @BindView(R.id.levy)
    TextView levy;
    @BindView(R.id.levyMess)
    LinearLayout levyMess;
    @BindView(R.id.levyTitle)
    TextView levyTitle;
    @BindView(R.id.charge6)
    TextView charge6;
    @BindView(R.id.charge6Mess)
    LinearLayout charge6Mess;
    @BindView(R.id.charge6Title)
    TextView charge6Title;
    @BindView(R.id.inlevy)
    TextView inlevy;
    @BindView(R.id.inlevyMess)
    LinearLayout inlevyMess;
    @BindView(R.id.inlevyTitle)
    TextView inlevyTitle;
    // 新建仓别/平仓
    @BindView(R.id.openCloseMess)
    LinearLayout openCloseMess;
    @BindView(R.id.openCloseView)
    TextView openCloseView;
    // 投机/对冲
    @BindView(R.id.principalMess)
    LinearLayout principalMess;
    @BindView(R.id.principalView)
    TextView principalView;
    // AH/T+1
    @BindView(R.id.optionMess)
    LinearLayout optionMess;
    @BindView(R.id.optionView)
    TextView optionView;
    // 客户代码
    @BindView(R.id.bcanMess)
    LinearLayout bcanMess;
    @BindView(R.id.bcanView)
    TextView bcanView;

    @BindView(R.id.jiantou)
    ImageView jiantou;
    // 确认下单
    @BindView(R.id.confirmBn)
    Button confirmBn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or the @BindView fields have
        // nothing to attach to.
        setContentView(R.layout.order_ticket_confirm);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toolbar title is turned off because toolbarTitle shows the page title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the page without submitting anything.
                finish();
            }
        });
        this.toolbarTitle.setText(R.string.order_confirm_info);
        initMess();
    }

    // 初始化页面
    private void initMess() {
        // Underlines the transaction cost title, whose row transactionCostMess toggles the fee
        // detail panel in onClick.
        transactionCostTitle.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        orderUtils = new OrderUtils(this);
        mRealmHelper = new RealmHelper(this);
        // If the extra is missing, bean is null, no rows are filled and no fee request is sent.
        ProductBean bean = (ProductBean) this.getIntent().getExtras().get("productBean");
        this.bean = bean;
        if (bean != null) {
            // 产品名称
            productNameView.setText(DataFormatHandle.setEmptyValue(SocketHandle.getProName(bean.getChsname(), bean.getChtname(),
                    bean.getShortNameEx(), bean.getName())));
            // 股票代号
            symbolCodeView.setText(DataFormatHandle.setEmptyValue(bean.getSymbolCode()));
            // 委托价格
            if (StringUtils.getAmountIsEmpty(bean.getInvestPrice())) {
                // An empty price is shown as the shared empty placeholder rather than a zero
                // amount.
                investPriceView.setText(DataFormatHandle.setEmptyValue(null));
            } else {
                investPriceView.setText(DataFormatHandle.setAmountValue(bean.getInvestPrice(),
                        SocketHandle.getCurrencyName(bean.getCurrencyCode(), this), false));
            }
            // 委托数量
            investAmountView.setText(DataFormatHandle.tranKbitMess(bean.getInvestAmount()));
            // 委托类型
            if(!StringUtils.isEmpty(bean.getExtmkt())) {
                // Only elements 1 and 2 of this array are used, for "pre" and "post"; any other
                // extmkt value shows the price type alone.
                String mark[] = getResources().getStringArray(R.array.order_pre_post_market);
                if ("pre".equals(bean.getExtmkt())) {
                    delegateTypeView.setText(bean.getPriceType() + "(" + mark[1] + ")" );
                }else if ("post".equals(bean.getExtmkt())){
                    delegateTypeView.setText(bean.getPriceType() + "(" + mark[2] + ")" );
                } else {
                    delegateTypeView.setText(bean.getPriceType());
                }
            } else {
                delegateTypeView.setText(bean.getPriceType());
            }

            // 时效类型
            sxTimeView.setText(bean.getValidType());
            // When orderSide is empty, neither the side label nor the button background is set, so
            // the layout defaults stay.
            if (!StringUtils.getIsEmpty(bean.getOrderSide())) {
                // "0" gets the buy label and background; any other non-empty value is treated as
                // sell, the same split used for the total in feeCallback.onFinish.
                if ("0".equals(bean.getOrderSide())) {
                    orderTicketTypeView.setText(R.string.order_ticket_buy);
                    confirmBn.setBackgroundResource(R.drawable.btn_order_buy);
                } else {
                    orderTicketTypeView.setText(R.string.order_ticket_sell);
                    confirmBn.setBackgroundResource(R.drawable.btn_order_sell);
                }
            }
            // 于之前有效
            if ("gtd".equals(bean.getValidTypeCode())) {
                stopTimeView.setText(DataHandle.getDateFormatMess(bean.getGtdDate(), 5, 0));
                stopTimeMess.setVisibility(View.VISIBLE);
            } else {
                stopTimeMess.setVisibility(View.GONE);
            }
            // The stop price row only appears for the "stopLimit" order type.
            if ("stopLimit".equals(bean.getPriceTypeCode())) {
                if (StringUtils.getAmountIsEmpty(bean.getInvestStopPrice())) {
                    stopPriceView.setText(DataFormatHandle.setEmptyValue(null));
                } else {
                    stopPriceView.setText(DataFormatHandle.setAmountValue(bean.getInvestStopPrice(),
                            SocketHandle.getCurrencyName(bean.getCurrencyCode(), this), false));
                }
                stopPriceMess.setVisibility(View.VISIBLE);
            } else {
                stopPriceMess.setVisibility(View.GONE);
            }
            // 新建仓别/平仓
            if(bean.getOmsProductType() != null && (bean.getOmsProductType().equals("2") || bean.getOmsProductType().equals("3"))) {
                this.openCloseView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getOpenCloseMess(this, bean.getOpenClose())));
                this.principalView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getPrincipalMess(this, bean.getPrincipal())));
                this.optionView.setText(DataFormatHandle.setEmptyValue(OrderUtils.getAhftMess(this, bean.getOption())));
                String openClosePermission = AppContext.getInstance().getLoginUser().getAllowOpenClose();
                String hedgePermission = AppContext.getInstance().getLoginUser().getAllowPrincipal();
                String ahftPermission =  AppContext.getInstance().getLoginUser().getAllowAHFT();
                // Each optional row needs both the login user's permission string to equal "true"
                // and a non-empty value on the bean.
                if(openClosePermission != null && openClosePermission.equals("true") && bean.getOpenClose() != null && !bean.getOpenClose().isEmpty()){
                    openCloseMess.setVisibility(View.VISIBLE);
                } else {
                    openCloseMess.setVisibility(View.GONE);
                }
                if(hedgePermission != null && hedgePermission.equals("true") && bean.getPrincipal() != null && !bean.getPrincipal().isEmpty()){
                    principalMess.setVisibility(View.VISIBLE);
                } else {
                    principalMess.setVisibility(View.GONE);
                }

                // The option row also needs exchange code "HKFE" and an option value of exactly
                // "true", the same value setTradeData turns into "T+1".
                if(ahftPermission != null && ahftPermission.equals("true")
                        && bean.getExchangeCode() != null && bean.getExchangeCode().equals("HKFE") && bean.getOption() != null && !bean.getOption().isEmpty()
                    && "true".equals(bean.getOption()) ){
                    optionMess.setVisibility(View.VISIBLE);
                } else {
                    optionMess.setVisibility(View.GONE);
                }
                orderAmountMess.setVisibility(View.GONE);
                totalAmountMess.setVisibility(View.GONE);
            } else {
                openCloseMess.setVisibility(View.GONE);
                principalMess.setVisibility(View.GONE);
                optionMess.setVisibility(View.GONE);
                orderAmountMess.setVisibility(View.VISIBLE);
                totalAmountMess.setVisibility(View.VISIBLE);
            }

            // The client code row is shown only when the bean carries a non-empty value.
            if(bean.getBcan() != null && !bean.getBcan().isEmpty()){
                bcanView.setText(bean.getBcan());
                bcanMess.setVisibility(View.VISIBLE);
            } else {
                bcanMess.setVisibility(View.GONE);
            }

            // Price and quantity are passed through rmKbitValue before multiplying; for example
            // price 12.5 and quantity 200 give orderAmountDecimal 2500.
            String investPrice = DataFormatHandle.rmKbitValue(bean.getInvestPrice());
            String orderAmountStr = DataFormatHandle.rmKbitValue(bean.getInvestAmount());
            // If either value is empty, orderAmountDecimal keeps its zero default, and the total
            // computed later reflects only fees.
            if (!TextUtils.isEmpty(orderAmountStr) && !TextUtils.isEmpty(investPrice)) {
                this.orderAmountDecimal = CalculateUtils.mul(investPrice, orderAmountStr);
                orderAmount.setText(DataFormatHandle.setFeeValue(orderAmountDecimal.toString(), bean.getCurrency()));
            } else {
                orderAmount.setText(DataFormatHandle.setEmptyValue(null));
            }
            // tradeBean must be built before the fee request, which sends it.
            setTradeData();
            initClient = AppHttpRequest.doTradeFee(feeCallback, this, tradeBean);
        }
    }


    @OnClick({R.id.cancelBn, R.id.confirmBn, R.id.transactionCostMess})
    public void onClick(View view) {
        switch (view.getId()) {
            // 取消下单
            case R.id.cancelBn:
                this.finish();
                break;
            // 确认下单
            case R.id.confirmBn:
                // The button is disabled at once to stop double submission; it is enabled again
                // when doOrderData gets isSuc false or the submit callback reports an error, but
                // not after a successful order.
                confirmBn.setEnabled(false);
                String skipTradingPassword = AppContext.getInstance().getLoginUser().getSkipTradingPassword();
                // A missing or "false" skip flag asks for the trading password; any other value
                // submits directly with an empty password.
                if(StringUtils.getIsEmpty(skipTradingPassword) || "false".equals(skipTradingPassword)){
                    orderUtils.openPassInputDialog(getString(R.string.order_input_trade_pass));
                } else {
                    doOrderData("",true);
                }
                break;
            case R.id.transactionCostMess:
                // Toggles the fee breakdown panel and switches the arrow image to match its new
                // state.
                if (transactionCostDetail.getVisibility() == View.VISIBLE) {
                    transactionCostDetail.setVisibility(View.GONE);
                    jiantou.setImageResource(R.mipmap.pc_wd_zk);
                } else {
                    transactionCostDetail.setVisibility(View.VISIBLE);
                    jiantou.setImageResource(R.mipmap.pc_wd_sq);
                }
                break;
        }
    }


    @Override
    public void doOrderData(String password, boolean isSuc) {
        if (isSuc) {
            try {
                // tradeBean is rebuilt from bean before each submit, so the password from any
                // earlier attempt is never carried over.
                setTradeData();
                // The password is UTF-8 encoded and Base64 encoded without line breaks before
                // being set on the request bean.
                String tradingPass = new String(Base64.encode(password.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
                tradeBean.setTradingPassword(tradingPass);
                client = AppHttpRequest.doTradeOrder(callback, this, tradeBean);
            } catch (Exception e) {
                // An exception here is only logged; no request is sent.
                TLog.e(ACTIVITY_TAG, e.getMessage());
            }
        } else {
           confirmBn.setEnabled(true);
        }
    }

    // 提交订单回调
    protected OnResultListener callback = new OnResultListener<OrderBookDetailVO>() {

        @Override
        public void onStart() {
            showWaitDialog(R.string.submit_loading);
        }

        @Override
        public void onSuccess(OrderBookDetailVO vo) {
            super.onSuccess(vo);
            // Skips UI work if the activity is already closing when the reply arrives.
            if (!isFinishing()) {
                // Only ret "1" counts as success and opens the finish screen; any other value
                // shows the server error code and message and re-enables the button.
                if ("1".equals(vo.getRet())) {
                    Intent intent = new Intent(OrderTicketConfirmActivity.this, OrderTicketFinishActivity.class);
                    startActivity(intent);
                } else {
                    AppApiClientHelper.doErrorMess(OrderTicketConfirmActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), true);
                    confirmBn.setEnabled(true);
                }
            }
        }

        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                // Network or transport failures are reported with an empty error code and the
                // failure message.
                AppApiClientHelper.doErrorMess(OrderTicketConfirmActivity.this, 1, "", message, true);
                confirmBn.setEnabled(true);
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
     * Copies the order fields from bean and the login user into a new OrderTradeBean; it runs once
     * before the fee request and again before each submit.
     */
    private void setTradeData() {
        try {
            tradeBean = new OrderTradeBean();
            tradeBean.setLoginCode(AppContext.getInstance().getLoginUser().getLoginCode());
            tradeBean.setAuthorization(AppContext.getInstance().getLoginUser().getAuthorization());
            tradeBean.setOrderSide(bean.getOrderSide());
            tradeBean.setSymbol(bean.getSymbolCode());
            tradeBean.setPrice(bean.getInvestPrice());
            tradeBean.setQuantity(bean.getInvestAmount());
            tradeBean.setTif(bean.getValidTypeCode());
            tradeBean.setOrderType(bean.getPriceTypeCode());
            tradeBean.setDate(bean.getGtdDate());
            tradeBean.setStopPrice(bean.getInvestStopPrice());
            tradeBean.setLangCode(AppContext.getInstance().getLangCode());
            tradeBean.setOpenClose(bean.getOpenClose());
            tradeBean.setPrincipal(bean.getPrincipal());
            tradeBean.setBcan(bean.getBcan());
            tradeBean.setExtmkt(bean.getExtmkt());
            // Only an option value of exactly "true" is sent as "T+1"; anything else, including
            // null, is sent as an empty string.
            if (bean.getOption() != null && "true".equals(bean.getOption())) {
                tradeBean.setOption("T+1");
            } else {
                tradeBean.setOption("");
            }

        } catch (Exception e) {
            TLog.e(ACTIVITY_TAG, e.getMessage());
        }
    }


    /**
     * Handles the fee request sent from initMess and fills the fee breakdown, the transaction cost
     * and, in onFinish, the total amount.
     */
    protected OnResultListener feeCallback = new OnResultListener<Object>() {

        // 请求开始
        @Override
        public void onStart() {
            showWaitDialog(R.string.load_loading, true);
        }

        // 请求成功
        @Override
        public void onSuccess(String response) {
            String totalFees = "0";
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing "ret" defaults to "0", so a reply without it is treated as rejected
                // and only logged.
                String ret = jsonObject.optString("ret", "0");
                String errorCode = jsonObject.optString("errorCode", "");
                String errorMsg = jsonObject.optString("errorMsg", "");
                if (ret.equals("1")) {
                    // getJSONObject throws if "data" is missing; the catch below logs it and
                    // leaves every fee row in its layout state.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String chargeCcy = data.optString("feeCcy", ""); // 费用幣種
                    // commNFees is read with optString and parsed again, which accepts either a
                    // nested object or a JSON string; if the key is absent, parsing the empty
                    // string throws and the catch below handles it.
                    JSONObject commNFees = new JSONObject(data.optString("commNFees", "")); // 列表
                    String commission = commNFees.optString("commission", ""); // 佣金
                    String ccass = commNFees.optString("ccass", ""); // ccass费用
                    String stamp = commNFees.optString("stamp", ""); // 印花稅
                    String levy = commNFees.optString("levy", ""); // 征費
                    String tradefee = commNFees.optString("tradefee", ""); // 交易费
                    String totalfee = commNFees.optString("totalfee", ""); // 总费用
                    String tax = commNFees.optString("tax", "");
                    String charge6 = commNFees.optString("charge6", "");
                    String inlevy = commNFees.optString("inlevy", "");

                    // Each fee is converted with valueCurrencyChange before display; a non-numeric
                    // fee makes it throw, so the catch skips the rest of this method and no fee
                    // rows are updated.
                    commission = valueCurrencyChange(commission, chargeCcy);
                    ccass = valueCurrencyChange(ccass, chargeCcy);
                    stamp = valueCurrencyChange(stamp, chargeCcy);
                    levy = valueCurrencyChange(levy, chargeCcy);
                    tradefee = valueCurrencyChange(tradefee, chargeCcy);
                    totalfee = valueCurrencyChange(totalfee, chargeCcy);
                    tax = valueCurrencyChange(tax, chargeCcy);
                    charge6 = valueCurrencyChange(charge6, chargeCcy);
                    inlevy = valueCurrencyChange(inlevy, chargeCcy);

                    // Each fee row follows the same rule: a non-empty value is formatted with the
                    // order currency, shown, and titled by DataHandle.getFeeTitleByExchange with
                    // the exchange code and the row's own code; an empty value hides the row.
                    if (commission != null && !commission.isEmpty()) {
                        OrderTicketConfirmActivity.this.commission.setText(DataFormatHandle.setFeeValue(commission, bean.getCurrency()));
                        commissionMess.setVisibility(View.VISIBLE);
                        commissionTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "402"));
                    } else {
                        commissionMess.setVisibility(View.GONE);
                    }

                    if (ccass != null && !ccass.isEmpty()) {
                        ccass = DataFormatHandle.setFeeValue(ccass, bean.getCurrency());
                        OrderTicketConfirmActivity.this.ccass.setText(ccass);
                        ccassMess.setVisibility(View.VISIBLE);
                        ccassTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "100"));
                    } else {
                        ccassMess.setVisibility(View.GONE);
                    }
                    if (stamp != null && !stamp.isEmpty()) {
                        stamp = DataFormatHandle.setFeeValue(stamp, bean.getCurrency());
                        OrderTicketConfirmActivity.this.stamp.setText(stamp);
                        stampMess.setVisibility(View.VISIBLE);
                        stampTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "403"));
                    } else {
                        stampMess.setVisibility(View.GONE);
                    }

                    if (levy != null && !levy.isEmpty()) {
                        levy = DataFormatHandle.setFeeValue(levy, bean.getCurrency());
                        OrderTicketConfirmActivity.this.levy.setText(levy);
                        levyMess.setVisibility(View.VISIBLE);
                        levyTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "404"));
                    } else {
                        levyMess.setVisibility(View.GONE);
                    }
                    if (tradefee != null && !tradefee.isEmpty()) {
                        tradefee = DataFormatHandle.setFeeValue(tradefee, bean.getCurrency());
                        OrderTicketConfirmActivity.this.tradefee.setText(tradefee);
                        tradefeeMess.setVisibility(View.VISIBLE);
                        tradefeeTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "421"));
                    } else {
                        tradefeeMess.setVisibility(View.GONE);
                    }
                    if (tax != null && !tax.isEmpty()) {
                        tax = DataFormatHandle.setFeeValue(tax, bean.getCurrency());
                        OrderTicketConfirmActivity.this.tax.setText(tax);
                        taxMess.setVisibility(View.VISIBLE);
                        taxTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "422"));
                    } else {
                        taxMess.setVisibility(View.GONE);
                    }

                    if (charge6 != null && !charge6.isEmpty()) {
                        charge6 = DataFormatHandle.setFeeValue(charge6, bean.getCurrency());
                        OrderTicketConfirmActivity.this.charge6.setText(charge6);
                        charge6Mess.setVisibility(View.VISIBLE);
                        charge6Title.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "428"));
                    } else {
                        charge6Mess.setVisibility(View.GONE);
                    }
                    if (inlevy != null && !inlevy.isEmpty()) {
                        inlevy = DataFormatHandle.setFeeValue(inlevy, bean.getCurrency());
                        OrderTicketConfirmActivity.this.inlevy.setText(inlevy);
                        inlevyMess.setVisibility(View.VISIBLE);
                        inlevyTitle.setText(DataHandle.getFeeTitleByExchange(bean.getExchangeCode(), "423"));
                    } else {
                        inlevyMess.setVisibility(View.GONE);
                    }

                    // The total fee sets the collapsible transaction cost row; without it that row
                    // is hidden.
                    if (totalfee != null && !totalfee.isEmpty()) {
                        OrderTicketConfirmActivity.this.transactionCost.setText(DataFormatHandle.setFeeValue(totalfee, bean.getCurrency()));
                        transactionCostMess.setVisibility(View.VISIBLE);
                    } else {
                        transactionCostMess.setVisibility(View.GONE);
                    }

                    // Empty commission or total fee count as zero; for example commission 10 and
                    // total fee 25 give totalCostDecimal 35, and no fee values give 0.
                    String commissionFee = "0";
                    if (commission == null || commission.isEmpty()) {
                        commissionFee = "0";
                    } else {
                        commissionFee = commission;
                    }
                    String totalFeesArg = totalfee;
                    if (totalFeesArg == null || totalFeesArg.isEmpty()) {
                        totalFeesArg = totalFees;
                    }
                    totalCostDecimal = CalculateUtils.add(commissionFee, totalFeesArg);

                } else {
                    // A rejected reply is only logged, so totalCostDecimal stays zero.
                    TLog.i(ACTIVITY_TAG, "feeCallback=" + errorCode + "," + errorMsg);
                }
            } catch (Exception e) {
                // Exceptions without a message are dropped without logging.
                if (e.getMessage() != null) {
                    TLog.e(ACTIVITY_TAG, "feeCallback=" + e.getMessage());
                }
            }
        }

        // 请求失败
        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                TLog.e(ACTIVITY_TAG, "feeCallback=" + message);
            }
        }

        // 请求完成
        @Override
        public void onFinish() {
            // Runs after onSuccess or onFailure have set totalCostDecimal, so it can combine that
            // with orderAmountDecimal from initMess.
            if (!isFinishing()) {
                hideWaitDialog();
                BigDecimal totalAmountBigDecimal;
                 // For orderSide "0" the fees are added; otherwise they are subtracted. For an
                 // order amount of 1000 and cost of 35 this gives 1035 or 965.
                 if(bean.getOrderSide() != null && "0".equals(bean.getOrderSide())) {
                     totalAmountBigDecimal = totalCostDecimal.add(orderAmountDecimal);
                 } else {
                     totalAmountBigDecimal = totalCostDecimal.multiply(new BigDecimal(-1)).add(orderAmountDecimal);
                 }
                totalAmount.setText(DataFormatHandle.setFeeValue(totalAmountBigDecimal.toString(), bean.getCurrency()));
            }
        }
    };

    /**
     * Returns an empty or null value unchanged, and a value already in the bean's currency
     * unchanged; otherwise it returns ratioTo times value divided by ratioFrom as a double string.
     */
    private String valueCurrencyChange(String value, String currencyTo) {
        if (value != null && !value.isEmpty()) {
            // bean.getCurrencyCode() must be non-null here, since equals is called on it.
            if (bean.getCurrencyCode().equals(currencyTo)) {
                return value;
            }
            double ratioFrom = mRealmHelper.queryCurrencyInfo(bean.getCurrencyCode()).getRatio();
            // A zero ratio is replaced by 1 so the division cannot divide by zero and a missing
            // ratio leaves that side unscaled.
            ratioFrom = (ratioFrom == 0.0) ? 1 : ratioFrom;
            double ratioTo = mRealmHelper.queryCurrencyInfo(currencyTo).getRatio();
            ratioTo = (ratioTo == 0.0) ? 1 : ratioTo;
            // For example value "10" with ratioFrom 2 and ratioTo 0.5 gives 0.5 × 10 / 2 = 2.5,
            // returned as "2.5"; Double.parseDouble throws on non-numeric text, which the caller's
            // catch handles.
            double changeValue = (ratioTo * Double.parseDouble(value)) / ratioFrom;
            value = String.valueOf(changeValue);
        }
        return value;
    }

}
