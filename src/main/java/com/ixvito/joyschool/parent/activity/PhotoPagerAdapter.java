/*
 * Supplies the viewer's pages from a list of image URLs. Each page is inflated fresh, and its
 * image is loaded through the activity's image loader, with a PhotoLoadingListener driving the
 * spinner. A tap on the image toggles the bars. The page view itself serves as the key object,
 * which is why isViewFromObject compares by equality.
 */
package com.ixvito.joyschool.parent.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.view.TouchImageView;

import java.util.List;

final class PhotoPagerAdapter extends PagerAdapter
{
	private LayoutInflater inflater;
	private List<String> photos;
	final PhotoShowActivity activity;

	PhotoPagerAdapter(PhotoShowActivity activity,List<String> photos)
	{
		this.activity=activity;
		this.photos = photos;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount()
	{
		return photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Passing false leaves attaching the view to the addView call below.
		View imageLayout = inflater.inflate(R.layout.view_album_photo_show_item, container, false);
		TouchImageView imageView = (TouchImageView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		activity.imageLoader.displayImage(photos.get(position), imageView, activity.displayOptions, new PhotoLoadingListener(this, spinner, imageView));
		container.addView(imageLayout, 0);
		imageView.setOnClickListener(new ToggleUiClickListener(this));
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes the same view that instantiateItem returned as the page object.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view.equals(object);
	}
}
