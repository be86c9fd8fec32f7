// Stand-in for the push SDK's entry class (cn.jpush.android.api.JPushInterface): no push server is
// reached. It keeps the alias, the tags, the stopped flag and the notification builders, and names
// the broadcast actions and extras that the app's push receiver (service.JpushBroad) reads.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.intent.EXTRA";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.intent.MSG_ID";

	private static String alias;
	private static Set<String> tags = new HashSet<String>();
	private static boolean stopped;
	private static Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<Integer, BasicPushNotificationBuilder>();

	// The callers pass null as callback; nothing is called back.
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = new HashSet<String>(tags);
	}

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return new HashSet<String>(tags);
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		builders.put(id, builder);
	}

	public static BasicPushNotificationBuilder getPushNotificationBuilder(int id) {
		return builders.get(id);
	}

	// No push server: nothing to connect to, no usage to report, no notification posted, so nothing
	// to clear.
	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void reportNotificationOpened(Context context, String msgId) {
	}

	public static void clearAllNotifications(Context context) {
	}
}
