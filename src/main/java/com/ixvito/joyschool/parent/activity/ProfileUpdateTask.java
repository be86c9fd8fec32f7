/*
 * Sends edited profile fields to the server and, when it accepts them, updates the locally saved
 * profile. onPreExecute shows the loading dialog, and doInBackground posts the values through
 * UserApi.updateUserProfile or yields the no-network response. onPostExecute closes the dialog and
 * reads result.return_code: 0 rewrites the saved profile from the screen and shows a success
 * toast, 121 or 125 go to session handling, and anything else shows the server message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileUpdateTask extends AsyncTask {
   final PersonalActivity activity;

   ProfileUpdateTask(PersonalActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      // params is cast to String[], so execute must be given a real String array with at least ten
      // entries; only indexes 0 to 4, 8 and 9 are sent.
      String[] values = (String[]) params;
	  String response;
      if (NetworkUtils.isNetworkAvailable(this.activity)) {
         new UserApi();
         String result = UserApi.updateUserProfile(
        		 ProfileUpdateTask.this.activity, values[0], values[1], values[2], values[3], values[4],
        		 values[8], values[9]);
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
      if (response != null) {
         try {
            JSONObject json = new JSONObject(response);
            JSONObject resultobject = json.getJSONObject("result");
            String return_code = resultobject.getString("return_code");
            String return_msg = resultobject.getString("return_msg");
            if (return_code.equals("0")) {
            	// accountEmail takes the saved avatar value, which goes back into the avatar
            	// position, the first argument of saveUserInfo.
            	activity.accountEmail = activity.prefs.getAvatar();
            	UserPreferences preferences = activity.prefs;
            	// The saved EMAIL preference is kept when present; if the key is absent, null is
            	// passed as the last saveUserInfo argument.
            	activity.cachedSubject = preferences.preferences.contains("EMAIL")
            			? preferences.preferences.getString("EMAIL", "") : null;
            	// Name, nickname, gender and language are taken from the screen as it is now, with
            	// the gender and language labels turned back into codes by CodeUtils.
            	activity.name = activity.nameText.getText().toString();
				activity.nickname = activity.nicknameText.getText().toString();
				activity.gender = CodeUtils.getGenderCode(activity, activity.sexText.getText().toString());
				activity.languageType = CodeUtils.getLanguageCode(activity, activity.languageText.getText().toString());
            	// Local data is rewritten only after the server reports code 0, so a rejected
            	// update leaves the saved profile as it was.
            	activity.prefs.saveUserInfo(activity.accountEmail,activity.name,
						  activity.nickname,
						  activity.gender,
						  activity.userId,//手机号码不变
						  activity.languageType,
						  activity.KEY_INFO_ORG_TYPE,//组织类型不变
						  activity.KEY_INFO_ORG_NAME,//组织名称不变
						  activity.KEY_INFO_SUBJECT_CODE,//学科编码不变
						  activity.cachedSubject);//邮箱不变
                ToastUtil.showShortToast(activity,this.activity.getString(R.string.update_success));
            }else if (return_code.equals("125") || return_code.equals("121")) {
            	SessionUtil.handleInvalidSession(activity, activity.prefs);
            }else {
                ToastUtil.showShortToast(activity, return_msg);
            }
         } catch (JSONException e) {
            // A parse failure is only printed; the dialog is already closed by then.
            e.printStackTrace();
         }
      }
   }

   @Override
   protected final void onPreExecute() {
      super.onPreExecute();
      LoadingDialog.show(this.activity, "");
   }
}
