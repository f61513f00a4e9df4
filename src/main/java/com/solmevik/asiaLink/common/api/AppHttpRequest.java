/*
 * Turns each back-end operation into a form POST and a callback on the main thread. The public
 * methods name the call and list its fields, and post builds the form, the URL and the
 * authorization header. send calls onStart and queues the request on the shared OkHttp client,
 * which parses the reply off the main thread. deliver then hands the result to the listener
 * through the main Handler. A listener always gets onStart, then either nothing if the call was
 * cancelled, or one onSuccess or onFailure followed by onFinish.
 */
package com.solmevik.asiaLink.common.api;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.TrustedDeviceHandle;
import com.solmevik.asiaLink.business.common.bean.VersionVO;
import com.solmevik.asiaLink.business.login.bean.LoginInfoVo;
import com.solmevik.asiaLink.business.login.bean.LoginUserBean;
import com.solmevik.asiaLink.business.login.bean.LogoutVo;
import com.solmevik.asiaLink.business.order.bean.OrderTradeBean;
import com.solmevik.asiaLink.business.orderBook.bean.OrderBookDetailVO;
import com.solmevik.asiaLink.business.orderBook.bean.OrderBookHisVO;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.business.stock.bean.StockDetailVo;
import com.solmevik.asiaLink.common.api.vo.CommonInfoVo;
import com.solmevik.asiaLink.common.util.PropertiesUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's calls to the trading back end. Each POSTs its arguments as form fields to the address
 * in R.string.api_base_url followed by the call's name, with the logged-in session's authorization
 * header, and hands the reply to the listener on the main thread: typed calls parse it into their
 * VO, raw calls (listeners of Object, the client IP and the bank balance) pass the body as it came.
 * Each returns its OkHttp Call; a cancelled call reports nothing more.
 */
public class AppHttpRequest {

    /**
     * One Gson serves every thread; Gson instances are thread-safe, so the OkHttp callback threads
     * can share it.
     */
    private static final Gson GSON = new Gson();
    /**
     * Carries every listener callback except onStart onto the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Call getSettingInfo(OnResultListener listener, Context context) {
        // No VO class, so the listener gets the raw body string.
        return post(listener, context, "getSettingInfo", null);
    }

    public static Call getClientIP(OnResultListener listener, Context context) {
        // Bypasses post and sends a GET to client_ip_url, with no form and no authorization
        // header; the answer comes back as raw text.
        return send(listener, new Request.Builder().url(context.getString(R.string.client_ip_url)).build(), null);
    }

    public static Call loginNew(OnResultListener listener, Activity activity, String loginCode, String password,
                                String clientIP, String location) {
        // deviceToken is looked up in TrustedDeviceHandle by loginCode.
        return post(listener, activity, "loginNew", LoginInfoVo.class, "loginCode", loginCode, "password", password,
                "clientIP", clientIP, "location", location, "deviceToken", TrustedDeviceHandle.getAccountToken(loginCode));
    }

    public static Call otpResend(OnResultListener listener, Activity activity, LoginUserBean user) {
        // The user bean's set fields go out as form fields, expanded by post.
        return post(listener, activity, "otpResend", LoginInfoVo.class, fields(user));
    }

    public static Call requestOTPNew(OnResultListener listener, Activity activity, LoginUserBean user) {
        return post(listener, activity, "requestOTPNew", LoginInfoVo.class, fields(user));
    }

    public static Call queryLoginStatusNew(OnResultListener listener, Activity activity, LoginUserBean user,
                                           boolean rememberDevice) {
        // rememberDevice is sent as "true" or "false" after the user's fields.
        return post(listener, activity, "queryLoginStatusNew", LoginInfoVo.class, fields(user),
                "rememberDevice", String.valueOf(rememberDevice));
    }

    public static Call loginAuth2FANew(OnResultListener listener, Activity activity, LoginUserBean user,
                                       boolean rememberDevice) {
        return post(listener, activity, "loginAuth2FANew", LoginInfoVo.class, fields(user),
                "rememberDevice", String.valueOf(rememberDevice));
    }

    public static Call heartbeat(OnResultListener listener, Service service) {
        // post needs only a Context, so a Service can call it too; the context is used only to
        // read the base URL.
        return post(listener, service, "heartbeat", CommonInfoVo.class);
    }

    public static Call logout(OnResultListener<LogoutVo> listener, Activity activity) {
        return post(listener, activity, "logout", LogoutVo.class);
    }

    public static Call changePassword(OnResultListener listener, Activity activity, String oldPassword,
                                      String newPassword, String confirmPassword, String sessionID, String loginCode) {
        return post(listener, activity, "changePassword", CommonInfoVo.class, "oldPassword", oldPassword,
                "newPassword", newPassword, "confirmPassword", confirmPassword, "sessionID", sessionID, "loginCode", loginCode);
    }

    public static Call getAccountInfo(OnResultListener listener, Activity activity) {
        return post(listener, activity, "getAccountInfo", LoginInfoVo.class);
    }

    /** The devices the logged-in account trusts, as a list of TrustedDeviceBean. */
    public static Call getTrustedDevices(OnResultListener listener, Activity activity) {
        return post(listener, activity, "getTrustedDevices", null);
    }

    public static Call searchDataFilters(OnResultListener listener, Activity activity) {
        return post(listener, activity, "searchDataFilters", null);
    }

    /** p4 and p5 go as they are: their meaning is not shown by the callers. */
    public static Call searchProList(OnResultListener listener, Activity activity, String keyword, String exchangeList,
                                     String categoryList, String p4, String p5) {
        return post(listener, activity, "searchProList", ProductVo.class, "keyword", keyword, "exchangeList", exchangeList,
                "categoryList", categoryList, "p4", p4, "p5", p5);
    }

    public static Call searchProByCode(OnResultListener listener, Context context, String symbolCodes, String p4) {
        return post(listener, context, "searchProByCode", ProductVo.class, "symbolCodes", symbolCodes, "p4", p4);
    }

    public static Call findStockDetail(OnResultListener listener, Activity activity, String symbolCode, String type,
                                       String p5) {
        return post(listener, activity, "findStockDetail", StockDetailVo.class, "symbolCode", symbolCode, "type", type,
                "p5", p5);
    }

    public static Call findSpreadInfo(OnResultListener listener, Context context, String spreadCodes) {
        // Raw body, like the market list and bank balance calls.
        return post(listener, context, "findSpreadInfo", null, "spreadCodes", spreadCodes);
    }

    /** The market lists ({type, indexList, symbolList}) that StockFragment shows. */
    public static Call findMarketInfo(OnResultListener listener, Context context) {
        return post(listener, context, "findMarketInfo", null);
    }

    public static Call doTradeFee(OnResultListener listener, Activity activity, OrderTradeBean order) {
        // The fee estimate comes back raw, while doTradeOrder below parses OrderBookDetailVO from
        // the same order fields.
        return post(listener, activity, "doTradeFee", null, fields(order));
    }

    public static Call doTradeOrder(OnResultListener listener, Activity activity, OrderTradeBean order) {
        return post(listener, activity, "doTradeOrder", OrderBookDetailVO.class, fields(order));
    }

    public static Call doOrderBookCancel(OnResultListener listener, Activity activity, String orderNo,
                                         String tradePassword) {
        return post(listener, activity, "doOrderBookCancel", OrderBookDetailVO.class, "orderNo", orderNo,
                "tradePassword", tradePassword);
    }

    public static Call doOrderBookChange(OnResultListener listener, Activity activity, String orderNo, String price,
                                         String stopPrice, String quantity, String gtdDate, String tradePassword) {
        return post(listener, activity, "doOrderBookChange", OrderBookDetailVO.class, "orderNo", orderNo, "price", price,
                "stopPrice", stopPrice, "quantity", quantity, "gtdDate", gtdDate, "tradePassword", tradePassword);
    }

    public static Call findOrderDetail(OnResultListener listener, Activity activity, String orderNo) {
        return post(listener, activity, "findOrderDetail", OrderBookDetailVO.class, "orderNo", orderNo);
    }

    /** The latest app version, for UpdataHandle. */
    public static Call getAppVersion(OnResultListener listener, Context context) {
        return post(listener, context, "getAppVersion", VersionVO.class);
    }

    /** The orders placed from beginDate to endDate, both yyyy-MM-dd and included. */
    public static Call findOrderHistory(OnResultListener listener, Activity activity, String beginDate, String endDate) {
        return post(listener, activity, "findOrderHistory", OrderBookHisVO.class, "beginDate", beginDate, "endDate", endDate);
    }

    public static Call getAccountBankBalance(OnResultListener listener, Context context) {
        return post(listener, context, "getAccountBankBalance", null);
    }

    /** The bean's fields that are set, as name/value pairs. */
    private static String[] fields(Object bean) {
        // Gson's default tree leaves out null fields, so only set ones become pairs. Each value is
        // read with getAsString, so a boolean true becomes "true" and a number 100 becomes "100".
        Set<Map.Entry<String, JsonElement>> set = GSON.toJsonTree(bean).getAsJsonObject().entrySet();
        // Two slots per field: the name at an even index and its value right after it.
        String[] out = new String[set.size() * 2];
        int i = 0;
        for (Map.Entry<String, JsonElement> e : set) {
            out[i++] = e.getKey();
            out[i++] = e.getValue().getAsString();
        }
        return out;
    }

    private static Call post(OnResultListener listener, Context context, String call, Class<?> voClass,
                             Object... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        // pairs holds alternating key and value Strings, or a String[] from fields() that is
        // already flat. For example, with fields(user) followed by "rememberDevice", "true", i=0
        // expands the array. At i=1 the key is read, and ++i reads index 2 as its value. The loop
        // then ends at 3.
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i] instanceof String[]) {
                String[] more = (String[]) pairs[i];
                for (int j = 0; j < more.length; j += 2) {
                    // Values from an array are added as they are; fields() never yields null
                    // because null fields are left out.
                    form.add(more[j], more[j + 1]);
                }
            } else {
                String value = (String) pairs[++i];
                // A null value is sent as an empty field rather than dropped.
                form.add((String) pairs[i - 1], value == null ? "" : value);
            }
        }
        // The call name is appended to api_base_url with no separator, so getTrustedDevices goes
        // to the base address followed directly by "getTrustedDevices".
        Request.Builder request = new Request.Builder()
                .url(context.getString(R.string.api_base_url) + call)
                .post(form.build());
        // Read on every call, so a new login or logout applies to the next request; when it
        // returns null the header is left off.
        String authorization = PropertiesUtil.get("user.authorization");
        if (authorization != null) {
            request.header("authorization", authorization);
        }
        return send(listener, request.build(), voClass);
    }

    private static Call send(final OnResultListener listener, Request request, final Class<?> voClass) {
        // onStart runs synchronously on the calling thread, before the request is queued.
        listener.onStart();
        // If setHttpClient never ran, getHttpClient returns null and this line throws.
        Call call = AppHttpClient.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations end here. The message falls back
                // to the exception's toString when it has none.
                deliver(call, listener, null, null, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so a read error on an error reply
                    // is reported as that exception rather than as the status.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx reply fails with its code and reason, such as "500 Internal
                        // Server Error".
                        deliver(call, listener, null, null, response.code() + " " + response.message());
                    } else {
                        // Parsing happens here, off the main thread. If Gson returns null, as for
                        // an empty body, deliver falls back to onSuccess with the raw body.
                        deliver(call, listener, body, voClass == null ? null : GSON.fromJson(body, voClass), null);
                    }
                } catch (IOException | JsonParseException e) {
                    deliver(call, listener, null, null, e.getMessage() != null ? e.getMessage() : e.toString());
                } finally {
                    // Closes the response on every path, parse errors included.
                    response.close();
                }
            }
        });
        // Callers keep this Call; cancelling it suppresses every later callback.
        return call;
    }

    private static void deliver(final Call call, final OnResultListener listener, final String body, final Object vo,
                                final String failure) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread just before delivery, so any cancel made before this
                // runs drops the result, and onFinish is skipped as well.
                if (call.isCanceled()) {
                    return;
                }
                // Failure comes first, then a parsed VO, and otherwise the raw body, which is also
                // what listeners get when no VO class was given.
                if (failure != null) {
                    listener.onFailure(failure);
                } else if (vo != null) {
                    listener.onSuccess(vo);
                } else {
                    listener.onSuccess(body);
                }
                // Runs after either outcome, so a wait dialog opened in onStart can be closed
                // here.
                listener.onFinish();
            }
        });
    }
}
