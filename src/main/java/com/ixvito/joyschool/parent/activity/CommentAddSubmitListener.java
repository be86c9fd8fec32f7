/*
 * Validates and submits a new teacher comment. The contentEdit text is stored in teacherUserId;
 * blank text, or an empty teacher view, stops with a toast. Otherwise the ratings are taken and
 * loadStars(1) is called.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.adapter.RatingListAdapter;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CommentAddSubmitListener implements View.OnClickListener {
	final CommentAddActivity activity;

	CommentAddSubmitListener(CommentAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.teacherUserId = this.activity.contentEdit.getText().toString();
		if (StringUtils.isBlank(activity.teacherUserId)) {
			ToastUtil.showShortToast(activity, "评价内容不能为空！");
			return;
		}
		if (StringUtils.isBlank(activity.teacherView.getText().toString())) {
			ToastUtil.showShortToast(activity, "请选择要评价的老师");
			return;
		}
		// starScores gets the static RatingListAdapter.ratings as it stands when submit is
		// pressed.
		this.activity.starScores = RatingListAdapter.ratings;
		this.activity.loadStars(1);
	}
}
