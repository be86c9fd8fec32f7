package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;

/**
 * Changes the password: the current one (checked against the stored login), the new one twice.
 */
public class UpdatePasswordActivity extends BaseActivity {
	String oldPassword, newPassword, renewPassword;
	// the password stored at login, and the typed current password in its sent (hashed) form
	String storedPassword, pendingPassword;
	EditText oldPasswordEdit, newPasswordEdit, renewPasswordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_password);
		setTitleText(getString(R.string.setting_change_password));
		setLeftClickListener(new UpdatePasswordFinishClickListener(this));
		setRightText(getString(R.string.save));
		setRightClickListener(new UpdatePasswordSubmitClickListener(this));
		storedPassword = prefs.getPassword();
		oldPasswordEdit = (EditText) findViewById(R.id.old_password);
		newPasswordEdit = (EditText) findViewById(R.id.new_password);
		renewPasswordEdit = (EditText) findViewById(R.id.renew_password);
		oldPasswordEdit.addTextChangedListener(new PasswordTextWatcher2(this, 0));
		newPasswordEdit.addTextChangedListener(new PasswordTextWatcher2(this, 1));
		renewPasswordEdit.addTextChangedListener(new PasswordTextWatcher2(this, 2));
	}
}
