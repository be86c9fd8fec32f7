/*
 * Request builders for evaluation data: weekly item lists, filtered item lists, per-student
 * evaluations, feedback submission and a student-name search within a class. Each method fills a
 * new JSONObject with client_type, platform, access_token and uid, adds its own fields and returns
 * the string produced by HttpRequests.postJson. The target key carries a different kind of value
 * depending on the method: a stringified int, an int, a week string or free text.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import org.json.JSONObject;

public final class EvalApi {
	
	
	public static String getEvalItemsWeek(Context context, String uid, String at, int type) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            // type is converted with String.valueOf, so 3 goes out as "3", while getEvalItemList
            // sends target as the number 3.
            json.put("target", String.valueOf(type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/eval/item/list/week/", json.toString());
    }
	
	/**
	 * weekStart and weekEnd are forwarded as given strings with no format check, and evalType is
	 * sent as item_type.
	 */
	public static String getEvalItemList(Context context, String uid, String at, 
			int evalType, int classId, int type, String weekStart, String weekEnd) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("item_type", evalType);
            json.put("class_id", classId);
            json.put("target", type);
            json.put("week_start", weekStart);
            json.put("week_end", weekEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/eval/item/list/", json.toString());
    }
	
	public static String getStudentEval(Context context, String uid, String at, 
			int evalType, int classId, String week) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("item_type", evalType);
            json.put("class_id", classId);
            // The week string is sent under target rather than under a week-named key.
            json.put("target", week);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/eval/student/", json.toString());
    }
	
	public static String submitEvalFeedback(Context context, String uid, String at, 
			int evalId, int evalType, String content) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("eval_id", evalId);
            // evalType is sent as feedback_type here, not item_type, and the free-text content is
            // stored under target.
            json.put("feedback_type", evalType);
            json.put("target", content);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/eval/feedback/new/", json.toString());
    }
	
	/**
	 * student_name is sent together with item_type and class_id; an empty keyword goes out as an
	 * empty string rather than being omitted.
	 */
	public static String searchStudentByName(Context context, String uid, String at, 
			int evalType, int classId, String keyword) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            json.put("item_type", evalType);
            json.put("class_id", classId);
            json.put("student_name", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/student/get/", json.toString());
    }
}
