/*
 * Submits a leave request in the background and reacts to the server's answer on the UI thread.
 * onPreExecute shows the loading dialog. doInBackground reads the form fields straight from the
 * activity and either calls the leave API or builds a no-network response. onPostExecute dismisses
 * the dialog and branches on result.return_code.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.LeaveApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

/**
 * 提交请假申请的异步任务.
 */
class LeaveAddTask extends AsyncTask<Object, Object, Object> {

    final LeaveAddActivity activity;

    public LeaveAddTask(LeaveAddActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Object result = null;

        // Without a connection no request is made; the no-network JSON is parsed in onPostExecute
        // in the same way as a server reply.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            LeaveApi api = new LeaveApi();
            result = LeaveApi.updateLeave(activity, activity.userId, activity.token, activity.leaveId, activity.name,
                    activity.typeCode, activity.totalDays, activity.content, activity.dayCount,
                    activity.selectedDates);
        } else {
            result = JsonResponses.noNetworkResponse(activity);
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        LoadingDialog.dismiss();
        // Any parse failure, including a missing result, return_code or return_msg key, is only
        // printed; the dialog is already gone by then.
        try {
            String response = (String) result;
            // A null response ends here, with only the dialog dismissed.
            if (response != null) {
                System.out.println(response);
                JSONObject jsonRet = new JSONObject(response);
                JSONObject resultObj = jsonRet.getJSONObject("result");
                String returnCode = resultObj.getString("return_code");
                String returnMsg = resultObj.getString("return_msg");

                if (returnCode.equals("0")) {
                    // On success the static flag is set before finish(), so it is already true
                    // when the previous screen comes back.
                    LeaveActivity.refreshOnResume = true;
                    activity.finish();
                } else if (returnCode.equals("125") || returnCode.equals("121")) {
                    SessionUtil.handleExpired(activity, activity.prefs);
                } else {
                    ToastUtil.showShortToast(activity, returnMsg);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
