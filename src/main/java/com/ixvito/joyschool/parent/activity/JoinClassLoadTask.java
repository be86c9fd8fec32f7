/*
 * Fetches the class list for the activity's schoolId in the background, or uses a no-network reply
 * when offline. On return code 0 it adds the parsed classes to the activity's list and refreshes
 * gradeAdapter. Codes 125 and 121 go to SessionUtil.handleSessionExpired, other codes show
 * return_msg, and a JSON parse failure shows a fixed toast. The dialog opened in onPreExecute is
 * closed first in onPostExecute.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class JoinClassLoadTask extends AsyncTask {

	final JoinClassGetClassActivity activity;

	JoinClassLoadTask(JoinClassGetClassActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
        String response;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            response = new ClassApi().getOrgClassList(activity, activity.userId, activity.token, activity.schoolId);
        } else {
            response = JsonResponses.noNetworkResponse(activity);
        }

        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
    	String response = (String)result;
    	LoadingDialog.dismiss();

        // A null reply skips all handling and leaves the class list as it was.
        if (response != null) {
        	System.out.println(response);
            JSONObject object;
            try {
				object = new JSONObject(response);
				JSONObject objResult = object.getJSONObject("result");

	            String return_code = objResult.getString("return_code");
	            String return_msg = objResult.getString("return_msg");
	            
	            if (return_code.equals("0")) {
                    JSONObject objData = (new JSONObject(response)).optJSONObject("data");
                    String classString = objData.getString("class");
                    if (!StringUtils.isBlank(classString)) {
                        // Parsed classes are appended without clearing, so a second run on the
                        // same activity lists them twice. The adapter is notified even when class
                        // is blank.
                        activity.classes.addAll(ClassJsonParser.parseClasses(classString));
                    }
                    activity.gradeAdapter.notifyDataSetChanged();

	            } else if (return_code.equals("125") || return_code.equals("121")) {
	                SessionUtil.handleSessionExpired(activity, activity.prefs);;
	            } else {
	            	ToastUtil.showShortToast(activity, return_msg);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showShortToast(activity, "Failed to load classes");
			}
        }
        
        super.onPostExecute(response);
    }

    @Override
    protected final void onPreExecute() {
    	LoadingDialog.show(activity, "");
        super.onPreExecute();
    }
}
