/*
 * Shows one row per local image folder, each row bound from a MessageBean. The bean's content
 * field holds the cover image's file path, its url field is shown as the name and its type field
 * is shown as the count. The constructor builds one set of Universal Image Loader display options
 * that every row reuses.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.MessageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

public final class AlbumDirAdapter extends ContextListAdapter {

	private Context context;
	private List items;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public static List<String> selectedPaths = new LinkedList<String>();

	@SuppressWarnings("unchecked")
	public AlbumDirAdapter(Context context, List items) {
		super(context, items);

		this.context = context;
		this.items = items;

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.bg_ablum_default);
		builder.showImageOnFail(R.drawable.bg_ablum_default);
		builder.showImageForEmptyUri(R.drawable.bg_ablum_default);
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

		// RGB_565 stores two bytes per pixel instead of four, and EXIF parameters let the loader
		// apply a photo's stored orientation.
		DisplayImageOptions.Builder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
		configured.considerExifParams(true);
		displayOptions = configured.build();
	}


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				R.layout.view_localimage_list_dir_item, position);
		TextView albumName = holder.findView(R.id.id_dir_item_name);
		ImageView imageView = holder.findView(R.id.id_dir_item_image);
		TextView countTextView = holder.findView(R.id.id_dir_item_count);

		MessageBean message = (MessageBean) items.get(position);
		String url = "file://" + message.content;
		imageLoader.displayImage(url, imageView, displayOptions);

		albumName.setText(message.url);
		// The count is the type value followed by a fixed suffix character.
		countTextView.setText(message.type + "\u5f20");
		return holder.convertView;
	}
}
