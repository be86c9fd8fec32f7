/*
 * Changes the user's password in the background. onPreExecute shows a loading dialog,
 * doInBackground calls UserApi.changePassword with the activity's user id, token, old and new
 * password, and onPostExecute closes the dialog and reads result.return_code from the JSON reply.
 * On code 0 the new password is stored with the login info and the screen closes.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdatePasswordTask extends AsyncTask {
    final UpdatePasswordActivity activity;

    UpdatePasswordTask(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        new UserApi();
        return UserApi.changePassword(activity, activity.userId, activity.token, activity.oldPassword,
                activity.newPassword);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        LoadingDialog.dismiss();
        // A null reply leaves the screen open with no message.
        if (response != null) {
            try {
                String returnCode = new JSONObject(response).getJSONObject("result").getString("return_code");
                if (returnCode.equals("0")) {
                    ToastUtil.showShortToast(activity, activity.getString(R.string.update_success));
                    // Saving newPassword keeps the stored credentials in line with the password
                    // just changed on the server.
                    activity.prefs.saveLoginInfo(activity.userId, activity.newPassword, activity.token);
                    activity.finish();
                } else if (returnCode.equals("125") || returnCode.equals("121")) {
                    // Codes 125 and 121 go to SessionUtil.handleInvalidSession; any other code
                    // falls through with no feedback.
                    SessionUtil.handleInvalidSession(activity, activity.prefs);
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
