/*
 * Runs one homework request chosen by action and applies its reply to the activity on the UI
 * thread. Action 1 calls getHomeworkList, action 2 calls replyHomework, and action 3 calls
 * removeHomeworkSubmit. Before any request it refreshes selectedIndex from the stored class
 * member, and it uses a no-network reply when offline. A successful action 3 triggers an action 1
 * request, so each removal is followed by a reload.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.HomeworkApi;
import com.ixvito.joyschool.parent.database.HomeworkDao;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.json.MessageParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

final class HomeWorkLoadTask extends AsyncTask {

	final HomeWorkActivity activity;
	private int action;
	
	public HomeWorkLoadTask(HomeWorkActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
        // selectedIndex is written here on the background thread, and the list and reply requests
        // below then read it. A classId of 0, a missing member or a blank index keeps the current
        // value.
        if (activity.classId != 0) {
	        ClassMember classMember =activity.dataStore.findMember(activity.userId, activity.classId);
	        if (null != classMember) {
	        	if (!StringUtils.isBlank(classMember.index)) {
	        		activity.selectedIndex = Integer.parseInt(classMember.index);
	        	}
	        }
        }
        
        String response = null;
        if (NetworkUtils.isNetworkAvailable(activity)) {

        	// Any action other than 1, 2 or 3 leaves response null, which onPostExecute treats as
        	// a blank reply.
        	if (action == 1) {
        		response = new HomeworkApi().getHomeworkList(activity, activity.userId, 
        				activity.token, activity.classId, activity.selectedIndex, activity.pageOffset,
        				activity.pageSize, activity.selectedDay, activity.currentDay);
            } else if (action == 2) {
            	response = new HomeworkApi().replyHomework(activity, activity.userId, activity.token, activity.pendingItems, activity.selectedIndex);
            } else if (action == 3) {
            	response = new HomeworkApi().removeHomeworkSubmit(activity, activity.userId, activity.token, activity.lastPath);
            }

        } else {
        	response = JsonResponses.noNetworkResponse(activity);
        }

        return response;
    }

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String)result;
        LoadingDialog.dismiss();
        
        // A blank or null reply ends here once the dialog is dismissed, with no message shown.
        if (StringUtils.isBlank(response)) {
        	return;
        }
        
        try {
        	JSONObject json = new JSONObject(response);
            JSONObject objResult = json.getJSONObject("result");
            String return_code = objResult.getString("return_code");
            String return_msg = objResult.getString("return_msg");

            if (return_code.equals("0")) {
            	if (action == 1) {
            		JSONObject objData = (new JSONObject(response)).optJSONObject("data");
                    String noticeArray = objData.getString("notice_array");
                    ArrayList<NoticeItem> messages = null;
                    // A blank notice_array leaves messages null, so nothing is saved and the list
                    // below is only emptied.
                    if (!StringUtils.isBlank(noticeArray)) {
                        messages = MessageParser.parseMessages(activity.classId, noticeArray);
                        new HomeworkDao(activity).saveHomeworks(messages);
                    }
                    
                    // The list is replaced rather than appended to, so each successful load shows
                    // only the notices just parsed.
                    activity.homeWorks.clear();
                    if (messages != null) {
                    	activity.homeWorks.addAll(messages);
                    }
            		HomeWorkActivity.showHomeWorks(activity);

            	} else if (action == 2) {
            		activity.replyButton.setEnabled(false);
            		activity.replyButton.setText("已签名");
            		// Every item's signStat is set to "606" locally after a successful reply,
            		// without reloading from the server.
            		for (int i = 0; i < activity.homeWorks.size(); i++) {
            			((NoticeItem) activity.homeWorks.get(i)).signStat = "606";
            		}
            		HomeWorkActivity.showHomeWorks(activity);
            		
            	} else if (action == 3) {
            		HomeWorkActivity.requestHomeWork(activity, 1);
            	}
            	
            } else if (return_code.equals("125") || return_code.equals("121")) {
                SessionUtil.handleSessionExpired(activity, activity.prefs);;
            } else {
            	ToastUtil.showShortToast(activity, return_msg);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

	@Override
	protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }
}
