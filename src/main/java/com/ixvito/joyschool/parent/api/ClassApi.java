/*
 * Static request builders for class and organization data: each method packs its arguments into a
 * new JSONObject along with a fixed client_type string. It then serializes the object and posts it
 * through HttpRequests.postJson, returning that call's string result unchanged. No state is shared
 * between calls and no call order is required. Every method except getClassByCode sends the uid
 * and at pair as uid and access_token; getClassByCode sends only the class code.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClassApi {
	
	/**
	 * The body carries only client_type, uid and access_token, with no filter or paging fields.
	 */
	public static String getClassList(Context context, String uid, String at) {
        JSONObject json = null;
        try {
            // The object is created before any put, so a failure in a later put still leaves a
            // non-null object holding the keys added so far.
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        // The result is whatever postJson returns for the serialized body; nothing here parses or
        // checks it.
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/get/", json.toString());
    }
	
	public static String getOrgClassList(Context context, String uid, String at, int orgId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            // orgId is written as a JSON number, so 12 goes out as "org_id":12 rather than "12".
            json.put("org_id", orgId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/org/class/list/", json.toString());
    }
	
	/**
	 * sex and relation are sent as plain integers under student_gender and relation, with no range
	 * check on either.
	 */
	public static String applyClassMember(Context context, String uid, String at, int classId, String studentName, 
			int sex, int relation) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
            json.put("student_name", studentName);
            json.put("student_gender", sex);
            json.put("relation", relation);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/member/apply/", json.toString());
    }
	
	public static String removeClassMember(Context context, String uid, String at, int classId, String studentId) {
        JSONObject json = null;
        // The single studentId is wrapped in a one-element array, so removing "s1" sends
        // "member_id_array":["s1"]; the element stays a JSON string while class_id is numeric.
        JSONArray ids = new JSONArray();
        ids.put(studentId);
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
            json.put("member_id_array", ids);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/member/remove/", json.toString());
    }
	
	public static String getOrgList(Context context, String uid, String at, int districtCode, int orgType) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            // Both codes are forwarded as numbers exactly as given, so zero or negative values are
            // sent rather than omitted.
            json.put("district_code", districtCode);
            json.put("org_type", orgType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/org/list/", json.toString());
    }
	
	public static String getClassMembers(Context context, String uid, String at, int classId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/member/get/v2/", json.toString());
    }
	
	public static String getClassCode(Context context, String uid, String at, int classId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            // platform is added here and in getClassByCode, but not in the other methods of this
            // class.
            json.put("platform", 2100);
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/code/get/", json.toString());
    }
	
	
	/**
	 * No uid or access_token is sent, so this lookup depends only on classCode; a null classCode
	 * makes put remove the key, leaving no class_code in the body.
	 */
	public static String getClassByCode(Context context, String classCode) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("class_code", classCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/class/get/bycode/", json.toString());
    }
	
}
