/*
 * Loads one page of leave records for the current class and merges it into the leave list screen.
 * The mode passed at construction decides three things: which loading indicator is shown and
 * ended, whether the page replaces or extends the list, and whether the cached leaves are cleared
 * first. The page position comes from the activity's offset and pageSize. When no network is
 * available, a locally built no-network reply goes through the same parsing path. Session codes
 * 125 and 121 go to the session-expiry handler, and other errors show the server's message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.LeaveApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.json.LeaveParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

final class LeaveListLoadTask extends AsyncTask<Object, Void, String> {

	public LeaveListLoadTask(LeaveActivity leaveActivity, int param) {
		activity = leaveActivity;
		mode = param;
	}
	
	final LeaveActivity activity;
	
	private int mode = 0; // 0普通请求 1下拉重新加载 2 上拉

	@Override
	protected String doInBackground(Object... arg0) {
		String results = "";
		if (NetworkUtils.isNetworkAvailable(activity)) {
			new LeaveApi();
			results = LeaveApi.getLeaveList(activity, activity.userId,
					activity.token, activity.classId, activity.offset, activity.pageSize);
		} else {
			results = JsonResponses.noNetworkResponse(activity);
		}
		return results;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// 结束加载动画
		if (mode == 0) {
			// The indicator is ended before the null check so every path leaves no spinner or
			// refresh animation running. Modes outside 0 to 2 end nothing here.
			LoadingDialog.dismiss();
		} else if (mode == 1) {
			activity.refreshLayout.onRefreshComplete();
		} else if (mode == 2) {
			activity.refreshLayout.onLoadMoreComplete();
		}

		if (result == null) {
			return;
		}
		try {
			JSONObject resultObject = new JSONObject(result)
					.getJSONObject("result");
			String code = resultObject.getString("return_code");
			String msg = resultObject.getString("return_msg");
			if (code.equals("0")) {
				String content = new JSONObject(result)
						.getJSONObject("data").getString(
								"leave_main");
				List leaves = null;
				if (!StringUtils.isBlank(content)) {
					new LeaveParser();
					leaves = LeaveParser.parseLeaves(activity.classId, content);
				}
				
				if (leaves != null && leaves.size() > 0) {
					// A page shorter than pageSize is taken as the last one. For example, with
					// pageSize 10, a page of 7 sets mode 2 and a page of 10 sets mode 1, which
					// allows another load-more.
					if (leaves.size() != activity.pageSize) {
						// 设置不再加载
						activity.refreshLayout.setRefreshMode(2);
					} else {
						activity.refreshLayout.setRefreshMode(1);
					}
					// 非上拉操作，先清除并同步
					if (mode != 2) {
						// Modes other than 2 replace the shown list and delete this class's cached
						// leaves before saving. Mode 2 appends the page to both.
						activity.leaveList.clear();
						activity.dataManager.deleteLeaves(activity.classId);
					}
					activity.dataManager.saveLeaves(leaves);
					activity.leaveList.addAll(leaves);
					activity.leaveAdapter.notifyDataSetChanged();
				} else {
					// An empty or blank page clears the shown list unless loading more, and paging
					// is stopped in every case.
					if (mode != 2) {
						activity.leaveList.clear();
						activity.leaveAdapter.notifyDataSetChanged();
					}
					activity.refreshLayout.setRefreshMode(2);
				}
			} else if (code.equals("125")
					|| code.equals("121")) {
				SessionUtil.handleSessionExpired(activity,
						activity.prefs);
			} else {
				ToastUtil.showShortToast(activity, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Only mode 0 shows the modal dialog. The pull modes rely on the refresh layout's own
		// animation.
		if (mode == 0) {
			LoadingDialog.show(activity, "");
		}
	}

}
