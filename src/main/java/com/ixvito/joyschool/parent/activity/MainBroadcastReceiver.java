package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.PushExtras;

/**
 * The app's own broadcast ("key" says what happened):
 * "JpushTag" a received push: its tag is saved for its class and its item marked;
 * "refreshMember" the class was switched on another screen: it is applied here;
 * "changetag" a chat was opened: the chat item follows the stored chat tags again;
 * "refreshGroup" the class screen was refreshed: the school's group-chat switch is read again.
 */
final class MainBroadcastReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainBroadcastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key");
		if ("JpushTag".equals(key)) {
			PushExtras extras = (PushExtras) intent.getSerializableExtra("extras");
			String tagType = tagType(extras.pushType);
			if (tagType != null) {
				// a chat push is tagged under its sender, as the class screen reads chat tags
				activity.saveTag(extras.classId, extras.pushType == 2700 ? extras.targetId : activity.userId, tagType);
			} else if (extras.pushType == 2718) {
				activity.prefs.setReadNews(Boolean.valueOf(false));
			}
			activity.handlePushMessage(extras);
		} else if ("refreshMember".equals(key)) {
			ClassInfo info = new ClassDao(activity).findById(activity.prefs.getClassId());
			if (info != null) {
				activity.applyClass(info, false);
			}
		} else if ("changetag".equals(key)) {
			new Thread(activity.classSyncRunnable).start();
		} else if ("refreshGroup".equals(key)) {
			new Thread(activity.groupChatPropTask).start();
		}
	}

	// The tag each push type is stored under; the comment push saves its own tag in JpushBroad.
	private static String tagType(int pushType) {
		switch (pushType) {
		case 2700:
			return "class";
		case 2702:
		case 2706:
			return "notice";
		case 2703:
			return "album";
		case 2704:
			return "leave";
		case 2710:
			return "homework";
		case 2709:
		case 2713:
		case 2714:
		case 2715:
			return "eva";
		default:
			return null;
		}
	}
}
