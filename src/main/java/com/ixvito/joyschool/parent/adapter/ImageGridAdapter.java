/*
 * Shows a read-only grid of server images. Each entry is a relative path that gets the fixed
 * server base prepended and is loaded through the shared image loader. It reuses the add-image
 * cell layout and hides that layout's delete icon, so the cells carry no actions.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class ImageGridAdapter extends ContextListAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private List urls;
	private DisplayImageOptions displayOptions;

	public ImageGridAdapter(Context context, List urls) {
		super(context, urls);
		this.context = context;
		this.urls = urls;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.defaultpic);
		builder.showImageForEmptyUri(R.drawable.defaultpic);
		builder.showImageOnFail(R.drawable.chat_balloon_break);
		// Decoding subsamples by an integer factor toward the view size to keep grid thumbnails
		// small in memory; an empty path shows the same placeholder as loading.
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		this.displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_barter_add_item_image, position);
		// Each entry is cast to String, so the list must hold only path strings.
		String path = (String) this.urls.get(position);
		ImageView imageView = (ImageView) holder.findView(R.id.image);
		String url = "http://203.0.113.10:81" + path;
		this.imageLoader.displayImage(url, imageView, this.displayOptions, null);
		// The layout is shared with the add-image grid, whose delete icon must stay hidden here.
		holder.findView(R.id.im_delete).setVisibility(View.GONE);
		return holder.convertView;
	}
}
