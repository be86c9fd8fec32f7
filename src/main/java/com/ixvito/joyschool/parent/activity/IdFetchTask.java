package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AppApi;

/**
 * Logs the use of a module (its code, see MainActivity.moduleCode) to the server; the answer is not
 * used.
 */
final class IdFetchTask extends AsyncTask<Integer, Void, String> {
	final MainActivity activity;

	IdFetchTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(Integer... ids) {
		return AppApi.logFunctionUse(activity, activity.userId, activity.token, ids[0].intValue());
	}
}
