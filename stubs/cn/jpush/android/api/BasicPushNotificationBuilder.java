// Stand-in for the push SDK's notification style (cn.jpush.android.api.BasicPushNotificationBuilder):
// holds the icon, flags and defaults that MainActivity sets; JPushInterface keeps it by id.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
