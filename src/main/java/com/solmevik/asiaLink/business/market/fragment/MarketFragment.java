/*
 * Hosts the market screen: a toolbar with search, settings and login entries above tabs built from
 * the logged-in user's market quote list. On create it requests market info, writes the returned
 * list into Realm and announces it with MarketEventBean. A RefreshMarketEventBean repeats the
 * request, and RefreshMarketFinishEventBean marks each end. Tabs are either web quote pages
 * (MarketQuoteFragment, MarketAAStocksFragment) or market lists (StockFragment), and refreshData
 * broadcasts MarketQuoteEventBean so the web pages reload. The bus registration lasts from
 * onCreate to onDestroy, outliving the view.
 */
package com.solmevik.asiaLink.business.market.fragment;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.bean.RefreshMarketEventBean;
import com.solmevik.asiaLink.business.common.bean.RefreshMarketFinishEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.market.bean.MarketEventBean;
import com.solmevik.asiaLink.business.market.bean.MarketQuoteEventBean;
import com.solmevik.asiaLink.business.stock.fragment.StockFragment;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.bean.AppViewPageInfo;
import com.solmevik.asiaLink.frame.fragment.AppTabLayoutFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *功能描述：
 *市场行情
 */

public class MarketFragment extends AppTabLayoutFragment {
    protected static final String LOG_TAG = "MarketFragment";

    /**
     * Rebuilt in place by setTabMess; onSetupTab hands this same list object to the base class.
     */
    private List<AppViewPageInfo> mTabs = new ArrayList<>();
    TextView toolbarTitle;
    Toolbar toolbar;
    ImageView photoMess;
    LinearLayout havedLogin;
    ImageView loginBn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化 菜单
        setHasOptionsMenu(true);
        // Registration is tied to onCreate and onDestroy, not to the view, so refresh requests are
        // handled even between onDestroyView and a new view.
        EventBus.getDefault().register(this);
        // Called directly with null to fetch once at start; the handler does not read its event.
        refreshMarketEvent(null);
    }

    /**
     * Loads the market lists that the StockFragment pages read from Realm; asked for on start and
     * by their pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketEvent(RefreshMarketEventBean event) {
        client = AppHttpRequest.findMarketInfo(marketCallback, getActivity());
    }

    protected OnResultListener marketCallback = new OnResultListener<Object>() {
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // A missing ret reads as "0", so only an explicit "1" with the fragment still
                // added stores data; isAdded also keeps getActivity non-null for the RealmHelper.
                if (isAdded() && "1".equals(object.optString("ret", "0"))) {
                    RealmHelper realmHelper = new RealmHelper(getActivity());
                    // A missing data array throws here and lands in the catch, so nothing is
                    // stored and no MarketEventBean is posted.
                    realmHelper.updateMarketData(object.getJSONArray("data"));
                    realmHelper.close();
                    // Tells subscribers the market data in Realm has been replaced; the payload is
                    // an empty string.
                    EventBus.getDefault().post(new MarketEventBean(""));
                }
            } catch (Exception e) {
                TLog.e(LOG_TAG, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onFinish() {
            // Posted from onFinish whatever onSuccess did, including when it ignored or failed to
            // parse the result.
            EventBus.getDefault().post(new RefreshMarketFinishEventBean());
        }
    };

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    protected void initMess(View rootView) {
        toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
        toolbar = rootView.findViewById(R.id.toolbar);
        photoMess = rootView.findViewById(R.id.photoMess);
        havedLogin = rootView.findViewById(R.id.havedLogin);
        loginBn = rootView.findViewById(R.id.loginBn);
        // The menu is inflated on the toolbar itself; only the searchBn item reacts, starting
        // search with an empty string argument.
        toolbar.inflateMenu(R.menu.search_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.searchBn) {
                    AppUIHelper.startSearchActivity(getActivity(), "");
                }
                return false;
            }
        });
        toolbarTitle.setText(R.string.main_market);
        initHeadMess();
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
                // refreshData makes the web tabs reload through MarketQuoteEventBean, and the tab
                // list is rebuilt right after.
                refreshData();
                // Reads the tab list again; setTabMess leaves the layout in the state it finds.
                setTabMess();
                // Lets the pager pick up the rebuilt mTabs.
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        });
        // The layout shows the loading state until setTabMess decides what to show.
        mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
    }

    private void initHeadMess() {
        // Login state is read once, when the view is built; a later login does not switch these
        // views until initMess runs again.
        if (AppContext.getInstance().isLogin()) {
            havedLogin.setVisibility(View.VISIBLE);
            loginBn.setVisibility(View.GONE);
        } else {
            havedLogin.setVisibility(View.GONE);
            loginBn.setVisibility(View.VISIBLE);
        }
        photoMess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startSettingsActivity(getActivity());
            }
        });
        loginBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUIHelper.startLoginActivity(getActivity(), 0);
            }
        });
    }

    @Override
    protected List<AppViewPageInfo> onSetupTab() {
        // setTabMess runs first, so mTabs is filled, or left empty with NODATA shown, before the
        // base class reads it.
        setTabMess();
        return mTabs;
    }


    /**
     * 动态配置数据
     */
    private void setTabMess() {
        // Cleared first so a rebuild never stacks on the previous tabs.
        mTabs.clear();
        if (AppContext.getInstance().isLogin()) {
            String data = AppContext.getInstance().getLoginUser().getMarketQuoteList();
            Bundle bundle;
            AppViewPageInfo mAppViewPageInfo;
            // A null or empty list skips parsing and falls through to the no-data state below.
            if (data!=null&&!data.isEmpty()) {
                try{
                    JSONArray mJSONArray = new JSONArray(data);
                    for (int i = 0; i < mJSONArray.length(); i++) {
                        JSONObject mJSONObject = mJSONArray.getJSONObject(i);
                        String name = mJSONObject.optString("name", "");
                        String url = mJSONObject.optString("url", "");
                        // The name and url go to the web tabs, whose onCreate reads "url".
                        bundle = new Bundle();
                        bundle.putString("name", name);
                        bundle.putString("url", url);
                        // Only the names ETNETPRICE and AASTOCKS, in any case, produce vendor tabs, and
                        // the market types HK, CN, US and HKFE produce market lists (StockFragment).
                        // Other entries are skipped, but i still counts them, so tags follow the JSON
                        // position, for example "marketQuoteType2".
                        if ("ETNETPRICE".equalsIgnoreCase(name)) {
                            name = getString(R.string.market_etnet);
                            // name now holds the localised title, and the later checks run on that
                            // title.
                            mAppViewPageInfo = new AppViewPageInfo(name, "marketQuoteType" + i, MarketQuoteFragment.class, bundle);
                            mTabs.add(mAppViewPageInfo);
                        }
                        if ("AASTOCKS".equalsIgnoreCase(name)) {
                            name = getString(R.string.market_aastocks);
                            mAppViewPageInfo = new AppViewPageInfo(name, "marketQuoteType" + i, MarketAAStocksFragment.class, bundle);
                            mTabs.add(mAppViewPageInfo);
                        }
                        if (name.matches("HK|CN|US|HKFE")) {
                            mTabs.add(new AppViewPageInfo(name, "marketQuoteType" + i, StockFragment.class, getBundle(name)));
                        }
                    }
                    // Reached after every entry parses; the check below switches to NODATA if none
                    // produced a tab.
                    mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                }catch (Exception e){
                    // The error state is set only while the layout is visible, and tabs added
                    // before the failing entry stay in mTabs.
                    if(mErrorLayout.getVisibility()==View.VISIBLE){
                        mErrorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
                    }
                    if(e.getMessage()!=null){
                        TLog.e(LOG_TAG,e.getMessage());
                    }
                }
            }
        }
        // No tabs (logged out, empty data or no recognised names) shows the no-data state.
        if (mTabs==null||mTabs.isEmpty()) {
            mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
        }else{
            // 超过4个标签时可滚动，否则固定
            if(mTabs.size()>4){
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }else{
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    /**
     * Builds the StockFragment arguments: only the marketType key, holding the raw market name
     * such as "HK".
     */
    private Bundle getBundle(String mType) {
        Bundle bundle = new Bundle();
        bundle.putString("marketType", mType);
        return bundle;
    }

    @Override
    protected void setScreenPageLimit() {
        // Keeps up to four pages on each side of the current one alive, so web tabs are not
        // destroyed and reloaded while swiping.
        mViewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void refreshData() {
        // MarketQuoteFragment and MarketAAStocksFragment subscribe to this event and reload their
        // WebViews.
        EventBus.getDefault().post(new MarketQuoteEventBean());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.market_main;
    }
}
