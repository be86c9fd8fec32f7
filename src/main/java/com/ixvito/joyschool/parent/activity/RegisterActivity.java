/*
 * Collects a mobile number and password for registration and starts a RegisterTask once simple
 * local checks pass. When started with tag 1, the number field is prefilled and the token and open
 * id extras are kept for the task. A text watcher and a click listener cover the password field
 * and its show or hide control. The agreement line opens the protocol screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

public class RegisterActivity extends BaseActivity {
	EditText passwordInput;

	/**
	 * Starts true; the listener on the show or hide control reads and changes it.
	 */
	boolean passwordVisible = true;
	
	ImageView showPasswordIcon;
	
	private EditText usernameInput;
	
	private LinearLayout showPasswordLayout;
	
	private TextView agreementText;
	
	String username;
	
	String password;
	
	String registerTime;
	
	String token;
	
	String openId;
	
	/**
	 * 0 by default; 1 means the caller passed mobile, token and openid extras.
	 */
	int fromTag = 0;

	public void back(View view) {
		RegisterActivity.this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_register);
		
		if(getIntent().getExtras() != null){
			fromTag = getIntent().getExtras().getInt("tag",0);
		}
		
		showPasswordIcon = (ImageView) findViewById(R.id.tv_show);
		
		showPasswordLayout = (LinearLayout) findViewById(R.id.ll_show);
		
		agreementText = (TextView) findViewById(R.id.tv_sm);
		
		usernameInput = (EditText) findViewById(R.id.et_username);

		passwordInput = (EditText) findViewById(R.id.et_password);
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		showPasswordLayout.setOnClickListener(new PasswordVisibilityListener(this));
		
		if(fromTag == 1){
			// Extras are known to be present here, because fromTag can only become 1 by being read
			// from them.
			usernameInput.setText(getIntent().getExtras().getString("mobile"));
			token = getIntent().getExtras().getString("token");
			openId = getIntent().getExtras().getString("openid");
		}
		
		// The agreement sentence is HTML so that the agreement's name is drawn in a different
		// colour.
		String agreementHtml = "轻触上面的“注册”按钮表示你同意"+ "<font color=\"#0099FF\">《晨光软件许可及服务协议》</font>" ;
		Spanned agreementSpan = Html.fromHtml(agreementHtml);
		agreementText.setText(agreementSpan);
		agreementText.setOnClickListener(new ProtocolOpenListener(this));
		
	}
	
	public void register(View view) {
		username = usernameInput.getText().toString();

		password = passwordInput.getText().toString();
		
		String sysTime = DateUtils.getCurrentDateTime();
		// Keeps the text before the first space plus the hour before the first colon, dropping
		// minutes and seconds; it needs a "date time" string that has a space.
		registerTime = sysTime.split(" ")[0] + " " + sysTime.split(" ")[1].split(":")[0];
        
		if (StringUtils.isBlank(username)) {
			ToastUtil.showShortToast(this, "用户名不能为空");
			return;
		}

		// Only a length under 11 is rejected; longer input and non-digit characters pass this
		// check.
		if (username.length() < 11) {
			ToastUtil.showShortToast(this, "用户名输入有误,请输入11位有效数字");
			return;
		}

		if(StringUtils.isBlank(password)){
			ToastUtil.showShortToast(this, "密码不能为空");
			return;
		}
		
		// Blank passwords have already returned above, so this branch catches passwords of one to
		// five characters.
		if(!StringUtils.isBlank(password) && password.length() < 6){
			ToastUtil.showShortToast(this, "密码至少6位");
			return;
		}

		new RegisterTask(this).execute(new String[0]);
	}
}
