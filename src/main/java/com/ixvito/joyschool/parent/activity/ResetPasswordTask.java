/*
 * Sends the password reset in the background and handles the reply on the UI thread. It reads
 * mobile, authCode, requestId and newPassword from ResetPasswordActivity, so those fields must be
 * filled before execute. When there is no connection it uses the no-network reply from
 * JsonResponses. Code 0 sets result 2, finishes the activity and shows reset_password_success; any
 * other code shows the server's return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ResetPasswordTask extends AsyncTask {
    final ResetPasswordActivity activity;

    ResetPasswordTask(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    protected final Object doInBackground(Object... params) {
        String resetResponse;
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            resetResponse = new UserApi().resetPassword(this.activity, this.activity.mobile,
                    this.activity.authCode, this.activity.requestId, this.activity.newPassword);
        } else {
            resetResponse = JsonResponses.noNetworkResponse(this.activity);
        }
        return resetResponse;
    }

    protected final void onPostExecute(Object resetResponse) {
        super.onPostExecute((String) resetResponse);
        LoadingDialog.dismiss();
        // A null reply skips all handling, so only the dialog dismissal takes effect.
        if (resetResponse != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) resetResponse)
                        .getJSONObject("result");
                String returnCode = jsonObject.getString("return_code");
                String returnMsg = jsonObject.getString("return_msg");
                if (returnCode.equals("0")) {
                    // finish only schedules the close, so the toast call that follows still runs
                    // with the activity as its context.
                    this.activity.setResult(2);
                    this.activity.finish();
                    ToastUtil.showShortToast(this.activity,
                            this.activity.getString(R.string.reset_password_success));
                } else {
                    ToastUtil.showShortToast(this.activity, returnMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(this.activity, "");
    }
}
