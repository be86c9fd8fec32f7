/*
 * Builds the notice requests for a class, namely list, detail, reply and removal, and posts them
 * under UserApi.SERVER_URL via HttpRequests.postJson. These methods write the client type as the
 * literal "1303" rather than reading UserApi.CLIENTTYPE, although the values are equal. Changing
 * that constant alone therefore leaves these requests unchanged. No state is shared between calls.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NoticeApi {

    /**
     * Wraps the single noticeId in a one-element noticeid_array, so for id 7 the body carries [7].
     */
    public static String removeNotice(Context context, String uid, String accessToken, int noticeId) {
        JSONObject jsonRequest = null;
        JSONArray noticeArray = new JSONArray();
        noticeArray.put(noticeId);
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", "1303");
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("uid", uid);
            jsonRequest.put("noticeid_array", noticeArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(String.valueOf(UserApi.SERVER_URL))
                .append("notice/remove/").toString(), jsonRequest.toString());
    }

    public static String getNoticeDetail(final Context context, String uid, String accessToken, int noticeId, int classId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", "1303");
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("notice_id", noticeId);
            jsonRequest.put("class_id", classId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(String.valueOf(UserApi.SERVER_URL))
                .append("notice/detail/get/").toString(), jsonRequest.toString());
    }

    /**
     * Takes offset before pageSize, the reverse of AlbumApi.listPhotos; both go out as offset and
     * pagesize.
     */
    public static String getNoticeList(final Context context, String uid, String accessToken, int classId, int offset,
                                       int pageSize) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", "1303");
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("class_id", classId);
            jsonRequest.put("offset", offset);
            jsonRequest.put("pagesize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(String.valueOf(UserApi.SERVER_URL))
                .append("notice/list/").toString(), jsonRequest.toString());
    }

    /**
     * Sends a reply to one notice: the confirm and auth flags, one free-text answer identified by
     * freeTextId, and the chosen option ids in item_array.
     */
    public static String replyNotice(Context context, String uid, String accessToken, int classId, int noticeId,
                                     String createBy, int confirm, int auth, int freeTextId, String freeTextContent,
                                     Set<Integer> optionIds) {
        JSONArray itemArray = null;
        // With null optionIds, itemArray stays null, and putting null into an org.json object
        // removes the key, so item_array is left out; an empty set still sends [].
        if (optionIds != null) {
            itemArray = new JSONArray();
            for (Integer itemId : optionIds) {
                itemArray.put(itemId);
            }
        }

        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", "1303");
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("uid", uid);
            jsonRequest.put("class_id", classId);
            jsonRequest.put("notice_id", noticeId);
            // createBy must be a decimal number string. Otherwise parseLong throws inside the try,
            // the fields from confirm onward are never added, and the partly filled body is still
            // posted.
            jsonRequest.put("create_by", Long.parseLong(createBy));
            jsonRequest.put("confirm", confirm);
            jsonRequest.put("auth", auth);
            jsonRequest.put("freetext_id", freeTextId);
            jsonRequest.put("freetext_content", freeTextContent);
            jsonRequest.put("item_array", itemArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(String.valueOf(UserApi.SERVER_URL))
                .append("notice/reply/new/").toString(), jsonRequest.toString());
    }
}
