/*
 * Binds class members to rows with a round avatar, a role-dependent name and a new-message tag,
 * optionally preceded by a group-chat row. When hasGroupChat is true, the group-chat row takes
 * position 0 and every member moves down by one. editMode affects only that row's tag. Both flags
 * are read on every count, type and bind call, so the adapter must be notified after either one
 * changes.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

public final class MemberListAdapter extends ContextListAdapter {

	private Context context;
	private List members;
	private DisplayImageOptions displayOptions;
	private final int typeMember = 0;
	private final int typeGroupChat = 1;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * When true, the group-chat row shows its tag.
	 */
	public boolean editMode = false;
	public boolean hasGroupChat = false;

	public MemberListAdapter(Context context, List members) {
		super(context,members);
		this.context = context;
		this.members = members;
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		imageOptionsBuilder.displayer(new CircleBitmapDisplayer());
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		imageOptionsBuilder = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = imageOptionsBuilder.build();
	}

	@Override
	public int getCount() {
		// Example: 4 members with hasGroupChat give 5 rows, and position 3 shows members.get(2).
		return hasGroupChat?members.size()+1:members.size();
	}
	
	@Override
	public int getViewTypeCount() {
		return hasGroupChat?2:1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the group-chat row, and only when hasGroupChat is set.
		return hasGroupChat&&position ==0 ?typeGroupChat:typeMember;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_class_item, position);
		ImageView image = (ImageView) holder.findView(R.id.image);
		TextView name = (TextView) holder.findView(R.id.name);
		ImageView tag = (ImageView) holder.findView(R.id.tag);
		switch (getItemViewType(position)) {
			case typeMember:
				ClassMember member = null;
				if(hasGroupChat){
					member =  (ClassMember) members.get(position-1);
				}else{
					member =  (ClassMember) members.get(position);
				}
				// 获取用户头像
				if (!StringUtils.isBlank(member.avatar)) {
					// Avatars already on the one external host checked here are used as full URLs.
					// All others are server-relative and get the base address prepended.
					String imgPath = member.avatar.contains("http://wx.qlogo.cn") ? member.avatar : "http://203.0.113.10:81" + member.avatar;
					imageLoader.displayImage(imgPath, image, displayOptions, null);
				} else {
					image.setImageResource(R.drawable.bg_member_potrail);
				}
				// new-message mark
				if (member.hasNewMessage) {
					tag.setVisibility(View.VISIBLE);
				} else {
					tag.setVisibility(View.GONE);
				}
				// 按角色代码显示名称
				if (member.memberType.equals("802") || member.memberType.equals("803")) {
					String familyName = member.studentName;
					String relationName = CodeUtils.getRelationName(context, member.relation);

					// A relation of other, in either of the two spellings checked, or a blank one
					// falls back to the generic parents text.
					if (relationName.equals("其他") || relationName.equals("Other") || StringUtils.isBlank(relationName)) {
						relationName = context.getString(R.string.parents);
					}
					name.setText(familyName + relationName);
				} else if (member.memberType.equals("801") || member.memberType.equals("805")) {
					// A blank subject, or code "1000" or "0", puts the member's own name before
					// the teacher text; otherwise the subject's name comes first.
					if (StringUtils.isBlank(member.subjectCode) || member.subjectCode.equals("1000") ||member.subjectCode.equals("0")) {
						String Tname = member.name;
						name.setText(Tname + context.getString(R.string.teacher));
					} else {
						String schName = CodeUtils.getSubjectName(context, member.subjectCode);
						name.setText(schName + context.getString(R.string.teacher));
					}

				} else if (member.memberType.equals("804")) {
					name.setText(context.getString(R.string.class_teacher));
				}
				// Reset on every member row because the group-chat row sets a different color on
				// the same shared layout.
				name.setTextColor(context.getResources().getColor(R.color.font_commom));
				break;
			case typeGroupChat:
				// The row is refilled every time it is bound, so recycled content never stays.
				if (position == 0) {
					if(hasGroupChat){
						image.setVisibility(View.VISIBLE);
						image.setScaleType(ImageView.ScaleType.CENTER);
						image.setImageResource(R.drawable.icon_groupchat_bg);
						name.setText(context.getString(R.string.groupchat));
						name.setTextColor(Color.rgb(161, 179, 226));
						if(editMode){
							tag.setVisibility(View.VISIBLE);
						}else{
							tag.setVisibility(View.GONE);
						}
					}else{
						image.setVisibility(View.GONE);
					}
				}
				break;
		}
		return holder.convertView;
	}

}
