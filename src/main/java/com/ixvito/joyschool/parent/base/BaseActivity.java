package com.ixvito.joyschool.parent.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.UserPreferences;

/**
 * Base of the app's screens: the logged-in user's session (account, token, current class) read from
 * the user preferences, and the title bar (left, title, right) that screens setting a title get.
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

	/** Puts the title bar above the screen's content, on the first call that sets a part of it. */
	private void ensureTitleBar() {
		if (titleText != null) {
			return;
		}
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		View screen = content.getChildAt(0);
		LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.view_title_bar, content, false);
		if (screen != null) {
			content.removeView(screen);
			root.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		content.addView(root);
		leftText = (TextView) root.findViewById(R.id.title_left);
		titleText = (TextView) root.findViewById(R.id.title_text);
		rightText = (TextView) root.findViewById(R.id.title_right);
	}

	public void setTitleText(String text) {
		ensureTitleBar();
		titleText.setText(text);
	}

	public void setLeftText(String text) {
		ensureTitleBar();
		leftText.setText(text);
	}

	public void setRightText(String text) {
		ensureTitleBar();
		rightText.setText(text);
		rightText.setVisibility(View.VISIBLE);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		ensureTitleBar();
		leftText.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		ensureTitleBar();
		rightText.setOnClickListener(listener);
	}
}
