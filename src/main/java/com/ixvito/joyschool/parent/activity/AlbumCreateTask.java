/*
 * Creates a class album on the server in the background and handles the reply on the UI thread.
 * onPreExecute shows the loading dialog. doInBackground sends the draft title and name held by
 * PhotosAddActivity through AlbumApi, or builds the no-network reply from JsonResponses when there
 * is no connection. onPostExecute dismisses the dialog and reads result.return_code. Code 0 shows
 * a fixed toast, sets result 0 with an empty intent and finishes the activity; codes 125 and 121
 * go through SessionUtil.relogin; any other code shows the server's return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AlbumCreateTask extends AsyncTask {
    final PhotosAddActivity activity;

    AlbumCreateTask(PhotosAddActivity photosAddActivity) {
        this.activity = photosAddActivity;
    }

    /**
     * Runs off the UI thread and reads its inputs from the activity's fields, so draftTitle must
     * already be set before execute, as AlbumNameSubmitListener does.
     */
    protected final Object doInBackground(Object... params) {
        String createResponse;
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            createResponse = new AlbumApi().createAlbum(this.activity, this.activity.userId,
                    this.activity.token, Long.valueOf(this.activity.ownerId), this.activity.classId,
                    this.activity.draftTitle, this.activity.draftName);
        } else {
            createResponse = JsonResponses.noNetworkResponse(this.activity);
        }
        return createResponse;
    }

    protected final void onPostExecute(Object createResponse) {
        super.onPostExecute((String) createResponse);
        LoadingDialog.dismiss();
        if (createResponse != null) {
            try {
                // A reply without a result object, or without return_code or return_msg, throws
                // JSONException. That exception is only printed, so the dialog is gone but the
                // activity stays open with no message shown.
                JSONObject jsonObject = new JSONObject((String) createResponse)
                        .getJSONObject("result");
                String returnCode = jsonObject.getString("return_code");
                String returnMsg = jsonObject.getString("return_msg");
                if (returnCode.equals("0")) {
                    ToastUtil
                            .showShortToast(
                                    this.activity,
                                    "\u8fd9\u662f\u73ed\u7ea7\u76f8\u518c\uff0c\u60a8\u4e0a\u4f20\u7684\u7167\u7247\u5168\u73ed\u90fd\u80fd\u770b\u5230\u7684.");
                    Intent intent = new Intent();
                    this.activity.setResult(0, intent);
                    this.activity.finish();
                } else {
                    if ((returnCode.equals("125")) || (returnCode.equals("121"))) {
                        SessionUtil.relogin(this.activity, this.activity.prefs);
                        return;
                    }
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
