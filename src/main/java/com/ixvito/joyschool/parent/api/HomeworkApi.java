/*
 * Builds homework requests: listing homework for a class member in a date range, submitting a
 * response with attachments, removing a submission and replying for a set of notices. Each method
 * serializes its fields into a JSONObject and posts it through HttpRequests.postJson, returning
 * that result. submitHomework is the only method that reads model objects: it turns each
 * Attachment3 in the list into a JSON object before building the outer body.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeworkApi {
	
	public static String getHomeworkList(Context context, String uid, String at, int classId, 
			int targetId, int index, int size, String start, String end) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("class_id", classId);
            // targetId is sent as member_id, index and size as offset and pagesize, and the date
            // strings go through with no format check.
            json.put("member_id", targetId);
            json.put("offset", index);
            json.put("pagesize", size);
            json.put("start_date", start);
            json.put("end_date", end);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/homework/list/", json.toString());
    }
	
	public static String submitHomework(Context context, String uid, String at, int classId, 
			int homeworkId, List attachs) {
    	JSONArray jsonArr = null;
    	// attach_flag is 100 when at least one attachment is sent and 101 when the list is empty;
    	// the array is sent in both cases and is empty in the second.
    	int attachFlag = 100;
    	if (attachs.size() > 0) {
    		jsonArr = new JSONArray();
    		for (int i=0; i<attachs.size(); i++){
    			// The list is raw, so each element must be an Attachment3; any other type makes
    			// the cast throw a ClassCastException, which is not caught here.
    			Attachment3 item = (Attachment3) attachs.get(i);
				JSONObject json = new JSONObject();
				try {
					json.put("name", item.name);
					// order comes from the item's own field, not from the loop index; two
					// attachments give a two-element attach_array in list order.
					json.put("order", item.order);
					json.put("path", item.path);
					json.put("type", item.type);
					json.put("size", item.size);
					json.put("audio_length", item.audioLength);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A JSONException on one field is printed, and the partly filled object is still
				// appended.
				jsonArr.put(json);
			}
    	} else {
    		jsonArr = new JSONArray();
    		attachFlag = 101;
    	}
    	JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("class_id", classId);
            json.put("notice_id", homeworkId);
            json.put("attach_flag", attachFlag);
            json.put("attach_array", jsonArr);
            // title is always sent as an empty string.
            json.put("title", "");
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/homework/submit/new/", 
        		json.toString());
    }
    
	public static String removeHomeworkSubmit(Context context, String uid, String at, String id) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            // id is sent as a string under submit_id.
            json.put("submit_id", id);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/homework/submit/remove/", 
        		json.toString());
    }
	
	public static String replyHomework(Context context, String uid, String at, List ids, 
			int memberId) {
        JSONObject json = null;
        JSONArray jsonArr = new JSONArray();
		// Elements are copied without conversion, so Integer ids become JSON numbers and String
		// ids become JSON strings; an empty list sends an empty noticeid_array.
		for (int i=0;i<ids.size();i++){
			Object item = ids.get(i);
			jsonArr.put(item);
		}
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("noticeid_array", jsonArr);
            json.put("member_id", memberId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/homework/reply/", json.toString());
    }
    
}
