/*
 * Binds a list of album entities to adapter cells and adds one extra trailing cell that acts as an
 * add-album tile. Each real cell shows the album name and loads its cover through the shared image
 * loader, using placeholder options built once in the constructor. The edit label is shown only
 * when the album owner matches the stored id, and edit and detail click listeners bound to that
 * album are attached. Cells are recycled through ViewHolder, so each branch resets visibility and
 * the image before filling.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class AlbumAdapter extends ContextListAdapter {
	Context context;
	private List items;
	private String selectedClassId;
	/**
	 * Built once in the constructor and shared by every cover load of this adapter.
	 */
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Counts how many times position 0 has been bound; the first-cell branch in getView reads and
	 * increments it.
	 */
	private int firstItemLoads = 0;

	public AlbumAdapter(Context context, List list, String selectedCId) {
		super(context, list);
		this.context = context;
		this.items = list;
		this.selectedClassId = selectedCId;
		// Loading, failed and empty-URI covers all show the default album background. The view is
		// cleared before each load, results are cached on disk, and decoding subsamples by an
		// integer factor.
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		DisplayImageOptions.Builder imageOptionsBuilder2 = imageOptionsBuilder;
		imageOptionsBuilder2.showImageOnLoading(R.drawable.bg_ablum_default);
		imageOptionsBuilder2 = imageOptionsBuilder;
		imageOptionsBuilder2.showImageOnFail(R.drawable.bg_ablum_default);
		imageOptionsBuilder2 = imageOptionsBuilder;
		imageOptionsBuilder2.showImageForEmptyUri(R.drawable.bg_ablum_default);
		imageOptionsBuilder2 = imageOptionsBuilder;
		imageOptionsBuilder2.resetViewBeforeLoading(true);
		imageOptionsBuilder2 = imageOptionsBuilder;
		imageOptionsBuilder2.cacheOnDisk(true);
		imageOptionsBuilder2 = imageOptionsBuilder;
		imageOptionsBuilder2.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		// considerExifParams is set on whatever bitmapConfig(RGB_565) returns, and the display options are built from that
		// same object.
		imageOptionsBuilder2 = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		imageOptionsBuilder2.considerExifParams(true);
		this.displayOptions = imageOptionsBuilder2.build();
	}

	@Override
	public final int getCount() {
		// One more than the album count because the last position is the add tile. For example, 3
		// albums give a count of 4: positions 0 to 2 are albums and 3 is the tile, which getView
		// checks before calling items.get so the lookup stays in range.
		return this.items.size() + 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_album_item, position);
		RelativeLayout describe = (RelativeLayout) holder
				.findView(R.id.describe);
		ImageView image = (ImageView) holder.findView(R.id.image);
		TextView name = (TextView) holder.findView(R.id.name);
		TextView edit = (TextView) holder.findView(R.id.edit);
		ImageView ivDetail = (ImageView) holder.findView(R.id.iv_detail);
		AlbumEntity album;
		// The add tile hides the description bar and detail arrow and shows the add-button image
		// instead of a cover.
		if (position == items.size()) {
			describe.setVisibility(View.GONE);
			ivDetail.setVisibility(View.GONE);
			image.setImageResource(R.drawable.btn_add_album);
		} else {
			describe.setVisibility(View.VISIBLE);
			// Resets to the placeholder first so a recycled cell never shows the previous album's
			// cover while the new one loads.
			image.setImageResource(R.drawable.bg_ablum_default);
			album = (AlbumEntity) items.get(position);
			name.setText(album.name);
			if (position == 0) {
				if (position == parent.getChildCount() && 0 == firstItemLoads) {
					if (!StringUtils.isBlank(album.cover))
						imageLoader.displayImage("http://203.0.113.10:81" + album.cover,
								image, displayOptions);
				}
				firstItemLoads++;
			} else if (!StringUtils.isBlank(album.cover)) {
				imageLoader.displayImage("http://203.0.113.10:81" + album.cover, image,
						displayOptions);
			}

			if (!StringUtils.isBlank(album.cover)) {
				imageLoader.displayImage("http://203.0.113.10:81" + album.cover, image,
						displayOptions);
			}
			// ownerId must be non-null here, or equals throws. Edit shows only for albums the
			// current user owns (selectedClassId holds the user id).
			if (album.ownerId.equals(selectedClassId)) {
				edit.setVisibility(View.VISIBLE);
			} else {
				edit.setVisibility(View.GONE);
			}
			//点击编辑
			edit.setOnClickListener(new AlbumNameEditListener(this, album));
			// Re-shown here because the add tile hides this arrow, and the same view may come back
			// recycled for an album.
			ivDetail.setVisibility(View.VISIBLE);
			ivDetail.setOnClickListener(new AlbumNameClickListener(this, album));
		}
		return holder.convertView;
	}
}
