/*
 * Binds album photo items to tiles, loading each image through the shared Universal Image Loader
 * instance with display options built once in the constructor. setEditMode switches every tile's
 * check area on or off and redraws the list. Tapping the check area runs PhotoCheckListener, which
 * flips the item's selected flag and records position to photo id in selectedItems. Tapping the
 * upper area runs PhotoClickListener, which forwards to itemClickCallback. Name and like count are
 * filled only when itemType is "100".
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public final class AlbumPhotoAdapter extends ContextListAdapter {
	private Context context;
	private List items;
	
	/**
	 * 条目类型
	 */
	private String itemType;
	
	/**
	 * 是否编辑模式
	 */
	private boolean editMode;
	
	/**
	 * Filled by PhotoCheckListener: the key is the list position and the value is the selected
	 * photo's id. Unchecking a tile removes its position.
	 */
	public HashMap selectedItems = new HashMap();
	/**
	 * 事件回调接口
	 */
	public OnPhotoClickListener itemClickCallback;
	
	public AlbumPhotoAdapter(Context context, List objects,
			String itemType) {
		super(context, objects);
		this.context = context;
		this.items = objects;
		this.itemType = itemType;
		
		// The options set a placeholder while loading, an image for a null or empty URI, and
		// another on failure. Results are cached in memory and on disk, and EXIF orientation is
		// honored. RGB_565 decoding uses two bytes per pixel instead of four for ARGB_8888.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageOnLoading(R.drawable.defaultpic);
		optionsBuilder.showImageForEmptyUri(R.drawable.no_photo);
		optionsBuilder.showImageOnFail(R.drawable.chat_balloon_break);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.considerExifParams(true);
		displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	
	public final void setEditMode(boolean editMode) {
		this.editMode = editMode;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, 
				R.layout.view_album_photo_item, position);
		
		ImageView img = (ImageView) viewHolder.findView(R.id.image);
		LinearLayout delete = (LinearLayout) viewHolder.findView(R.id.ll_delete);
		ImageView isselected = (ImageView) viewHolder.findView(R.id.isselected);
		RelativeLayout describe = (RelativeLayout) viewHolder.findView(R.id.describe);
		TextView name = (TextView) viewHolder.findView(R.id.name);
		TextView tag = (TextView) viewHolder.findView(R.id.tag);
		LinearLayout upLayout = (LinearLayout) viewHolder.findView(R.id.upLayout);
		
		AlbumPhotoItem item = (AlbumPhotoItem) this.items.get(position);

		// The full URL is a fixed server prefix followed by imagePath, so imagePath supplies only
		// the path part. A null path makes no load call.
		if (item.imagePath != null) {

			StringBuffer sb = new StringBuffer();
			sb.append("http://203.0.113.10:81");
			sb.append(item.imagePath);
			String url = sb.toString();
			imageLoader.displayImage(url, img, displayOptions, null);
		}
		
		if ("100".equals(this.itemType)) {
			describe.setVisibility(this.editMode ? View.GONE : View.VISIBLE);
			name.setVisibility(this.editMode ? View.GONE : View.VISIBLE);
			
			name.setVisibility(StringUtils.isBlank(item.name) ? View.GONE : View.VISIBLE);
			name.setText(item.name);
			
			tag.setText(item.likeCount);
		} else {
			describe.setVisibility(View.GONE);
			name.setVisibility(View.GONE);
		}
		
		// Outside edit mode every drawn item has its selected flag cleared, so re-entering edit
		// mode shows redrawn tiles unchecked.
		if (!this.editMode) {
			item.selected = false;
		}
		if (item.selected) {
			isselected.setImageResource(R.drawable.icon_class_check_on);
		} else {
			isselected.setImageResource(R.drawable.icon_class_check);
		}
				
		delete.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
		// 设置选中标志
		delete.setOnClickListener(new PhotoCheckListener(this, item, isselected, position));
		
		upLayout.setOnClickListener(new PhotoClickListener(this, item, position));
		return viewHolder.convertView;
	}
}
