/*
 * Fetches the latest version information for the service and decides whether to show the
 * forced-update dialog. doInBackground returns the server response from AppApi, or a prepared
 * no-network response, as a string. onPostExecute parses it on the main thread and calls
 * showUpdateDialog only when all of these hold: the response succeeds, the update is marked
 * forced, its internal version exceeds the local one, and the top running task belongs to this
 * app's package.
 */
package com.ixvito.joyschool.parent.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AppApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.NetworkUtils;

import java.util.List;

import org.json.JSONObject;

final class VersionCheckTask extends AsyncTask<Object, Void, Object> {
	
	final TrafficCounterService service;

	VersionCheckTask(final TrafficCounterService service) {
		super();
		this.service = service;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(final Object... params) {

		String result = null;

		if (NetworkUtils.isNetworkAvailable(this.service.getApplicationContext())) {
			final AppApi api = new AppApi();
			result = api.getOutsideVersion(this.service.getApplicationContext());
		} else {
			result = JsonResponses.noNetworkResponse(this.service.getApplicationContext());
		}

		return result;
	}

	@Override
	protected final void onPostExecute(final Object result) {

		super.onPostExecute((String) result);
		// Any parse error or missing key is printed and ends processing without a dialog.
		if (result != null) {
			try {
				JSONObject status = new JSONObject((String) result).getJSONObject("result");
				String returnCode = status.getString("return_code");

				// Only return_code "0" goes on to read the data object.
				if (returnCode.equals("0")) {

					// 读取json
					JSONObject jsonObj = new JSONObject((String) result).getJSONObject("data");
					String desc = jsonObj.getString("desc");
					String url = jsonObj.getString("url");
					String externalVer = jsonObj.getString("external_ver");
					String isUp = jsonObj .getString("forced");
					// Stored on the service and compared below with the localVersion set in
					// onStartCommand; for example, internal_ver 12 against a local 11 shows the
					// dialog.
					this.service.remoteVersion = jsonObj.getInt("internal_ver");

					// Updates not marked forced never show a dialog from here.
					if (isUp.equals("1")) {
						if(this.service.remoteVersion > this.service.localVersion){

							ActivityManager am = (ActivityManager) service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); 
							List<RunningTaskInfo> tasks = am.getRunningTasks(1); 
							boolean isFroeground = false;
							if (tasks.size() > 0) {
								ComponentName topActivity = tasks.get(0).topActivity; 
								if (topActivity.getPackageName().equals("com.ixvito.joyschool.parent")) {
									isFroeground = true;
								} 
							}

							if(isFroeground){
								TrafficCounterService.showUpdateDialog(this.service, desc, url, externalVer);
							}
						}
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}
}
