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

import java.util.List;

public final class ClassListAdapter2 extends ContextListAdapter {
	private List classes;
	private Context context;
	/**
	 * Built once in the constructor and shared by every row.
	 */
	private com.a.a.b.d_2 displayOptions;

	protected com.a.a.b.f_2 imageLoader = com.a.a.b.f_2.a();
	public ClassListAdapter2(Context context, List classes) {
		super(context, classes);
		this.context = context;
		this.classes = classes;
		com.a.a.b.e_2 imageOptionsBuilder = new com.a.a.b.e_2();
		imageOptionsBuilder.q = new com.a.a.b.c.c_2();
		imageOptionsBuilder.h = true;
		imageOptionsBuilder.i = true;
		imageOptionsBuilder.m = true;
		imageOptionsBuilder.j = com.a.a.b.a.e_2.e;
		displayOptions = imageOptionsBuilder.a(Bitmap.Config.RGB_565).a();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, R.layout.view_class_item, position);
		ImageView image = viewHolder.findView(R.id.image);
		TextView name = viewHolder.findView(R.id.name);
		ImageView tag = viewHolder.findView(R.id.tag);
		// Hidden on every bind, so a reused row never keeps a shown tag.
		tag.setVisibility(View.GONE);
		ClassMember classMember = (ClassMember) classes.get(position);
		if (!StringUtils.isBlank(classMember.avatarUrl)) {
			String url = classMember.avatarUrl;
			// Avatar values already containing this host are full URLs; anything else is a path
			// joined onto the fixed server base.
			if(!url.contains("http://wx.qlogo.cn")){
				url = "http://203.0.113.10:81"+classMember.avatarUrl;
			}
			imageLoader.a(url, image,displayOptions,null);
		}else{
			// The placeholder also replaces a reused row's previous avatar.
			image.setImageResource(R.drawable.bg_member_potrail);
		}
		// The teacher string is appended to every member name.
		name.setText(classMember.name+context.getString(R.string.teacher));
		return viewHolder.convertView;
	}
}
