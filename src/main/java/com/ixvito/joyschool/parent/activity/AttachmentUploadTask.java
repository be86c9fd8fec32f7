/*
 * Uploads the activity's pending file in the background, builds one attachment record from the
 * upload reply and submits it as homework, then handles the submit reply on the UI thread. The
 * loading dialog shown in onPreExecute is dismissed in onPostExecute whatever the outcome. The
 * first call reads userId, token and pendingFilePath, and the second reads classId and
 * pickerSource. Only the second call's reply reaches onPostExecute.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.api.HomeworkApi;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class AttachmentUploadTask extends AsyncTask {

	final HomeWorkActivity activity;

	AttachmentUploadTask(HomeWorkActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns the submit reply, or null when the upload reply is null, cannot be parsed, lacks
	 * data or has a return_code other than 0. In each of those cases the submit call is never
	 * made.
	 */
	private String uploadAttachment() {
        ArrayList<Attachment3> attachments = new ArrayList<Attachment3>();
        String serverAttachment = new BarterApi().uploadAttachment(activity, activity.userId, activity.token, activity.pendingFilePath);
        if (serverAttachment != null) {
            try {
                JSONObject json = new JSONObject(serverAttachment);
                JSONObject objResult = json.getJSONObject("result");

                String return_code = objResult.getString("return_code");

                if (return_code.equals("0")) {
                	Attachment3 attachment = new Attachment3();
                	// The reply is parsed a second time to read data. If data is absent,
                	// optJSONObject returns null, the next line throws, and the catch leaves
                	// attachments empty.
                	JSONObject objData = (new JSONObject(serverAttachment)).optJSONObject("data");
                	attachment.name = objData.getString("name");
                	// contentType is fixed to "1" for every attachment built here, and audioLength
                	// is copied from the activity's voiceTime.
                	attachment.contentType = "1";
                	attachment.path = objData.getString("url");
                	attachment.type = objData.getString("type");
                	attachment.size = objData.getString("size");
                	attachment.audioLength = activity.voiceTime;
                	attachments.add(attachment);
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        // The submit is skipped when attachments is empty.
        if (attachments.isEmpty()) {
            return null;
        }
        String response = new HomeworkApi().submitHomework(activity, activity.userId, activity.token, activity.classId, activity.pickerSource, attachments);
		
		return response;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return uploadAttachment(); 
    }

    @Override
    protected final void onPostExecute(Object result) {
    	String response = (String)result;
    	super.onPostExecute(response);
    	LoadingDialog.dismiss();

        // A null result means nothing was submitted, so only the dialog is dismissed. Code 0 calls
        // requestHomeWork with action 1, codes 125 and 121 go to SessionUtil.handleSessionExpired,
        // and any other code shows return_msg.
        if (response != null) {
            JSONObject object;
			try {
				object = new JSONObject(response);
				JSONObject objResult = object.getJSONObject("result");
	            String return_code = objResult.getString("return_code");
	            String return_msg = objResult.getString("return_msg");

	            if (return_code.equals("0")) {
	                HomeWorkActivity.requestHomeWork(activity, 1);

	            } else if (return_code.equals("125") || return_code.equals("121")) {
	                SessionUtil.handleSessionExpired(activity, activity.prefs);;
	            } else {
	            	ToastUtil.showShortToast(activity, return_msg);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }
}
