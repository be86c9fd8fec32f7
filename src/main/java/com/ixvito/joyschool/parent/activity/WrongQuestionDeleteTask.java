/*
 * Deletes the shown wrong question on the server. WrongQuestionDetailDeleteListener starts it with
 * the question id as the only parameter; onPreExecute shows a loading dialog, doInBackground calls
 * WrongQuestionApi.removeWrongQuestion, and onPostExecute closes the dialog and checks
 * result.return_code.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.WrongQuestionApi;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONObject;

final class WrongQuestionDeleteTask extends AsyncTask {
    final WrongQuestionDetailActivity activity;

    WrongQuestionDeleteTask(WrongQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Only ids[0] is sent; an empty parameter array throws here.
        String[] ids = (String[]) params;
        new WrongQuestionApi();
        return WrongQuestionApi.removeWrongQuestion(activity, activity.userId, activity.token, ids[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        LoadingDialog.dismiss();
        if (response != null) {
            try {
                JSONObject resultObject = new JSONObject(response).getJSONObject("result");
                String returnCode = resultObject.getString("return_code");
                String returnMsg = resultObject.getString("return_msg");
                if (returnCode.equals("0")) {
                    // Result code 1 goes back to WronQuestionActivity, which opened the detail
                    // screen with request code 1.
                    activity.setResult(1);
                    activity.finish();
                } else if (returnCode.equals("125") || returnCode.equals("121")) {
                    SessionUtil.handleInvalidSession(activity, activity.prefs);
                } else {
                    ToastUtil.showShortToast(activity, returnMsg);
                }
            } catch (Exception e) {
                // Parse failures are logged and reported to the user; the loading dialog is already closed.
                e.printStackTrace();
                ToastUtil.showShortToast(activity, "Unexpected server response");
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }
}
