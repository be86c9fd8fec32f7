/*
 * Loads a student's weekly evaluation for EvaWeekActivity and fills its comment text, week list
 * and week summary. The loading dialog is always shown before the request and dismissed after it,
 * whatever the reply. On return_code "0" the data object must hold week_start, week_end, comment
 * and item_array; "125" or "121" goes to SessionUtil.handleRelogin, and other codes toast
 * return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.EvalApi;
import com.ixvito.joyschool.parent.json.FeedbackParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class EvaWeekLoadTask extends AsyncTask< Object, Object, Object > {
    final EvaWeekActivity activity;

	EvaWeekLoadTask(EvaWeekActivity activity1) {
		activity = activity1;
	}

	@Override
	protected final Object doInBackground(Object... paramArrayOfObject) {
		EvalApi evalApi = new EvalApi();
		return evalApi.getStudentEval(activity, activity.userId,
                activity.token, activity.pageId, 
				activity.classId, activity.studentName);
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		String s = (String) paramObject;
		super.onPostExecute(paramObject);

		LoadingDialog.dismiss();

		// A blank or null reply is skipped after the dialog is closed, leaving the screen
		// unchanged.
		if ( !StringUtils.isBlank(s)) {
			System.out.println(s);
			try {
				JSONObject obj1 = new JSONObject(s).getJSONObject("result");
				String s1 = obj1.getString("return_code");
				String s2 = obj1.getString("return_msg");

				if (s1.equals("0")) {
					JSONObject obj2 = new JSONObject(s).optJSONObject("data");
					String s3 = obj2.getString("week_start");
					String s4 = obj2.getString("week_end");
					String comment = obj2.getString("comment");

					// The comment is set before item_array is read, so if that field is missing
					// the JSONException leaves the comment shown but the list and summary
					// untouched.
					activity.contentView.setText(comment);

					String s5 = obj2.getString("item_array");

					// 解析数据
					ArrayList marks = null;
					if ( !StringUtils.isBlank(s5)) {
						marks = FeedbackParser.parseEvalItems(s5);
					}

					if (marks != null && marks.size() > 0) {
						// Marks are appended to weekList, which this task never clears.
						activity.weekList.addAll(marks);
						activity.emptyView.setVisibility(View.GONE);
						activity.scrollView.setVisibility(View.VISIBLE);
					} else {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.scrollView.setVisibility(View.GONE);
					}

					// 载入数据
					EvaWeekActivity.showWeekList(activity);
					// 设置日期
					EvaWeekActivity.showWeekSummary(activity, s3, s4);
				} else if (s1.equals("125") || s1.equals("121")) {
					SessionUtil.handleRelogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, s2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

}
