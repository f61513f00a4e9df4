/*
 * Lets the user manage favorite categories: it loads them through RealmHelper into itemList, shows
 * them in a RecyclerView with drag support, and reports loading, empty or failed states through an
 * AppEmptyLayout. EventBus events of type 1 save the current order of itemList, and events of type
 * 2 delete the row at the given position, first from the database and then from the list. The add
 * button opens a dialog that checks the name and inserts a new category, up to five in total.
 * Leaving through the toolbar or the back button posts a FavEventBean(0) before finishing, and
 * onDestroy unregisters from EventBus and closes the helper.
 */
package com.solmevik.asiaLink.business.favorites.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.bean.FavEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.favorites.adapter.FavTypeEditAdapter;
import com.solmevik.asiaLink.business.favorites.bean.FavEditEventBean;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.OnStartDragListener;
import com.solmevik.asiaLink.common.widget.RecyclerViewEdit.SimpleItemTouchHelperCallback;
import com.solmevik.asiaLink.frame.activity.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavTypeEditActivity extends AppActivity implements OnStartDragListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.error_layout)
    AppEmptyLayout errorLayout;

    /**
     * Categories shown and edited here. requestData replaces this list with the query result, and
     * the add and delete paths change it in place before passing it back to the adapter.
     */
    private List<FavTypeBean> itemList;
    private RealmHelper mRealmHelper;
    private FavTypeEditAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Position taken from the last delete event and used only while handling that event.
     */
    private int optionPosition;
    private AlertDialog addDialog;
    /**
     * The builder and dialog are rebuilt on every add click. The dialog's button listeners read
     * addDialog at click time, after it has been assigned.
     */
    private AlertDialog.Builder addBuilder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_type_edit);

        itemList = new ArrayList<>();
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so favEditEvent receives events only while the
        // activity is alive.
        EventBus.getDefault().register(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Toolbar navigation does the same as onBackPressed: it posts FavEventBean(0) and then
        // finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FavEventBean(0));
                finish();
            }
        });
        toolbarTitle.setText(R.string.fav_manage_type);

        // Opened once per activity and closed in onDestroy.
        mRealmHelper = new RealmHelper(this);
        initView();
    }

    private void initView() {

        errorLayout.setNoDataContent(getString(R.string.fav_type_no_data));
        // Tapping the empty or error layout runs the database query again.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        adapter = new FavTypeEditAdapter(this,this);

        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        // Swipe and long-press drag are both off, so a drag starts only through onStartDrag, which
        // hands the row to this ItemTouchHelper.
        callback.setItemViewSwipeEnabled(false);
        callback.setLongPressDragEnabled(false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(recyclerview);

        // The adapter gets the empty list first, so the view has a list before requestData fills
        // it.
        adapter.setmItems(itemList);

        requestData();
    }

    private void requestData() {

        // The loading state is set before the query and is always replaced below: hidden when rows
        // exist, no data when none, network error when the query throws.
        errorLayout.setErrorType(AppEmptyLayout.NETWORK_LOADING);

        // The query result replaces itemList, and the adapter receives it only when it has rows.
        // The isFinishing checks keep a closing activity's views from being updated.
        try{
            //展示所有自选列表
            itemList = mRealmHelper.queryFavTypeInfo();

            if (!isFinishing()) {
                if (itemList != null && !itemList.isEmpty()){
                    adapter.setmItems(itemList);
                    errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                }else{
                    errorLayout.setErrorType(AppEmptyLayout.NODATA);
                }
            }

        }catch (Exception e){
            if (!isFinishing()) {
                errorLayout.setErrorType(AppEmptyLayout.NETWORK_ERROR);
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Forwards the row to the ItemTouchHelper. Since long-press drag is disabled, this is the
        // only way a drag begins.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, posted events no longer reach favEditEvent. Once the helper is closed, no
        // further database calls may be made.
        EventBus.getDefault().unregister(this);
        mRealmHelper.close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favEditEvent(FavEditEventBean favEditEventBean){

        if(1 == favEditEventBean.getType()){
            // 重新保存自选的顺序
            try{
                // Writes the current order of itemList to the database. A failure is shown through
                // doErrorMess and does not propagate.
                mRealmHelper.updateFavTypeInfoOrder(itemList);

                TLog.i("moveCallback","moveCallback");
            }catch (Exception e){
                if (!isFinishing()) {
                    AppApiClientHelper.doErrorMess(this, 2, "", e.getMessage(), false);
                }
            }
        }else if(2 == favEditEventBean.getType()){
            try {
                //删除自选
                optionPosition = favEditEventBean.getPosition();

                // The database row is deleted first, and the list entry is removed only if that
                // succeeds, so a failed delete leaves the list as it was. An out-of-range position
                // throws here and is reported like a database failure. For example, position 2 in
                // a list of three deletes the third category's id and then removes index 2.
                mRealmHelper.deleteFavTypeInfo(itemList.get(optionPosition).getId());

                if (!isFinishing()) {

                    itemList.remove(optionPosition);
                    // Once the last category has been removed, the no-data page is shown.
                    adapter.setmItems(itemList);
                    //列表为空时显示空页面
                    if(itemList == null || itemList.isEmpty()){
                        errorLayout.setErrorType(AppEmptyLayout.NODATA);
                    }
                }
            }catch (Exception e){
                if (!isFinishing()) {
                    AppApiClientHelper.doErrorMess(this, 2, "", e.getMessage(), false);
                }
            }
        }
    }

    @OnClick(R.id.addBn)
    public void onClick() {

        // Caps categories at five. With five or more listed only a tip appears; with four the
        // dialog opens.
        if(itemList != null && itemList.size() >= 5){
            ToastUtil.showToast(this, R.string.fav_add_most_tip);
        }else{
            addBuilder = new AlertDialog.Builder(this);
            // Inflated with a null parent because the dialog supplies its own container through
            // setView.
            View viewDailog = LayoutInflater.from(this).inflate(R.layout.product_add_fav_type, null);

            final EditText typeName = viewDailog.findViewById(R.id.type_name);
            Button cancelBn = viewDailog.findViewById(R.id.cancelBn);
            Button confirmBn = viewDailog.findViewById(R.id.confirmBn);

            addBuilder.setView(viewDailog);

            cancelBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TDevice.hideSoftKeyboard(typeName);
                    addDialog.cancel();
                }
            });
            confirmBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty field only resets the hint, and a name containing any space, such
                    // as "Tech A", shows a tip. In both cases the dialog stays open.
                    if("".equals(typeName.getText().toString())){
                        typeName.setHint(R.string.input_product_type_tip);
                    }else{
                        //验证typeName是否包含空格
                        if(-1 != typeName.getText().toString().indexOf(" ")){
                            ToastUtil.showToast(FavTypeEditActivity.this,R.string.enter_space_tip);
                        }else{
                            try {
                                TDevice.hideSoftKeyboard(typeName);

                                FavTypeBean favTypeBean = new FavTypeBean();
                                // The new category belongs to the logged-in user id from
                                // AppContext.
                                favTypeBean.setMemberId(AppContext.getInstance().getLoginUid());
                                favTypeBean.setName(typeName.getText().toString().trim());

                                // If addFavTypeInfo returns false, the name-exists tip appears and
                                // the dialog stays open. If it returns true, the bean is appended
                                // to itemList, the empty layout is hidden and the dialog closes.
                                // Exceptions are reported through doErrorMess.
                                boolean addSuccess = mRealmHelper.addFavTypeInfo(favTypeBean);

                                if (addSuccess) {
                                    itemList.add(favTypeBean);
                                    adapter.setmItems(itemList);

                                    errorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
                                    addDialog.cancel();
                                }else{
                                    ToastUtil.showToast(FavTypeEditActivity.this,R.string.fav_type_name_exist_tip);
                                }

                            }catch (Exception e){
                                if (!isFinishing()) {
                                    AppApiClientHelper.doErrorMess(FavTypeEditActivity.this, 2, "", e.getMessage(), false);
                                }
                            }
                        }
                    }
                }
            });

            // Assigned here, before show, so the listeners above find the dialog when they call
            // cancel.
            addDialog = addBuilder.create();

            TDevice.showSoftKeyboard(addDialog);

            // setWindowDisplay adjusts the width right after show.
            addDialog.show();

            //设置dialog的宽度
            setWindowDisplay(addDialog);
        }
    }

    /**
     * 设置dialog的宽度 占整个屏幕的0.8倍
     */
    private void setWindowDisplay(AlertDialog dl) {
        // Sets the dialog width to 80% of the display width; a 1080 px display gives (int)(1080 *
        // 0.8) = 864 px. Other layout attributes are kept.
        Window window = dl.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Same exit as the toolbar navigation, so listeners of FavEventBean(0) are notified either
        // way.
        EventBus.getDefault().post(new FavEventBean(0));
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down, if isHideInput returns true for the focused view and this event, the
        // keyboard is hidden and focus cleared. The event is always passed on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
