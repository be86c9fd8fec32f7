/*
 * Posts two class-scoped queries, the report list and the homework list, to paths under
 * UserApi.SERVER_URL, each tagging the body with client type, platform, uid, access token and
 * class_id before calling HttpRequests.postJson.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import org.json.JSONObject;

public final class ClassApi2 {
    /**
     * Paging is fixed at offset 0 and pagesize 10, so this method only ever asks for the first ten
     * reports and gives callers no way to reach later pages.
     */
    public static String getClassReports(Context context, String uid, String accessToken, int courseId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("platform", UserApi.APPPLATFORM);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("class_id", courseId);
            jsonRequest.put("offset", 0);
            jsonRequest.put("pagesize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context,
                new StringBuilder(UserApi.SERVER_URL).append("class/report/list/").toString(),
                jsonRequest.toString());
    }

    /**
     * Unlike the report list, this body carries no offset or pagesize fields at all.
     */
    public static String getHomeworkList(Context context, String uid, String accessToken, int courseId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("platform", UserApi.APPPLATFORM);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("class_id", courseId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context,
                new StringBuilder(UserApi.SERVER_URL).append("class/homework/list/").toString(),
                jsonRequest.toString());
    }
}
