/*
 * Binds course-change records to rows showing the change time, rewritten into a Chinese
 * date-and-hour form, and the teacher's name followed by the teacher title.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.CourseChangeRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//课程变更适配器
public final class CourseChangeAdapter extends ContextListAdapter {
	private Context context;
	private List items;

	public CourseChangeAdapter(Context context, List list) {
		super(context, list);
		this.context = context;
		this.items = list;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_course_change_item, position);
		TextView view = (TextView) holder.findView(R.id.timeTextView);
		TextView view1= (TextView) holder.findView(R.id.teacherTextView);
		CourseChangeRecord courseChangeRecord=(CourseChangeRecord) this.items.get(position);
		// ctime is parsed with "yyyy-MM-dd HH" and reprinted with 年, 月 and 日 markers plus 点 after
		// the hour; parse ignores any text after the hour. On ParseException the stack trace is
		// printed and the time view keeps its recycled text.
		SimpleDateFormat newsd=new SimpleDateFormat("yyyy年MM月dd日 HH");
		SimpleDateFormat oldsd=new SimpleDateFormat("yyyy-MM-dd HH");
		try {
			Date dada=oldsd.parse(courseChangeRecord.ctime);
			view.setText(newsd.format(dada)+"点");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		view1.setText(courseChangeRecord.trueName+"老师");
		return holder.convertView;
	}
}
