/*
 * Keeps the emoji pager's dot indicators and the activity's emoji page index in step with the
 * selected page.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ixvito.joyschool.parent.R;

/**
 * Updates the page indicator dots when paging through emoji-faces
 *
 */
final class PageIndicatorListener implements ViewPager.OnPageChangeListener
{
    final ChatActivity activity;

    PageIndicatorListener(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int page)
    {
        // Real pages start at 1, so selecting page 1 stores index 0.
        activity.emojiPageIndex = (page - 1);
        // Dot 0 is never changed here; each dot from 1 upward gets the selected or the normal
        // image.
        for(int i = 1; i < activity.dotViews.size(); i++)
            if(page == i)
            {
                ((ImageView)activity.dotViews.get(i)).setBackgroundResource(R.drawable.d2);
            } else
            {
                ((ImageView)activity.dotViews.get(i)).setBackgroundResource(R.drawable.d1);
            }
        // The first and last pages act as edges: page 0 jumps to page 1 and the last page jumps
        // back one, and that dot is highlighted. With five dots, selecting page 4 moves to page 3.
        if(page == activity.dotViews.size() - 1 || page == 0)
        {
            if(page == 0)
            {
                activity.emojiPager.setCurrentItem(page + 1);
                ((ImageView)activity.dotViews.get(1)).setBackgroundResource(R.drawable.d2);
            } else
            {
                activity.emojiPager.setCurrentItem(page - 1);
                ((ImageView)activity.dotViews.get(page - 1)).setBackgroundResource(R.drawable.d2);
            }
        }
    }
}
