/*
 * Fetches one rating by the activity's rateId and fills the detail screen with it. That covers the
 * comment, target name, anonymity and recipient labels, star marks and replies. doInBackground
 * calls RateApi.getRateDetail. onPostExecute runs on the UI thread, dismisses the dialog opened in
 * onPreExecute, then reads the JSON reply. Return code 125 or 121 calls SessionUtil.relogin, and
 * other non-zero codes show return_msg as a toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.RateApi;
import com.ixvito.joyschool.parent.json.RateJsonParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CommentDetailTask extends AsyncTask<Object, Object, Object> {
	private CommentDetailActivity activity;

	CommentDetailTask(CommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

	@Override
	protected final Object doInBackground(Object... params) {
		RateApi rateApi = new RateApi();
		return rateApi.getRateDetail(activity, activity.userId, activity.token, activity.rateId);
	}

	@Override
	protected final void onPostExecute(Object argument) {
		String data = (String) argument;
		super.onPostExecute(data);
		LoadingDialog.dismiss();
		// Exceptions are caught for the whole block. A missing key stops the filling partway, and
		// views already set keep their new text.
		try {
			if (data != null) {
				JSONObject jsonObject = new JSONObject(data).getJSONObject("result");
				String return_code = jsonObject.getString("return_code");
				String return_msg = jsonObject.getString("return_msg");
				if (return_code.equals("0")) {
					JSONObject dataObject = new JSONObject(data).getJSONObject("data");
					activity.contentText.setText(dataObject.getString("comment"));
					activity.teacherText.setText(dataObject.getString("target_name"));

					String mark_array = dataObject.getString("mark_array");
					int anonymous = dataObject.getInt("anonymous");
					// Only the value 100 shows the anonymous label; any other value hides it.
					if (anonymous == 100) {
						activity.anonymousText.setText("匿名发送");
						activity.anonymousText.setVisibility(View.VISIBLE);
					} else {
						activity.anonymousText.setVisibility(View.GONE);
					}

					int send_admin = dataObject.getInt("send_admin");
					// Any send_admin value other than 101 gets the second recipient text.
					if (send_admin == 101) {
						activity.adminText.setText("发送给教师本人和校领导");
					} else {
						activity.adminText.setText("只发送给校领导");
					}

					ArrayList stars = null;
					if (!StringUtils.isBlank(mark_array)) {
						stars = RateJsonParser.parseItemMarks(mark_array);
					}

					// Marks are appended to starItems, and showStars runs only when at least one
					// mark was parsed.
					if (stars != null && stars.size() > 0) {
						activity.starItems.addAll(stars);
						activity.showStars();
					}

					String reply_array = dataObject.getString("reply_array");
					List replies = null;
					if (!StringUtils.isBlank(reply_array)) {
						replies = RateJsonParser.parseComments(reply_array);
					}

					// The reply area is hidden when reply_array is blank or parses to an empty
					// list.
					if (replies != null && replies.size() > 0) {
						activity.replyLayout.setVisibility(View.VISIBLE);
						activity.showReplies(replies);
					} else {
						activity.replyLayout.setVisibility(View.GONE);
					}
				} else if (return_code.equals("125") || return_code.equals("121")) {
					SessionUtil.relogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, return_msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
