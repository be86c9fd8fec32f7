/*
 * When the filter popup closes, puts the down-arrow icon back on the right side of the filter
 * label.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.ixvito.joyschool.parent.R;

final class BarterListDismissListener implements PopupWindow.OnDismissListener {
    final BarterListActivity activity;

    BarterListDismissListener(BarterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        Drawable drawable = this.activity.getResources().getDrawable(
                R.drawable.icon_result_down);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without them the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        activity.filterTextView.setCompoundDrawables(null, null,
                drawable, null);
    }
}
