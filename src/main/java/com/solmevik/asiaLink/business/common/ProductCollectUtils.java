/*
 * Adds a product to, or removes it from, the local favourites store, and separately remembers the
 * last product viewed. setcollect fills the shared fields (activity, favourite bean, row position,
 * RealmHelper) that every later callback reads, then either deletes at once or opens a dialog
 * listing favourite categories. Confirming that dialog saves the bean under the chosen category,
 * and a nested dialog can create new categories, up to five. After a save or delete, the hosting
 * activity is told through doFavEvent if it is one of three known screens, and a FavEvent is
 * posted on EventBus; setProductHis and getProductHis use PropertiesUtil and touch none of the
 * dialog state.
 */
package com.solmevik.asiaLink.business.common;

import android.app.Activity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.FavTypeBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.market.activity.ProSearchActivity;
import com.solmevik.asiaLink.business.stock.activity.StockDetailActivity;
import com.solmevik.asiaLink.business.stock.activity.WebStockDetailActivity;
import com.solmevik.asiaLink.business.stock.bean.FavEvent;
import com.solmevik.asiaLink.common.api.AppApiClientHelper;
import com.solmevik.asiaLink.common.util.PropertiesUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.util.ToastUtil;
import com.solmevik.asiaLink.frame.adapter.AppOptionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

public class ProductCollectUtils {
    protected static final String TAG = "ProductCollectUtils";

    private AlertDialog dialog;
    private AlertDialog.Builder builder;
    private Activity context;
    private ListView typeListView;
    private AppOptionAdapter typeAdapter;
    /**
     * Category names shown by the adapter, kept in the same order as favTypeList, because the
     * confirm button uses a list index from one to fetch the entry from the other.
     */
    private List<String> choice = new ArrayList<>();
    private List<FavTypeBean> favTypeList = new ArrayList<>();
    private TextView addType;
    private AlertDialog.Builder addBuilder;
    private AlertDialog addDialog;
    private RealmHelper mRealmHelper;
    private FavBean favBean;
    /**
     * Only forwarded to ProSearchActivity.doFavEvent so that screen can tell which row changed.
     */
    private int optionPosition;

    /**
     * Entry point that must run before any other dialog method, since it sets the fields they
     * read; isCollect true means the product is already a favourite, so it is removed without
     * showing a dialog.
     */
    public void setcollect(Activity context, FavBean favBean, int optionPosition, boolean isCollect) {
        this.mRealmHelper = new RealmHelper(context);
        this.favBean = favBean;
        this.context = context;
        this.optionPosition = optionPosition;
        if (isCollect) {
            deleteEvent();
        } else {
            openCollectDialog();
        }
    }

    /**
     * 添加收藏窗口
     */
    private void openCollectDialog() {
        // Runs before the adapter is built so choice already holds the current category names when
        // the list first draws.
        getCollectTypeMess();
        builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.product_collect_type, null);
        addType = view.findViewById(R.id.add_type);
        typeListView = view.findViewById(R.id.listView);
        Button cancelBn = view.findViewById(R.id.cancelBn);
        Button confirmBn = view.findViewById(R.id.confirmBn);
        typeAdapter = new AppOptionAdapter(context, choice);
        typeListView.setAdapter(typeAdapter);
        addType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Caps categories at five: with five names already listed, a toast is shown
                // instead of the add dialog.
                if(choice==null||choice.size()<5) {
                    addCollectType();
                }else{
                    ToastUtil.showToast(context, R.string.fav_add_most_tip);
                }
            }
        });
        cancelBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirmBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeAdapter.getCount() > 0) {
                    // Falls back to the first category when the list reports no checked row (-1),
                    // so confirming without a selection still saves.
                    int index = typeListView.getCheckedItemPosition();
                    if (-1 == index) {
                        index = 0;
                    }
                    // Valid only while favTypeList and choice have the same length and order,
                    // which getCollectTypeMess keeps by rebuilding choice from favTypeList.
                    FavTypeBean favTypeBean = favTypeList.get(index);
                    saveEvent(favTypeBean);
                    dialog.cancel();
                } else {
                    ToastUtil.showToast(context, R.string.add_product_type_tip);
                }
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.setCurrentPosition(position);
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // Sized after show(), so the width override is applied to the window the dialog has just
        // opened.
        setWindowDisplay(dialog);
    }

    /**
     * 配置收藏主窗口大小
     *
     * @param dialog
     */
    private void setWindowDisplay(AlertDialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Dialog takes 80% of the display width, for example 1080 px gives (int) 864.0 = 864 px;
        // height is left as the dialog sets it.
        p.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(p);
    }

    /**
     * 获取收藏时的类型信息
     */
    private void getCollectTypeMess() {
        try {
            // Replaces the list reference and then rebuilds choice from it in the same order; if
            // the query or the loop throws, choice may be left partly filled, and the error is
            // logged and reported only while the activity is alive.
            this.favTypeList = mRealmHelper.queryFavTypeInfo();
            choice.clear();
            for (int i = 0; i < favTypeList.size(); i++) {
                FavTypeBean bean = favTypeList.get(i);
                choice.add(bean.getName());
            }
        } catch (Exception e) {
            TLog.e(TAG, e.toString());
            if (!context.isFinishing()) {
                AppApiClientHelper.doErrorMess(context, 2, "", e.getMessage(), false);
            }

        }
    }

    /**
     * 点击添加收藏类型
     */
    private void addCollectType() {
        addBuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.product_add_fav_type, null);
        final EditText typeName = view.findViewById(R.id.type_name);
        Button cancelBn = view.findViewById(R.id.cancelBn);
        Button confirmBn = view.findViewById(R.id.confirmBn);
        addBuilder.setView(view);
        cancelBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.cancel();
                TDevice.hideSoftKeyboard(typeName);
            }
        });
        confirmBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only gets a hint. The check uses the untrimmed text, so input of
                // only spaces is not empty and falls through to the space rule.
                if ("".equals(typeName.getText().toString())) {
                    typeName.setHint(R.string.input_product_type_tip);
                } else {
                    // A space anywhere in the name is rejected, so the trim below removes only
                    // other whitespace such as tabs or line breaks.
                    if (-1 != typeName.getText().toString().indexOf(" ")) {
                        ToastUtil.showToast(context, R.string.enter_space_tip);
                    } else {
                        try {
                            TDevice.hideSoftKeyboard(typeName);
                            FavTypeBean favTypeBean = new FavTypeBean();
                            // New category is tied to the logged-in member id from AppContext.
                            favTypeBean.setMemberId(AppContext.getInstance().getLoginUid());
                            favTypeBean.setName(typeName.getText().toString().trim());
                            // A false result is treated as a duplicate name, so the dialog stays
                            // open for another try.
                            boolean added = mRealmHelper.addFavTypeInfo(favTypeBean);
                            if (added) {
                                // Reloads categories from the store and hands the refilled choice
                                // list to the adapter so the new name shows in the still-open
                                // outer dialog.
                                getCollectTypeMess();
                                typeAdapter.setData(choice);
                                addDialog.cancel();
                            } else {
                                ToastUtil.showToast(context, R.string.fav_type_name_exist_tip);
                            }
                        } catch (Exception e) {
                            TLog.e(TAG, e.toString());
                            if (!context.isFinishing()) {
                                AppApiClientHelper.doErrorMess(context, 2, "", e.getMessage(), false);
                            }
                        }
                    }
                }
            }
        });
        addDialog = addBuilder.create();
        // Keyboard request is made before the dialog is shown, so the name field can be typed into
        // as soon as it appears.
        TDevice.showSoftKeyboard(addDialog);
        addDialog.show();
        setWindowDisplay(addDialog);
    }

    /**
     * 取消收藏
     */
    private void deleteEvent() {
        try {
            //本地删除
            mRealmHelper.deleteFavInfo(favBean.getSymbolCode());
            if (!context.isFinishing()) {
                // Only these three activity types get a direct callback; any other host learns of
                // the change only through the EventBus event.
                if (context instanceof StockDetailActivity) {
                    (( StockDetailActivity)context).doFavEvent(false);
                } else if (context instanceof WebStockDetailActivity) {
                    (( WebStockDetailActivity)context).doFavEvent(false);
                } else if (context instanceof ProSearchActivity) {
                    ((ProSearchActivity) context).doFavEvent(false, optionPosition);
                }
                //通知页面取消更新
                FavEvent favEvent = new FavEvent();
                // Subscribers receive the symbol with fav=false so lists elsewhere can drop it
                // without reloading.
                favEvent.setFav(false);
                favEvent.setSymbol(favBean.getSymbolCode());
                EventBus.getDefault().post(favEvent);
                ToastUtil.showToast(context, R.string.delete_fav_success);
            }
        } catch (Exception e) {
            TLog.e(TAG, e.toString());
            if (!context.isFinishing()) {
                AppApiClientHelper.doErrorMess(context, 2, "", e.getMessage(), false);
            }
        }
    }

    /**
     * 确定添加收藏事件
     *
     * @param favTypeBean
     */
    private void saveEvent(FavTypeBean favTypeBean) {
        try {
            //本地添加
            favBean.setTypeId(favTypeBean.getId());
            mRealmHelper.addFavInfo(favBean);
            if (!context.isFinishing()) {
                // Same dispatch as in deleteEvent but with true; ProSearchActivity also receives
                // optionPosition to refresh the matching row.
                if (context instanceof StockDetailActivity) {
                    (( StockDetailActivity)context).doFavEvent(true);
                } else if (context instanceof WebStockDetailActivity) {
                    (( WebStockDetailActivity)context).doFavEvent(true);
                } else if (context instanceof ProSearchActivity) {
                    ((ProSearchActivity) context).doFavEvent(true, optionPosition);
                }
                //通知页面更新
                FavEvent favEvent = new FavEvent();
                favEvent.setFav(true);
                favEvent.setSymbol(favBean.getSymbolCode());
                // Posted only when the activity is not finishing, after the store write has
                // already succeeded.
                EventBus.getDefault().post(favEvent);
                ToastUtil.showToast(context, R.string.add_fav_success);
            }
        } catch (Exception e) {
            TLog.e(TAG, e.toString());
            if (!context.isFinishing()) {
                AppApiClientHelper.doErrorMess(context, 2, "", e.getMessage(), false);
            }
        }
    }

    /**
     * 设置历史浏览的股票
     *
     * @param bean
     */
    public void setProductHis(ProductBean bean) {
        // Builds the properties in an instance initializer of an anonymous Properties subclass;
        // with a null bean an empty set is passed to PropertiesUtil.set.
        PropertiesUtil.set(new Properties() {
            {
                if (bean != null) {
                    setProperty("AMSPrice_Symbol_His", bean.getSymbolCode());
                    setProperty("AMSPrice_Exchange_His", bean.getExchangeCode());
                }
            }
        });
    }

    /**
     * 获取历史浏览的股票
     */
    public ProductBean getProductHis() {
        // Reads back the two keys written by setProductHis.
        String symbolCode = PropertiesUtil.get("AMSPrice_Symbol_His");
        String exchangeCode = PropertiesUtil.get("AMSPrice_Exchange_His");
        // Returns a bean only when both symbol and exchange are non-empty; if either is missing,
        // null is returned and the caller must handle it.
        if (!StringUtils.isEmpty(symbolCode) && !StringUtils.isEmpty(exchangeCode)) {
            ProductBean productBean = new ProductBean();
            productBean.setSymbolCode(symbolCode);
            productBean.setExchangeCode(exchangeCode);
            return productBean;
        } else {
            return null;
        }
    }
}
