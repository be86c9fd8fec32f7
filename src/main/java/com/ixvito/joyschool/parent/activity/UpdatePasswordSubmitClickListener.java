/*
 * Validates UpdatePasswordActivity's change-password form and starts UpdatePasswordTask once every
 * check passes. It copies the three fields into the activity and computes the encrypted form of
 * the old password. It then walks an ordered chain of checks: the first failure shows a toast, may
 * clear fields and moves focus. Passing every check still needs a network connection before the
 * task runs.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserIdUtils;

class UpdatePasswordSubmitClickListener implements View.OnClickListener {
	
	final UpdatePasswordActivity activity;
	
	UpdatePasswordSubmitClickListener(UpdatePasswordActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.oldPassword = activity.oldPasswordEdit.getText().toString();
		activity.newPassword  = activity.newPasswordEdit.getText().toString();
		activity.renewPassword= activity.renewPasswordEdit.getText().toString();
		
		try {
			// 对输入的密码加密再判断，与服务器同步
			activity.pendingPassword = UserIdUtils.encrypt(activity.oldPassword+"PASSWORD_SALT_PLACEHOLDER");
		} catch (Exception e) {
			// If encryption throws, pendingPassword keeps whatever value it held before, and the
			// checks below still run.
			e.printStackTrace();
		}
		
		if(StringUtils.isBlank(activity.oldPassword)){
			ToastUtil.showShortToast(activity,activity.getString(R.string.setting_change_password_current_password_not_null));
			activity.oldPasswordEdit.requestFocus();
		}else if(!activity.oldPassword.equals(activity.storedPassword) && !activity.pendingPassword.equals(activity.storedPassword)){
			ToastUtil.showShortToast(activity,activity.getString(R.string.setting_change_password_current_password_error));
			activity.oldPasswordEdit.setText("");
			activity.oldPasswordEdit.requestFocus();
		}else if(StringUtils.isBlank(activity.newPassword)){
			ToastUtil.showLongToast(activity,activity.getString(R.string.setting_change_password_new_password_not_null));
			activity.newPasswordEdit.requestFocus();
		}else if(activity.newPassword.length() < 6){
			ToastUtil.showShortToast(activity,activity.getString(R.string.setting_change_password_new_password_less_six));
			activity.newPasswordEdit.requestFocus();
		}else if(activity.newPassword.equals(activity.oldPassword)){
			ToastUtil.showShortToast(activity,activity.getString(R.string.setting_change_password_new_password_same_with_old_password));
			activity.newPasswordEdit.setText("");
			activity.renewPasswordEdit.setText("");
			activity.newPasswordEdit.requestFocus();
		}else if(StringUtils.isBlank(activity.renewPassword)){
			ToastUtil.showShortToast(activity,activity.getString(R.string.setting_change_password_confirm_password_not_null));
			activity.renewPasswordEdit.requestFocus();
		}else if(!activity.renewPassword.equals(activity.newPassword)){
			activity.renewPasswordEdit.setText("");
			ToastUtil.showShortToast(activity,activity.getString(R.string.setting_change_password_input_inconsistent));
			activity.renewPasswordEdit.requestFocus();
		}else if(NetworkUtils.isNetworkAvailable(activity)){
			new UpdatePasswordTask(activity).execute(new String[0]);
		}else{
			ToastUtil.showShortToast(activity,activity.getString(R.string.not_network));
		}
	}
}
