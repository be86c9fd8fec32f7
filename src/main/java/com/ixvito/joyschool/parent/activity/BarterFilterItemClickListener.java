/*
 * Applies a choice from the filter popup list: it closes the popup, shows the chosen label, sets
 * the shelf code, clears the keyword and reloads the list.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.widget.AdapterView;

final class BarterFilterItemClickListener implements AdapterView.OnItemClickListener {
    final BarterListActivity activity;

    BarterFilterItemClickListener(BarterListActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // 如果筛选面板不为空，关闭筛选面板
        if (activity.filterPopup != null)
            activity.filterPopup.dismiss();
        // 筛选框文字设置为该item的值
        activity.filterTextView
                .setText((CharSequence) activity.filterItems.get(position));
        // 如果下标为0
        if (position == 0) {
            // Only positions 0 and 1 change shelfCode; any other position keeps the previous code.
            activity.shelfCode = "3103";
        } else if (position == 1) {
            activity.shelfCode = "3100";
        }
        // 关键字置空
        activity.keyword = "";
        // Reloads with argument 0, unlike the 1 and 2 that BarterListRefreshListener passes.
        activity.loadData(0);
    }
}
