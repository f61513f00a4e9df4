/*
 * Shows one symbol's web quote page with a favourite star in the toolbar. onCreate sets the star
 * from the local favourites, loads the page with the symbol appended, asks findStockDetail for the
 * product and registers for the page's EventBus messages. Callback stores the product in Realm and
 * reads it back into detailBean, which the star needs before it can act. ProductCollectUtils
 * reports the new favourite state through doFavEvent. The three handlers react only while this
 * screen is the current activity.
 */
package com.solmevik.asiaLink.business.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.ProductCollectUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.activity.AndroidJs;
import com.solmevik.asiaLink.business.stock.bean.CopyPriceEvent;
import com.solmevik.asiaLink.business.stock.bean.FullScreenEvent;
import com.solmevik.asiaLink.business.stock.bean.GoBackEvent;
import com.solmevik.asiaLink.business.stock.bean.StockDetailVo;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The AMS quote page of one symbol (extra "url" holds the symbol, as AndroidJs sends it): a web
 * page that talks back through AndroidJs, with a star that adds the symbol to the favourites or
 * removes it.
 */
public class WebStockDetailActivity extends AppActivity {

    private WebView mWebview;
    private ImageView addFavImg;
    private TextView toolbarTitle;
    private RealmHelper mRealmHelper;
    private MarioResourceHelper helper;
    private ProductBean detailBean;
    /**
     * Mirrors the star's icon and goes to ProductCollectUtils with each tap; it is set only
     * through doFavEvent.
     */
    private boolean isFav = false;
    private String symbolCode;

    /**
     * The product is stored and kept for the favourite star; its name becomes the title.
     */
    protected OnResultListener callback = new OnResultListener<StockDetailVo>() {
        @Override
        public void onSuccess(StockDetailVo vo) {
            // Skips the result once the screen is closing, since the Realm helper is closed in
            // onDestroy.
            if (!isFinishing() && "1".equals(vo.getRet())) {
                mRealmHelper.addProductInfo(vo.getData());
                // Read back from Realm rather than taken from vo.getData(), so detailBean is the
                // stored row; it stays null until this reply arrives.
                detailBean = mRealmHelper.queryProductDetail(symbolCode);
                toolbarTitle.setText(SocketHandle.getProName(detailBean.getChsname(), detailBean.getChtname(), detailBean.getShortNameEx(), detailBean.getName()));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_stock_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        addFavImg = findViewById(R.id.addFavImg);
        mWebview = findViewById(R.id.webView);
        symbolCode = getIntent().getStringExtra("url");
        toolbarTitle.setText(symbolCode);
        mRealmHelper = new RealmHelper(this);
        helper = MarioResourceHelper.getInstance(this);
        // A logged-out user always starts with the add icon, whatever the local favourites hold.
        doFavEvent(AppContext.getInstance().isLogin() && mRealmHelper.isFavExist(symbolCode));
        addFavImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppContext.getInstance().isLogin()) {
                    AppUIHelper.startLoginActivity(WebStockDetailActivity.this, 0);
                } else if (detailBean != null) {
                    new ProductCollectUtils().setcollect(WebStockDetailActivity.this, DataHandle.doFavData(detailBean), -1, isFav);
                }
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.addJavascriptInterface(new AndroidJs(this), "AndroidJs");
        mWebview.setWebViewClient(new WebViewClient());
        // The symbol is appended as the query parameter symbol to the address stored under
        // AMSPrice.
        mWebview.loadUrl(PreferenceUtil.getString(AppConfig.AMSPrice, "") + "?symbol=" + symbolCode);
        // type and p5 are sent empty.
        client = AppHttpRequest.findStockDetail(callback, this, symbolCode, "", "");
        EventBus.getDefault().register(this);
    }

    /** The page's messages (AndroidJs) act only on the screen in front; with no page to go back to it closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBackEvent(GoBackEvent event) {
        // Several instances can be registered at once, so only the one in front acts. A step of
        // "2" calls goBackOrForward(-2).
        if (AppManager.getAppManager().currentActivity() == this) {
            if (mWebview.canGoBack()) {
                mWebview.goBackOrForward(-Integer.parseInt(event.getStep()));
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fullScreenEvent(FullScreenEvent event) {
        if (AppManager.getAppManager().currentActivity() == this) {
            View toolbar = findViewById(R.id.toolbar);
            // Each event flips the toolbar between shown and gone; the event's action is not read.
            toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyPriceEvent(CopyPriceEvent event) {
        if (AppManager.getAppManager().currentActivity() == this) {
            // The fourth argument is false only for a type of "sell" in any letter case; any other
            // type, null included, gives true.
            AppUIHelper.startStockCopyActivity(this, event.getSymbol(), event.getExchange(), !"sell".equalsIgnoreCase(event.getType()), event.getPrice());
        }
    }

    /**
     * Called by ProductCollectUtils once the favourite was added (true) or removed (false).
     */
    public void doFavEvent(boolean isFocusFlag) {
        isFav = isFocusFlag;
        // true shows the cancel icon and false the add icon, both resolved through
        // MarioResourceHelper by theme attribute.
        addFavImg.setImageDrawable(helper.getDrawableByAttr(isFocusFlag ? R.attr.custom_attr_stock_cancel : R.attr.custom_attr_stock_add));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm helper opened in onCreate, then destroys the WebView after super has
        // run.
        mRealmHelper.close();
        mWebview.destroy();
    }
}
