package com.ixvito.joyschool.parent.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvito.joyschool.parent.activity.HabitActivity;
import com.ixvito.joyschool.parent.activity.LoginActivity;

/**
 * Weixin hands its replies to this screen. The reply to a sign-in started on the login screen is
 * kept in LoginActivity.userInfo, where the login screen picks it up when it comes back to the front.
 * Any other reply is a share's: the habit page logs the share when it comes back to the front.
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.c.a.b.b.i reply = com.c.a.b.b.n.a(this, "YOUR_WEIXIN_APP_ID").a(getIntent());
		if (!LoginActivity.weixinLoginPending) {
			HabitActivity.shareRequested = true;
		} else if (reply != null) {
			LoginActivity.userInfo = reply;
		}
		finish();
	}
}
