/*
 * Fetches the class list for the current user off the UI thread and applies it to a
 * SelectClassActivity. doInBackground returns either the server's JSON text or a locally built
 * no-network response. onPostExecute reads the "result" envelope from that text. Code "0" replaces
 * the activity's in-memory list and class table, then refreshes the adapter and push tags. Codes
 * "125" and "121" go to session handling, and any other code shows return_msg as a toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**请求服务器获取班级列表*/
class FetchClassListTask extends AsyncTask<Object, Object, Object> {
	
	final SelectClassActivity activity;
	
	FetchClassListTask(SelectClassActivity act){
		activity = act;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		String response = null;
		// Both branches yield a string, so the offline case reaches onPostExecute and goes through
		// the same envelope parsing as a server reply.
		if(NetworkUtils.isNetworkAvailable(activity)){
			response = new ClassApi().getClassList(activity,activity.userId,activity.token);
		}else{
			response = JsonResponses.noNetworkResponse(activity);
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		if(response != null){
			System.out.println(response);
			try {
				JSONObject resultJson = new JSONObject(response).getJSONObject("result");
				String returnCode = resultJson.getString("return_code");
				String returnMsg  = resultJson.getString("return_msg");
				if(returnCode.equals("0")){
					// data.class is read as text, and the literal text "null" means no classes
					// were sent, which falls through to the empty branch below.
					String classJson = new JSONObject(response).optJSONObject("data").getString("class");
					List<ClassInfo> classes = null;
					if(classJson != null && !classJson.equals("null")){
						classes = ClassJsonParser.parseClasses(classJson);
					}
					// An empty or missing list clears the in-memory list but leaves the class
					// table as it was, and swaps the grid for the empty view.
					if(classes != null && classes.size()>0){
						activity.classes.clear();
						activity.classes.addAll(classes);
						// 清除班级数据，重新插入班级数据
						activity.classDb.deleteAll();
						activity.classDb.replaceAll(activity.classes);
						activity.classGrid.setVisibility(View.VISIBLE);
						activity.emptyView.setVisibility(View.GONE);
					}else{
						activity.classes.clear();
						activity.classGrid.setVisibility(View.GONE);
						activity.emptyView.setVisibility(View.VISIBLE);
					}
					// Runs on both the filled and the empty path, so the grid always reflects the
					// replaced or cleared list, and push tags come from that same list.
					SelectClassActivity.refreshAdapter(activity);
					SelectClassActivity.setPushTags(activity, activity.classes);
				}else if(returnCode.equals("125") || returnCode.equals("121")){
					SessionUtil.handleInvalidSession(activity,activity.prefs);
				}else{
					ToastUtil.showShortToast(activity,returnMsg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}	
}
