/*
 * onCreateView inflates the subclass layout, binds the three shared views and lets the subclass
 * bind its own. It then builds a pager adapter from the page list and links the tabs to it. The
 * page list is read once per view creation and kept by the adapter. setScreenPageLimit runs last,
 * once the pager has its adapter.
 */
package com.solmevik.asiaLink.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.bean.AppViewPageInfo;

import java.util.List;

/**
 * Base of a fragment with a TabLayout over a ViewPager. The layout (getLayoutId) holds the
 * views with ids tabs, viewpager and error_layout; onSetupTab gives the pages.
 */
public abstract class AppTabLayoutFragment extends AppFragment {
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected AppEmptyLayout mErrorLayout;

    protected abstract int getLayoutId();

    /** Finds and sets up the subclass's own views; runs before onSetupTab. */
    protected abstract void initMess(View rootView);

    protected abstract List<AppViewPageInfo> onSetupTab();

    protected abstract void setScreenPageLimit();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mTabLayout = rootView.findViewById(R.id.tabs);
        mViewPager = rootView.findViewById(R.id.viewpager);
        mErrorLayout = rootView.findViewById(R.id.error_layout);
        initMess(rootView);
        final List<AppViewPageInfo> tabs = onSetupTab();
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                AppViewPageInfo info = tabs.get(position);
                // The pager asks for a page only when the child manager holds none for that
                // position, so each call builds a fresh fragment from the stored class and
                // arguments.
                return Fragment.instantiate(getActivity(), info.clss.getName(), info.args);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).title;
            }
        });
        // Called after setAdapter, so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
        setScreenPageLimit();
        return rootView;
    }
}
