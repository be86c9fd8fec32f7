/*
 * Saves a barter item in the background. It uploads each entry of activity.images, turns each
 * successful upload into an Attachment3, then creates the item when tag is "send" or updates it
 * when tag is "edit". onPreExecute shows the loading dialog; onPostExecute hides it and acts on
 * the server's return code, finishing the activity with result 3 on success. All request fields
 * come from the activity, so they must be set before the task is executed.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class BarterSubmitTask extends AsyncTask {
    final BarterDetailActivity activity;

    BarterSubmitTask(BarterDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the worker thread. Each call overwrites result, so in those two modes only the
     * create or update response reaches onPostExecute.
     */
    private String submitAttachments() {
        String result = null;
        ArrayList attachments;

        if (activity.images != null
                && activity.images.size() > 0) {
            attachments = new ArrayList();
            int i = 0;
            while (i < activity.images.size()) {
                new BarterApi();
                String userId = this.activity.userId;
                String sessionKey = this.activity.token;
                String path = ((LocalMedia) this.activity.images.get(i)).path;
                result = BarterApi.uploadAttachment(activity, userId, sessionKey, path);
                // A null response, a return_code other than "0" or any parse error skips that
                // image without stopping the loop; a missing "data" object fails on getString and
                // is caught the same way.
                if (result != null) {
                    try {
                        JSONObject resultObject = new JSONObject(result)
                                .getJSONObject("result");
                        if (resultObject.getString("return_code").equals("0")) {
                            Attachment3 attachment = new Attachment3();
                            JSONObject data = new JSONObject(result)
                                    .optJSONObject("data");
                            attachment.name = data.getString("name");
                            // order follows the index in images, not the count of successes: with
                            // three images where the second fails, the orders are "1" and "3".
                            attachment.order = String.valueOf(i + 1);
                            attachment.path = data.getString("url");
                            attachment.type = data.getString("type");
                            attachment.size = data.getString("size");
                            attachments.add(attachment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                i++;
            }

        } else {
            attachments = new ArrayList();
        }

        if (activity.tag.equals("send")) {
            new BarterApi();
            String userId = activity.userId;
            String sessionKey = activity.token;
            int category = this.activity.classId;
            String type = this.activity.type;
            String title = this.activity.title;
            String desc = this.activity.desc;

            result = BarterApi.createBarterItem(activity, userId,
                    sessionKey, category, type, title, desc, attachments);
        } else if (activity.tag.equals("edit")) {
            if ((activity.files != null)
                    && (activity.files.size() > 0)) {
                // The existing attachments in activity.files go to the front, ahead of the newly
                // uploaded ones.
                attachments.addAll(0, activity.files);
            }
            new BarterApi();
            String userId = activity.userId;
            String sessionKey = activity.token;
            String itemId = activity.itemId;
            String title = activity.title;
            String desc = activity.desc;
            result = BarterApi
                    .updateBarterItem(activity, userId, sessionKey,
                            itemId, title, desc, attachments);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return submitAttachments();
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute((String) object);
        LoadingDialog.dismiss();
        // A null result only closes the dialog and shows no message.
        if (object != null)
            try {
                JSONObject resultObject = new JSONObject(
                        (String) object).getJSONObject("result");
                String returnCode = resultObject.getString("return_code");
                // return_msg is read before return_code is checked, so a response without it ends
                // in the catch even when the code is "0".
                String returnMsg = resultObject.getString("return_msg");
                if (returnCode.equals("0")) {
                    activity.setResult(3);
                    activity.finish();
                } else if ((returnCode.equals("125")) || (returnCode.equals("121"))) {
                    SessionUtil.handleExpired(this.activity,
                            this.activity.prefs);
                } else {
                    ToastUtil.showShortToast(this.activity, returnMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }
}
