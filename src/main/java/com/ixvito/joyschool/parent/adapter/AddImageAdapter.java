/*
 * Backs a grid of locally picked images that are waiting to be attached. Each image is loaded from
 * its file path through the shared image loader, and one extra "add" cell is appended after them
 * unless the list holds exactly two paths. View type 0 is that add cell and type 1 is an image
 * cell; getCount, getItemViewType and getViewTypeCount all branch on the same two-item test, so
 * they must change together. Each image cell's delete icon passes its position and the
 * pendingIndex given at construction to the public listener, which must be set before a delete is
 * tapped.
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

import java.util.List;

public final class AddImageAdapter extends ContextListAdapter {
	public OnImageActionListener listener;
	private final int typeAdd = 0;
	private final int typeImage = 1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Opaque value handed back unchanged with every delete action; the adapter reads it nowhere
	 * else.
	 */
	int pendingIndex = -1;
	private Context context;
	private List items;
	private DisplayImageOptions displayOptions;

	public AddImageAdapter(Context context, List items, int pendingIndex) {
		super(context, items);
		this.context = context;
		this.items = items;
		this.pendingIndex = pendingIndex;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.defaultpic);
		builder.showImageForEmptyUri(R.drawable.no_photo);
		builder.showImageOnFail(R.drawable.chat_balloon_break);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// RGB_565 uses two bytes per pixel instead of four, which halves the memory of decoded
		// thumbnails; EXIF orientation is honoured and results are cached in memory and on disk.
		this.displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// With fewer than two images an extra "add" cell is appended
	@Override
	public final int getCount() {
		return this.items.size() == 2 ? this.items.size()
				: this.items.size() + 1;
	}

	@Override
	public final int getItemViewType(int position) {
		// With one item the count is 2: position 1 equals the size, so it is the add cell (0), and
		// position 0 is an image (1). With two items every position is an image.
		return this.items.size() != 2 && position == this.items.size() ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_barter_add_item_image, position);
		ImageView imageView = (ImageView) holder.findView(R.id.image);
		ImageView deleteView = (ImageView) holder.findView(R.id.im_delete);
		switch (this.getItemViewType(position)) {
		case 0:
			imageView.setImageResource(R.drawable.new_btn_addpic);
			// A recycled cell may come from an image cell, so the delete icon is hidden here and
			// shown again in case 1.
			deleteView.setVisibility(View.GONE);
			break;
		case 1:
			String path = (String) this.items.get(position);
			deleteView.setVisibility(View.VISIBLE);
			// Entries are local file paths, so the file scheme is prepended before they go to the
			// image loader.
			path = "file:///" + path;
			this.imageLoader.displayImage(path, imageView, this.displayOptions,
					null);
			// A new listener is bound on every call so the captured position matches the row now
			// shown.
			deleteView.setOnClickListener(new ImageDeleteClickListener(this, position));
			break;
		default:
			break;
		}
		return holder.convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return this.items.size() == 2 ? 1 : 2;
	}
}
