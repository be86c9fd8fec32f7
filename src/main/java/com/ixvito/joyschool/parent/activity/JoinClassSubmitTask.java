/*
 * Sends the membership application for the activity's classId in the background, with
 * identityText, genderCode and identityCode, or uses a no-network reply when offline. On return
 * code 0 it shows a long toast, sets result code 2 and finishes. Codes 125 and 121 go to
 * SessionUtil.handleSessionExpired, and other codes show return_msg. A null reply or a JSON error
 * is ignored or logged after the dialog closes.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class JoinClassSubmitTask extends AsyncTask {

	final JoinClassAddInfoActivity activity;

	JoinClassSubmitTask(JoinClassAddInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
        String response;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            response = new ClassApi().applyClassMember(activity, activity.userId, activity.token, activity.classId, 
            		activity.identityText, activity.genderCode, activity.identityCode);
        } else {
            response = JsonResponses.noNetworkResponse(activity);
        }

        return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String)result;
        LoadingDialog.dismiss();

        if (response != null) {
            JSONObject object;
			try {
				object = new JSONObject(response);
				JSONObject objResult = object.getJSONObject("result");

	            String return_code = objResult.getString("return_code");
	            String err_msg = objResult.getString("return_msg");

	            if (return_code.equals("0")) {
	            	ToastUtil.showLongToast(activity, activity.getString(R.string.join_class_success));
	            	// setResult must come before finish so that result code 2 reaches the activity
	            	// that started this one for a result.
	            	activity.setResult(2);
	            	activity.finish();

	            } else if (return_code.equals("125") || return_code.equals("121")) {
	                SessionUtil.handleSessionExpired(activity, activity.prefs);;
	            } else {
	            	ToastUtil.showShortToast(activity, err_msg);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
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
