/*
 * Sets SettingActivity's progress wheel to msg.arg1 whenever message 100 arrives; every other
 * message code is ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

/**异步返回结果处理类*/
class SettingProgressHandler extends Handler {
	
	final SettingActivity activity;
	
	SettingProgressHandler(SettingActivity act){
		activity = act;
	}	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			int progress = msg.arg1;
			activity.progressWheel.setProgress(progress);
			break;
		default:
			break;
		}
	}
	
}
