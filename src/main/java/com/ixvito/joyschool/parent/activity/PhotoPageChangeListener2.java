/*
 * Keeps ShowBigImageActivity's position and page counter in step with the selected pager page.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener2 implements ViewPager.OnPageChangeListener {
	
	final ShowBigImageActivity activity;
	
	PhotoPageChangeListener2(ShowBigImageActivity act){
		activity = act;
	}
	
	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		if(activity.sourceType == 0){
			// The counter is one-based over the list for the source type: sourceType 0 uses
			// imageUris, and 1 or 2 use imageUrls. Position 2 of 5 shows "3/5", and any other type
			// leaves the text unchanged.
			activity.numberText.setText(new StringBuilder().append(activity.position+1).append("/").append(activity.imageUris.size()));
		} else if(activity.sourceType == 1 || activity.sourceType == 2){
			activity.numberText.setText(new StringBuilder().append(activity.position+1).append("/").append(activity.imageUrls.size()));
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
