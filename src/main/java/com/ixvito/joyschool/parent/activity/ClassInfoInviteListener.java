/*
 * Opens the parent invitation screen with the class code as currently shown in classCodeView; if
 * ClassCodeLoadTask has not filled that view yet, its existing text is sent.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class ClassInfoInviteListener implements View.OnClickListener {
	final ClassInfoActivity activity;

	ClassInfoInviteListener(ClassInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity,
				InvitationParentActivity.class);
		localIntent.putExtra("class_code", this.activity.classCodeView.getText()
				.toString());
		this.activity.startActivity(localIntent);
	}
}
