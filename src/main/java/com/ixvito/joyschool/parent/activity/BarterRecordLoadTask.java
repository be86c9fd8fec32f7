/*
 * Fetches the barter contact list for activity.contactId off the UI thread and fills the
 * activity's list with it. onPreExecute shows the loading dialog. doInBackground returns the
 * server's JSON string, or a canned no-network response. onPostExecute dismisses the dialog, reads
 * result.return_code and adds the parsed contacts to activity.items before notifying the adapter.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.json.ItemJsonParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

/**
 * 加载以物换物联系人列表
 */
final class BarterRecordLoadTask extends AsyncTask {
	final BarterRecordActivity activity;

	BarterRecordLoadTask(BarterRecordActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String result = null;

		// Without a network the API is not called, but the canned response still goes through
		// onPostExecute, so its return_code decides what is shown.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			BarterApi api = new BarterApi();
			result = api.getBarterContacts(activity, activity.userId, activity.token,
					activity.contactId);
		} else {
			result = JsonResponses.noNetworkResponse(activity);
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;
		super.onPostExecute(resultString);

		// Dismissed before any parsing, so the dialog closes even when the result is null or
		// malformed.
		LoadingDialog.dismiss();
		try {
			if (resultString != null) {
				JSONObject jsonObject = new JSONObject(resultString)
						.getJSONObject("result");
				String code = jsonObject.getString("return_code");
				String msg = jsonObject.getString("return_msg");

				// Code "0" is success; a blank contacts_array, or one that parses to no members,
				// shows noneView instead of adding items.
				if (code.equals("0")) {
					JSONObject dataObject = new JSONObject(resultString)
							.optJSONObject("data");

					String contactsArray = dataObject
							.getString("contacts_array");

					ArrayList contactItems = null;
					if (!StringUtils.isBlank(contactsArray)) {
						contactItems = ItemJsonParser
								.parseMembers(contactsArray);
					}
					// Parsed contacts are appended to whatever activity.items already holds,
					// because the list is not cleared first.
					if (contactItems != null && contactItems.size() > 0) {
						activity.items.addAll(contactItems);
					} else {
						activity.noneView.setVisibility(View.VISIBLE);
					}

					activity.adapter.notifyDataSetChanged();
				} else if (code.equals("125") || code.equals("121")) {
					SessionUtil.handleSessionExpired(activity,
							activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, msg);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed body, or a missing result, return_code, return_msg or contacts_array
			// key, throws JSONException here and shows the empty view.
			activity.noneView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

}
