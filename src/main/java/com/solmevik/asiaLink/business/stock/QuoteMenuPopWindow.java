/*
 * Shows a small popup menu whose entries come from a string array resource, and passes the chosen
 * index to the stock detail fragment. The constructor inflates the popup content, sizes it, and
 * fills its ListView through the inner PorOptionAdapter. A tap calls the fragment's doMenuEvent
 * with the row position and then dismisses the popup. showPopupWindow toggles: it shows the popup
 * at the top right of the parent's window, or closes it if it is already open.
 */
package com.solmevik.asiaLink.business.stock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.stock.fragment.WebStockDetailFragment;
import com.solmevik.asiaLink.common.util.TDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuoteMenuPopWindow extends PopupWindow {


    private View contentView;
    private ListView listview;
    private PorOptionAdapter adapter;
    private WebStockDetailFragment mFragment;

    public QuoteMenuPopWindow(Context context, final WebStockDetailFragment fragment) {
        this.mFragment = fragment;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.fav_menu_popup, null);

        setContentView(contentView);
        // The width is fixed at 150 dp converted to pixels; the height follows the list content.
        setWidth((int) TDevice.dpToPixel(150));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // The background is transparent, so nothing extra is drawn around the list content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);

        listview = contentView.findViewById(R.id.listview);
        String[] menuArr = context.getResources().getStringArray(R.array.order_operate_arrays);
        adapter = new PorOptionAdapter(context, Arrays.asList(menuArr));

        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position is the row index in the resource array, so what the fragment does
                // depends on the order of that array.
                mFragment.doMenuEvent(position);
                dismiss();
            }
        });
    }


    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {

            // TOP|RIGHT gravity with no x offset and a 64 dp y offset places the popup near the
            // top-right corner of the parent's window.
            this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, (int) TDevice.dpToPixel(64));

        } else {
            this.dismiss();
        }
    }

    class PorOptionAdapter extends BaseAdapter {
        List<String> dataList = new ArrayList<>();
        LayoutInflater inflater;

        public PorOptionAdapter(Context context, List<String> list) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dataList = list;
        }

        public int getCount() {
            return dataList.size();
        }

        public Object getItem(int position) {
            return dataList.get(position);
        }

        public long getItemId(int position) {
            // Ids are simply the row positions.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row without a tag has no holder, so it is inflated anew, just like a
            // missing row. Otherwise the stored holder saves a repeated view lookup.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.fav_menu_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String item = dataList.get(position);
            viewHolder.name.setText(item);
            return convertView;
        }


        public class ViewHolder {
            @BindView(R.id.name)
            TextView name;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
