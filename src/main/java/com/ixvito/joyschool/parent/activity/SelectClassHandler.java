/*
 * Refreshes SelectClassActivity's adapter when message 100 arrives, the code LoadClassesTask sends
 * after reading classes. Every other code is ignored.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

/**异步返回结果处理类*/
class SelectClassHandler extends Handler {
	
	final SelectClassActivity activity;
	
	SelectClassHandler(SelectClassActivity act){
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			SelectClassActivity.refreshAdapter(activity);
			break;

		default:
			break;
		}
	}	
}
