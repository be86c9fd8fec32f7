/*
 * Loads rating items or submits a rating for the current class, depending on mode, while a loading
 * dialog covers the screen. doInBackground reads ids, token and form fields straight from the
 * activity and calls RateApi. onPostExecute parses the JSON reply on the UI thread. Mode 0 appends
 * to starList and redraws it, and mode 1 closes the activity with result 1. Return code 125 or 121
 * calls SessionUtil.relogin, and any other non-zero code shows return_msg as a toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.RateApi;
import com.ixvito.joyschool.parent.json.RateJsonParser;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CommentAddTask extends AsyncTask<Object, Object, Object> {
	private CommentAddActivity activity;
	// 0: load rate items, 1: submit rate
	private int mode;

	public CommentAddTask(CommentAddActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The dialog is shown in both modes. onPostExecute dismisses it before any parsing, so a
		// JSON error still clears it.
		LoadingDialog.show(activity, "");
	}

	@Override
	protected final Object doInBackground(Object... params) {
		if (mode == 0) {
			// The stored class's org id replaces selectedCount when present. With no class info, the
			// current value is sent.
			ClassInfo classInfo = activity.classInfoDao.findById(activity.classId);
			if (classInfo != null) {
				activity.selectedCount = classInfo.orgId;
			}

			RateApi rateApi = new RateApi();
			return rateApi.getRateItems(activity, activity.userId, activity.token, activity.selectedCount);
		} else if (mode == 1) {
			// Before submitting, the stored member record for this user and class supplies
			// teacherRealName. Without a record, the field keeps whatever value the activity
			// already held.
			ClassMember member = activity.memberDao.findMember(activity.userId, activity.classId);
			if (member != null) {
				activity.teacherRealName = member.name;
			}

			RateApi rateApi = new RateApi();
			return rateApi.submitRate(activity, activity.userId, activity.token, activity.classId, activity.codeOne, activity.starScores, activity.codeTwo, activity.teacherUserId, activity.teacherRealName,
					activity.teacherName, activity.codeThree, activity.codeFour);
		}

		// Any mode other than 0 or 1 makes no request and returns null.
		return null;
	}

	@Override
	protected final void onPostExecute(Object param) {
		String data = (String) param;
		super.onPostExecute(data);
		LoadingDialog.dismiss();
		if (!StringUtils.isBlank(data)) {
			try {
				JSONObject jsonObject = new JSONObject(data).getJSONObject("result");
				String return_code = jsonObject.getString("return_code");
				String return_msg = jsonObject.getString("return_msg");
				if (return_code.equals("0")) {
					JSONObject dataObject = new JSONObject(data).optJSONObject("data");
					if (mode == 0) {
						String item_array = dataObject.getString("item_array");
						ArrayList stars = null;
						if (!StringUtils.isBlank(item_array)) {
							stars = RateJsonParser.parseItemMarks(item_array);
						}

						if (stars != null && stars.size() > 0) {
							// Items are appended rather than replacing earlier ones, so starList
							// grows each time this task runs in mode 0.
							activity.starList.addAll(stars);
						}

						CommentAddActivity.showStarList(activity);
					} else if (mode == 1) {
						activity.setResult(1);
						activity.finish();
					}
				} else if (return_code.equals("125") || return_code.equals("121")) {
					SessionUtil.relogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, return_msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
