/*
 * Renders product search results as list rows showing name, symbol code, exchange and a favourite
 * toggle. getRealView reuses a recycled row through the ViewHolder stored in its tag. While the
 * user is logged in, it refreshes each product's favourite flag from the Realm store and picks the
 * add or cancel icon from that flag. Tapping the toggle hands the product to ProductCollectUtils,
 * or opens the login screen when logged out.
 */
package com.solmevik.asiaLink.business.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.ProductCollectUtils;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.FavBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.frame.adapter.AppSimpleListAdapter;

/**
 * 功能描述：
 * 产品搜索适配器
 */

public class ProSearchAdapter extends AppSimpleListAdapter {

    private MarioResourceHelper helper;
    private Activity context;
    /**
     * Created once per adapter and queried on every row bind for the favourite lookup.
     */
    private RealmHelper mRealmHelper;

    public ProSearchAdapter(Activity context) {
        this.helper = MarioResourceHelper.getInstance(context);
        this.context = context;
        mRealmHelper = new RealmHelper(context);
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // A recycled view without a ViewHolder tag is not reused; a fresh row is inflated instead
        // of casting a null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(context).inflate(R.layout.pro_search_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final ProductBean item = (ProductBean) mDatas.get(position);
        vh.name.setText(SocketHandle.getProName(item.getChsname(), item.getChtname(), item.getShortNameEx(), item.getName()));
        vh.code.setText(item.getSymbolCode());
        // Only a non-empty symbol with a logged-in user queries Realm; otherwise the product keeps
        // whatever favourite flag it already carried.
        if (!StringUtils.getIsEmpty(item.getSymbolCode()) && AppContext.getInstance().isLogin()) {
            item.setFav(mRealmHelper.isFavExist(item.getSymbolCode()));
        }
        if (item.isFav()) {
            vh.addFav.setImageDrawable(helper.getDrawableByAttr(R.attr.custom_attr_stock_cancel));
            // The tag mirrors the icon shown: "1" with the cancel icon for a favourite, "0" with
            // the add icon.
            vh.addFav.setTag("1");
        } else {
            vh.addFav.setImageDrawable(helper.getDrawableByAttr(R.attr.custom_attr_stock_add));
            vh.addFav.setTag("0");
        }

        // A new listener replaces the old one on each bind, so a recycled row's click always acts
        // on the item and position bound last.
        vh.addFavBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.getInstance().isLogin()) {
                    FavBean bean = DataHandle.doFavData(item);
                    ProductCollectUtils collectUtils = new ProductCollectUtils();
                    // item.isFav() is read when the click happens, so it reflects the Realm lookup
                    // from the latest bind.
                    collectUtils.setcollect(context, bean, position, item.isFav());

                } else {
                    AppUIHelper.startLoginActivity(context, 0);
                }
            }
        });

        DataHandle.setExchangeUI(vh.exchangeCode, item.getExchangeCode());

        return convertView;
    }


    public static class ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.addFav)
        ImageView addFav;
        @BindView(R.id.addFavBn)
        LinearLayout addFavBn;
        @BindView(R.id.exchangeCode)
        TextView exchangeCode;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
