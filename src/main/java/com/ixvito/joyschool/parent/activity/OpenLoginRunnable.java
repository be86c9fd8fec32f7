/*
 * Opens LoginActivity from SplashActivity, keeping the intent in launchIntent, and finishes the
 * splash screen so it leaves the back stack.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

/**跳转到登录界面*/
class OpenLoginRunnable implements Runnable {
	
	final SplashActivity activity;
	
	OpenLoginRunnable(SplashActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		activity.launchIntent = new Intent(activity,LoginActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
}
