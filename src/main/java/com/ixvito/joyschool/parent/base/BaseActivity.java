package com.ixvito.joyschool.parent.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.UserPreferences;

/**
 * Base of the app's screens: the logged-in user's session (account, token, current class) read from
 * the user preferences, and the title bar (left, title, right) put above each screen's content.
 */
public class BaseActivity extends Activity {
	public HmApplication app;
	public UserPreferences prefs;
	// the login account (mobile), sent as "uid" to the server
	public String userId;
	public String token;
	public int classId;
	public Intent intent;
	private TextView leftText, titleText, rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = HmApplication.getInstance();
		prefs = app.getUserPreferences();
		userId = prefs.getMobile();
		token = prefs.getAccessToken();
		classId = prefs.getClassId();
	}

	@Override
	public void setContentView(int layoutResID) {
		LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.view_title_bar, null);
		getLayoutInflater().inflate(layoutResID, root, true);
		super.setContentView(root);
		leftText = (TextView) findViewById(R.id.title_left);
		titleText = (TextView) findViewById(R.id.title_text);
		rightText = (TextView) findViewById(R.id.title_right);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setLeftText(String text) {
		leftText.setText(text);
	}

	public void setRightText(String text) {
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}
}
