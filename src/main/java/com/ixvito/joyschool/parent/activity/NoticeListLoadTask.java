/*
 * Runs as an AsyncTask whose mode picks the feedback: mode 0 opens the loading dialog in
 * onPreExecute and closes it in onPostExecute, modes 1 and 2 end the refresh or load-more spinner,
 * and mode 3 shows nothing. The background step reads the paging and session fields of
 * NoticeActivity, and the main-thread step writes noticeList, the adapter and the empty view back.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ixvito.joyschool.parent.api.NoticeApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.json.NoticeParser;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.model.NoticeBody;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the class's notices; each notice takes its title and content from the body in
 * the user's language, else from its first body.
 */
final class NoticeListLoadTask extends AsyncTask {
	final NoticeActivity activity;

	// 0: first load with loading dialog, 1: pull to refresh, 2: load more, 3: silent reload
	private int mode;

	NoticeListLoadTask(NoticeActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			return NoticeApi.getNoticeList(activity, activity.userId, activity.token, activity.classId,
					activity.pageOffset, activity.pageSize);
		}
		// Without a network, a canned reply goes through the same result handling as a server
		// reply.
		return JsonResponses.noNetworkResponse(activity);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String json = (String) result;
		if (mode == 0) {
			LoadingDialog.dismiss();
		} else if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}
		// The dialog or spinner is closed before this check, so a null reply still ends the
		// indicator.
		if (json == null) {
			return;
		}
		try {
			JSONObject resultObject = new JSONObject(json).getJSONObject("result");
			String code = resultObject.getString("return_code");
			String message = resultObject.getString("return_msg");
			if (code.equals("0")) {
				JSONObject data = new JSONObject(json).optJSONObject("data");
				List notices = NoticeParser.parseNoticeList(data.getString("notice"));
				List bodies = NoticeParser.parseNoticeBodyList(data.getString("body"));
				// The body language compared below is the integer parsed from currentClassId.
				int language = Integer.parseInt(activity.currentClassId);
				for (int i = 0; i < notices.size(); i++) {
					Notice notice = (Notice) notices.get(i);
					for (int j = 0; j < bodies.size(); j++) {
						NoticeBody body = (NoticeBody) bodies.get(j);
						// The first body of a notice fills its null title, and later bodies
						// overwrite it only when their language matches. For example, with
						// language 1, if notice 7 has bodies in the order lang 2 then lang 1, the
						// lang 1 text wins; in the order lang 1 then lang 2, the lang 1 text
						// stays.
						if (body.noticeId == notice.noticeId && (notice.title == null || body.language == language)) {
							notice.title = body.title;
							notice.content = body.content;
						}
					}
				}
				// A short page means there is nothing more to load.
				activity.refreshLayout.setRefreshMode(notices.size() < activity.pageSize ? 2 : 1);
				// Load more (mode 2) appends to the list; every other mode replaces it.
				if (mode != 2) {
					activity.noticeList.clear();
				}
				activity.noticeList.addAll(notices);
				activity.adapter.notifyDataSetChanged();
				activity.emptyView.setVisibility(activity.noticeList.isEmpty() ? View.VISIBLE : View.GONE);
			} else if (code.equals("125") || code.equals("121")) {
				// Codes 125 and 121 go to the session handler; any other non-zero code shows
				// return_msg as a toast.
				SessionUtil.handleInvalidSession(activity, activity.prefs);
			} else {
				ToastUtil.showShortToast(activity, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (mode == 0) {
			LoadingDialog.show(activity, "");
		}
	}
}
