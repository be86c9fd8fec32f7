/*
 * Asks the server to remove the member from the class, and on success clears local data and the
 * saved class. onPreExecute shows the loading dialog. doInBackground returns the response JSON, or
 * a canned no-network response. onPostExecute dismisses the dialog and acts on result.return_code.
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

import org.json.JSONObject;

final class QuitClassTask extends AsyncTask {
	final ClassSettingActivity activity;

	QuitClassTask(ClassSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String result = null;

		if (NetworkUtils.isNetworkAvailable(activity)) {
			ClassApi api = new ClassApi();
			// Sends classId and the member id held in groupId. Without a network, the canned
			// no-network JSON is returned instead.
			result = api.removeClassMember(activity, activity.userId, activity.token,
					activity.classId, activity.groupId);
		} else {
			result = JsonResponses.noNetworkResponse(activity);
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;
		super.onPostExecute(resultString);
		LoadingDialog.dismiss();

		if (resultString != null) {
			try {
				JSONObject jsonObject = new JSONObject(resultString)
						.getJSONObject("result");
				String code = jsonObject.getString("return_code");
				String msg = jsonObject.getString("return_msg");
				if (code.equals("0")) {
					// Cleanup runs on its own thread and is not awaited, so the toast and the pref
					// resets below happen right away, possibly before the rows are deleted.
					new Thread(new QuitClassCleanupRunnable(this)).start();

					ToastUtil.showShortToast(activity, activity.getString(R.string.quit_class_success));
					// Stores classId 0 and an empty class name in prefs.
					activity.prefs.setClassId(0);
					activity.prefs.setClassName("");
				} else if (code.equals("125") || code.equals("121")) {
					SessionUtil.handleSessionExpired(activity,
							activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, msg);
				}
			} catch (Exception e) {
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
