/*
 * Checks for a newer app version in the background. onPreExecute shows a loading dialog;
 * doInBackground calls AppApi.getVersion with the user id and token, or uses
 * JsonResponses.noNetworkResponse when offline; onPostExecute closes the dialog and reads the JSON
 * reply. On return_code 0, data.internal_ver is compared with activity.versionCode to either offer
 * the update or report that the app is current.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.AppApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask {
    final VersionActivity activity;

    VersionCheckTask(VersionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String response;
        // Without a network no request is made, and JsonResponses.noNetworkResponse supplies the
        // response string instead.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new AppApi();
            response = AppApi.getVersion(activity, activity.userId, activity.token);
        } else {
            response = JsonResponses.noNetworkResponse(activity);
        }
        return response;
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
                    // The reply is parsed a second time to reach data; a missing field throws and
                    // is only logged.
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    String desc = data.getString("desc");
                    String url = data.getString("url");
                    String externalVersion = data.getString("external_ver");
                    // Stored on the activity before the comparison. Example: internal_ver 12
                    // against versionCode 10 opens the update dialog with desc, url and
                    // external_ver; 10 against 10 shows the up-to-date toast.
                    activity.latestVersionCode = data.getInt("internal_ver");
                    if (activity.latestVersionCode > activity.versionCode) {
                        VersionActivity.showUpdateDialog(activity, desc, url, externalVersion);
                    } else {
                        ToastUtil.showShortToast(activity,
                                activity.getString(R.string.setting_version_current_version_is_new));
                    }
                } else if (returnCode.equals("125") || returnCode.equals("121")) {
                    SessionUtil.handleInvalidSession(activity, activity.prefs);
                } else {
                    // Any other code shows the server's return_msg as a toast.
                    ToastUtil.showShortToast(activity, returnMsg);
                }
            } catch (Exception e) {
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
