/*
 * Last step of password recovery: the user enters a new password twice and a ResetPasswordTask is
 * started. The mobile number, auth code and request id come from the intent extras of the step
 * before. Both the title bar's done button and submit run the same checks in a fixed order, and
 * each failed check shows its own toast. Text watchers tagged with a field index follow edits to
 * each input.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class ResetPasswordActivity extends BaseActivity {

	/**
	 * Tags passed to each text watcher so one watcher class can tell the new-password field from
	 * the confirm field.
	 */
	private final int passwordIndex = 0;
	
	private final int confirmIndex = 1;
	
	EditText passwordInput;
	EditText confirmInput;
	
	String newPassword;
	String confirmPassword;
	
	String mobile;
	
	/**
	 * Read with getInt, so a missing extra gives 0.
	 */
	int authCode;
	
	int requestId;

	// Validates both password fields and starts the reset request.
	static void submit(ResetPasswordActivity activity) {
		activity.newPassword = activity.passwordInput.getText().toString();
		activity.confirmPassword = activity.confirmInput.getText().toString();
		// Checks run in order and stop at the first failure; the new password is checked for blank
		// and length before the confirmation is looked at.
		if (StringUtils.isBlank(activity.newPassword)) {
			ToastUtil.showShortToast(activity,
					activity.getString(R.string.setting_change_password_new_password_not_null));
		} else if (activity.newPassword.length() < 6) {
			ToastUtil.showShortToast(activity,
					activity.getString(R.string.setting_change_password_new_password_less_six));
		} else if (StringUtils.isBlank(activity.confirmPassword)) {
			ToastUtil.showShortToast(activity,
					activity.getString(R.string.setting_change_password_confirm_password_not_null));
		} else if (!activity.confirmPassword.equals(activity.newPassword)) {
			// On a mismatch only the confirm field is cleared, and the new password stays for
			// another try.
			activity.confirmInput.setText("");
			ToastUtil.showShortToast(activity,
					activity.getString(R.string.setting_change_password_input_inconsistent));
		} else {
			new ResetPasswordTask(activity).execute(new String[0]);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_login_forget_password_three);
		
		// Extras must be present; this screen cannot be opened without them.
		mobile  = getIntent().getExtras().getString("mobile");
		authCode = getIntent().getExtras().getInt("auth_code");
		requestId = getIntent().getExtras().getInt("rq_id");
		
		setTitleText(getString(R.string.forget_password));
		
		setLeftText("");
		setLeftClickListener(new ResetPasswordCloseListener(this));
		setRightText(getString(R.string.done));		
		setRightClickListener(new ResetPasswordSubmitListener(this));
		
		passwordInput = (EditText)findViewById(R.id.e_password);
		passwordInput.addTextChangedListener(new ResetPasswordTextWatcher(this, passwordIndex));
		
		confirmInput = (EditText)findViewById(R.id.e_confirm_password);
		confirmInput.addTextChangedListener(new ResetPasswordTextWatcher(this, confirmIndex));
	}
	
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.forget_password));
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.forget_password));
		MobclickAgent.onPause(this);
	}
	
}
