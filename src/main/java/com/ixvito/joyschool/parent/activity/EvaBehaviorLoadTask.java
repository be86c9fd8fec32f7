/*
 * Runs one of two requests for EvaBehaviorActivity, chosen by loadType: fetching a student's
 * evaluations or submitting feedback on the evaluation named by evalId. progressMode separately
 * chooses the indicator: 0 shows and dismisses the loading dialog, 1 ends a pull-down refresh, and
 * any other value shows none. On return_code "0" both paths redraw through
 * EvaBehaviorActivity.showEvaluations; "125" or "121" leads to SessionUtil.handleRelogin, and
 * other codes toast return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.EvalApi;
import com.ixvito.joyschool.parent.database.ScoreDao;
import com.ixvito.joyschool.parent.json.FeedbackParser;
import com.ixvito.joyschool.parent.model.BehaviorDetail;
import com.ixvito.joyschool.parent.model.BehaviorRecord;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class EvaBehaviorLoadTask extends AsyncTask< Object, Object, Object > {
    private int             progressMode;
    final EvaBehaviorActivity activity;
    private int             loadType; // 0:拉取数据 1:提交评价反馈

	public EvaBehaviorLoadTask(EvaBehaviorActivity paramEvaBehaviorActivity, int paramInt, int paramProgressMode) {
		activity = paramEvaBehaviorActivity;
		loadType = paramInt;
		progressMode = paramProgressMode;
	}

	@Override
	protected final Object doInBackground(Object... paramArrayOfObject) {
		String s = null;

		// A loadType other than 0 or 1 leaves s null, so onPostExecute only closes the indicator.
		if (loadType == 0) {
			EvalApi personApi = new EvalApi();
			s = personApi.getStudentEval(activity, activity.userId,
			        activity.token, activity.pageId, 
			        activity.classId, activity.studentName);
		} else if (loadType == 1) {
			EvalApi personApi = new EvalApi();
			s = personApi.submitEvalFeedback(activity, activity.userId,
			        activity.token, activity.evalId, 
					activity.resultTag, activity.studentName);
		}

		return s;
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		String s = (String) paramObject;
		super.onPostExecute(paramObject);

		// 收起加载dialog
		if (progressMode == 0) {
			LoadingDialog.dismiss();
		} else if (progressMode == 1) {
			activity.refreshLayout.onRefreshComplete();
		}

		if (s != null) {
			try {
				JSONObject jsonObject = new JSONObject(s);
				JSONObject resultObj = jsonObject.getJSONObject("result");
				String s1 = resultObj.getString("return_code");
				String s2 = resultObj.getString("return_msg");

				if (s1.equals("0")) {
					if (loadType == 0) {
						JSONObject dataObj = new JSONObject(s).getJSONObject("data");
						String s3 = dataObj.getString("item_array");

						// 解析数据
						List< BehaviorRecord > evaluations = null;
						if (!StringUtils.isBlank(s3)) {
							evaluations = FeedbackParser.parseEvals(s3);
						}

						// 保存数据
						if (evaluations != null && evaluations.size() > 0) {
							// Fetched evaluations are stored through ScoreDao under classId before
							// being appended; this task never clears activity.evaluations, so
							// repeated fetches add to what is already held.
							ScoreDao scoreDao = new ScoreDao(activity);
							scoreDao.saveEvaluations(evaluations, activity.classId);
							activity.evaluations.addAll(evaluations);
							activity.emptyView.setVisibility(View.GONE);
						} else {
							activity.emptyView.setVisibility(View.VISIBLE);
						}
					} else if (loadType == 1) {
						// After a successful submit the local list is patched instead of
						// refetched: each evaluation whose id equals evalId gets a single detail
						// carrying resultTag as its feedbackType, replacing its earlier details.
						for (BehaviorRecord eval : activity.evaluations) {
							if (eval.id == activity.evalId) {
								List< BehaviorDetail > details = new ArrayList< BehaviorDetail >();
								BehaviorDetail detail = new BehaviorDetail();
								detail.feedbackType = activity.resultTag;
								details.add(detail);
								eval.details = details;
							}
						}
					}

					EvaBehaviorActivity.showEvaluations(activity);
				} else if (s1.equals("125") || s1.equals("121")) {
					SessionUtil.handleRelogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, s2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showShortToast(activity, "数据解析失败");
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		if (progressMode == 0) LoadingDialog.show(activity, "");
	}
}
