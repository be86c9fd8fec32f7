/*
 * Pages through ShowBigImageActivity's images. sourceType 0 reads LocalMedia entries, 1 reads
 * local file paths and 2 reads server-relative paths. Each page inflates its own layout and starts
 * an asynchronous load, with a PhotoImageLoadListener driving that page's spinner. Tapping the
 * image closes the activity.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.view.TouchImageView;

class PhotoPagerAdapter2 extends PagerAdapter {
	
	final ShowBigImageActivity activity;
	
	private PhotoPagerAdapter2(ShowBigImageActivity act){
		activity = act;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	PhotoPagerAdapter2(ShowBigImageActivity act, byte unused){
		this(act);
	}

	@Override
	public int getCount() {
		// Any sourceType other than 0, 1 or 2 yields zero pages, matching the page counter's
		// cases.
		int result = 0;
		if(activity.sourceType == 0){
			result = activity.imageUris.size();
		}else if(activity.sourceType == 1 || activity.sourceType == 2){
			result = activity.imageUrls.size();
		}
		return result;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String uri = null;
		View imageLayout = activity.getLayoutInflater().inflate(R.layout.view_album_photo_show_item, container, false);
	    TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.image);
	    final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
	    if(activity.sourceType == 0){
	    	LocalMedia media = activity.imageUris.get(position);
	    	// Media typed "local" become file URIs; every other type is treated as a path on the
	    	// app server.
	    	if(media.type.equals("local")){
	    		uri = "file:///" + media.path;
	    	}else{
	    		uri = "http://203.0.113.1:81" + media.path;
	    	}
		} else if(activity.sourceType == 1){
			uri = "file:///" + activity.imageUrls.get(position);
		} else if(activity.sourceType == 2){
			uri = "http://203.0.113.1:81" + activity.imageUrls.get(position);
		}
	    activity.imageLoader.displayImage(uri, imageView, activity.displayOptions, new PhotoImageLoadListener(this,spinner,imageView));
	    (container).addView(imageLayout, 0);
	    // 点击图片退出大图浏览
		imageView.setOnClickListener(new PhotoClickFinishListener(PhotoPagerAdapter2.this));
		return imageLayout;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
		// keeping existing views.
		return PagerAdapter.POSITION_NONE;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	  (container).removeView((View)object);
	}
}
