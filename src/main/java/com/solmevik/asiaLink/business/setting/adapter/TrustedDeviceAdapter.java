/*
 * Shows trusted devices in a RecyclerView, one row per TrustedDeviceBean. The caller supplies the
 * list through setmItems, which redraws every row. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it through configureViewHolder. It also attaches a click handler that
 * reports the holder and its current position to the listener set by setOnItemClickListener.
 * Before display, the device string is split into browser and system parts, and the location
 * string is cleaned by getLocationInfo.
 */
package com.solmevik.asiaLink.business.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.setting.bean.TrustedDeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TrustedDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private ItemClickListener mItemClickListener;
    /**
     * Raw list whose elements are cast to TrustedDeviceBean when a row is bound. setmItems can set
     * it to null, which getItemCount reports as zero rows.
     */
    private List mItems = new ArrayList();


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.browser)
        TextView browser;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.createTime)
        TextView createTime;
        @BindView(R.id.deviceOS)
        TextView deviceOS;

        public MyViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from this row view, so they can be used once the
            // constructor returns.
            ButterKnife.bind(this, view);
        }
    }

    public TrustedDeviceAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.trusted_device_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        configureViewHolder((MyViewHolder) holder, position);
        // add click event
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The position is read when the click happens, not captured at bind time, so the
                // reported index follows rows that moved after binding.
                mItemClickListener.onItemClick(holder, holder.getAdapterPosition());
            }
        });
    }

    private void configureViewHolder(MyViewHolder holder, int position) {
        TrustedDeviceBean item = (TrustedDeviceBean) mItems.get(position);
        // Both views are reset first because holders are recycled. Without this, a row with an
        // empty device string would keep the previous row's text.
        holder.browser.setText("");
        holder.deviceOS.setText("");
        if (item.getDeviceOS() != null && !item.getDeviceOS().isEmpty()) {
            // "&#44;" is an encoded comma and is turned into a real one before splitting. For
            // example, "Chrome&#44;Android" gives browser "Chrome" and deviceOS "Android".
            String deviceOS = item.getDeviceOS().replace("&#44;", ",");
            String[] deviceOSArr = deviceOS.split(",");

            // Only the first two segments are used, and anything after the second comma is
            // ignored. A blank segment leaves that TextView empty.
            if (deviceOSArr.length > 0 && !deviceOSArr[0].trim().isEmpty()) {//Browser
                holder.browser.setText(deviceOSArr[0]);
            }

            if (deviceOSArr.length > 1 && !deviceOSArr[1].trim().isEmpty()) {
                holder.deviceOS.setText(deviceOSArr[1]);
            }
        }

        holder.location.setText(getLocationInfo(item.getLocation()));

        holder.createTime.setText(DataHandle.getDateFormatMess(item.getCreateTime(), 1, 0));

    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setmItems(List mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    /**
     * Decodes "&#44;", drops blank segments and rejoins the rest with commas, without trimming.
     * "HK&#44; ,Central" becomes "HK,Central". Null or empty input returns "".
     */
    public static String getLocationInfo(String data) {
        String location = data == null ? null : data.replace("&#44;", ",");

        String locationStr = "";
        if (location == null || location.isEmpty()) {
            return locationStr;
        }
        // split drops trailing empty strings, and the loop also skips blank segments in the
        // middle. The comma appended after each kept segment is removed below. For example, "A,,B"
        // splits into ["A","","B"], builds "A,B," and returns "A,B".
        String[] locationArr = location.split(",");
        for (int i = 0; i < locationArr.length; i++) {
            if (!locationArr[i].trim().isEmpty()) {
                locationStr = locationStr + locationArr[i] + ",";
            }
        }
        if (!locationStr.isEmpty()) {
            locationStr = locationStr.substring(0, locationStr.length() - 1);
        }
        return locationStr;
    }
}
