/*
 * Fetches the class code for activity.classId in the background and shows it on the class info
 * screen. This task has no network check and no loading dialog. A null result or a nonzero
 * return_code leaves the views unchanged.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.ClassApi;

final class ClassCodeLoadTask extends AsyncTask {
	final ClassInfoActivity activity;

	ClassCodeLoadTask(ClassInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ClassApi api = new ClassApi();
		return api.getClassCode(activity, activity.userId, activity.token,
				activity.classId);
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;
		super.onPostExecute(resultString);

		if (resultString != null) {
			try {
				JSONObject jsonObject = new JSONObject(resultString)
						.getJSONObject("result");
				String code = jsonObject.getString("return_code");

				// On code "0", classCodeView and organClassIdView both receive the same class_code
				// string; malformed JSON or missing keys are only logged.
				if (code.equals("0")) {
					JSONObject dataObject = new JSONObject(resultString)
							.optJSONObject("data");
					String classCode = dataObject.getString("class_code");
					activity.classCodeView.setText(classCode);
					activity.organClassIdView.setText(classCode);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
