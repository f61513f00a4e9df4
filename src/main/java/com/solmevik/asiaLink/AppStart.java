/*
 * On the first start the guide is built once and the first-start flag is cleared so later starts
 * skip it. Pages can change by swiping, by the next button or by tapping a dot, and every route
 * ends in setCurDot. setCurDot alone updates currentIndex and switches the dot states and the
 * next/enter buttons together. The image views are created once into a list that the adapter
 * shares, so the pager shows those same views rather than building new ones.
 */
package com.solmevik.asiaLink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.business.login.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide screen that pages through pics with one dot per page. Only the last page shows the enter
 * button, which opens LoginActivity. After the first start it opens LoginActivity at once.
 */
public class AppStart extends Activity implements OnClickListener, OnPageChangeListener {
    // 引导页所需资源
    private static final int[] pics = {R.mipmap.itrader_welcome, R.mipmap.itrader_welcome, R.mipmap.itrader_welcome, R.mipmap.itrader_welcome};
    // 最近点
    private int currentIndex;
    // 滑动点
    private ImageView[] points;

    /**
     * Page views built once in initData; the adapter holds this same list, so adding to it is what
     * fills the pager.
     */
    private ArrayList<View> views;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.guideTo)
    ImageView guideTo;
    @BindView(R.id.guideIn)
    ImageView guideIn;
    /**
     * Holds the dot ImageViews; it must have at least pics.length children and each must be an
     * ImageView, since initPoint casts the first pics.length children.
     */
    @BindView(R.id.point)
    LinearLayout point;
    private ViewPagerAdapter vpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks the bound views up in it.
        this.setContentView(R.layout.app_start);
        ButterKnife.bind(this);

        // 判断是否显示引导页
        if (AppContext.getInstance().isFristStart()) {
            // 显示引导页
            AppContext.getInstance().setFristStart(false);
        } else { // later starts skip the guide and open login, as its enter button does
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        // initView has to run first: it creates the list and adapter that initData fills and
        // attaches to the pager.
        initView();
        initData();
        guideTo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next page with wrap-around: with 4 pages, 1 gives 2 and 3 would give 0, but this
                // button is hidden once the last page is selected.
                int nextIndex = (currentIndex + 1) % views.size();
                 setCurView(nextIndex);
                 // If setCurrentItem already fired onPageSelected for this page, currentIndex
                 // equals nextIndex and this call returns at once.
                 setCurDot(nextIndex);
            }
        });

        guideIn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppStart.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
    }

    private void initView() {
        views = new ArrayList<>();
        // The adapter keeps a reference to this list, not a copy.
        vpAdapter = new ViewPagerAdapter(views);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // One LayoutParams object is shared by every page image.
        LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        for (int aPic : pics) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            // FIT_XY stretches each image to fill the whole page, ignoring its aspect ratio.
            iv.setScaleType(ScaleType.FIT_XY);
            iv.setImageResource(aPic);
            views.add(iv);
        }

        // The adapter is attached only after the list is filled, so the pager sees pics.length
        // pages (4) from the start.
        viewPager.setAdapter(vpAdapter);
        // This activity receives page changes, so a swipe moves the dot through onPageSelected.
        viewPager.setOnPageChangeListener(this);

        initPoint();
    }

    /**
     * 初始化小点
     */
    private void initPoint() {
        points = new ImageView[pics.length];

        // 循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            points[i] = (ImageView) point.getChildAt(i);
            points[i].setEnabled(true);// 都设为灰色
            // Only the dots use this activity as their click listener, so onClick can rely on the
            // Integer tag set next.
            points[i].setOnClickListener(this);
            points[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }
        // Start state: page 0, with its dot shown as selected.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);// 设置为白色，即选中状态
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        // Swipe path: the pager has already moved, so only the dot and the buttons need updating.
        setCurDot(pos);
    }

    /**
     * 监听滚动点击
     */
    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in initPoint; it is unboxed here.
        int position = (int)v.getTag();
        setCurView(position);
        setCurDot(position);
    }

    /**
     * 设置当前面
     * @param position
     */
    private void setCurView(int position) {
        // Indices outside 0..pics.length-1 are ignored rather than passed to the pager.
        if (position < 0 || position >= pics.length) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    /**
     * 设置小点选中
     * @param positon
     */
    private void setCurDot(int positon) {
        // The same-index check matters: without it, the next two lines would disable and then
        // re-enable the same dot, leaving no dot shown as selected.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }

        // Select the new dot before clearing the old one; currentIndex still holds the old page
        // here.
        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);

        currentIndex = positon;

        // With 4 pics, page 3 is the last page: the next button hides and the enter button shows;
        // any other page reverses this.
        if (positon == pics.length - 1) {
            guideTo.setVisibility(View.GONE);
            guideIn.setVisibility(View.VISIBLE);
        } else {
            guideTo.setVisibility(View.VISIBLE);
            guideIn.setVisibility(View.GONE);
        }
    }

    /**
     * 适配器
     */
    class ViewPagerAdapter extends PagerAdapter {
        // 界面列表
        private List<View> views;

        /**
         * Stores the caller's list itself, so later additions to it change getCount.
         */
        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return v == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
