/*
 * Loads one page of wrong questions for the list screen. The mode given by the caller decides the
 * progress feedback: a loading dialog for the first load, otherwise the refresh layout's refresh
 * or load-more completion. doInBackground sends user, token, class, subject, pageOffset and
 * pageSize to WrongQuestionApi; onPostExecute parses data.topic_array with WrongQuestionParser,
 * replaces or appends to activity.questions, and refreshes the adapter.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.WrongQuestionApi;
import com.ixvito.joyschool.parent.json.WrongQuestionParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class WronQuestionLoadTask extends AsyncTask {
    final WronQuestionActivity activity;
    // 0: first load, 1: pull down refresh, 2: load more
    private int mode;

    public WronQuestionLoadTask(WronQuestionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        new WrongQuestionApi();
        // activity.pageOffset is read as it stands; this task never changes it, so the caller sets
        // it before execute.
        return WrongQuestionApi.listWrongQuestions(activity, activity.userId, activity.token, activity.classId,
                activity.subjectCode, activity.pageOffset, activity.pageSize);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        // The matching close runs before parsing, so the feedback ends even when the reply is null
        // or cannot be parsed.
        if (mode == 0) {
            LoadingDialog.dismiss();
        } else if (mode == 1) {
            activity.refreshLayout.onRefreshComplete();
        } else if (mode == 2) {
            activity.refreshLayout.onLoadMoreComplete();
        }
        if (response != null) {
            try {
                JSONObject resultObject = new JSONObject(response).getJSONObject("result");
                String returnCode = resultObject.getString("return_code");
                String returnMsg = resultObject.getString("return_msg");
                if (returnCode.equals("0")) {
                    String topicArray = new JSONObject(response).optJSONObject("data").getString("topic_array");
                    ArrayList list = null;
                    if (!StringUtils.isBlank(topicArray)) {
                        list = WrongQuestionParser.parse(topicArray);
                    }
                    if (list != null && list.size() > 0) {
                        // A page shorter than pageSize selects refresh mode 2, a full one mode 1.
                        // Example: pageSize 10 with 7 items gives 2; with 10 items gives 1.
                        if (list.size() != activity.pageSize) {
                            activity.refreshLayout.setRefreshMode(2);
                        } else {
                            activity.refreshLayout.setRefreshMode(1);
                        }
                        // Modes 0 and 1 replace the list with the fresh page; only mode 2 appends.
                        if (mode != 2) {
                            activity.questions.clear();
                        }
                        activity.questions.addAll(list);
                        activity.infoLayout.setVisibility(View.GONE);
                        WronQuestionActivity.refreshAdapter(activity);
                    } else {
                        // An empty load-more keeps the items already shown. Otherwise the list is
                        // emptied and infoLayout is shown.
                        if (mode != 2) {
                            activity.questions.clear();
                            WronQuestionActivity.refreshAdapter(activity);
                        }
                        // An empty or blank page also sets refresh mode 2.
                        activity.refreshLayout.setRefreshMode(2);
                        if (activity.questions.isEmpty()) {
                            activity.infoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (!returnCode.equals("125") && !returnCode.equals("121")) {
                    // Codes other than 0, 125 and 121 show return_msg; 125 and 121 go to
                    // handleInvalidSession.
                    ToastUtil.showShortToast(activity, returnMsg);
                } else {
                    SessionUtil.handleInvalidSession(activity, activity.prefs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Only the first load shows the blocking dialog; refresh and load-more use the layout's
        // own indicator.
        if (mode == 0) {
            LoadingDialog.show(activity, "");
        }
    }
}
