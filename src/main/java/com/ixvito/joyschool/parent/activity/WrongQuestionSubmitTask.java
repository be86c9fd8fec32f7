/*
 * Saves a new wrong question from the add screen. doInBackground uploads each file in
 * activity.uploadItems through BarterApi.uploadAttachment, turns every successful reply into an
 * Attachment2, then sends the question text, answer, codes, numbers and attachment list in one
 * WrongQuestionApi.addWrongQuestion call. onPreExecute and onPostExecute open and close the
 * loading dialog, and a return_code of 0 finishes the screen with result 1.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.api.WrongQuestionApi;
import com.ixvito.joyschool.parent.model.Attachment2;
import com.ixvito.joyschool.parent.model.LocalMedia;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class WrongQuestionSubmitTask extends AsyncTask {
    final WrongQuestionAddActivity activity;

    WrongQuestionSubmitTask(WrongQuestionAddActivity activity) {
        this.activity = activity;
    }

    // Uploads each picked image, then submits the question with the uploaded attachments
    private String uploadAndSubmit() {
        ArrayList list;
        // With no items the question is still sent, with an empty attachment list.
        if (activity.uploadItems != null && activity.uploadItems.size() > 0) {
            list = new ArrayList<>();
            for (int i = 0; i < activity.uploadItems.size(); i++) {
                new BarterApi();
                // Uploads run one after another on this background thread, each waiting for its
                // reply before the next starts.
                String uploadResponse = BarterApi.uploadAttachment(activity, activity.userId, activity.token,
                        ((LocalMedia) activity.uploadItems.get(i)).path);
                // A null reply, a non-zero code or a parse error skips that file without stopping
                // the loop or the submit.
                if (uploadResponse != null) {
                    try {
                        if (new JSONObject(uploadResponse).getJSONObject("result").getString("return_code")
                                .equals("0")) {
                            Attachment2 attachment = new Attachment2();
                            JSONObject data = new JSONObject(uploadResponse).optJSONObject("data");
                            // attachType comes from the local item; name, url, type and size come
                            // from the upload reply's data.
                            attachment.attachType = ((LocalMedia) activity.uploadItems.get(i)).type;
                            attachment.name = data.getString("name");
                            // order is the 1-based position in uploadItems, not in the result list.
                            // If item 2 fails, the list holds orders 1 and 3.
                            attachment.order = String.valueOf(i + 1);
                            attachment.path = data.getString("url");
                            attachment.type = data.getString("type");
                            attachment.size = data.getString("size");
                            list.add(attachment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            list = new ArrayList<>();
        }
        new WrongQuestionApi();
        // pendingText carries the student name that WrongQuestionAddLoadRunnable sets when it
        // finds a member.
        return WrongQuestionApi.addWrongQuestion(activity, activity.userId, activity.token, activity.classId,
                activity.pendingText, activity.subjectCode, activity.questionText, activity.answerText,
                activity.errorCode, activity.questionType, list, activity.questionNumberType,
                activity.questionNumbers);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return uploadAndSubmit();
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
                    // Result code 1 matches what WrongQuestionDeleteTask returns, and the add
                    // screen was also opened with request code 1.
                    activity.setResult(1);
                    activity.finish();
                } else if (!returnCode.equals("125") && !returnCode.equals("121")) {
                    ToastUtil.showShortToast(activity, returnMsg);
                } else {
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
