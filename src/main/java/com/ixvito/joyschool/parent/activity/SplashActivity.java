package com.ixvito.joyschool.parent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;

/** The launcher: shows the splash, then the help pages on the first run or the login screen after. */
public class SplashActivity extends Activity {
	Intent launchIntent;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_splash);
		if (HmApplication.getInstance().getUserPreferences().checkFirstRun()) {
			handler.postDelayed(new OpenHelpRunnable(this), 2000);
		} else {
			handler.postDelayed(new OpenLoginRunnable(this), 2000);
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
