package com.ixvito.joyschool.parent.adapter;

import android.content.Intent;
import android.view.View;

import com.ixvito.joyschool.parent.activity.CourseTimesActivity;
import com.ixvito.joyschool.parent.model.ClassInfo2;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class LeaveDateClickListener implements View.OnClickListener {
	final LeaveDateAdapter owner;
	private final ClassInfo2 item;

	LeaveDateClickListener(LeaveDateAdapter a, ClassInfo2 itm) {
		this.owner = a;
		this.item = itm;
	}

	@Override
	public final void onClick(View v) {
		// checkinFlag "101" shows a toast saying the student has no roll-call record in this class. A
		// null checkinFlag throws.
		if (this.item.checkinFlag.equals("101")) {
			ToastUtil.showShortToast(owner.context, "该学生在该班级暂无点名记录");
		} else {
			// Any other checkinFlag opens CourseTimesActivity with the student and class ids.
			Intent intent = new Intent(owner.context, CourseTimesActivity.class);
			intent.putExtra("student_id", item.studentId);
			intent.putExtra("class_id", item.classId);
			owner.context.startActivity(intent);
		}

	}
}
