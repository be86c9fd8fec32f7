/*
 * The request runs in doInBackground and the answer is handled in onPostExecute on the UI thread.
 * Only a "0" return code changes prefs.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AppApi;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the latest news id from the server and keeps it as read, so the home badge clears. */
final class NewsLoadTask extends AsyncTask<Void, Void, String> {
	final NewsActivity activity;

	NewsLoadTask(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Void... params) {
		return AppApi.getLatestNews(activity, activity.userId, activity.token);
	}

	@Override
	protected final void onPostExecute(String response) {
		if (response == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			if ("0".equals(json.getJSONObject("result").getString("return_code"))) {
				// A missing news_id throws before setReadNews, so the read flag is only set once
				// an id has been stored.
				activity.prefs.setNewsId(json.optJSONObject("data").getString("news_id"));
				activity.prefs.setReadNews(Boolean.valueOf(true));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
