/*
 * Sends the user's reply to a notice in the background and handles the server's answer on the UI
 * thread. onPreExecute shows the loading dialog, and doInBackground posts the reply built from the
 * activity's reply fields or yields the no-network response. onPostExecute closes the dialog and
 * reads result.return_code: 0 reports success and reloads the notice, 121 or 125 go to session
 * handling, and anything else shows the server message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.NoticeApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class NoticeReplySubmitTask extends AsyncTask {
   final NoticeDetailActivity activity;

   NoticeReplySubmitTask(NoticeDetailActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      String response;
      if (NetworkUtils.isNetworkAvailable(this.activity)) {
         new NoticeApi();
         // All reply values are read from activity fields when the background step runs, so they
         // must be set before execute is called; userMobile fills two of the argument positions.
         String result = NoticeApi.replyNotice(
               NoticeReplySubmitTask.this.activity, activity.userMobile,activity.token,activity.classId,
               activity.noticeId, activity.userMobile,activity.replyFlagC, activity.replyFlagD, activity.selectedOptionId,
               activity.replyText, activity.selectedChoices);
         response = result;
      } else {
         response = JsonResponses.noNetworkResponse(this.activity);
      }

      return response;
   }

   @Override
   protected final void onPostExecute(Object result) {
      super.onPostExecute((String) result);
      LoadingDialog.dismiss();
      String response = (String) result;
      // A null response does nothing beyond closing the dialog.
      if (response != null) {
         try {
            JSONObject json = new JSONObject(response);
            JSONObject resultObject = json.getJSONObject("result");
            String returnCode = resultObject.getString("return_code");
            String returnMessage = resultObject.getString("return_msg");
            if (returnCode.equals("0")) {
               ToastUtil.showShortToast(activity,activity.getString(R.string.reply_success));
               // Flags NoticeActivity to refresh, then starts a NoticeDetailLoader in mode 1,
               // which skips the cached row and fetches the notice again without a dialog so the
               // new reply shows.
               NoticeActivity.refreshPending = true;
               new NoticeDetailLoader(activity, 1).execute((Object[])new String[0]);
            }else if (returnCode.equals("125") || returnCode.equals("121")) {
            	SessionUtil.handleInvalidSession(activity, activity.prefs);
            }else {
                   ToastUtil.showShortToast(activity, returnMessage);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            // When the response cannot be parsed there is no server message to show, so a fixed
            // toast is used.
            ToastUtil.showShortToast(activity, "Unable to read the server reply");
         }
      }
   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      LoadingDialog.show(this.activity, "");
   }
}
