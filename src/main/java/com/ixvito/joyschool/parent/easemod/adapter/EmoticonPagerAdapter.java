/*
 * Pages are prebuilt views, and each view is also its own key. instantiateItem adds the view at
 * the position to the pager, destroyItem removes it again, and isViewFromObject compares by
 * identity.
 */
package com.ixvito.joyschool.parent.easemod.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * The pages of the emoticon panel, shown in list order.
 */
public final class EmoticonPagerAdapter extends PagerAdapter {
	private final List views;

	public EmoticonPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position));
		// The view itself is returned as the key that isViewFromObject later receives.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}
}
