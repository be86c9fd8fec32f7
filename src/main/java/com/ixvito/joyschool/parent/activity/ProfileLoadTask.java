/*
 * Fetches the user's profile in the background, then stores it and fills the profile screen on the
 * UI thread. doInBackground calls UserApi.getUser with the activity's userId and token, with no
 * network check and no dialog. onPostExecute reads result.return_code and, only for 0, takes the
 * userProfile object inside data. It saves ten fields through prefs.saveUserInfo and shows the
 * name, nickname, gender and language.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.CodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileLoadTask extends AsyncTask {
   final PersonalActivity activity;

   ProfileLoadTask(PersonalActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      new UserApi();
      String result = UserApi.getUser(this.activity.getApplicationContext(),
    		  this.activity.userId,
    		  this.activity.token);
      return result;
   }

   @Override
   protected final void onPostExecute(Object result) {
      super.onPostExecute((String) result);
      String response = (String) result;
      if (response != null) {
         try {
             JSONObject json = new JSONObject(response);
             JSONObject resultobject = json.getJSONObject("result");
             String return_code = resultobject.getString("return_code");
             // Any other return code, including session errors, is ignored without a message, and
             // the screen keeps its current text.
             if (return_code.equals("0")){
            	 JSONObject dataobject = new JSONObject(response).optJSONObject("data");
                 String valueobject = dataobject.optString("userProfile");
                 // userProfile is read as a string and parsed again, so it is accepted whether it
                 // arrives as an embedded object or as JSON text.
                 JSONObject userinfo = new JSONObject(valueobject);
                 // getString throws if any of the ten keys is missing, so nothing is saved or
                 // shown unless all of them are present.
                 String avatar = userinfo.getString("avatar");
                 String true_name = userinfo.getString("true_name");
				 String screen_name = userinfo.getString("screen_name");
                 String gender = userinfo.getString("gender");
                 String phone_num = userinfo.getString("phone_num");
                 String language = userinfo.getString("language");
                 String org_type = userinfo.getString("org_type");
                 String org_name = userinfo.getString("org_name");
                 String subject_code = userinfo.getString("subject_code");
                 String email = userinfo.getString("email");
                 this.activity.prefs.saveUserInfo(avatar,
                		 true_name,
                		 screen_name,
                		 gender,
                		 phone_num,
                		 language,
                		 org_type,
                		 org_name,
                		 subject_code,
                		 email);
                 this.activity.nameText.setText(true_name);
                 this.activity.nicknameText.setText(screen_name);
                 // Gender and language arrive as codes and are turned into display labels;
                 // ProfileUpdateTask turns the labels back with getGenderCode and getLanguageCode.
                 this.activity.sexText.setText(CodeUtils.getGenderName(this.activity,gender));
                 this.activity.languageText.setText(CodeUtils.getLanguageName(this.activity,language));
             }
         } catch (JSONException e) {
            // A parse failure is only printed, and the screen is left unchanged.
            e.printStackTrace();
         }
      } 
   }
}
