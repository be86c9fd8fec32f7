/*
 * Shows three check boxes bound to the push, sound and vibration flags in prefs. onCreate checks
 * each box from its stored value, and each later change is written straight back to prefs.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;

/**
 * Reminder settings: push notifications, their sound and vibration, kept in the user preferences
 * that the home screen applies (MainActivity.applyPushSettings).
 */
public class SettingRemindActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_remind);
		setTitleText(getString(R.string.setting_remind));
		setLeftClickListener(new SettingRemindFinishClickListener(this));
		showSwitch(R.id.remind_push, prefs.getPushMessage());
		showSwitch(R.id.remind_voice, prefs.getVoice());
		showSwitch(R.id.remind_vibration, prefs.getVibration());
	}

	/**
	 * The box is checked before the listener is attached, so showing the stored value does not
	 * fire onCheckedChanged and write it again.
	 */
	private void showSwitch(int id, boolean on) {
		CheckBox box = (CheckBox) findViewById(id);
		box.setChecked(on);
		box.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Dispatches by box id; any other button falls through the switch with no effect.
		switch (button.getId()) {
		case R.id.remind_push:
			prefs.setPushMessage(checked);
			break;
		case R.id.remind_voice:
			prefs.setVoice(checked);
			break;
		case R.id.remind_vibration:
			prefs.setVibration(checked);
			break;
		}
	}
}
