/*
 * Uploads the image at SettingActivity.imagePath as the user's avatar and applies the result.
 * onPreExecute shows a spinning progress wheel. doInBackground posts the file with client type,
 * token and user id, or builds a no-network response. onPostExecute hides the wheel and parses the
 * envelope: code "0" deletes the local file, clears imagePath, shows the new avatar and stores it
 * in preferences. Codes "125" and "121" go to session handling, and other codes show return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ixvito.joyschool.parent.api.AppApi;
import com.ixvito.joyschool.parent.http.UploadService;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserPreferences;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

class UploadAvatarTask extends AsyncTask<Object, Object, Object> {
	
	final SettingActivity activity;
	
	UploadAvatarTask(SettingActivity act){
		activity = act;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String response = null;
		if(NetworkUtils.isNetworkAvailable(activity)){
			new AppApi();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("client_type", String.valueOf("1303"));
			map.put("access_token", activity.token);
			map.put("uid", activity.userId);
			response = UploadService.upload(activity
					,"http://203.0.113.1:81/user/avatar/upload/"
					,map
					,activity.imagePath
					,activity.profileHandler);
			
		}else{
			response = JsonResponses.noNetworkResponse(activity);
		}
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		super.onPostExecute(response);
		activity.progressWheel.setVisibility(View.GONE);
		
		if(response != null){
			try {
				// 去掉BOM，避免json解析出错
				response = response.replace("\uFEFF", "");
				JSONObject resultJson = new JSONObject(response).getJSONObject("result");
				String returnCode = resultJson.getString("return_code");
				String returnMsg = resultJson.getString("return_msg");
				if(returnCode.equals("0")){
					// The local file and imagePath are cleared only on success; after a failure
					// both are kept, so the same image can be uploaded again.
					File file = new File(activity.imagePath);      
			        if (file.isFile() && file.exists()){
			        	file.getAbsoluteFile().delete();
			        } 
					activity.imagePath = null;
					
					String avatar = new JSONObject(response).optJSONObject("data").getString("avatar");
					String portraitUrl = "http://203.0.113.1:81" + avatar;
					activity.imageLoader.displayImage(portraitUrl, activity.portraitView, activity.displayOptions, null);
					// The image is displayed before this check, but only a non-blank avatar is
					// written to preferences under the AVATER key.
					if(!StringUtils.isBlank(avatar)){
						UserPreferences prefs = activity.prefs;
						prefs.editor = prefs.preferences.edit();
						prefs.editor.putString("AVATER", avatar);
						prefs.editor.commit();
					}
				}else if(returnCode.equals("125") || returnCode.equals("121")){
					SessionUtil.handleInvalidSession(activity,activity.prefs);
				}else{
					ToastUtil.showShortToast(activity,returnMsg);
				}
			} catch (Exception e) {
				// The catch takes Exception rather than only JSONException, so runtime errors in
				// this block are logged the same way as parse errors.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressWheel.setVisibility(View.VISIBLE);
		activity.progressWheel.startSpinning();
	}
}
