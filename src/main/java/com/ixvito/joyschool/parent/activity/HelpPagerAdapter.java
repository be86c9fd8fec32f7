/*
 * Pager adapter over HelpActivity.pageViews: the list's size is the page count, and each page's
 * view is added to and removed from the ViewPager by position, with the view itself as the page
 * key.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class HelpPagerAdapter extends PagerAdapter
{

    final HelpActivity activity;

    HelpPagerAdapter(HelpActivity helpactivity)
    {
        super();
        this.activity = helpactivity;
    }

    @Override
    public final int getCount()
    {
        return this.activity.pageViews.size();
    }

    /**
     * pageViews must keep its order while pages are shown, since destroyItem removes the view at
     * the same position.
     */
    @Override
    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)this.activity.pageViews.get(i));
        // The page view itself is returned as the key, which is why isViewFromObject compares by
        // identity.
        return this.activity.pageViews.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)this.activity.pageViews.get(position));
    }
}
