/*
 * Opens the class picker from the class screen with key "class", where ClassSettingSelectListener
 * sends "setting"; the intent is kept in activity.intent.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class ClassSelectListener implements View.OnClickListener {
	final ClassActivity activity;

	ClassSelectListener(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.intent = new Intent(this.activity, SelectClassActivity.class);
		this.activity.intent.putExtra("key", "class");
		this.activity.startActivity(this.activity.intent);
	}
}
