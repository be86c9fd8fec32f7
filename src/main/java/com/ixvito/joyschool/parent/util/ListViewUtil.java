/*
 * Sets a ListView's height to the sum of its row heights plus the dividers between rows, so it can
 * show every row without scrolling.
 */
package com.ixvito.joyschool.parent.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtil {
    public static void fitListViewHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int adapterCount = listAdapter.getCount();
            for(int i = 0; i < adapterCount; i++){
                View itemChild = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes unspecified specs, so each row reports its natural height.
                itemChild.measure(0, 0);
                totalHeight += itemChild.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // Dividers sit only between rows, so n rows get n-1: three 40px rows with a 2px
            // divider give 124. max keeps an empty list at 0.
            layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
        }
    }
}
