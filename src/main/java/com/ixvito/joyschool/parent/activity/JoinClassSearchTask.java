/*
 * Background lookup of a class by the code typed on the class search screen (held in schoolName),
 * followed by handling of the server's reply on the UI thread. On success, the first parsed class
 * opens JoinInfoShowActivity with request code 2. Codes 125 and 121 are passed to the
 * session-expiry handler, 130 shows the "class does not exist" string, and any other code shows
 * the server's return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class JoinClassSearchTask extends AsyncTask<Object, Void, String> {

	JoinClassSearchTask(JoinClassGetSchoolActivity activity) {
		this.activity = activity;
	}
	
	final JoinClassGetSchoolActivity activity;

	@Override
	protected String doInBackground(Object... arg0) {
		new ClassApi();
		return ClassApi
				.getClassByCode(activity, activity.schoolName);
	}

	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// A null reply ends handling silently, with no toast and no navigation.
		if (result == null) {
			return;
		}
		System.out.println(result);
		try {
			JSONObject resultObject = new JSONObject(result)
					.getJSONObject("result");
			String code = resultObject.getString("return_code");
			String msg = resultObject.getString("return_msg");
			if (code.equals("0")) {
				// The class list sits under data.class, apart from the result block parsed above.
				String content = new JSONObject(result).optJSONObject(
						"data").getString("class");
				List data = null;
				
				if (!StringUtils.isBlank(content)) {
					data = ClassJsonParser.parseClasses(content);
				}
				// A blank class field or an empty parsed list leaves the user on this screen with
				// no message. When several classes come back, only index 0 is shown.
				if (data != null && data.size() > 0) {
					activity.intent = new Intent(activity,
							JoinInfoShowActivity.class);
					Bundle bundle = new Bundle();
					// The element is cast to Serializable because the raw List gives Object and
					// Bundle needs a Serializable.
					bundle.putSerializable("class_info", (Serializable) data
							.get(0));
					activity.intent.putExtras(bundle);
					activity.startActivityForResult(activity.intent, 2);
				}
			} else if (code.equals("125")
					|| code.equals("121")) {
				SessionUtil.handleSessionExpired(activity,
						activity.prefs);
			} else if (code.equals("130")) {
				ToastUtil.showShortToast(activity, activity.getString(R.string.inexistence_class));
			} else {
				ToastUtil.showShortToast(activity, msg);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
