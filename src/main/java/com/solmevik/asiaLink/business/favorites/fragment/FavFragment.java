/*
 * Shows favourite products grouped by tab, reading the groups and their products through
 * RealmHelper each time it refreshes. favList is handed to both the plain list adapter and the
 * edit adapter, and both the order saved on type 0 events and the ticks read by Delete are taken
 * from favList. refreshData rebuilds the tabs, reloads the shown group and then sends one
 * searchProByCode request; the reply updates each matching favourite and writes it back. EventBus
 * registration in onCreateView is paired with unregistration in onDestroyView, where the Realm
 * helper is also closed.
 */
package com.solmevik.asiaLink.business.favorites.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.bean.FavEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.favorites.activity.FavTypeEditActivity;
import com.solmevik.asiaLink.business.favorites.adapter.FavEditAdapter;
import com.solmevik.asiaLink.business.favorites.bean.FavEditEventBean;
import com.solmevik.asiaLink.business.stock.bean.FavEvent;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.OnStartDragListener;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.SimpleItemTouchHelperCallback;
import com.solmevik.asiaLink.frame.adapter.AppSimpleListAdapter;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Favourites tab: one tab per favourite group, the group's products with their prices. Edit
 * swaps the list for FavEditAdapter, whose drags and moves to the top are saved as the group's
 * order (FavEditEventBean type 0); a tap ticks a row and Delete removes the ticked ones. Reloads on
 * FavEventBean and FavEvent; each reload asks for the shown group's current prices.
 */
public class FavFragment extends AppFragment implements OnStartDragListener {

    private TabLayout tabs;
    private ListView listView;
    private RecyclerView recyclerview;
    private AppEmptyLayout errorLayout;
    private TextView editBn;
    private View deleteBn;
    private RealmHelper mRealmHelper;
    private FavListAdapter adapter;
    private FavEditAdapter editAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Groups in tab order; tab index and list index line up because the tabs are built from this
     * list.
     */
    private List<FavTypeBean> typeList = new ArrayList<>();
    private List<FavBean> favList = new ArrayList<>();
    private int typePosition;

    public static FavFragment newInstance() {
        return new FavFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fav_fragment, container, false);
        tabs = view.findViewById(R.id.tabs);
        listView = view.findViewById(R.id.listview);
        recyclerview = view.findViewById(R.id.recyclerview);
        errorLayout = view.findViewById(R.id.error_layout);
        editBn = view.findViewById(R.id.editBn);
        editBn.setOnClickListener(this);
        deleteBn = view.findViewById(R.id.deleteBn);
        deleteBn.setOnClickListener(this);
        view.findViewById(R.id.typeEditBn).setOnClickListener(this);
        mRealmHelper = new RealmHelper(getActivity());

        adapter = new FavListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads favList at the tapped index, so favList must stay in the order the list
                // shows.
                FavBean bean = favList.get(position);
                AppUIHelper.startStockActivitySimple(getActivity(), bean.getSymbolCode(), bean.getExchangeCode());
            }
        });
        editAdapter = new FavEditAdapter(this, getActivity());
        editAdapter.setOnItemClickListener(new FavEditAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Toggles the tick on the favList bean and redraws that row; Delete later reads
                // this flag from favList.
                favList.get(position).setHadSelected(!favList.get(position).isHadSelected());
                editAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setAdapter(editAdapter);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(editAdapter);
        // Swipe and long-press drag are off, so a drag starts only when onStartDrag below is
        // called.
        callback.setItemViewSwipeEnabled(false);
        callback.setLongPressDragEnabled(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerview);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                typePosition = tab.getPosition();
                showFavList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        errorLayout.setNoDataContent(getString(R.string.fav_no_data));
        EventBus.getDefault().register(this);
        // Loads once as the view is created; later loads come from being shown again and from
        // favourite events.
        refreshData();
        return view;
    }

    /**
     * Reads the groups again, keeping the selected one where it still exists.
     */
    @Override
    public void refreshData() {
        typeList = mRealmHelper.queryFavTypeInfo();
        // Clamps the old index into range: with typePosition 3 and two groups it becomes min(3, 1)
        // = 1, and with no groups min(3, 0) = 0.
        int position = Math.min(typePosition, Math.max(typeList.size() - 1, 0));
        tabs.removeAllTabs();
        for (FavTypeBean type : typeList) {
            // Tabs are added unselected, so adding them does not trigger onTabSelected; the select
            // call below picks one.
            tabs.addTab(tabs.newTab().setText(type.getName()), false);
        }
        typePosition = position;
        if (!typeList.isEmpty()) {
            // Selecting a tab that is not already selected calls onTabSelected, which sets
            // typePosition and loads the group.
            tabs.getTabAt(position).select();
        }
        // Runs even with no groups, when no tab was selected, so the lists and the empty view
        // still reset.
        showFavList();
        String codes = "";
        // Joins the shown codes with commas: two favourites 00700 and 00005 give "00700,00005,",
        // and substring then drops the last comma.
        for (FavBean bean : favList) {
            codes += bean.getSymbolCode() + ",";
        }
        // With no favourites nothing is requested, so prices are asked for only when there is at
        // least one code.
        if (!codes.isEmpty()) {
            client = AppHttpRequest.searchProByCode(priceCallback, getActivity(), codes.substring(0, codes.length() - 1), "");
        }
    }

    /**
     * Keeps the replied prices on the shown favourites and redraws the list.
     */
    private OnResultListener priceCallback = new OnResultListener<ProductVo>() {
        @Override
        public void onSuccess(ProductVo data) {
            // Skips the reply if the fragment is no longer attached, and acts only when ret is
            // "1".
            if (isAdded() && "1".equals(data.getRet())) {
                for (ProductBean product : data.getData()) {
                    // Matches every replied product against every favourite by symbol code, so a
                    // code repeated in favList is updated in each place it appears.
                    for (FavBean bean : favList) {
                        if (bean.getSymbolCode().equals(product.getSymbolCode())) {
                            bean.setLastPrice(product.getLastPrice());
                            bean.setPreClose(product.getPreClosePrice());
                            // Writes each matched bean through addFavInfo as well as updating the
                            // in-memory copy the list draws.
                            mRealmHelper.addFavInfo(bean);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void showFavList() {
        // With no groups an empty list is used instead of a query, since typeList.get would fail
        // on an empty list.
        favList = typeList.isEmpty() ? new ArrayList<FavBean>() : mRealmHelper.queryFavInfo(typeList.get(typePosition).getId());
        adapter.setData(favList);
        editAdapter.setmItems(favList);
        errorLayout.setErrorType(favList.isEmpty() ? AppEmptyLayout.NODATA : AppEmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.typeEditBn) {
            startActivity(new Intent(getActivity(), FavTypeEditActivity.class));
        } else if (v.getId() == R.id.deleteBn) {
            // Deletes every ticked favourite by symbol code, then reloads the group so the lists
            // drop them; no price request follows.
            for (FavBean bean : favList) {
                if (bean.isHadSelected()) {
                    mRealmHelper.deleteFavInfo(bean.getSymbolCode());
                }
            }
            showFavList();
        } else {
            // Of the three buttons wired up in onCreateView, only editBn reaches this branch; the
            // mode flips according to whether the edit list is currently shown.
            boolean editing = recyclerview.getVisibility() != View.VISIBLE;
            recyclerview.setVisibility(editing ? View.VISIBLE : View.GONE);
            listView.setVisibility(editing ? View.GONE : View.VISIBLE);
            editBn.setText(editing ? R.string.fav_edit_done : R.string.fav_edit);
            deleteBn.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Redraws the plain list so it reflects any change made to favList while editing.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A fragment shown again after being hidden reloads groups, favourites and prices.
            refreshData();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favEvent(FavEventBean bean) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favEvent(FavEvent bean) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favEditEvent(FavEditEventBean bean) {
        // Only type 0 saves the current favList order; other types are ignored here.
        if (0 == bean.getType()) {
            mRealmHelper.updateFavInfoOrder(favList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView, so no events reach a fragment without a
        // view.
        EventBus.getDefault().unregister(this);
        // Closes the helper created in onCreateView; mRealmHelper must not be used after this
        // until the view is created again.
        mRealmHelper.close();
    }

    private class FavListAdapter extends AppSimpleListAdapter {

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is offered; otherwise the old row's views are
            // refilled.
            if (convertView == null) {
                convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.fav_item, parent, false);
            }
            FavBean item = (FavBean) mDatas.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
            ((TextView) convertView.findViewById(R.id.code)).setText(item.getSymbolCode());
            DataHandle.setExchangeUI((TextView) convertView.findViewById(R.id.exchangeCode), item.getExchangeCode());
            // Passes the stored preClose together with the value from doFavPriceValue; preClose is
            // refreshed by each price reply.
            DataFormatHandle.setPriceUIBySize((TextView) convertView.findViewById(R.id.lastPrice), item.getPreClose(),
                    String.valueOf(DataFormatHandle.doFavPriceValue(item)), -1, false);
            return convertView;
        }
    }
}
