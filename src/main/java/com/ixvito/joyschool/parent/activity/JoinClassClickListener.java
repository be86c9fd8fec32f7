/*
 * Click handler for the class details screen that starts the join flow for the class it shows.
 * Nothing happens while classInfo is null. For any other organisation type than the refused one,
 * it opens JoinClassAddInfoActivity with the class under "class_info" and request code 2.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvito.joyschool.parent.util.ToastUtil;

final class JoinClassClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View arg0) {
		if (activity.classInfo != null) {
			if (activity.classInfo.orgType.equals("306")) { // 不允许加入培训机构班级
				ToastUtil.showShortToast(activity, "您无法加入到培训机构班级，请先报名缴费吧！");
			} else {
				// The intent is stored on the activity rather than kept local, so the screen keeps
				// a reference to the last launch.
				activity.intent = new Intent(activity, JoinClassAddInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("class_info", activity.classInfo);
				activity.intent.putExtras(bundle);
				activity.startActivityForResult(activity.intent, 2);
			}
		}
	}
	
	final JoinInfoShowActivity activity;

	JoinClassClickListener(JoinInfoShowActivity joinInfoShowActivity) {
		activity = joinInfoShowActivity;
	}
	
}
