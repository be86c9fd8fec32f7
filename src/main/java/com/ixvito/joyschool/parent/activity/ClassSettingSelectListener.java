/*
 * Opens the class picker from the settings screen with key "setting", where ClassSelectListener
 * sends "class"; the intent is stored in activity.intent before it starts.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class ClassSettingSelectListener implements View.OnClickListener {
	final ClassSettingActivity activity;

	ClassSettingSelectListener(ClassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.intent = new Intent(activity, SelectClassActivity.class);
		this.activity.intent.putExtra("key", "setting");
		this.activity.startActivity(this.activity.intent);
	}
}
