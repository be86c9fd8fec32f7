/*
 * Handles the submit click on the auth-code screen. Blank code text shows a toast and stops;
 * otherwise, when requestId is nonzero, the typed code is parsed into pendingCount and
 * requestAuthCode(1) is called.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class AuthCodeSubmitListener implements View.OnClickListener {
	final AuthCodeActivity activity;


	AuthCodeSubmitListener(AuthCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		if (StringUtils.isBlank(activity.codeEdit.getText().toString())) {
			ToastUtil.showShortToast(activity, activity.getString(R.string.autn_code_not_null));
			return;
		}
		if (activity.requestId != 0) {
			// Only blankness is checked above, so non-numeric text reaches Integer.parseInt, which
			// throws NumberFormatException.
			activity.pendingCount = Integer.parseInt(activity.codeEdit.getText().toString());
			activity.requestAuthCode(1);
		}
	}
}
