/*
 * Binds barter records to rows that show a round avatar and a label made of the student's name
 * followed by the relation name. The avatar comes from the member that MemberDao finds for the
 * record's uid and for the role passed to the constructor, so one lookup runs for each bound row.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.BarterRecord;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

public final class ClassListAdapter extends ContextListAdapter {

	private Context context;
	private int role;
	private DisplayImageOptions displayOptions;
	private MemberDao userInfoDb;
	private List classes;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * role is fixed for the adapter's lifetime and is used in every member lookup.
	 */
	public ClassListAdapter(Context context, List classes,int role) {
		super(context,classes);
		this.context = context;
		this.classes = classes;
		this.role = role;
		userInfoDb = new MemberDao(context);
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		// CircleBitmapDisplayer draws avatars round, and EXACTLY scales the decoded bitmap to the
		// target view size.
		imageOptionsBuilder.displayer(new CircleBitmapDisplayer());
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		imageOptionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		imageOptionsBuilder = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = imageOptionsBuilder.build();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_class_item, position);
		ImageView image = (ImageView) holder.findView(R.id.image);
		TextView name = (TextView) holder.findView(R.id.name);
		BarterRecord couponClass = (BarterRecord) classes.get(position);
		if(couponClass != null){
			// 获取用户头像
			ClassMember tch = userInfoDb.findMember(couponClass.uid, role);
			// When no member matches uid and role, the default avatar is shown.
			if(tch != null){
				if (!StringUtils.isBlank(tch.avatar)) {
					// The avatar is a server-relative path, so the server base address is
					// prepended.
					String imgPath = "http://203.0.113.10:81"+tch.avatar;
					imageLoader.displayImage(imgPath, image,displayOptions,null);
				} else {
					image.setImageResource(R.drawable.bg_member_potrail);
				}
			} else {
				// Cancelling stops an avatar load begun for the row this recycled view showed
				// earlier from replacing the default portrait.
				imageLoader.cancelDisplayTask(image);
				image.setImageResource(R.drawable.bg_member_potrail);
			}
			String className = couponClass.studentName;
			// relation is a code that CodeUtils turns into a display name, which is appended
			// directly after the student's name with no separator.
			String gradeName = CodeUtils.getRelationName(context, couponClass.relation);
			name.setText(className + gradeName);
		}
		return holder.convertView;
	}
}
