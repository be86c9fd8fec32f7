package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixvito.joyschool.parent.R;

final class AuthCodeHandler extends Handler {

	AuthCodeHandler(AuthCodeActivity activity) {
		this.activity = activity;
	}
	
	final AuthCodeActivity activity;
	
	@Override
	public void handleMessage(Message msg) {
		// What 0 shows the seconds left and stops the countdown at zero. What 1 hides the
		// countdown and shows the resend text in opaque blue.
		switch (msg.what) {
		// 发送短信倒计时
		case 0:
			activity.timeText.setText(activity.countdown + activity.getString(R.string.second));
			if (activity.countdown == 0) {
				AuthCodeActivity.stopCountdown(activity);
			}
			break;
		case 1:
			activity.timeText.setText("");
			activity.timeText.setVisibility(View.GONE);
			activity.sendAgainText.setText(activity.getString(R.string.send_auth_again));
			activity.sendAgainText.setTextColor(0xff0000ff);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
