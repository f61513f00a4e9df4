/*
 * Main screen: a bottom bar whose tabs each show one fragment inside R.id.layFrame. A market tab
 * sits at index 0 only when the logged-in user has a market quote list or
 * AppContext.context().useAMSPrice() is true. onCreate builds the bar and the fragment list in
 * matching order, then shows the start tab. Selecting a tab hides the other fragments and adds or
 * shows the chosen one under a tag picked by its position, and getFragments looks those tags up
 * again after recreation. Tabs past index 0 require a login, otherwise the login screen opens
 * instead. The screen also reconnects the socket on events, runs an update check and resizes the
 * tab views through reflection.
 */
package com.solmevik.asiaLink;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.UpdataHandle;
import com.solmevik.asiaLink.business.common.bean.LangEventBean;
import com.solmevik.asiaLink.business.common.bean.SocketEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.favorites.fragment.FavFragment;
import com.solmevik.asiaLink.business.market.fragment.MarketFragment;
import com.solmevik.asiaLink.business.me.fragment.MeFragment;
import com.solmevik.asiaLink.business.order.fragment.OrderFragment;
import com.solmevik.asiaLink.business.stock.fragment.WebStockDetailFragment;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.util.DensityUtil;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.widget.AppDoubleClickExit;
import com.solmevik.asiaLink.frame.activity.AppMainActivity;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends AppMainActivity implements BottomNavigationBar.OnTabSelectedListener {
    protected static final String ACTIVITY_TAG = "IndexActivity";

    /**
     * Bundle key under which selindex is saved and read back in getFragments.
     */
    private static final String PRV_SELINDEX = "PREV_SELINDEX";
    /**
     * Tags indexed by tab position when the market tab shows; setFragmentEvent adds each fragment
     * under FRAGMENT_TAG[position] and getFragments looks up slot i by the same index, so the
     * order must follow the fragment list.
     */
    private static final String[] FRAGMENT_TAG = new String[]{
            "marketFragment",
            "favFragment",
            "tradeFragment",
            "orderFragment",
    };
    /**
     * Tags for the three-tab layout without a market tab, used by the same index rule.
     */
    private static final String[] FRAGMENT_TAG_NO_MARKET = new String[]{
            "favFragment",
            "tradeFragment",
            "orderFragment",
    };

    private FragmentManager fm;
    private List<Fragment> fragments;
    private BottomNavigationBar bottomNavigationBar;
    /**
     * Fragment last shown by setFragmentEvent; it is hidden when another tab is chosen.
     */
    private Fragment currentFragment;
    private AppDoubleClickExit mDoubleClickExit;
    /**
     * Set in onCreate from the logged-in user. Null or empty, with useAMSPrice() false, means no
     * market tab; the same test appears in getFragments and setFragmentEvent, so tabs, fragments
     * and tags agree.
     */
    private String marketQuote;
    private RealmHelper mRealmHelper;

    private int selindex = 0;

    /**
     * Start tab index, read from the intent extra and shifted by one when the market tab is added.
     */
    private int currentPosition = 0;

    private UpdataHandle updataHandle = new UpdataHandle();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(PRV_SELINDEX, selindex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_index);
            // Paired with the unregister in onDestroy.
            EventBus.getDefault().register(this);
        mRealmHelper = new RealmHelper(this);
        currentPosition = getIntent().getIntExtra("currentPosition",0);

        if (AppContext.getInstance().getLoginUser() != null && AppContext.getInstance().getLoginUser().getMarketQuoteList()!=null) {
            marketQuote = AppContext.getInstance().getLoginUser().getMarketQuoteList();
        }
        bottomNavigationBar =  findViewById(R.id.bottom_navigation_bar);

        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        MarioResourceHelper marioResourceHelper = MarioResourceHelper.getInstance(this);
        // The market tab is added only in the else branch, so it is always the first tab when
        // present.
        if ((marketQuote == null || marketQuote.isEmpty()) && !AppContext.context().useAMSPrice()) {//不显示行情
        } else {
            bottomNavigationBar.addItem(new BottomNavigationItem(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_market_active),
                    R.string.main_market).setActiveColor(marioResourceHelper.getColorByAttr(R.attr.custom_attr_common_color))
                    .setInactiveIcon(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_market)));
           // With the market tab in front, every later tab moves right by one: extra 1 becomes 2.
           // 0 stays 0, the market tab.
           if(currentPosition>0){
               currentPosition = currentPosition + 1;
           }else if (currentPosition==0){
               currentPosition=0;
           }
        }

        // The fav, trade and me tabs always follow, giving 3 or 4 tabs in the same order as the
        // fragments built by getFragments.
        bottomNavigationBar.addItem(new BottomNavigationItem(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_fav_active),
                R.string.main_fav).setActiveColor(marioResourceHelper.getColorByAttr(R.attr.custom_attr_common_color))
                .setInactiveIcon(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_fav)))
                .addItem(new BottomNavigationItem(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_trade_active),
                        R.string.main_trade).setActiveColor(marioResourceHelper.getColorByAttr(R.attr.custom_attr_common_color))
                        .setInactiveIcon(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_trade)))
        .addItem(new BottomNavigationItem(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_me_active),
                                R.string.main_me).setActiveColor(marioResourceHelper.getColorByAttr(R.attr.custom_attr_common_color))
                                .setInactiveIcon(marioResourceHelper.getDrawableByAttr(R.attr.custom_attr_bottom_me)))
                .setFirstSelectedPosition(currentPosition)
                .initialise();
        // fm has to be set before getFragments, which uses it to look fragments up by tag.
        fm = getSupportFragmentManager();
        fragments = getFragments(savedInstanceState);
        // The listener is attached after initialise, so the bar's own first selection never
        // reaches this activity.
        bottomNavigationBar.setTabSelectedListener(this);
        // Tab sizes: 6 for the bottom spacing value, a 26 dp icon and a 13 sp title.
        setBottomNavigationItem(bottomNavigationBar, 6, 26, 13);


        mDoubleClickExit = new AppDoubleClickExit(this);
        // Called directly because of the late listener above; the login check in onTabSelected
        // still applies to the start tab.
        onTabSelected(currentPosition);
        // Calling the subscriber directly connects the socket at start, if the user is logged in
        // and it is down.
        startSocketEvent(new SocketEventBean());
        updataHandle.startAppUpdata(this, false, new FinishOnClickListener(this));
    }

    /**
     * 返回存在的frgament
     *
     * @return
     */
    private List<Fragment> getFragments(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // On recreation, fragments are recovered by tag instead of being built again; a tab that
        // was never shown has none under its tag, so its fragment is built new.
        if (savedInstanceState != null) {
            // Restores the saved tab index, falling back to the current value if the key is
            // absent.
            selindex = savedInstanceState.getInt(PRV_SELINDEX, selindex);
            if ((marketQuote == null || marketQuote.isEmpty()) && !AppContext.context().useAMSPrice()) {//不显示行情
                Fragment fragment1 = fm.findFragmentByTag(FRAGMENT_TAG_NO_MARKET[0]);
                fragments.add(fragment1 != null ? fragment1 : FavFragment.newInstance());
                Fragment fragment2 = fm.findFragmentByTag(FRAGMENT_TAG_NO_MARKET[1]);
                fragments.add(fragment2 != null ? fragment2 : OrderFragment.newInstance());
                Fragment fragment3 = fm.findFragmentByTag(FRAGMENT_TAG_NO_MARKET[2]);
                fragments.add(fragment3 != null ? fragment3 : MeFragment.newInstance());

            } else {//显示行情
                Fragment fragment1 = fm.findFragmentByTag(FRAGMENT_TAG[0]);
                // A missing first slot is rebuilt by the same choice as a fresh start: the web
                // stock fragment when useAMSPrice() is true, otherwise the market fragment.
                fragments.add(fragment1 != null ? fragment1 : AppContext.context().useAMSPrice()
                        ? WebStockDetailFragment.newInstance() : MarketFragment.newInstance());
                Fragment fragment2 = fm.findFragmentByTag(FRAGMENT_TAG[1]);
                fragments.add(fragment2 != null ? fragment2 : FavFragment.newInstance());
                Fragment fragment3 = fm.findFragmentByTag(FRAGMENT_TAG[2]);
                fragments.add(fragment3 != null ? fragment3 : OrderFragment.newInstance());
                Fragment fragment4 = fm.findFragmentByTag(FRAGMENT_TAG[3]);
                fragments.add(fragment4 != null ? fragment4 : MeFragment.newInstance());
            }
        } else {
            // Fresh start: an optional first fragment, then fav, order and me, matching the tab
            // order built in onCreate.
            if (AppContext.context().useAMSPrice()){
                fragments.add(WebStockDetailFragment.newInstance());
            }else {
                if (marketQuote == null || marketQuote.isEmpty()) {//不显示行情
                } else {
                    fragments.add(MarketFragment.newInstance());
                }
            }
            fragments.add(FavFragment.newInstance());
            fragments.add(OrderFragment.newInstance());
            fragments.add(MeFragment.newInstance());
        }
        return fragments;
    }

    @Override
    public void onTabSelected(int position) {
        // Tab 0 is open to everyone; any other tab opens the login screen when no user is logged
        // in, and no fragment is switched.
        if (position > 0 && !AppContext.getInstance().isLogin()) {
            AppUIHelper.startLoginActivity(this,position,1);
        } else
            setFragmentEvent(position);
    }

    private void setFragmentEvent(int position) {
        try {
            // Positions past the list are ignored; without a market tab there are 3 fragments, so
            // position 3 does nothing.
            if (fragments != null && position < fragments.size()) {
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fmt = fragments.get(i);
                    // One transaction per fragment, each committed at the end of its own loop
                    // step.
                    FragmentTransaction ft = fm.beginTransaction();
                    if (position == i) {
                        // Choosing the fragment already shown commits an empty transaction.
                        if (fmt != currentFragment) {

                            if (currentFragment != null)
                                ft.hide(currentFragment);
                            currentFragment = fmt;
                            // First display adds the fragment under the tag for its position. For
                            // example, with the market tab, position 2 is added as
                            // FRAGMENT_TAG[2], the tag getFragments checks for its third slot.
                            if (!fmt.isAdded()) {
                                if ((marketQuote == null || marketQuote.isEmpty()) && !AppContext.context().useAMSPrice()) {//不显示行情
                                    ft.add(R.id.layFrame, fmt, FRAGMENT_TAG_NO_MARKET[position]).show(fmt);
                                } else {
                                    ft.add(R.id.layFrame, fmt, FRAGMENT_TAG[position]).show(fmt);
                                }
                            } else {
                                ft.show(fmt);
                            }
                        }
                    } else {
                        // Every fragment other than the chosen one is hidden.
                        ft.hide(fmt);
                    }
                    ft.commit();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {
        // Reselecting a tab refreshes its fragment; the cast requires every fragment in the list
        // to extend AppFragment.
        if (position > 0 && !AppContext.getInstance().isLogin()) {
            AppUIHelper.startLoginActivity(this,position,1);
        }else
        ((AppFragment) fragments.get(position)).refreshData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is passed to AppDoubleClickExit and its result is returned; other keys go
                // to the default handling.
                return mDoubleClickExit.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void langEvent(LangEventBean event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startSocketEvent(SocketEventBean event) {
        // Restarts the socket only when a user is logged in and a socket exists but is not
        // connected; it is stopped before being started again.
        if (AppContext.getInstance().isLogin()) {
            if (AppContext.getInstance().getSocket() != null && !AppContext.getInstance().getSocket().connected()) {
                SocketIOUtils.stopSocketIO();
                SocketIOUtils.startSocketIO();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
          EventBus.getDefault().unregister(this);

        // Closes the RealmHelper opened in onCreate.
        mRealmHelper.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode) {
            // When the login started for request 1 returns, the bar is rebuilt with tab 0
            // selected, and its tabs take their sizes again.
            bottomNavigationBar.setFirstSelectedPosition(0).initialise();
            setBottomNavigationItem(bottomNavigationBar, 6, 26, 13);
        }
    }

    //底部菜单大小
    private void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar, int marginBottomValue, int iconSize, int tabfontSize) {
        // Reflection over the bar's own declared fields finds its private mTabContainer; it reads
        // the tab views present at call time, so it has to run after initialise. If no such field
        // exists, nothing changes.
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    LinearLayout mTabContainer = (LinearLayout) field.get(bottomNavigationBar);
                    // Each child of the container is one tab view.
                    for (int x = 0; x < mTabContainer.getChildCount(); x++) {
                        View view = mTabContainer.getChildAt(x);
                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        DensityUtil.dip2px(this, 56));
                        final FrameLayout container = view.findViewById(R.id.fixed_bottom_navigation_container);
                        // Each tab is 56 dp high, with 12 dp of padding on the left and right.
                        container.setLayoutParams(layoutParams);
                        container.setPadding(DensityUtil.dip2px(this, 12),
                                DensityUtil.dip2px(this, 0),
                                DensityUtil.dip2px(this, 12),
                                DensityUtil.dip2px(this, 0));
                        final TextView textView = view.findViewById(R.id.fixed_bottom_navigation_title);

                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabfontSize);
                        textView.setIncludeFontPadding(false);
                        // Bottom padding is 20 - tabfontSize - marginBottomValue / 2 dp: with 13
                        // and 6 that is 20 - 13 - 3 = 4 dp.
                        textView.setPadding(0, 0, 0, DensityUtil.dip2px(this, 20 - tabfontSize - (marginBottomValue / 2)));

                        final ImageView imageView = view.findViewById(R.id.fixed_bottom_navigation_icon);
                        final FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                                DensityUtil.dip2px(this, iconSize), DensityUtil.dip2px(this, iconSize));
                        // The icon is a square of iconSize dp (26). Its bottom
                        // margin is marginBottomValue / 2 in raw pixels, 3 for 6, with no dp
                        // conversion.
                        iconParams.setMargins(0, 0, 0, marginBottomValue / 2);
                        // The icon sits at the bottom centre of its tab.
                        iconParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        imageView.setLayoutParams(iconParams);
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is only logged, and the tabs keep their sizes.
                    e.printStackTrace();
                }
            }
        }
    }
}
