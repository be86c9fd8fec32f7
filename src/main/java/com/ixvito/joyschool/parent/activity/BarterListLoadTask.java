/*
 * Fetches one page of the barter listing, filtered by the activity's class, type, shelf and
 * keyword, and merges it into the shown list. The mode chosen at construction decides the UI
 * around the request. Mode 0 shows and dismisses the loading dialog, and modes 1 and 2 end the
 * refresh or load-more gesture. A non-empty page is saved through messageDao. It replaces the
 * items on modes 0 and 1 and is appended on mode 2. Codes "125" and "121" trigger relogin, and
 * other codes show return_msg.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.json.ItemJsonParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class BarterListLoadTask extends AsyncTask {
	final BarterListActivity activity;

	// 0: first load with loading dialog, 1: pull to refresh, 2: load more
	private int mode;

	public BarterListLoadTask(BarterListActivity owner, int mode) {
		activity = owner;
		this.mode = mode;
	}

	/**
	 * Filter and paging values are read from the activity when this runs, so they must be set
	 * before execute is called.
	 */
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		String json = null;
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new BarterApi();
			json = BarterApi.getBarterItemList(activity, activity.userId, activity.token,
					activity.classId, activity.typeCode, activity.shelfCode, activity.keyword, activity.pageOffset,
					activity.pageSize);
		} else {
			json = JsonResponses.noNetworkResponse(activity);
		}
		return json;
	}

	protected final void onPostExecute(Object paramObject) {
		String json = (String) paramObject;
		super.onPostExecute(json);
		// The indicator is closed before parsing, so it stops even when json is null or parsing
		// throws.
		if (mode == 0) {
			LoadingDialog.dismiss();
		} else if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}
		if (json != null) {
			try {
				JSONObject result = new JSONObject(json)
						.getJSONObject("result");
				String code = result.getString("return_code");
				String message = result.getString("return_msg");
				if (code.equals("0")) {
					JSONObject data = new JSONObject(json)
							.optJSONObject("data");
					String item_array = data.getString("item_array");
					ArrayList items = null;
					if (!StringUtils.isBlank(item_array)) {
						items = ItemJsonParser.parseItems(item_array,
								activity.classId);
					}
					// Hidden first, and shown again below only when the list ends up with no
					// items.
					activity.noneView.setVisibility(View.GONE);
					if (items != null && items.size() > 0) {
						// A page shorter than pageSize sets refresh mode 2, and a full one sets
						// mode 1. For example, with pageSize 10, a page of 7 items gives 2 and a
						// page of 10 gives 1. An empty page also sets 2.
						if (items.size() != activity.pageSize) {
							activity.refreshLayout
									.setRefreshMode(2);
						} else {
							activity.refreshLayout
							.setRefreshMode(1);
						}
						// Only non-empty pages are stored, and they are stored before the shown
						// list is changed.
						activity.messageDao.saveBarters(items);
						// Modes 0 and 1 replace the list. Mode 2 appends the page after the items
						// already shown.
						if(mode != 2) {
							activity.items.clear();
						}
						activity.items.addAll(items);
						activity.adapter.notifyDataSetChanged();
					} else {
						// An empty load-more page keeps the items already shown. The empty view
						// shows only with no items, its text depending on searchMode.
						if(mode != 2) {
							activity.items.clear();
							activity.adapter.notifyDataSetChanged();
						}
						activity.refreshLayout
								.setRefreshMode(2);
						if (activity.items.isEmpty()) {
							if (!activity.searchMode) {
								activity.noneView.setVisibility(View.VISIBLE);
								// Fixed text shown when the listing is empty outside search mode.
								// Search mode uses a string resource instead.
								activity.noneView.setText("该班还没有人发布交易信息");
							} else {
								activity.noneView.setVisibility(View.VISIBLE);
								activity.noneView
										.setText(activity
												.getString(R.string.barter_search_is_null));
							}
						}
					}
				} else if (code.equals("125")
						|| code.equals("121")) {
					SessionUtil.relogin(activity, activity.prefs);
				} else {
					ToastUtil.showShortToast(activity, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** A load cancelled for a newer one still ends the refresh or load-more that it started. */
	protected final void onCancelled() {
		if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (mode == 0) {
			LoadingDialog.show(activity, "");
		}
	}
}
