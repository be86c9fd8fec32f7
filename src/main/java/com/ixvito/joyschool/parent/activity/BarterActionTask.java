/*
 * Sends one barter item's new status to the server off the main thread and applies the answer to
 * BarterMineActivity's list. onPreExecute shows the loading dialog. doInBackground calls
 * BarterApi, or builds the local no-network response when offline. onPostExecute dismisses the
 * dialog and reads result.return_code. On "0" the matching entry in activity.items is removed or
 * updated, the adapter is notified and BarterListActivity.needsRefresh is set. Codes "125" and
 * "121" start a relogin, and any other code shows return_msg as a toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BarterActionTask extends AsyncTask {
	final BarterMineActivity activity;

	private String barterId;

	private String status;

	public BarterActionTask(BarterMineActivity owner, String barterId, String status) {
		activity = owner;
		this.barterId = barterId;
		this.status = status;
	}

	/**
	 * Runs on a worker thread and reads userId and token from the activity at that time. Whatever
	 * string it returns, including the no-network response, reaches onPostExecute.
	 */
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		String json = null;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new BarterApi();
			json = BarterApi.updateBarterItemStat(activity, activity.userId,
					activity.token, barterId, status);
		} else {
			json = JsonResponses.noNetworkResponse(activity);
		}
		return json;
	}

	protected final void onPostExecute(Object paramObject) {
		String json = (String) paramObject;
		super.onPostExecute(json);
		// The dialog is dismissed before any parsing, so it closes even when json is null or the
		// JSON is malformed.
		LoadingDialog.dismiss();
		try {
			if (json != null) {
				JSONObject result = new JSONObject(json)
						.getJSONObject("result");
				String code = result.getString("return_code");
				String message = result.getString("return_msg");
				if (code.equals("0")) {
					// status "3102" removes the item, any other status is stored on it
					for (int i = 0; i < activity.items.size(); i++) {
						if (((BarterItem) activity.items.get(i)).id
								.equals(barterId)) {
							if (status.equals("3102")) {
								activity.items.remove(i);
							} else {
								((BarterItem) activity.items.get(i)).state = status;
							}
						}
					}
					activity.adapter.notifyDataSetChanged();
					BarterListActivity.needsRefresh = true;
				} else {
					if (code.equals("125")
							|| code.equals("121")) {
						SessionUtil.relogin(activity, activity.prefs);
					} else {
						ToastUtil.showShortToast(activity, message);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}
}
