/*
 * Wraps the app-level server calls, each a static method that builds a JSON body and posts it
 * through HttpRequests.postJson. The URL is the fixed server base plus a per-method command path,
 * and the method returns whatever string postJson gives back. Every body starts with the same
 * client_type value, then adds the method's own fields. If adding a field throws, the exception is
 * only printed and the request still goes out with the fields added so far.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

public final class AppApi {

	/**
	 * Sends just client_type and app_id, with no user id or access token, so it can be called
	 * without a logged-in user.
	 */
	public static String getOutsideVersion(Context context) {
        JSONObject json = null;
        String cmd = "app/ver/outside/";
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("app_id", 1701);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UploadService service = new UploadService();

        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }

	/**
	 * Same command family as getOutsideVersion, but the body also carries uid and access_token.
	 */
	public static String getVersion(Context context, String userId,
			String accessToken) {
		JSONObject json = null;
		String cmd = "app/ver/";
		try {
			json = new JSONObject();
			json.put("client_type", "1303");
			json.put("app_id", 1701);
			json.put("uid", userId);
			json.put("access_token", accessToken);
		} catch (Exception e) {
			e.printStackTrace();
		}

		UploadService service = new UploadService();

		return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
				json.toString());
	}

	/**
	 * Unlike the version calls, this body carries the fixed platform value instead of app_id, plus
	 * the caller's funcId as func_id.
	 */
	public static String logFunctionUse(Context context, String userId,
			String accessToken, int funcId) {
		JSONObject json = null;
		String cmd = "util/log/func/";
		try {
			json = new JSONObject();
			json.put("client_type", "1303");
			json.put("platform", 2100);
			json.put("uid", userId);
			json.put("access_token", accessToken);
			json.put("func_id", funcId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		UploadService service = new UploadService();
		return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
				json.toString());
	}

	/**
	 * selectedOptions must not be null, since its size is read before anything else.
	 */
	public static String submitFeedback(Context context, String userId,
			String accessToken, String title, String content, String contact,
			Set<String> selectedOptions, String version) {
		JSONArray array = new JSONArray();
		// With an empty set the array becomes null, and JSONObject.put with a null value removes
		// the key, so reason_array is left out of the body entirely rather than sent as []. For
		// example, {"A","B"} gives ["A","B"], in the set's iteration order.
		if (selectedOptions.size() > 0) {
			for (String option : selectedOptions) {
				array.put(option);
			}
		} else {
			array = null;
		}

		JSONObject json = null;
		String cmd = "user/feedback/new/";
		try {
			json = new JSONObject();
			json.put("client_type", "1303");
			json.put("uid", userId);
			json.put("access_token", accessToken);
			json.put("title", title);
			json.put("content", content);
			json.put("contact", contact);
			json.put("reason_array", array);
			json.put("app_ver", version);
			json.put("platform", 2100);
		} catch (Exception e) {
			e.printStackTrace();
		}

		UploadService service = new UploadService();
		return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
				json.toString());
	}

	/**
	 * Takes only the caller's identity fields; nothing selects which news items come back.
	 */
	public static String getLatestNews(Context context, String userId, String accessToken) {
		JSONObject json = null;

		String cmd = "news/latest/";
		try {
			json = new JSONObject();
			json.put("client_type", "1303");
			json.put("platform", 2100);
			json.put("access_token", accessToken);
			json.put("uid", userId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		UploadService service = new UploadService();
		return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
				json.toString());
	}

	// getLastBest
	public static String getLastBest(Context context, String userId, String accessToken) {
		// Same body shape as getLatestNews, posted to the best/last command instead.
		JSONObject json = null;
		String cmd = "op/best/last/";
		try {
			json = new JSONObject();
			json.put("client_type", "1303");
			json.put("platform", 2100);
			json.put("access_token", accessToken);
			json.put("uid", userId);

		} catch (Exception e) {
			e.printStackTrace();
		}

		UploadService service = new UploadService();
		return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
				json.toString());
	}

}
