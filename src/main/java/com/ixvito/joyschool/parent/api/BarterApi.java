/*
 * Wraps the barter-board server calls: listing, creating, updating, changing status and managing
 * contacts for items, plus uploading a file. Most methods build a JSON body with client_type,
 * platform, uid and access_token, then post it to the fixed base URL plus a command path through
 * HttpRequests.postJson. uploadAttachment instead passes a string map and a file path to
 * HttpRequests.uploadFile. Each method returns the string that HttpRequests returns. JSON
 * exceptions are printed, not rethrown, so a request is sent even when a field failed to go in.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.model.Attachment3;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

public final class BarterApi {

    /**
     * pageOffset and pageSize are passed through unchanged as offset and pagesize, so paging
     * arithmetic is the caller's job.
     */
    public static String getMyBarterItems(Context context, String userId,
            String accessToken, int classId, int pageOffset, int pageSize) {
        JSONObject json = null;

        String cmd = "barter/item/list/user/";
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("class_id", classId);
            json.put("offset", pageOffset);
            json.put("pagesize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }

    
    //getBarterItemList
    public static String getBarterItemList(Context context, String userId,
            String accessToken, int classId, String type, String stat, String keywords,
            int pageOffset, int pageSize) {
        // type, stat and keywords are sent as given, and a null one is dropped from the body,
        // because JSONObject.put with null removes the key.
        JSONObject json = null;

        String cmd = "barter/item/list/";
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("class_id", classId);
            json.put("type", type);
            json.put("stat", stat);
            json.put("keywords", keywords);
            json.put("offset", pageOffset);
            json.put("pagesize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }

    
    // createBarterItem
    public static String createBarterItem(Context context, String userId,
            String accessToken, int classId, String type, String title,
            String desc, ArrayList<Attachment3> attachArray) {
        // attachArray must be non-null. Each Attachment3 becomes one JSON object using the order
        // value the attachment already holds. With no attachments, attach_total is 0 and
        // attach_array is still sent, as an empty array.
        String cmd = "barter/item/new/";

        int attachCount = 0;
        JSONArray attachItems = new JSONArray();
        if (attachArray.size() > 0) {
            attachCount = attachArray.size();
            for (int i = 0; i < attachArray.size(); i++) {
                JSONObject json = new JSONObject();
                Attachment3 attach = attachArray.get(i);

                try {
                    json.put("name", attach.name);
                    json.put("order", attach.order);
                    json.put("path", attach.path);
                    json.put("type", attach.type);
                    json.put("size", attach.size);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The item object is appended even when one of its puts threw, so it may be
                // missing fields after the failing one.
                attachItems.put(json);
            }
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("class_id", classId);
            json.put("title", title);
            json.put("desc", desc);
            json.put("type", type);
            // attach_total equals attachArray.size(): for example, three attachments give 3, and 0
            // when the list is empty.
            json.put("attach_total", attachCount);
            json.put("attach_array", attachItems);

        } catch (Exception e) {
            e.printStackTrace();
        }

        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }

    
    /**
     * Uses form parameters instead of a JSON body, without the platform field, and posts to a
     * notice attachment command rather than a barter one.
     */
    public static String uploadAttachment(Context context, String userId, String accessToken, String filePath) {
        String cmd = "notice/attach/upload/";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("client_type",
                String.valueOf("1303"));
        params.put("access_token", accessToken);
        params.put("uid", userId);

        UploadService service = new UploadService();

        return HttpRequests.uploadFile(context, "http://203.0.113.10:81/" + cmd,
                params, filePath);
    }

    
    /**
     * The stat string is forwarded as given to change the status of the item named by itemId.
     */
    public static String updateBarterItemStat(Context context, String userId, String accessToken, String itemId, String stat) {
        JSONObject json = null;
        String cmd = "barter/item/stat/";
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("item_id", itemId);
            json.put("stat", stat);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }

    /**
     * attachArray must be non-null. Unlike createBarterItem, this renumbers each attachment's
     * order from its list position.
     */
    public static String updateBarterItem(Context context, String userId,
            String accessToken, String itemId, String title,
            String desc, ArrayList<Attachment3> attachArray) {
        String cmd = "barter/item/update/";

        int attachCount = 0;
        // The array stays null when there are no attachments, so attach_array is left out of the
        // body (put with null removes the key), while attach_total is still sent as 0.
        JSONArray attachItems = null;
        if (attachArray.size() > 0) {
            attachCount = attachArray.size();
            attachItems = new JSONArray();
            Attachment3 attach;
            for (int i = 0; i < attachArray.size(); i++) {
                JSONObject json = new JSONObject();
                attach= attachArray.get(i);

                try {
                    json.put("name", attach.name);
                    // order is 1-based by position and ignores attach.order: with three
                    // attachments the orders sent are 1, 2, 3.
                    json.put("order", i+1);
                    json.put("path", attach.path);
                    json.put("type", attach.type);
                    json.put("size", attach.size);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                attachItems.put(json);
            }
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("item_id", itemId);
            json.put("title", title);
            json.put("desc", desc);
            json.put("attach_total", attachCount);
            json.put("attach_array", attachItems);

        } catch (Exception e) {
            e.printStackTrace();
        }

        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }
    
    /**
     * Asks for the contacts recorded for one item, identified by itemId.
     */
    public static String getBarterContacts(Context context, String userId, String accessToken, String itemId) {
        JSONObject json = null;
        String cmd = "barter/item/contacts/";
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("item_id", itemId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }
    /**
     * Names one member for the item through member_id; the reply string is returned unparsed.
     */
    public static String updateBarterContact(Context context, String userId,
            String accessToken, String itemId, String memberId
              ) {
        JSONObject json = null;
        String cmd = "barter/item/contacts/update/";
        try {
            json = new JSONObject();
            json.put("client_type", "1303");
            json.put("platform", 2100);
            json.put("uid", userId);
            json.put("access_token", accessToken);
            json.put("item_id", itemId);
            json.put("member_id", memberId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        UploadService service = new UploadService();
        return HttpRequests.postJson(context, "http://203.0.113.10:81/" + cmd,
                json.toString());
    }
}
