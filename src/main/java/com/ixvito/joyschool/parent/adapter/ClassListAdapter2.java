/*
 * Binds ClassMember entries to list rows, showing each member's avatar as a round image and the
 * name followed by a string resource. The constructor builds one set of image-loader options that
 * every row shares. getView reuses row views through ViewHolder and hides the tag icon. It then
 * either starts an asynchronous avatar load or falls back to a local drawable when the avatar is
 * blank.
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
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

public final class ClassListAdapter2 extends ContextListAdapter {
	private List classes;
	private Context context;
	private DisplayImageOptions displayOptions;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public ClassListAdapter2(Context context, List classes) {
		super(context, classes);
		this.context = context;
		this.classes = classes;
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		imageOptionsBuilder.displayer(new CircleBitmapDisplayer());
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		// Options are built once per adapter: circular display, memory and disk caching, EXIF
		// orientation applied, exact scaling, and RGB_565 bitmaps, which take two bytes per pixel
		// instead of the four of ARGB_8888.
		displayOptions = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_class_item, position);
		ImageView image = viewHolder.findView(R.id.image);
		TextView name = viewHolder.findView(R.id.name);
		ImageView tag = viewHolder.findView(R.id.tag);
		// The tag is hidden on every bind, so a recycled row never shows it here.
		tag.setVisibility(View.GONE);
		ClassMember classMember = (ClassMember) classes.get(position);
		if (!StringUtils.isBlank(classMember.avatar)) {
			String url = classMember.avatar;
			// An avatar that already contains the external host prefix is used as is. Any other
			// value is treated as a server-relative path and gets the fixed base prepended, so
			// "/a.png" becomes that base followed by "/a.png".
			if(!url.contains("http://wx.qlogo.cn")){
				url = "http://203.0.113.10:81"+classMember.avatar;
			}
			imageLoader.displayImage(url, image,displayOptions,null);
		}else{
			// The placeholder also replaces any image left behind by a recycled row.
			image.setImageResource(R.drawable.bg_member_potrail);
		}
		name.setText(classMember.name+context.getString(R.string.teacher));
		return viewHolder.convertView;
	}
}
