/*
 * Each instance learns its tab from the status argument. The parent pushes the full order list and
 * view type through setOrderData, possibly before the view exists. doDataAndUI filters allList
 * into a new itemList for this tab, sorts it and gives it to the adapter; it reruns on every push
 * and every sort click. adapter is non-null only while the view exists, so a list pushed without a
 * view is kept and shown on the next onCreateView. Sort state lives in fields and survives view
 * recreation.
 */
package com.solmevik.asiaLink.business.orderBook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.orderBook.activity.OrderDetailActivity;
import com.solmevik.asiaLink.business.orderBook.adapter.OrderBookAdapter;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.common.widget.ui.WrapContentLinearLayoutManager;
import com.solmevik.asiaLink.frame.fragment.AppFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One tab of today's orders: status 0 all, 1 pending (still cancellable), 2 completed, 3 cancelled.
 * The main screen hands every tab the whole list and the view type (0 by order number, 1 grouped by
 * product); the sort buttons order it by a column, a second tap on the same column reverses it. A
 * tap on a row opens its detail.
 */
public class OrderBookStatusFragment extends AppFragment {
    @BindView(R.id.recyclerview)
    SwipeMenuRecyclerView recyclerview;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;
    @BindView(R.id.sortSymbolImg)
    ImageView sortSymbolImg;
    @BindView(R.id.sortPriceImg)
    ImageView sortPriceImg;
    @BindView(R.id.sortNumImg)
    ImageView sortNumImg;
    @BindView(R.id.sortStatusImg)
    ImageView sortStatusImg;

    /**
     * Read from the arguments in onCreateView; any value outside 1 to 3 shows every order.
     */
    private int status;
    private int viewType;
    private int sort;// 排序列, 0 none
    private boolean asc;
    /**
     * The caller's list, stored as given and never changed here; only read by the filter.
     */
    private List<OrderBookBean> allList = new ArrayList<>();
    /**
     * Rebuilt on every pass, so filtering never touches allList; its positions match the rows.
     */
    private List<OrderBookBean> itemList = new ArrayList<>();
    /**
     * Null before onCreateView and after onDestroyView; setOrderData checks it to know whether
     * views exist.
     */
    private OrderBookAdapter adapter;
    private Unbinder unbinder;

    /**
     * The status is kept in the arguments so the system can rebuild the fragment with the same
     * tab.
     */
    public static OrderBookStatusFragment newInstance(int status) {
        OrderBookStatusFragment fragment = new OrderBookStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_book_status, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is non-null only if the fragment was made through newInstance.
        status = getArguments().getInt("status");
        adapter = new OrderBookAdapter(getActivity());
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderBookAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // Passes the order bean itself, with no conversion needed as on the history
                // screen.
                intent.putExtra("detailBean", itemList.get(position));
                intent.putExtra("isHis", false);
                startActivity(intent);
            }
        });
        // Shows whatever allList holds now, which is empty until the first push.
        doDataAndUI();
        return view;
    }

    /** Keeps the orders and shows those of this tab; before the view exists they wait for it. */
    public void setOrderData(List<OrderBookBean> list, int viewType) {
        this.allList = list;
        this.viewType = viewType;
        if (adapter != null) {
            doDataAndUI();
        }
    }

    @OnClick({R.id.sortSymbolBn, R.id.sortPriceBn, R.id.sortNumBn, R.id.sortStatusBn})
    public void onViewClicked(View v) {
        // Columns 1 to 4 match images[i] for column i+1; an unlisted id would count as column 4.
        int position = v.getId() == R.id.sortSymbolBn ? 1 : v.getId() == R.id.sortPriceBn ? 2 : v.getId() == R.id.sortNumBn ? 3 : 4;
        // A new column starts descending; the same column again flips the order.
        asc = position == sort && !asc;
        sort = position;
        ImageView[] images = {sortSymbolImg, sortPriceImg, sortNumImg, sortStatusImg};
        for (int i = 0; i < images.length; i++) {
            images[i].setImageResource(i + 1 != sort ? R.mipmap.pc_zqxq_px : asc ? R.mipmap.pc_zqxq_px1 : R.mipmap.pc_zqxq_px2);
        }
        doDataAndUI();
    }

    /**
     * Tab 1 defers to DataHandle.isCanCancel, tab 2 keeps only status "3" and tab 3 only "4". A
     * null status is left out of tabs 2 and 3 but kept in tab 0.
     */
    private boolean isInTab(String orderStatus) {
        switch (status) {
            case 1:
                return DataHandle.isCanCancel(orderStatus);
            case 2:
                return "3".equals(orderStatus);
            case 3:
                return "4".equals(orderStatus);
            default:
                return true;
        }
    }

    private void doDataAndUI() {
        // A new list each pass, so a tab never keeps rows that no longer match.
        itemList = new ArrayList<>();
        for (OrderBookBean bean : allList) {
            if (isInTab(bean.getStatus())) {
                itemList.add(bean);
            }
        }
        // The default puts the highest order number first, using the natural order of getOrderNo.
        Comparator<OrderBookBean> comparator = Comparator.comparing(OrderBookBean::getOrderNo).reversed();
        if (viewType == 1) {
            comparator = Comparator.comparing(OrderBookBean::getSymbolCode).thenComparing(comparator);
        }
        Comparator<OrderBookBean> column = sort == 1 ? Comparator.comparing(OrderBookBean::getSymbolCode)
                : sort == 2 ? Comparator.comparingDouble(bean -> DataFormatHandle.doEmptyValue(bean.getPrice()))
                : sort == 3 ? Comparator.comparingDouble(bean -> DataFormatHandle.doEmptyValue(bean.getQuantity()))
                : sort == 4 ? Comparator.comparing(OrderBookBean::getStatus) : null;
        if (column != null) {
            // The chosen column leads and the view-type order breaks ties, as on the history
            // screen.
            comparator = (asc ? column : column.reversed()).thenComparing(comparator);
        }
        Collections.sort(itemList, comparator);
        adapter.setmItems(itemList);
        errorLayout.setErrorType(itemList.isEmpty() ? AppEmptyLayout.NODATA : AppEmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views. Clearing adapter afterwards makes setOrderData stop
        // calling doDataAndUI, which would touch those views.
        unbinder.unbind();
        adapter = null;
    }
}
