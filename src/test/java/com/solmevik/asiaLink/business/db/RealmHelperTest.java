/*
 * Tests RealmHelper over a real Realm store, opened before each test with the app's file name,
 * schema version and Migration, and closed after it. The tests cover favourite groups and their
 * favourites, browsing history, settings saved and read through a second helper, and how updates
 * to holdings, accounts and orders merge with what is already stored. bean builds beans from short
 * JSON literals, addGroup adds a group and asserts the add succeeded, and groupNames lists names
 * in the order queryFavTypeInfo returns them.
 */
package com.solmevik.asiaLink.business.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.db.bean.HisRecordsBean;
import com.solmevik.asiaLink.business.db.bean.HoldAccountBean;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.SettingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    /**
     * savedSettingsAreReadBack replaces this helper with a new one, and closeStore closes
     * whichever helper is current.
     */
    private RealmHelper helper;

    @Before
    public void openStore() {
        // As AppContext.initRealm opens it
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("hs.realm")
                .schemaVersion(AppConfig.REALM_DB_VERSION).migration(new Migration()).build());
        helper = new RealmHelper(app);
    }

    @After
    public void closeStore() {
        helper.close();
    }

    private static <T> T bean(Class<T> type, String json) {
        // Gson parses leniently here, so the unquoted keys and single-quoted strings used below
        // are accepted.
        return new Gson().fromJson(json, type);
    }

    private FavTypeBean addGroup(String name) {
        // Every group gets member id u1. The add must return true, so a refused name fails the
        // test at this point.
        FavTypeBean group = new FavTypeBean();
        group.setMemberId("u1");
        group.setName(name);
        assertTrue(helper.addFavTypeInfo(group));
        return group;
    }

    private List<String> groupNames() {
        StringBuilder names = new StringBuilder();
        for (FavTypeBean group : helper.queryFavTypeInfo()) {
            names.append(group.getName()).append(',');
        }
        // With no groups the list holds one empty string, because splitting "" yields a single
        // empty element.
        return Arrays.asList(names.toString().split(","));
    }

    @Test
    public void favouriteUnderGroupIsFoundThenDeleted() {
        FavTypeBean group = addGroup("Tech");
        FavBean fav = new FavBean();
        fav.setSymbolCode("00700");
        // As ProductCollectUtils.saveEvent files it under the picked group
        fav.setTypeId(helper.queryFavTypeInfo().get(0).getId());
        helper.addFavInfo(fav);
        assertTrue(helper.isFavExist("00700"));

        helper.deleteFavInfo("00700");
        assertFalse(helper.isFavExist("00700"));

        // Deleting the group (FavTypeEditActivity) takes its favourites with it
        helper.addFavInfo(fav);
        helper.deleteFavTypeInfo(group.getId());
        // Both checks must hold: the favourite filed under the group is gone, and no group
        // remains.
        assertFalse(helper.isFavExist("00700"));
        assertTrue(helper.queryFavTypeInfo().isEmpty());
    }

    @Test
    public void groupNamesAreUniqueAndKeepTheirSavedOrder() {
        for (String name : new String[]{"A", "B", "C", "D", "E"}) {
            addGroup(name);
        }
        FavTypeBean again = new FavTypeBean();
        again.setName("C");
        // A second "C" is refused even though it has no member id set, and the list stays at five
        // names.
        assertFalse(helper.addFavTypeInfo(again));
        // ProductCollectUtils offers "add type" only while fewer than 5 are listed
        assertEquals(Arrays.asList("A", "B", "C", "D", "E"), groupNames());

        // Reversing the queried list and saving it, as a drag would, shows that the saved order
        // rather than the names decides the query order.
        List<FavTypeBean> dragged = helper.queryFavTypeInfo();
        Collections.reverse(dragged);
        helper.updateFavTypeInfoOrder(dragged);
        assertEquals(Arrays.asList("E", "D", "C", "B", "A"), groupNames());
    }

    @Test
    public void browsingHistoryIsRecordedNewestFirstAndCleared() {
        // The order A, B, A leaves two records: the repeated A moves to the front instead of
        // adding a third row.
        for (String code : new String[]{"A", "B", "A"}) {
            HisRecordsBean his = new HisRecordsBean();
            his.setSymbolCode(code);
            helper.addHisRecordsInfo(his);
        }
        List<HisRecordsBean> history = helper.queryHisRecordsInfo();
        assertEquals(2, history.size());
        assertEquals("A", history.get(0).getSymbolCode());

        helper.deleteHisRecords();
        assertTrue(helper.queryHisRecordsInfo().isEmpty());
    }

    @Test
    public void savedSettingsAreReadBack() {
        // A fresh store returns a setting whose language is AppConfig.DEFAULT_LANG.
        SettingBean setting = helper.getSettingData();
        assertEquals(AppConfig.DEFAULT_LANG, setting.getLangCode());
        setting.setColor(1);
        setting.setTimeFormat(2);
        setting.setLangCode(0);
        helper.updateSettingData(setting);
        helper.close();

        // A new helper on a closed store makes the values come from the stored data, not from the
        // object just written.
        helper = new RealmHelper(RuntimeEnvironment.getApplication());
        SettingBean read = helper.getSettingData();
        assertEquals(1, read.getColor());
        assertEquals(2, read.getTimeFormat());
        assertEquals(0, read.getLangCode());
    }

    @Test
    public void holdingsAccountsAndOrdersAreRequeriedAsUpdated() {
        helper.updateHoldData(Arrays.asList(bean(HoldProductBean.class, "{symbolCode:'A',quantity:'100'}"),
                bean(HoldProductBean.class, "{symbolCode:'B',quantity:'50'}")));
        // A closed position is left out of the next merged list
        helper.updateHoldData(Collections.singletonList(bean(HoldProductBean.class, "{symbolCode:'B',quantity:'80'}")));
        // The first update stores A (100) and B (50). The second carries only B (80), so A is
        // dropped and B's quantity becomes 80.
        List<HoldProductBean> holds = helper.queryHoldData();
        assertEquals(1, holds.size());
        assertEquals("80", holds.get(0).getQuantity());

        helper.updateAccountData(Arrays.asList(bean(HoldAccountBean.class, "{currency:'USD',orderBy:2}"),
                bean(HoldAccountBean.class, "{currency:'',orderBy:0}"),
                bean(HoldAccountBean.class, "{currency:'HKD',orderBy:1,tradeLimit:'400,000'}")));
        // Accounts come back sorted by orderBy: the empty currency (0) first, then HKD (1), then
        // USD (2).
        List<HoldAccountBean> accounts = helper.queryAccountData();
        assertEquals("", accounts.get(0).getCurrency());
        assertEquals("USD", accounts.get(2).getCurrency());
        // The trade limit text "400,000" is parsed to BigDecimal 400000. USD has no tradeLimit, so
        // it gives null.
        assertEquals(new BigDecimal("400000"), helper.queryTradingLimitData("HKD"));
        assertNull(helper.queryTradingLimitData("USD"));

        helper.updateOrderData(Arrays.asList(bean(OrderBookBean.class, "{orderNo:'1',status:'1'}"),
                bean(OrderBookBean.class, "{orderNo:'2',status:'4'}")));
        helper.updateOrderData(Arrays.asList(bean(OrderBookBean.class, "{orderNo:'1',status:'4'}"),
                bean(OrderBookBean.class, "{orderNo:'3',status:'2'}")));
        // Earlier orders stay; a pushed one replaces its order number
        assertEquals(3, helper.queryOrderData().size());
        // After the second update, order 1 has status 4, order 2 keeps status 4 and order 3 has
        // status 2. queryOrderDataByStatus leaves out status 4, so only order 3 is returned.
        List<OrderBookBean> open = helper.queryOrderDataByStatus();
        assertEquals(1, open.size());
        assertEquals("3", open.get(0).getOrderNo());
    }
}
