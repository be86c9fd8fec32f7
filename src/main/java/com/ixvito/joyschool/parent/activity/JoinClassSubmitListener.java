/*
 * Validates the join form on click and starts JoinClassSubmitTask. It copies the text of nameEdit,
 * identityView and genderView, in that order, into identityText, genderText and nameText, then
 * checks them in that order. The first blank one shows its own string resource and returns before
 * any request. Of these fields only identityText is sent by the task.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class JoinClassSubmitListener implements View.OnClickListener {

	final JoinClassAddInfoActivity activity;

	JoinClassSubmitListener(JoinClassAddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
        activity.identityText = activity.nameEdit.getText().toString();
        activity.genderText = activity.identityView.getText().toString();
        activity.nameText = activity.genderView.getText().toString();

        if (StringUtils.isBlank(activity.identityText)) {
        	ToastUtil.showShortToast(activity, activity.getString(R.string.student_name_not_null));
			return;
		}
        
        if (StringUtils.isBlank(activity.genderText)) {
        	ToastUtil.showShortToast(activity, activity.getString(R.string.parent_identity_not_null));
			return;
		}
        
        if (StringUtils.isBlank(activity.nameText)) {
        	ToastUtil.showShortToast(activity, activity.getString(R.string.student_sex_is_null));
			return;
		}
        
		new JoinClassSubmitTask(activity).execute(new String[0]);
	}
}
