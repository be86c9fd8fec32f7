/*
 * Loads the signed-in user's profile from the server and shows it on SettingActivity. On
 * return_code "0", onPostExecute parses data.userProfile, saves its ten fields into preferences
 * and sets the name view from them. It reloads the portrait only when the server avatar differs
 * from the activity's avatarUrl, or when avatarUrl is blank. A null response or any other code
 * changes nothing on screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoadUserProfileTask extends AsyncTask<Object, Object, Object> {
	
	final SettingActivity activity;
	
	LoadUserProfileTask(SettingActivity act){
		activity = act;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Sends the request without a connectivity check; a null result is simply ignored by
		// onPostExecute.
		return new UserApi().getUser(activity,activity.userId,activity.token);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		if(response != null){
			try {
				JSONObject resultJson = new JSONObject(response).getJSONObject("result");
				String returnCode = resultJson.getString("return_code");
				if(returnCode.equals("0")){
					// userProfile is a JSON string nested inside data, so it is parsed a second
					// time. Every field uses getString, so one missing key sends the whole update
					// into the catch block before anything is saved.
					String userProfile = new JSONObject(response).optJSONObject("data").optString("userProfile");
					JSONObject userJson = new JSONObject(userProfile);
					String avatar     = userJson.getString("avatar");
					String trueName   = userJson.getString("true_name");
					String screenName = userJson.getString("screen_name");
					String gender     = userJson.getString("gender");
					String phoneNum   = userJson.getString("phone_num");
					String language   = userJson.getString("language");
					String orgType    = userJson.getString("org_type");
					String orgName    = userJson.getString("org_name");
					String subjectCode= userJson.getString("subject_code");
					String email      = userJson.getString("email");
					// 保存用户信息
					activity.prefs.saveUserInfo(avatar,trueName,screenName,gender,phoneNum,language,orgType,orgName,subjectCode,email);
					activity.nameView.setText(activity.prefs.getName());
					// Example: avatarUrl "/a.png" with server avatar "/a.png" skips the reload.
					// Server avatar "/b.png", or a blank avatarUrl, triggers it.
					boolean isLoadImage = StringUtils.isBlank(activity.avatarUrl)
							|| !avatar.equals(activity.avatarUrl) ? true : false;
					if(isLoadImage){
						// true  服务器的头像不为空，加载服务器 头像地址，显示到头像界面
						// false 服务器的头像为空，加载默认头像地址，显示到头像
						if(!StringUtils.isBlank(activity.prefs.getAvatar())){
							String portraitUrl = null;
							// Avatars on that external host are already full URLs and are used as
							// they are; any other value is a path on the app server and gets the
							// server base prefixed.
							if (activity.prefs.getAvatar().contains("http://wx.qlogo.cn")) {
								portraitUrl = activity.prefs.getAvatar();
							} else {
								portraitUrl = "http://203.0.113.1:81" + activity.prefs.getAvatar();
							}
							activity.imageLoader.displayImage(
									portraitUrl,
									activity.portraitView, activity.displayOptions, null);
						}else{
							// 没有头像，使用默认头像
							activity.portraitView.setImageResource(R.drawable.bg_member_potrail);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
