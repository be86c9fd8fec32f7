/*
 * Fetches one page of ratings for the current class and merges it into the activity's items list.
 * doInBackground first reloads comment tags and the member name from local storage, then calls
 * RateApi.getRateList with offset and pageSize. onPostExecute ends the progress indicator for the
 * mode and applies the reply: the dialog for mode 0, the pull refresh for mode 1, the load-more
 * for mode 2. Return code 125 or 121 calls SessionUtil.relogin, and other non-zero codes are
 * toasted.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.RateApi;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.json.RateJsonParser;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class CommentListTask extends AsyncTask<Object, Object, Object> {
	private CommentListActivity activity;
	// 0: first load, 1: refresh, 2: load more
	private int mode;

	public CommentListTask(CommentListActivity activity, int mode) {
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
		MessageTagDao tagDao = new MessageTagDao(activity);
		// commentList is replaced on every run, including refreshes and load-more.
		activity.commentList = tagDao.getMessageTags(activity.classId, "comment");

		// The member name (selectedId) is sent with the request. Without a member record, the
		// previous value is kept.
		ClassMember member = activity.dbHelper.findMember(activity.userId, activity.classId);
		if (member != null) {
			activity.selectedId = member.name;
		}

		RateApi rateApi = new RateApi();
		return rateApi.getRateList(activity, activity.userId, activity.token, activity.classId, activity.selectedId, activity.offset, activity.pageSize);
	}

	@Override
	protected final void onPostExecute(Object data) {
		String result = (String) data;
		super.onPostExecute(result);
		// The indicator is ended before the null check, so a failed request still stops the dialog
		// or spinner.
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
					String rateString = dataObject.getString("rate_array");
					List comments = null;
					if (!StringUtils.isBlank(rateString)) {
						RateJsonParser rateJsonParser = new RateJsonParser();
						comments = RateJsonParser.parseRates(rateString);
					}

					if (comments != null && comments.size() > 0) {
						activity.infoLayout.setVisibility(View.GONE);
						// A page whose size differs from pageSize sets refresh mode 2, for example
						// 7 rows with pageSize 10. Exactly 10 rows sets mode 1.
						if (comments.size() != activity.pageSize) {
							activity.refreshLayout.setRefreshMode(2);
						} else {
							activity.refreshLayout.setRefreshMode(1);
						}

						// Load-more appends to the current items, while a first load or a refresh
						// replaces them.
						if (mode != 2) {
							activity.items.clear();
						}

						activity.items.addAll(comments);
						activity.showComments(true);
					} else {
						// An empty load-more leaves the shown items untouched, while an empty
						// first load or refresh clears the list. In every case the info layout
						// appears and refresh mode 2 is set.
						if (mode != 2) {
							activity.items.clear();
							activity.showComments(true);
						}

						activity.infoLayout.setVisibility(View.VISIBLE);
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
