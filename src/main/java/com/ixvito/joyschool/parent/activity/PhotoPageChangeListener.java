/*
 * Keeps activity.position in step with the viewer's pager and refreshes the header text for the
 * selected page; the two scroll callbacks do nothing.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.ViewPager;

import com.ixvito.joyschool.parent.model.AlbumPhotoItem;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener
{
	final PhotoShowActivity activity;
	PhotoPageChangeListener(PhotoShowActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onPageSelected(int position)
	{
		activity.position = position;
		// publicFlag "100" shows the photo's name and like count from photos. Otherwise a counter
		// over imageUrls is shown, e.g. page index 2 of 5 URLs shows "3/5".
		if("100".equals(activity.publicFlag))
		{
			activity.numberText.setText(((AlbumPhotoItem) activity.photos.get(activity.position)).name);
			activity.tagText.setText(((AlbumPhotoItem) activity.photos.get(activity.position)).likeCount);
		}else {
			activity.numberText.setText((activity.position + 1) + "/" + activity.imageUrls.size());	
		}
	}

	@Override
	public void onPageScrollStateChanged(int position)
	{
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}
	
}
