/*
 * Binds up to five picked images to grid tiles, followed by one add tile while fewer than five are
 * present. Image tiles load local files or server images and carry a delete icon. That icon's
 * DeleteImageClickListener reports the tile position to onDeleteListener, which has to be set
 * before the icon is tapped. After the image list changes, the adapter must be notified so that
 * the count and the add tile are recomputed.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * 图片gridview 适配器
 */
public final class ImageGridAdapter2 extends ContextListAdapter  {
	
	private Context context;
	
	/**
	 * View type codes returned by getItemViewType and used as switch cases, so they must stay
	 * compile-time constants.
	 */
	private final int addViewType = 0;
	private final int imageViewType = 1;

	private List images;
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public OnImageDeleteListener onDeleteListener;

	public ImageGridAdapter2(Context context,List images) {
		super(context,images);
		this.context = context;
		this.images = images;
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		// Only disk caching is enabled here. resetViewBeforeLoading clears the recycled tile
		// before each load, and IN_SAMPLE_INT subsamples large photos by an integer factor.
		imageOptionsBuilder.showImageOnLoading(R.drawable.defaultpic);
		imageOptionsBuilder.showImageForEmptyUri(R.drawable.no_photo);
		imageOptionsBuilder.showImageOnFail(R.drawable.chat_balloon_break);
		imageOptionsBuilder.resetViewBeforeLoading(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		imageOptionsBuilder = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		imageOptionsBuilder.considerExifParams(true);
		imageOptionsBuilder.displayer(new SimpleBitmapDisplayer());
		displayOptions = imageOptionsBuilder.build();
	}
	
	@Override
	public int getCount() {
		// Example: 3 images give 4 tiles, with the add tile at position 3; 5 images give 5 tiles
		// and no add tile.
		return images.size()==5 ? images.size() : images.size() + 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return images.size()!=5&&position == images.size() ? addViewType : imageViewType;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both view types share one layout; the add tile only swaps the image and hides the delete
		// icon.
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_barter_add_item_image, position);
		ImageView imageView = (ImageView) holder.findView(R.id.image);
		ImageView imDelete = (ImageView) holder.findView(R.id.im_delete);
		switch (getItemViewType(position)) {
			case addViewType:
				imageView.setImageResource(R.drawable.icon_barter_image_add);
				imDelete.setVisibility(View.GONE);
				break;
			case imageViewType:
				imDelete.setVisibility(View.VISIBLE);
				final LocalMedia localMedia = (LocalMedia) images.get(position);
				String imgPath = localMedia.path;
				// type must be non-null. Local files become file URIs; any other type is taken
				// as a path on the server and gets its base address prefixed.
				imgPath = localMedia.type.equals("local") ? "file:///"+imgPath : "http://203.0.113.10:81"+imgPath;
				imageLoader.displayImage(imgPath, imageView,displayOptions,null);
				// The position is captured on each bind, so a recycled tile reports its current
				// index.
				imDelete.setOnClickListener(new DeleteImageClickListener(this,position));
			default:
				break;
		}
		return holder.convertView;
	}
	
}
