/*
 * Finishes the adapter's ShowBigImageActivity when a photo is tapped, ending the full-screen image
 * view.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

class PhotoClickFinishListener implements View.OnClickListener {
	
	final PhotoPagerAdapter2 adapter;
	
	PhotoClickFinishListener(PhotoPagerAdapter2 pagerAdapter){
		adapter = pagerAdapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}
	
}
