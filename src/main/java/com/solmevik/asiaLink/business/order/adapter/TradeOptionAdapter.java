/*
 * Supplies the rows of a trade-options list as icon-and-title pairs. The constructor picks the set
 * through setData. Type 0 loads the order-operation titles with buy, sell and a third icon; any
 * other type loads two other-operation titles with icons, plus a third row when
 * DataHandle.isShowEipo is true. listPic decides the row count while getView indexes listTitle by
 * position, so the two stay aligned except in the type 0 placeholder case. getView reuses rows
 * through a tagged ViewHolder.
 */
package com.solmevik.asiaLink.business.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.common.util.MarioResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 交易选项
 */

public class TradeOptionAdapter extends BaseAdapter {

    private Context context;
    private int type = 0;
    /**
     * Starts with four slots. Type 0 replaces the array with the resource array, while other types
     * fill indices 0 and 1 and sometimes 2. The last slot is never read, because listPic holds at
     * most three entries.
     */
    private String[] listTitle = new String[4];
    private List<Drawable> listPic = new ArrayList<>();
    private MarioResourceHelper helper;

    public TradeOptionAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
        helper = MarioResourceHelper.getInstance(context);
        setData(type);
    }

    @Override
    public int getCount() {
        // The row count follows the pictures, not the titles: three rows for type 0, and two or
        // three for other types.
        return listPic.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's drawable, which is null for the type 0 placeholder row.
        return listPic.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A view without a tag is treated as new: a row is inflated without a parent and given a
        // fresh holder, stored as its tag for later reuse.
        if(convertView != null && convertView.getTag() != null){
            holder = (ViewHolder)convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_option_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        boolean continueFlag = false;
        int titleIndex = position;

        // With type 0 and two titles, the pictures are [buy, null, sell]. Row 1 is left blank,
        // and row 2 shows title 1. For example, position 2 gives titleIndex 1.
        if (type == 0 && listTitle.length == 2 && position == 1) {          // 只有两个选项时跳过占位项
            continueFlag = true;

        } else if (type == 0 && listTitle.length == 2 && position == 2) {
            titleIndex--;
        }

        if(!continueFlag) {
            holder.title.setText(listTitle[titleIndex]);
            holder.pic.setImageDrawable(listPic.get(position));
        } else {
            // A reused view is cleared, so the placeholder shows no other row's option.
            holder.title.setText("");
            holder.pic.setImageDrawable(null);
        }

        return convertView;
    }

    private void setData(int type){

        if(type == 0){

            listTitle = context.getResources().getStringArray(R.array.order_operate_arrays);

            listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_maicru));

            // With more than two titles, the three pictures line up directly with titles 0 to 2.
            // With only two titles, a null sits at position 1 so the buy and sell pictures take
            // positions 0 and 2.
            if (listTitle.length > 2) {
                listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_maichu));
                listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_chepan));
            } else {
                listPic.add(null);                                                              // 占位项，getView 中跳过
                listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_maichu));
            }

        }else{

            String[] tempTitle = context.getResources().getStringArray(R.array.order_other_arrays);

            // Only entries 0, 1 and, when e-IPO is shown, 3 of this resource array are read, so
            // that case needs at least four entries; entry 2 is not used.
            listTitle[0] = tempTitle[0];
            listTitle[1] = tempTitle[1];

            listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_jygl));
            listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_lsdd));

            if(DataHandle.isShowEipo()){
                listTitle[2] = tempTitle[3];
                listPic.add(helper.getDrawableByAttr(R.attr.custom_attr_trade_xgrg));
            }

        }

    }

    static class ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.title)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
