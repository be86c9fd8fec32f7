/*
 * Request builders for leave applications: listing, removing, updating and creating them for the
 * caller identified by uid and at. updateLeave and newLeave share a two-step shape. First each
 * LeaveDate in timeList becomes an object with leave_date and duration_type; then that array is
 * placed with the other fields in the outer body, which is posted through HttpRequests.postJson.
 * An update names one leave by lid, while a new application lists class ids. None of the methods
 * here sends a platform field.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaveApi {
	
	
	public static String getLeaveList(Context context, String uid, String at, int classId,  
			int offset, int pagesize) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
            json.put("offset", offset);
            json.put("pagesize", pagesize);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/leave/list/", json.toString());
    }
	
	public static String removeLeave(Context context, String uid, String at, String id,  
			int classId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
            // id goes as a string leave_id, alongside a numeric class_id.
            json.put("leave_id", id);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/leave/remove/", json.toString());
    }
	
	public static String updateLeave(Context context, String uid, String at, String lid, 
    		String oldId, String leaveType, String dateTime, String content, 
    		int timeType, ArrayList timeList) {
		JSONArray timeArr = null;
		// When timeList is null, timeArr stays null, and putting a null value removes the key, so
		// the body carries no leave_dates; an empty list instead sends an empty array.
		if(timeList != null) {
			timeArr = new JSONArray();
			for (int i=0;i<timeList.size();i++){
				// The list is raw, so every element must be a LeaveDate or the cast throws.
				LeaveDate item = (LeaveDate) timeList.get(i);
				JSONObject json = new JSONObject();
				try {
					json.put("leave_date", item.date);
					json.put("duration_type", item.durationType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				timeArr.put(json);
			}
		}
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("leave_id", lid);
            // oldId is sent as applicant, dateTime as days and timeType as dates_total; none is
            // checked before sending.
            json.put("applicant", oldId);
            json.put("leave_type", leaveType);
            json.put("days", dateTime);
            json.put("desc", content);
            json.put("dates_total", timeType);
            json.put("leave_dates", timeArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/leave/update/", json.toString());
    }
	
	public static String newLeave(Context context, String uid, String at, 
    		ArrayList classIds, String oldId, String leaveType, String dateTime, 
    		String content, int timeType, ArrayList timeList) {
		// Unlike timeList, classIds has no null check, so it must be non-null; its elements are
		// copied without conversion into classid_array.
		JSONArray classArr = new JSONArray();
		for (int i=0;i<classIds.size();i++){
			Object item = classIds.get(i);
			classArr.put(item);
		}
		JSONArray timeArr = null;
		if(timeList != null) {
			timeArr = new JSONArray();
			for (int i=0;i<timeList.size();i++){
				LeaveDate item = (LeaveDate) timeList.get(i);
				JSONObject json = new JSONObject();
				try {
					json.put("leave_date", item.date);
					json.put("duration_type", item.durationType);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				timeArr.put(json);
			}
		}
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("classid_array", classArr);
            json.put("applicant", oldId);
            json.put("leave_type", leaveType);
            json.put("days", dateTime);
            json.put("desc", content);
            json.put("dates_total", timeType);
            json.put("leave_dates", timeArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/leave/new/", json.toString());
    }
	
}
