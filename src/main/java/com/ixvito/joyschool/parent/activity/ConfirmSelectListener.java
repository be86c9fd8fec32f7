package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.util.StringUtils;

/**
 * 对话框确定:记下所选附件,不为空时执行操作3
 */
final class ConfirmSelectListener implements DialogInterface.OnClickListener {
	
	final HomeWorkActivity activity;
	private final Attachment3 attachment;

	ConfirmSelectListener(HomeWorkActivity activity, Attachment3 attachment) {
		this.activity = activity;
		this.attachment = attachment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The attachment submitId becomes lastPath, which the removal request (action 3) sends; a blank
		// id skips the request.
		activity.lastPath = this.attachment.submitId;
		if (!StringUtils.isBlank(activity.lastPath)) {
			HomeWorkActivity.requestHomeWork(activity, 3);
		}
	}
}
