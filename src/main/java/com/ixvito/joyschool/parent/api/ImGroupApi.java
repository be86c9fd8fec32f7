/*
 * Two requests for a class's messaging group: one for its users and one for the group itself. Both
 * send the same body of client_type, platform, access_token, uid and class_id. They differ only in
 * the endpoint they post to through HttpRequests.postJson.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import org.json.JSONObject;

public final class ImGroupApi {
	
	
	/**
	 * The body is identical to getImGroup's; only the endpoint differs, so changes to the fields
	 * must be made in both methods.
	 */
	public static String getImGroupUsers(Context context, String uid, String at, int classId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("class_id", classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/im/emc/group/user/", json.toString());
    }
	
	
	public static String getImGroup(Context context, String uid, String at, int classId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("class_id", classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/im/emc/group/", json.toString());
    }
	
	
}
