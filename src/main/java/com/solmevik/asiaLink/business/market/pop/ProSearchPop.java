/*
 * Builds one check box per exchange and per category item. Each box writes its checked state
 * straight into its AppSearchItem, so the caller's item objects themselves hold the selection.
 * Reset unchecks every box, and the listeners then clear the items too. Confirm posts an empty
 * event and dismisses, and subscribers read the selection from those same shared items.
 */
package com.solmevik.asiaLink.business.market.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.bean.SearchEventBean;
import com.solmevik.asiaLink.frame.bean.AppSearchItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Search filters: one check box per exchange and category. Checking marks the item itself as
 * selected; confirm posts SearchEventBean so the search screen reads the selection and searches.
 */
public class ProSearchPop extends PopupWindow {

    /**
     * Every box from both lists, in the order added; used only by reset.
     */
    private final List<CheckBox> boxes = new ArrayList<>();

    public ProSearchPop(Activity activity, List<AppSearchItem> exchangeList, List<AppSearchItem> categoryList) {
        // Inflated without a parent and created focusable, so a back press and outside touches go
        // to the popup.
        super(activity.getLayoutInflater().inflate(R.layout.pro_search_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        addItems(activity, (LinearLayout) view.findViewById(R.id.exchangeView), exchangeList);
        addItems(activity, (LinearLayout) view.findViewById(R.id.categoryView), categoryList);
        // Outside touches dismiss the popup. The transparent background is set because older
        // Android versions dismiss on an outside touch only when a background drawable is present.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.resetBn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CheckBox box : boxes) {
                    // setChecked fires each box's listener when the state changes, so the matching
                    // items are cleared as well.
                    box.setChecked(false);
                }
            }
        });
        view.findViewById(R.id.confirmBn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data; receivers get the selection from the items they
                // passed in.
                EventBus.getDefault().post(new SearchEventBean());
                dismiss();
            }
        });
    }

    private void addItems(Activity activity, LinearLayout parent, List<AppSearchItem> list) {
        // An empty list adds no boxes; a null list throws.
        for (final AppSearchItem item : list) {
            CheckBox box = new CheckBox(activity);
            box.setText(item.getName());
            // Set before the listener is attached, so the initial state is not written back to the
            // item.
            box.setChecked(item.isSelect());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates the shared item immediately, so a change stays even if the popup
                    // closes without confirm.
                    item.setSelect(isChecked);
                }
            });
            parent.addView(box);
            boxes.add(box);
        }
    }

    /**
     * Drops down below the anchor at full width.
     */
    public void showPopupWindow(LinearLayout anchor) {
        showAsDropDown(anchor);
    }
}
