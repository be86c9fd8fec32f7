/*
 * Request builders for ratings: rate items, a ranking list, submitting a new rating, a paged
 * rating list and the detail of a single rating. Each method builds a JSONObject carrying
 * client_type, platform, uid and access_token, adds its own fields and returns the result of
 * HttpRequests.postJson. submitRate first turns the marks map into an array of item_id and
 * mark_value pairs, then places it in the outer body alongside the comment and flags.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RateApi {
	
	public static String getRateItems(Context context, String uid, String at, int articleId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("access_token", at);
            json.put("uid", uid);
            // articleId is sent under org_id.
            json.put("org_id", articleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/rate/item/list/", json.toString());
    }
	
	public static String getRateRank(Context context, String uid, String at, int classId, 
			int offset, int pagesize, int orderType) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", uid);
            json.put("access_token", at);
            // The classId parameter is sent under org_id, not class_id; orderType, offset and
            // pagesize go out as numbers.
            json.put("org_id", classId);
            json.put("order_type", orderType);
            json.put("offset", offset);
            json.put("pagesize", pagesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/rate/rank/list/", json.toString());
    }
	
	/**
     * Add new rate
     */
    public static String submitRate(Context context, String uid, String at, int classId, 
    		int markFlag, HashMap marks, int commentFlag, String comment, 
    		String fromMember, String targetUser, int anonymous, int sendAdmin) {
    	JSONArray jsonArr = new JSONArray();
    	// A null or empty marks map leaves jsonArr empty, so mark_array is still sent, as [].
    	if (marks != null && marks.size() > 0) {
    		// Entries follow HashMap iteration order, which is unspecified, so mark_array may not
    		// match insertion order; each entry yields one object, e.g. {7=5} gives
    		// [{"item_id":7,"mark_value":5}].
    		Set set = marks.entrySet();
    		Iterator it = set.iterator();
    		while (it.hasNext()) {
    			JSONObject json = new JSONObject();
    			Map.Entry mark = (Map.Entry) it.next();
    			try {
    				// Keys and values are stored as they are; if a value cannot be stored, such as
    				// a NaN Double, the JSONException is printed and the object is appended
    				// without that field.
    				json.put("item_id", mark.getKey());
    				json.put("mark_value", mark.getValue());
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			jsonArr.put(json);
    		}
    	}
    	JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
            json.put("mark_flag", markFlag);
            // markFlag and commentFlag are sent whether or not marks or comment hold anything; a
            // null comment removes the comment key.
            json.put("mark_array", jsonArr);
            json.put("comment_flag", commentFlag);
            json.put("comment", comment);
            json.put("from_member", fromMember);
            json.put("target_user", targetUser);
            json.put("anonymous", anonymous);
            // anonymous and sendAdmin are sent as plain ints, and fromMember and targetUser as
            // strings.
            json.put("send_admin", sendAdmin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/rate/new/", json.toString());
    }
    
    public static String getRateList(Context context, String uid, String at, int classId, 
    		String target, int offset, int pagesize) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", uid);
            json.put("access_token", at);
            json.put("class_id", classId);
            // target is sent as a string under member_id.
            json.put("member_id", target);
            json.put("offset", offset);
            json.put("pagesize", pagesize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/rate/list/p/", json.toString());
    }
    
    public static String getRateDetail(Context context, String uid, String at, int rateId) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", uid);
            json.put("access_token", at);
            // rateId is the only selector in the body.
            json.put("rate_id", rateId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/rate/detail/", json.toString());
    }
    
}
