/*
 * Lets a user bind a WeChat login to a mobile number: the token and openid arrive with the
 * launching intent, the entered number is checked, and BindWeixinTask is started. When a child
 * screen returns, the username and password are relayed back to the caller. Shared
 * LoginActivity.userInfo is cleared whenever this screen pauses.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

public class LoginBindWeixinActivity extends BaseActivity {
	
	/**
	 * wxToken and openId are read once in onCreate; mobile is refreshed from the edit field on
	 * each bind attempt.
	 */
	String wxToken, openId, mobile;
	
	EditText mobileEdit;
	
	public void back(View v) {
		finish();
	}
	
	public void bindWeixin(View v) {
		mobile = mobileEdit.getText().toString();
		// A blank entry or one failing the phone-number check shows a toast and stops here.
		if(StringUtils.isBlank(mobile)) {
			ToastUtil.showShortToast(this, "绑定账号不能为空！");
		} else if(!StringUtils.isPhoneNumber(mobile)) {
			ToastUtil.showShortToast(this, getString(R.string.mobile_illegal));
			mobileEdit.requestFocus();
		} else {
			new BindWeixinTask(this).execute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the pair 22/22 is handled; any other result goes only to the superclass.
		if(requestCode == 22 && resultCode == 22) {
			LoginActivity.loginInProgress = true;
			String raw = data.getExtras().getString("username");
			String pwd = data.getExtras().getString("password");
			Intent intent = new Intent();
			intent.putExtra("username", raw);
			intent.putExtra("password", pwd);
			// Result code 13 carries the returned credentials back to the caller before this
			// screen closes.
			setResult(13, intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_login_bind);
		wxToken = getIntent().getExtras().getString("wx_token");
		openId = getIntent().getExtras().getString("openid");
		mobileEdit = (EditText)findViewById(R.id.e_mobile);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LoginActivity.userInfo = null;
	}

}
