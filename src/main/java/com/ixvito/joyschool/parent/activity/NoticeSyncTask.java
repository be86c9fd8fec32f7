package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.NoticeApi;
import com.ixvito.joyschool.parent.json.NoticeParser;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks the notice item when notice tags are stored; otherwise fetches the class's first page of
 * notices and, when one was not stored yet, saves a notice tag and marks the item.
 */
final class NoticeSyncTask implements Runnable {
	final MainActivity activity;

	NoticeSyncTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.messageTagDao.getMessageTags(activity.classId, "notice").size() > 0) {
			activity.mainHandler.sendEmptyMessage(100);
			return;
		}
		String response = NoticeApi.getNoticeList(activity, activity.userId, activity.token, activity.classId,
				activity.offset, activity.pageSize);
		if (response == null) {
			return;
		}
		try {
			if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0")) {
				String notices = new JSONObject(response).optJSONObject("data").getString("notice");
				if (!StringUtils.isBlank(notices)) {
					List list = NoticeParser.parseNoticeList(notices);
					if (activity.noticeDao.saveSmItems(list)) {
						activity.saveTag(activity.classId, activity.userId, "notice");
						activity.mainHandler.sendEmptyMessage(100);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
