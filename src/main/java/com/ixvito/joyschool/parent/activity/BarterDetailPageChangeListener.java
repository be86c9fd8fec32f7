/*
 * Wraps the detail image pager around its ends. A drag on the last page that ends without a page
 * change jumps to the first page, and the same drag on the first page jumps to the last.
 * activity.flag is cleared when a drag starts and set when the pager settles or goes idle, which
 * tells such a stuck drag apart from a normal swipe.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.ViewPager;

final class BarterDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final BarterDetailActivity activity;

    BarterDetailPageChangeListener(BarterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
        // 在首尾页之间循环切换
        switch (state) {
        // Example with 3 pages, on page 2: dragging left clears flag, no settling follows, so idle
        // sees 2 == 3 - 1 and jumps to 0.
        case 0:
        	// 选中页为最后一张
           if (activity.pager.getCurrentItem() == activity.pager.getAdapter().getCount() - 1 && !activity.flag) {
        	   // 跳到第一张，平滑过渡为false
                activity.pager.setCurrentItem(0, false);
            // 选中页为第一张
            } else if ((this.activity.pager.getCurrentItem() == 0) && (!this.activity.flag)) {
            	// 跳到最后一张，平滑过渡为false
                activity.pager.setCurrentItem(activity.pager.getAdapter().getCount() - 1, false);
            }
            this.activity.flag = true;
            break;
        case 1:
            this.activity.flag = false;
            break;
        case 2:
            this.activity.flag = true;
            break;
        default:
            break;
        }
    }
}
