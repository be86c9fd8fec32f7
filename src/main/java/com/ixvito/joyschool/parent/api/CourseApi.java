/*
 * Builds and posts request bodies for course details, check-in lists and course record searches,
 * each through HttpRequests.postJson with the caller's uid and at. The methods are independent and
 * stateless. All three take offset and pagesize and pass them through unchanged as numbers for
 * paging.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import org.json.JSONObject;

public final class CourseApi {
	
	/**
	 * offset and pagesize are not validated; zero or negative values are sent as given.
	 */
	public static String getCourseDetail(Context context, String uid, String at, int offset, int pagesize) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("offset", offset);
            json.put("pagesize", pagesize);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/course/client/detail/", json.toString());
    }
	
	
	
	public static String getCheckinList(Context context, String uid, String at, 
			String classId, String userId, int offset, int pagesize) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            // classId and userId arrive as strings and stay JSON strings, unlike the numeric
            // class_id used by other request classes; userId is sent under student_id.
            json.put("class_id", classId);
            json.put("student_id", userId);
            json.put("offset", offset);
            json.put("pagesize", pagesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/course/client/checkin/list/", json.toString());
    }
	
	public static String searchCourseRecord(Context context, String uid, String at, 
			String keyword, String course, 
			int offset, int pagesize) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", uid);
            json.put("access_token", at);
            // keyword and course are sent under hcc_user_id and hcc_id, and action is fixed to
            // "spend_period" for every search.
            json.put("hcc_user_id", keyword);
            json.put("hcc_id", course);
            json.put("offset", offset);
            json.put("pagesize", pagesize);
            json.put("action", "spend_period");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/course/client/record/search/", 
        		json.toString());
    }
	
	
	
}
