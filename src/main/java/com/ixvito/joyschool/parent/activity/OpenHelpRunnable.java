/*
 * Stops push delivery, then opens HelpActivity from SplashActivity and finishes the splash screen
 * so back does not return to it.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**跳转到帮助界面*/
class OpenHelpRunnable implements Runnable {
	
	final SplashActivity activity;
	
	OpenHelpRunnable(SplashActivity act){
		activity = act;
	}
	
	@Override
	public void run() {
		JPushInterface.stopPush(activity);
		activity.launchIntent = new Intent(activity,HelpActivity.class);
		activity.startActivity(activity.launchIntent);
		activity.finish();
	}
}
