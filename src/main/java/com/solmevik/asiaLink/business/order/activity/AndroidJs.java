/*
 * Bridges JavaScript calls from a web page into native navigation and app-wide events. Each
 * @JavascriptInterface method can be called from script once an instance is registered with a
 * WebView. gotoOpenPdf opens the PDF viewer directly. TakeAction parses a JSON command and then
 * does one of three things: starts an activity, finishes the hosting activity, or posts an
 * EventBus event for subscribers elsewhere. Every call depends on the Activity passed to the
 * constructor.
 */
package com.solmevik.asiaLink.business.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.solmevik.asiaLink.business.common.ProductCollectUtils;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.bean.TakeActionData;
import com.solmevik.asiaLink.business.stock.activity.WebStockDetailActivity;
import com.solmevik.asiaLink.business.stock.bean.ChangeSymbolEvent;
import com.solmevik.asiaLink.business.stock.bean.CopyPriceEvent;
import com.solmevik.asiaLink.business.stock.bean.FullScreenEvent;
import com.solmevik.asiaLink.business.stock.bean.GoBackEvent;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.frame.activity.UrlWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class AndroidJs {
    /**
     * One instance serves the bridge's whole lifetime and records each symbol picked through
     * "change-symbol" into product history.
     */
    private ProductCollectUtils collectUtils = new ProductCollectUtils();
    /**
     * Both starts activities and, on "pop-view", is finished itself, so it has to be an Activity
     * rather than a plain Context.
     */
    private Activity mContext;

    public AndroidJs(Activity context) {
        mContext = context;
    }

    @JavascriptInterface
    public void gotoOpenPdf(String url) {
        // The extra key "pdfUrl" must match the key HTDetailActivity reads in onCreate.
        Intent intent = new Intent(mContext, HTDetailActivity.class);
        intent.putExtra("pdfUrl", url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void TakeAction(String actionJson) {
        try {
            // Gson leaves absent fields null, and switching on a null action throws a
            // NullPointerException, which the catch below absorbs.
            TakeActionData data = new Gson().fromJson(actionJson, TakeActionData.class);
            switch (data.getAction()) {
                case "openurl":
                    String url = data.getData().getUrl();
                    // The check is case-insensitive on the last three characters: ".../Report.pdf"
                    // becomes ".../REPORT.PDF" and goes to the PDF viewer. Any other URL opens in
                    // the general web view with an empty title.
                    if(url.toUpperCase().endsWith("PDF")){
                        Intent intent = new Intent(mContext, HTDetailActivity.class);
                        intent.putExtra("pdfUrl", url);
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext, UrlWebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "");
                        mContext.startActivity(intent);
                    }

                    break;
                case "popview":
                    FullScreenEvent event = new FullScreenEvent();
                    // Only the action string itself, "popview", is forwarded, so subscribers know
                    // no more than that.
                    event.setAction(data.getAction());

                    EventBus.getDefault().post(event);
                    break;
                case "goback":
                    GoBackEvent goBackEvent = new GoBackEvent();
                    // The step value is passed through exactly as parsed, and the subscriber
                    // decides what it means.
                    goBackEvent.setStep(data.getStep());
                    EventBus.getDefault().post(goBackEvent);
                    break;
                case "postMessage":
                    if ("push-view".equals(data.getData().getName())) {
                        String symbol = data.getData().getSymbol();
                        // An empty symbol is silently ignored. A null symbol throws here and is
                        // caught below. A non-empty symbol travels as the "url" extra.
                        if (symbol.isEmpty()) {
                            return;
                        }
                        Intent push = new Intent(mContext, WebStockDetailActivity.class);
                        push.putExtra("url", symbol);
                        mContext.startActivity(push);
                    } else if ("pop-view".equals(data.getData().getName())) {
                        // "pop-view" closes the hosting activity directly instead of posting an
                        // event.
                        mContext.finish();
                    } else {
                        if ("copy-symbol".equals(data.getData().getName())) {
                            CopyPriceEvent copyPriceEvent = new CopyPriceEvent();
                            copyPriceEvent.setPrice(data.getData().getPrice());
                            copyPriceEvent.setSymbol(data.getData().getSymbol());
                            copyPriceEvent.setType(data.getData().getType());
                            copyPriceEvent.setExchange(data.getData().getExchange());
                            EventBus.getDefault().post(copyPriceEvent);
                        } else if ("change-symbol".equals(data.getData().getName())) {
                            // A symbol change is handled twice: subscribers are notified, and the
                            // symbol/exchange pair is stored in history.
                            ChangeSymbolEvent changeSymbolEvent = new ChangeSymbolEvent();
                            changeSymbolEvent.setSymbol(data.getData().getSymbol());
                            EventBus.getDefault().post(changeSymbolEvent);

                            ProductBean productBean = new ProductBean();
                            productBean.setSymbolCode(data.getData().getSymbol());
                            productBean.setExchangeCode(data.getData().getExchange());
                            collectUtils.setProductHis(productBean);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            TLog.e("AndroidJs", e.toString());
        }
    }
}
