/*
 * Binds class members to rows with a round avatar and a display name that depends on the member's
 * role. Avatars load through the shared image loader with circular display options built once in
 * the constructor; members without an avatar get a portrait placeholder. The name is built from
 * the member type code, with CodeUtils turning relation and subject codes into localized text.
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
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

//班级列表适配器
public final class ClassAdapter extends ContextListAdapter {

	private Context context;
	private List items;
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ClassAdapter(Context context, List list){
		super(context, list);
		this.context = context;
		this.items = list;
		// Avatars are drawn as circles, cached in memory and on disk, rotated per EXIF, scaled
		// exactly to the view, and decoded as RGB_565, which uses two bytes per pixel instead of
		// four.
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
		builder.displayer(new CircleBitmapDisplayer());
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		this.displayOptions=builder.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,R.layout.view_class_item, position);
		ImageView image=(ImageView) holder.findView(R.id.image);
		TextView name=(TextView) holder.findView(R.id.name);
		ClassMember classMember=(ClassMember) this.items.get(position);
		// The avatar field is a path appended to a fixed server prefix. The placeholder branch is
		// needed because a recycled view would otherwise keep the previous member's picture.
		if (!StringUtils.isBlank(classMember.avatar)) {
			imageLoader.displayImage("http://203.0.113.10:81" + classMember.avatar,image , displayOptions, null);
		}else{
			image.setImageResource(R.drawable.bg_member_potrail);
		}
		// memberType must be non-null. 802/803 show student plus relation, 801/805 a teacher name,
		// 804 the class-teacher label. Other codes keep the recycled text.
		if(classMember.memberType.equals("802")||classMember.memberType.equals("803")){
			String s_name=classMember.studentName;
			// A relation that resolves to "other" in either language is replaced by the generic
			// parents label, so the row reads as the student name followed by parents.
			String r_name=CodeUtils.getRelationName(context, classMember.relation);
			if(r_name.equals("其他")||r_name.equals("Other")){
				r_name=context.getString(R.string.parents);
			}
			name.setText(s_name + r_name);
		}else if(classMember.memberType.equals("801")||classMember.memberType.equals("805")){
			String t_name="";
			// A blank subject code, or code 1000, falls back to the member's own name plus the
			// teacher suffix; any other code is shown as the subject name plus the teacher suffix.
			if(!StringUtils.isBlank(classMember.subjectCode)&&!classMember.subjectCode.equals("1000")){
				t_name=CodeUtils.getSubjectName(context, classMember.subjectCode);
				t_name+=context.getString(R.string.teacher);
			}else{
				t_name=classMember.name+context.getString(R.string.teacher);
			}
			name.setText(t_name);
		}else if(classMember.memberType.equals("804")){
			name.setText(context.getString(R.string.class_teacher));
		}
		return holder.convertView;
	}
}
