/*
 * Wraps one Realm instance with read and write methods for each kind of data. Every write opens
 * and commits its own transaction, so each call is atomic: the replace-all methods never leave an
 * empty table visible, and deleting a group removes its favourites in the same step. Reads copy
 * results out with copyFromRealm, so they stay usable after close, and edits to them reach the
 * store only through a later write call. copyToRealmOrUpdate matches rows by primary key and
 * overwrites every field of the stored row with the values of the passed object.
 */
package com.solmevik.asiaLink.business.db;

import android.content.Context;

import com.google.gson.Gson;

import com.solmevik.asiaLink.AppConfig;

import com.solmevik.asiaLink.business.db.bean.CurrencyBean;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.MarketItemBean;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.db.bean.SettingBean;
import com.solmevik.asiaLink.business.db.bean.SpreadBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

/**
 * The app's local store on the default Realm ("hs.realm"): favourites and their groups, browsing
 * history, products and spreads, holdings, account balances, currencies, today's orders, market
 * lists and settings. Queries return detached copies, so screens change them freely and write them
 * back through the update methods. Each screen makes its own helper and closes it in onDestroy.
 */
public class RealmHelper {

    // Order statuses that can still be changed or cancelled.
    private static final String[] OPEN_ORDER_STATUS = {"1", "2", "5", "8", "100"};

    /**
     * Realm instances belong to the thread that opened them, so every call and close must come
     * from the thread that built this helper.
     */
    private final Realm mRealm;

    public RealmHelper(Context context) {
        // Each getDefaultInstance call takes a reference that close releases; a helper that is
        // never closed keeps the store open.
        mRealm = Realm.getDefaultInstance();
    }

    public void close() {
        mRealm.close();
    }

    /*********************favourites and their groups**********************/

    public void addFavInfo(FavBean bean) {
        mRealm.beginTransaction();
        // Rows are keyed by symbolCode, so adding a product that is already a favourite overwrites
        // its row, including typeId and orderBy, which moves it to the bean's group.
        mRealm.copyToRealmOrUpdate(bean);
        mRealm.commitTransaction();
    }

    public void deleteFavInfo(String symbolCode) {
        mRealm.beginTransaction();
        // Removes the symbol from whichever group holds it, because a symbol is stored only once.
        mRealm.where(FavBean.class).equalTo("symbolCode", symbolCode).findAll().deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    public boolean isFavExist(String symbolCode) {
        return mRealm.where(FavBean.class).equalTo("symbolCode", symbolCode).findFirst() != null;
    }

    /**
     * The favourites of a group in their saved order.
     */
    public List<FavBean> queryFavInfo(String typeId) {
        // Sorted by ascending orderBy, so rows saved with 0, 1 and 2 come back in that order.
        return mRealm.copyFromRealm(mRealm.where(FavBean.class).equalTo("typeId", typeId).sort("orderBy").findAll());
    }

    /**
     * Saves the list's order as the favourites' order.
     */
    public void updateFavInfoOrder(List<FavBean> list) {
        // Rewrites orderBy as the list position; for example [C, A, B] gives C 0, A 1 and B 2, and
        // gaps left by deletions close up.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOrderBy(i);
        }
        mRealm.beginTransaction();
        // Every field of each stored row takes the list's value, so pass full beans such as those
        // queryFavInfo returned, not beans that carry only a symbol code.
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    /**
     * Groups in their saved order.
     */
    public List<FavTypeBean> queryFavTypeInfo() {
        return mRealm.copyFromRealm(mRealm.where(FavTypeBean.class).sort("orderBy").findAll());
    }

    /**
     * Gives the group an id and puts it last. Returns false, storing nothing, when a group of the
     * same name exists.
     */
    public boolean addFavTypeInfo(FavTypeBean bean) {
        // Exact name match over every stored group.
        if (mRealm.where(FavTypeBean.class).equalTo("name", bean.getName()).findFirst() != null) {
            return false;
        }
        // A fresh random id, so the plain copyToRealm below never meets a key that is already
        // stored.
        bean.setId(UUID.randomUUID().toString());
        // Counted before the write: with groups at orderBy 0 to 2 the new group gets 3 and sorts
        // last.
        bean.setOrderBy(mRealm.where(FavTypeBean.class).findAll().size());
        mRealm.beginTransaction();
        mRealm.copyToRealm(bean);
        mRealm.commitTransaction();
        return true;
    }

    /**
     * Deletes the group and the favourites filed under it.
     */
    public void deleteFavTypeInfo(String id) {
        mRealm.beginTransaction();
        mRealm.where(FavTypeBean.class).equalTo("id", id).findAll().deleteAllFromRealm();
        // Both deletes share one transaction, so no favourite is left pointing at a group id that
        // no longer exists.
        mRealm.where(FavBean.class).equalTo("typeId", id).findAll().deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * Saves the list's order as the groups' order.
     */
    public void updateFavTypeInfoOrder(List<FavTypeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOrderBy(i);
        }
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    /*********************browsing history**********************/

    /**
     * Records a viewed product; viewing it again moves it to the front.
     */
    public void addHisRecordsInfo(HisRecordsBean bean) {
        mRealm.beginTransaction();
        // copyToRealm refuses a primary key that is already stored, so the old row for this symbol
        // is deleted first, which also drops its old place in the history.
        mRealm.where(HisRecordsBean.class).equalTo("symbolCode", bean.getSymbolCode()).findAll().deleteAllFromRealm();
        mRealm.copyToRealm(bean);
        mRealm.commitTransaction();
    }

    /**
     * Most recently viewed first.
     */
    public List<HisRecordsBean> queryHisRecordsInfo() {
        List<HisRecordsBean> list = mRealm.copyFromRealm(mRealm.where(HisRecordsBean.class).findAll());
        // The unsorted results are reversed so that the row stored last comes first.
        Collections.reverse(list);
        return list;
    }

    public void deleteHisRecords() {
        mRealm.beginTransaction();
        mRealm.delete(HisRecordsBean.class);
        mRealm.commitTransaction();
    }

    /*********************products and spreads**********************/

    public void addProductInfo(ProductBean bean) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(bean);
        mRealm.commitTransaction();
    }

    public void addProsInfo(List<ProductBean> list) {
        mRealm.beginTransaction();
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    public ProductBean queryProductDetail(String symbolCode) {
        ProductBean bean = mRealm.where(ProductBean.class).equalTo("symbolCode", symbolCode).findFirst();
        // A detached copy, or null when the symbol is not stored.
        return bean == null ? null : mRealm.copyFromRealm(bean);
    }

    /**
     * The stored products among the comma-separated codes, such as "A,B".
     */
    public List<ProductBean> queryProBySymbol(String symbolCodes) {
        // Splits on bare commas without trimming, so "A, B" looks for the code " B".
        return mRealm.copyFromRealm(mRealm.where(ProductBean.class).in("symbolCode", symbolCodes.split(",")).findAll());
    }

    /**
     * Stores each spread-table row of the array by its "code", replacing the row of that code.
     */
    public void updateSpreadData(JSONArray array) {
        mRealm.beginTransaction();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object, and such elements are
            // skipped.
            JSONObject row = array.optJSONObject(i);
            if (row != null) {
                SpreadBean bean = new SpreadBean();
                bean.setCode(row.optString("code"));
                // The whole row is kept as JSON text, so fields SpreadBean does not model survive
                // and querySpreadData returns them unchanged.
                bean.setData(row.toString());
                mRealm.copyToRealmOrUpdate(bean);
            }
        }
        mRealm.commitTransaction();
    }

    /**
     * The JSON text of the spread-table row with this code, or null when none is stored.
     */
    public String querySpreadData(String code) {
        SpreadBean bean = mRealm.where(SpreadBean.class).equalTo("code", code).findFirst();
        return bean == null ? null : bean.getData();
    }

    /*********************holdings, accounts, currencies**********************/

    /**
     * Replaces the stored holdings with the list.
     */
    public void updateHoldData(List<HoldProductBean> list) {
        mRealm.beginTransaction();
        // Deleting first drops holdings that are missing from the new list; because it happens in
        // the same transaction, readers see either the old set or the new one.
        mRealm.delete(HoldProductBean.class);
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    public List<HoldProductBean> queryHoldData() {
        return mRealm.copyFromRealm(mRealm.where(HoldProductBean.class).findAll());
    }

    /**
     * Replaces the stored accounts with the list.
     */
    public void updateAccountData(List<HoldAccountBean> list) {
        mRealm.beginTransaction();
        mRealm.delete(HoldAccountBean.class);
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    /**
     * Accounts by their orderBy, the one without a currency first.
     */
    public List<HoldAccountBean> queryAccountData() {
        // Ascending orderBy, the order in which the rows were given.
        return mRealm.copyFromRealm(mRealm.where(HoldAccountBean.class).sort("orderBy").findAll());
    }

    /**
     * The trading limit of the account in this currency, or null when there is none.
     */
    public BigDecimal queryTradingLimitData(String currency) {
        // currency is the primary key, so at most one row matches.
        HoldAccountBean bean = mRealm.where(HoldAccountBean.class).equalTo("currency", currency).findFirst();
        if (bean == null || bean.getTradeLimit() == null || bean.getTradeLimit().isEmpty()) {
            return null;
        }
        // Thousands separators are removed first, so "12,345.60" becomes 12345.60; text that is
        // still not a number makes BigDecimal throw NumberFormatException.
        return new BigDecimal(bean.getTradeLimit().replace(",", ""));
    }

    /**
     * Replaces the stored currencies with the list.
     */
    public void updateCurrencyData(List<CurrencyBean> list) {
        mRealm.beginTransaction();
        // Same replace-all pattern as updateHoldData: currencies absent from the list are removed.
        mRealm.delete(CurrencyBean.class);
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    public List<CurrencyBean> queryCurrencyData() {
        return mRealm.copyFromRealm(mRealm.where(CurrencyBean.class).findAll());
    }

    public CurrencyBean queryCurrencyInfo(String currency) {
        CurrencyBean bean = mRealm.where(CurrencyBean.class).equalTo("currency", currency).findFirst();
        return bean == null ? null : mRealm.copyFromRealm(bean);
    }

    /**
     * The code of the base currency, or null before currencies are stored.
     */
    public String queryBaseCurrencyInfo() {
        CurrencyBean bean = mRealm.where(CurrencyBean.class).equalTo("base", true).findFirst();
        return bean == null ? null : bean.getCurrency();
    }

    /*********************today's orders**********************/

    /**
     * Adds the orders, replacing those with the same order number; others stay.
     */
    public void updateOrderData(List<OrderBookBean> list) {
        mRealm.beginTransaction();
        // Nothing is deleted here, so orders missing from the list stay until deleteSelfData
        // clears them.
        mRealm.copyToRealmOrUpdate(list);
        mRealm.commitTransaction();
    }

    public List<OrderBookBean> queryOrderData() {
        return mRealm.copyFromRealm(mRealm.where(OrderBookBean.class).findAll());
    }

    /**
     * The orders that can still be changed or cancelled.
     */
    public List<OrderBookBean> queryOrderDataByStatus() {
        // The status text must equal one of the OPEN_ORDER_STATUS values exactly.
        return mRealm.copyFromRealm(mRealm.where(OrderBookBean.class).in("status", OPEN_ORDER_STATUS).findAll());
    }

    /*********************market lists**********************/

    public MarketItemBean queryMarketByType(String type) {
        MarketItemBean bean = mRealm.where(MarketItemBean.class).equalTo("type", type).findFirst();
        // A detached copy, or null when no market of that type is stored.
        return bean == null ? null : mRealm.copyFromRealm(bean);
    }

    /**
     * Stores each market of the array ({type, indexList, symbolList}) under its type.
     */
    public void updateMarketData(JSONArray array) {
        mRealm.beginTransaction();
        // Gson maps the array's JSON text onto MarketItemBean objects by field name;
        // copyToRealmOrUpdate then needs MarketItemBean to have a primary key and overwrites the
        // rows it matches.
        mRealm.copyToRealmOrUpdate(Arrays.asList(new Gson().fromJson(array.toString(), MarketItemBean[].class)));
        mRealm.commitTransaction();
    }

    /*********************settings and the user's own data**********************/

    /**
     * The saved settings, or the defaults (first formats, English) when none are saved.
     */
    public SettingBean getSettingData() {
        SettingBean bean = mRealm.where(SettingBean.class).findFirst();
        if (bean != null) {
            return mRealm.copyFromRealm(bean);
        }
        // The default bean is not saved; it is stored only once updateSettingData is called with
        // it.
        bean = new SettingBean();
        bean.setLangCode(AppConfig.DEFAULT_LANG);
        return bean;
    }

    public void updateSettingData(SettingBean bean) {
        mRealm.beginTransaction();
        // Deleting first keeps at most one settings row, which the findFirst in getSettingData
        // relies on.
        mRealm.delete(SettingBean.class);
        mRealm.copyToRealm(bean);
        mRealm.commitTransaction();
    }

    /**
     * Deletes the account data cached from the last session (holdings, accounts, currencies,
     * orders), so a new login starts from its own.
     */
    public void deleteSelfData() {
        // Favourites, groups, history, products, spreads, markets and settings are left untouched
        // by this call.
        mRealm.beginTransaction();
        mRealm.delete(HoldProductBean.class);
        mRealm.delete(HoldAccountBean.class);
        mRealm.delete(CurrencyBean.class);
        mRealm.delete(OrderBookBean.class);
        mRealm.commitTransaction();
    }
}
