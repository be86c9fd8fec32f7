/*
 * Fetches one page of rating averages for the rank screen and merges it into the activity's
 * rankList. doInBackground sets count from the stored class record, then calls RateApi.getRateRank
 * with offset, pageSize and maxCount. onPostExecute ends the progress indicator for the mode and
 * applies the reply: the dialog for mode 0, the pull refresh for mode 1, the load-more for mode 2.
 * Return code 125 or 121 calls SessionUtil.relogin, and other non-zero codes are toasted.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.RateApi;
import com.ixvito.joyschool.parent.json.RateJsonParser;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CommentRankTask extends AsyncTask<Object, Object, Object> {
	private CommentRankActivity activity;
	// 0: first load, 1: refresh, 2: load more
	private int mode;

	public CommentRankTask(CommentRankActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (mode == 0) {
			LoadingDialog.show(activity, "");
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The stored class's org id replaces count when present. Otherwise the earlier value is sent.
		ClassInfo classInfo = activity.dbHelper.findById(activity.classId);
		if (classInfo != null) {
			activity.count = classInfo.orgId;
		}

		RateApi rateApi = new RateApi();
		return rateApi.getRateRank(activity, activity.userId, activity.token, activity.count, activity.offset, activity.pageSize, activity.maxCount);
	}

	@Override
	protected final void onPostExecute(Object data) {
		String result = (String) data;
		super.onPostExecute(result);
		// The indicator is ended before the null check, so a failed request still stops the dialog
		// or refresh spinner.
		if (mode == 0) {
			LoadingDialog.dismiss();
		} else if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
				String return_code = jsonObject.getString("return_code");
				String return_msg = jsonObject.getString("return_msg");
				if (return_code.equals("0")) {
					JSONObject dataObject = new JSONObject(result).getJSONObject("data");
					String rankString = dataObject.getString("rank_array");
					List averages = null;
					if (!StringUtils.isBlank(rankString)) {
						RateJsonParser rateJsonParser = new RateJsonParser();
						averages = RateJsonParser.parseRateAverages(rankString);
					}

					if (averages != null && averages.size() > 0) {
						// A short page sets refresh mode 2, for example 4 averages with pageSize
						// 10. A full page of 10 sets mode 1.
						if (averages.size() != activity.pageSize) {
							activity.refreshLayout.setRefreshMode(2);
						} else {
							activity.refreshLayout.setRefreshMode(1);
						}

						// Only load-more keeps earlier entries; modes 0 and 1 clear rankList
						// first.
						if (mode != 2) {
							activity.rankList.clear();
						}

						activity.rankList.addAll(averages);
						activity.showRank();
					} else {
						// An empty load-more leaves the list as shown, while an empty first load
						// or refresh clears and redraws it.
						if (mode != 2) {
							activity.rankList.clear();
							activity.showRank();
						}

						activity.refreshLayout.setRefreshMode(2);
					}
				} else if (return_code.equals("125") || return_code.equals("121")) {
					SessionUtil.relogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, return_msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
