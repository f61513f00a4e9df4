/*
 * On open, the date range runs from today back user.orderHistoryDays days. Both date labels are
 * filled, a picker is bound to each, and findOrderHistory is called with the two label texts. Each
 * reply replaces itemList, which doDataAndUI sorts in place and gives to the adapter. doDataAndUI
 * also reruns on a view-type change or sort click, so re-sorting never calls the server again. The
 * labels are the only store of the chosen dates, since refreshData reads them back.
 */
package com.solmevik.asiaLink.business.orderBook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.db.bean.OrderBookBean;
import com.solmevik.asiaLink.business.db.bean.OrderBookHisBean;
import com.solmevik.asiaLink.business.orderBook.adapter.OrderBookHisAdapter;
import com.solmevik.asiaLink.business.orderBook.bean.OrderBookHisVO;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.common.widget.ui.WrapContentLinearLayoutManager;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Past orders between a begin and an end date, asked of the server with findOrderHistory. Both dates
 * are picked within the last user.orderHistoryDays days (the last week at first). The view type and
 * the sort buttons order the list as on today's orders; a tap on a row shows it in the order detail
 * as a past order.
 */
public class OrderBookHisActivity extends AppActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;
    @BindView(R.id.beginTime)
    TextView beginTime;
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.sortSymbolImg)
    ImageView sortSymbolImg;
    @BindView(R.id.sortPriceImg)
    ImageView sortPriceImg;
    @BindView(R.id.sortQuantityImg)
    ImageView sortQuantityImg;
    @BindView(R.id.sortStatusImg)
    ImageView sortStatusImg;
    @BindView(R.id.viewTypeSpinner)
    Spinner viewTypeSpinner;

    /**
     * Is given itemList itself, so its row positions are indexes into itemList.
     */
    private OrderBookHisAdapter adapter;
    /**
     * Replaced whole by each successful reply and sorted in place; the row click indexes into it.
     */
    private List<OrderBookHisBean> itemList = new ArrayList<>();
    /**
     * Spinner position: 1 groups by symbol first, any other value orders by trade date only.
     */
    private int viewType;
    private int sort;// 排序列, 0 none
    /**
     * Has effect only while sort is not 0.
     */
    private boolean asc;

    /**
     * One listener reused for every request that refreshData sends; onStart shows the loading
     * state.
     */
    protected OnResultListener callback = new OnResultListener<OrderBookHisVO>() {
        @Override
        public void onStart() {
            errorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);
        }

        @Override
        public void onSuccess(OrderBookHisVO vo) {
            // A reply that arrives after the screen has started closing is dropped.
            if (isFinishing()) return;
            // Only ret "1" is taken as success; any other value shows the error state and passes
            // the error code and message on.
            if ("1".equals(vo.getRet())) {
                // May be null; doDataAndUI replaces null with an empty list.
                itemList = vo.getData();
                doDataAndUI();
            } else {
                errorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
                AppApiClientHelper.doErrorMess(OrderBookHisActivity.this, 0, vo.getErrorCode(), vo.getErrorMsg(), false);
            }
        }

        @Override
        public void onFailure(String message) {
            if (!isFinishing()) {
                errorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_book_his);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The title goes in toolbarTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTitle.setText(R.string.order_book_his);

        adapter = new OrderBookHisAdapter(this);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OrderBookHisAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Serializes the history bean to JSON and parses it as an OrderBookBean, because
                // the detail screen takes that type. Fields with matching JSON names carry over;
                // the rest keep their defaults.
                Gson gson = new Gson();
                Intent intent = new Intent(OrderBookHisActivity.this, OrderDetailActivity.class);
                // position is valid in itemList because the adapter was given this same sorted
                // list.
                intent.putExtra("detailBean", gson.fromJson(gson.toJson(itemList.get(position)), OrderBookBean.class));
                intent.putExtra("isHis", true);
                startActivity(intent);
            }
        });
        // A tap on the error or empty layout sends the request again with the current dates.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        ArrayAdapter<String> viewTypeAdapter = new ArrayAdapter<>(this, R.layout.currency_spinner_item,
                getResources().getStringArray(R.array.order_view_type));
        viewTypeAdapter.setDropDownViewResource(R.layout.currency_spinner_dropdown_item);
        viewTypeSpinner.setAdapter(viewTypeAdapter);
        // A Spinner reports its first selection after layout, so doDataAndUI also runs once with
        // position 0, usually before any reply arrives.
        viewTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewType = position;
                doDataAndUI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Assumes a logged-in user; getLoginUser() returning null would throw here.
        String historyDays = AppContext.getInstance().getLoginUser().getOrderHistoryDays();
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // A missing or non-integer value gives 0 days, so the range starts today. For example, "7"
        // moves the start back seven days from now.
        startDate.add(Calendar.DAY_OF_MONTH, -(StringUtils.isInteger(historyDays) ? Integer.parseInt(historyDays) : 0));
        beginTime.setText(DateUtil.dateToDateString(startDate.getTime(), DateUtil.FORMAT_DATE));
        endTime.setText(DateUtil.dateToDateString(endDate.getTime(), DateUtil.FORMAT_DATE));
        // Both pickers are limited to the same fixed range, computed once here.
        initDatePicker(beginTime, startDate, endDate);
        initDatePicker(endTime, startDate, endDate);
        // First request, covering the full allowed range.
        refreshData();
    }

    /** A tap on the date opens the picker on it; the picked date is shown and the list asked for again. */
    private void initDatePicker(final TextView dateView, Calendar startDate, Calendar endDate) {
        // Built once per label and reused; the date chosen is written back to the label before the
        // new request.
        final TimePickerView picker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                dateView.setText(DateUtil.dateToDateString(date, DateUtil.FORMAT_DATE));
                // Requests again after every pick, even when the date is unchanged.
                refreshData();
            }
        })
                .setSubmitText(getString(R.string.bn_confirm))
                .setCancelText(getString(R.string.cancel))
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setRangDate(startDate, endDate)
                .build();
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label back with the same FORMAT_DATE used to write it, so the picker
                // opens on the date shown.
                picker.setDate(DateUtil.getCalendar(dateView.getText().toString(), DateUtil.FORMAT_DATE));
                picker.show();
            }
        });
    }

    @Override
    public void refreshData() {
        // Sends the two label texts as they are, in FORMAT_DATE, and keeps the request in client.
        client = AppHttpRequest.findOrderHistory(callback, this, beginTime.getText().toString(), endTime.getText().toString());
    }

    @OnClick({R.id.sortSymbolBn, R.id.sortPriceBn, R.id.sortQuantityBn, R.id.sortStatusBn})
    public void onViewClicked(View v) {
        // Columns are numbered 1 to 4 to match images[i] for column i+1. Any id not listed maps to
        // 4, but only these four ids are bound.
        int position = v.getId() == R.id.sortSymbolBn ? 1 : v.getId() == R.id.sortPriceBn ? 2 : v.getId() == R.id.sortQuantityBn ? 3 : 4;
        // A new column starts descending; the same column again flips the order.
        asc = position == sort && !asc;
        sort = position;
        ImageView[] images = {sortSymbolImg, sortPriceImg, sortQuantityImg, sortStatusImg};
        for (int i = 0; i < images.length; i++) {
            // Only the active column shows a direction icon (px1 ascending, px2 descending); the
            // other three show the plain icon.
            images[i].setImageResource(i + 1 != sort ? R.mipmap.pc_zqxq_px : asc ? R.mipmap.pc_zqxq_px1 : R.mipmap.pc_zqxq_px2);
        }
        doDataAndUI();
    }

    private void doDataAndUI() {
        // Guards against a reply whose data was null.
        if (itemList == null) itemList = new ArrayList<>();
        // By default the latest orders come first.
        Comparator<OrderBookHisBean> comparator = Comparator.comparing(OrderBookHisBean::getTradeDate).reversed();
        if (viewType == 1) {
            // Groups rows by symbol and keeps the newest first within each symbol.
            comparator = Comparator.comparing(OrderBookHisBean::getSymbolCode).thenComparing(comparator);
        }
        // Price and quantity are compared as numbers through doEmptyValue, not as text, so 9 sorts
        // before 10.
        Comparator<OrderBookHisBean> column = sort == 1 ? Comparator.comparing(OrderBookHisBean::getSymbolCode)
                : sort == 2 ? Comparator.comparingDouble(bean -> DataFormatHandle.doEmptyValue(bean.getPrice()))
                : sort == 3 ? Comparator.comparingDouble(bean -> DataFormatHandle.doEmptyValue(bean.getQuantity()))
                : sort == 4 ? Comparator.comparing(OrderBookHisBean::getStatus) : null;
        if (column != null) {
            // The chosen column leads and the view-type order breaks ties. For example, sort 2
            // descending with view type 1 orders by price high to low, then by symbol, then newest
            // first.
            comparator = (asc ? column : column.reversed()).thenComparing(comparator);
        }
        // Sorts in place; the adapter gets this same list object.
        Collections.sort(itemList, comparator);
        adapter.setmItems(itemList);
        // An empty list shows the no-data layout; otherwise the layout is hidden.
        errorLayout.setErrorType(itemList.isEmpty() ? AppEmptyLayout.NODATA : AppEmptyLayout.HIDE_LAYOUT);
    }
}
