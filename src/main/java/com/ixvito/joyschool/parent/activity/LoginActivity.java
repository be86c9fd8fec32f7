/*
 * Signs a parent in by phone number and password, or through an authorization whose result arrives
 * in the static userInfo. onCreate writes preference defaults on first run and fills the fields
 * from stored values. It jumps straight to MainActivity when a token and a getEmcUser value are
 * stored. A login tap validates input and runs LoginTask, and the register screen returns through
 * onActivityResult, where request 13 logs in at once. onResume starts WeixinLoginTask whenever
 * userInfo has been set.
 */
package com.ixvito.joyschool.parent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.Set;

 public class LoginActivity extends Activity implements View.OnClickListener{
	public static boolean loginInProgress = false;
	UserPreferences prefs;
	private Button loginButton;//登陆按钮
	private EditText mobileEdit;//手机号
	private EditText passwordEdit;//密码
	private CheckBox protocolCheck;//同意协议框
	private TextView protocolText;//同意协议
	private TextView helpText;//客服
	private TextView registerText;//注册
	private TextView forgetText;//忘记密码
	String username;
	String password;
	String savedUsername;
	String savedPassword;
	private HmApplication app;
	private String token;
	private String portraitUrl;
	private DisplayImageOptions imageOptions;
	private ImageView portraitView;
	private boolean rememberPassword;
	Set cachedSet;
	boolean loginRequested = false;
  
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public static com.c.a.b.b.i userInfo;//微信授权登陆的封装数据
	public static boolean weixinLoginPending = false;
	Runnable delayedTask = new LoginGroupsRunnable(this);
	Handler loginHandler = new LoginMessageHandler(this);
	private com.c.a.b.b.e_2 wxApi;
	Intent intent;
  
    /*
     * 描述：从注册界面返回时回填账号密码；requestCode 13 时直接登录
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request and result 12 come back from registration and only refill the fields and the
		// protocol box from the saved flag; 13 with 13 stores the returned account and logs in at
		// once with loginRequested set, while a manual login clears it.
		if ((requestCode == 12) && (resultCode == 12)) {
			String username = intent.getStringExtra("username");
			String password = intent.getStringExtra("password");
			this.mobileEdit.setText(username);
			this.passwordEdit.setText(password);
			this.rememberPassword=prefs.isServiceProtocol();
			if(rememberPassword){
				protocolCheck.setChecked(true);
			} else{
				protocolCheck.setChecked(false);
			}
		}else if ((requestCode == 13) && (resultCode == 13)) {
			username = intent.getExtras().getString("username");
			password = intent.getExtras().getString("password");
			loginRequested = true;
	  
			LoginTask loginTask=new LoginTask(this);
			loginTask.execute(username,password);
		}
	}
  
   /**
   * 描述：界面控件的点击事件处理
   */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_login:// 登陆按钮
			loginRequested = false;
			// Both fields are trimmed before checking, so "  abc123 " passes the six-character
			// minimum while "abc12" fails it.
			username = mobileEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Checks run in a fixed order and stop at the first failure, each with a toast: empty
			// phone, bad phone format, empty password, password under six characters, protocol box
			// unchecked.
			if (StringUtils.isBlank(username)) {
				ToastUtil.showShortToast(this, getString(R.string.mobile_not_null));
				this.mobileEdit.requestFocus();
			}else if(!StringUtils.isPhoneNumber(username)){
				ToastUtil.showShortToast(this, getString(R.string.mobile_illegal));
				this.mobileEdit.requestFocus();
			} else if (StringUtils.isBlank(password)) {
				ToastUtil.showShortToast(this, getString(R.string.login_password_not_null));
				this.passwordEdit.requestFocus();
			} else if (password.length() < 6) {
				ToastUtil.showShortToast(this, getString(R.string.login_password_less_six));
				this.passwordEdit.requestFocus();
			} else if (!protocolCheck.isChecked()) {
				ToastUtil.showShortToast(this, getString(R.string.login_check_protocol));
			} else {
				LoginTask loginTask=new LoginTask(this);
				loginTask.execute(username,password);
			}
			break;
		case R.id.t_register:// 注册跳转事件
			intent = new Intent(this, RegisterActivity.class);
			this.startActivityForResult(intent, 12);
			break;
		case R.id.t_help:// 客服专线
			ConfirmDialogBuilder confirmDialogBuilder= new ConfirmDialogBuilder(this);
			// The hotline text is converted to half-width characters before it appears in the
			// confirmation dialog.
			confirmDialogBuilder.message = StringUtils.toHalfWidth(getString(R.string.service_hotline));
			confirmDialogBuilder.setConfirmButton(getString(R.string.confirm),new LoginDialogDismissListener(this));
			confirmDialogBuilder.create().show();
			break;
		case R.id.t_forget:// 忘记密码界面
			intent = new Intent(this, ForgetPasswordActivity.class);
			this.startActivity(intent);
			break;
		case R.id.protocol:
			intent = new Intent(this, ProtocolActivity.class);
			startActivity(intent);
			break;
		default://无
			break;
		}
	}
    /**
     * 描述：登陆界面与微信接口的对接。
     */
	public void loginWeixin(View v) {
		weixinLoginPending = true;
		// Without the box checked, only a toast is shown; otherwise the wxApi handle is created on
		// the first tap and reused after that, and the request is sent only when its check
		// succeeds.
		if (!protocolCheck.isChecked()) {
			ToastUtil.showShortToast(this, getString(R.string.login_check_protocol));
		} else {//同意协议之后
			if (wxApi == null) {
				wxApi = com.c.a.b.b.n.a(this, "YOUR_WEIXIN_APP_ID");
			}
			if (!wxApi.a()) {
				ToastUtil.showLongToast(this, "你没有安装微信");
			} else {
				wxApi.a("YOUR_WEIXIN_APP_ID");
				com.c.a.b.b.h request = new com.c.a.b.b.h();
				request.b = "snsapi_userinfo";
				request.c = "123";
				wxApi.a(request);
			}
		}
	}
	/**
	 * Fills the phone and password fields with the account that is about to log in.
	 */
	static void updateAccountFields(LoginActivity activity) {
		activity.mobileEdit.setText(activity.username);
		activity.passwordEdit.setText(activity.password);
	}

     /*
      * 描述：初始化界面控件
      * @see android.app.Activity#onCreate(android.os.Bundle)
      */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_login);
		// Avatar options: circular display, the default portrait while loading, for an empty URI
		// and on failure, memory and disk caching, and RGB_565 bitmaps at two bytes per pixel.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.bg_member_potrail);
		builder.showImageForEmptyUri(R.drawable.bg_member_potrail);
		builder.displayer(new CircleBitmapDisplayer());
		builder.showImageOnFail(R.drawable.bg_member_potrail);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		this.imageOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.app = HmApplication.getInstance();
		this.prefs = this.app.getUserPreferences();
		UserPreferences prefs=this.prefs;
		// Defaults are written only when the PUSHMESSAGE key is missing, so push, sound and
		// vibration start switched on, and later changes by the user are never overwritten.
		if (!prefs.preferences.contains("PUSHMESSAGE")) {
			prefs.editor = prefs.preferences.edit();
			prefs.editor.putBoolean("PUSHMESSAGE", true);
			prefs.editor.putBoolean("VOICE", true);
			prefs.editor.putBoolean("VIBRATION", true);
			prefs.editor.commit();
		}
		/*获取UserPreferences对象里面存储用户的基本信息*/
		this.token = this.prefs.getAccessToken();
		this.portraitUrl = this.prefs.getAvatar();
		this.username = this.prefs.getMobile();
		this.password = this.prefs.getPassword();
		this.rememberPassword=prefs.isServiceProtocol();
		this.portraitView = ((ImageView) findViewById(R.id.i_portrait));
		this.mobileEdit = ((EditText) findViewById(R.id.e_mobile));
		this.passwordEdit = ((EditText) findViewById(R.id.e_password));
		this.loginButton = ((Button) findViewById(R.id.b_login));
		this.loginButton.setOnClickListener(this);
		this.forgetText = ((TextView) findViewById(R.id.t_forget));
		this.forgetText.setOnClickListener(this);
		this.helpText = ((TextView) findViewById(R.id.t_help));
	 
		this.helpText.setOnClickListener(this);
		this.protocolCheck = ((CheckBox) findViewById(R.id.readProtocol));
		this.protocolText = ((TextView) findViewById(R.id.protocol));
		this.protocolText.setOnClickListener(this);
		this.registerText = ((TextView) findViewById(R.id.t_register));
		this.registerText.setOnClickListener(this);
		this.protocolCheck.setOnCheckedChangeListener(new LoginCheckedChangeListener(this));
	 
		this.mobileEdit.setText(this.username);
		this.passwordEdit.setText(this.password);
	/*
	 * 描述：检测是否直接进入主界面
	 */
		String st1 = this.prefs.getEmcUser();
		/*检测基本用户信息*/
		if ((!StringUtils.isBlank(this.token)) && (!st1.isEmpty())) {
			this.intent = new Intent(this, MainActivity.class);
			startActivity(this.intent);
			finish();
		}
		/*获取用户的头像*/
		if (!StringUtils.isBlank(this.portraitUrl)) {
			// A URL from the listed host is loaded as is; any other value is taken as a path and
			// prefixed with the server base address.
			if (this.portraitUrl.contains("http://wx.qlogo.cn")) {
				imageLoader.displayImage(portraitUrl, portraitView, imageOptions, null);
			} else {
				String st =portraitUrl;
				this.imageLoader.displayImage("http://203.0.113.10:81" + st, this.portraitView, this.imageOptions, null);
			}
		}
		// The box is restored from the saved service protocol flag.
		if (this.rememberPassword) {
			this.protocolCheck.setChecked(true);
		} else {
			this.protocolCheck.setChecked(false);
		}

	}
    /**
      * 描述：恢复界面时统计页面，并处理微信授权登录结果。
      */
	@Override
	protected void onResume() {
		super.onResume();
	 
	 
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.login));
		MobclickAgent.onResume(this);
		// userInfo is static and never assigned in this class; whenever it is non-null on resume,
		// a WeixinLoginTask runs with its e field.
		if (userInfo != null) {
			new WeixinLoginTask(this).execute(new String[]{userInfo.e});
		}
	 
	}
  
      /**
         * 描述：界面销毁时重置微信登录标记。
         */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static flag so a later login screen starts without a pending authorization.
		this.weixinLoginPending = false;
	}
     /*
         * 描述：按返回键时回到桌面
         */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the home screen and finishes this activity instead of returning to an earlier
		// one; the super call still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.HOME");
			intent.setFlags(268435456);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
         /*
          * @see android.app.Activity#onPause()
          */
	@Override
	protected void onPause() {
		// Ends the page and session timing started in onResume and pauses the push library.
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.login));
		MobclickAgent.onPause(this);
	}

}
