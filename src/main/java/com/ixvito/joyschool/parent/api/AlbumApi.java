/*
 * Builds JSON request bodies for album and photo operations and posts them to paths under
 * UserApi.SERVER_URL through HttpRequests.postJson, returning whatever string that call returns.
 * Every method follows the same sequence. It fills a JSONObject with client_type, uid and
 * access_token plus the operation's own fields inside a try, constructs an UploadService, then
 * posts. The methods share no state, so each call stands alone and the caller supplies the uid and
 * token.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static request builders and keeps nothing between calls, so the methods can be called
 * in any order once the caller has a uid and access token.
 */
public final class AlbumApi {

    /**
     * Requests one page of albums for a class, sending courseId as class_id and the paging values
     * as offset and pagesize; a caller stepping by pageSize 20 asks for the third page with offset
     * 40.
     */
    public static String listAlbums(Context context, String uid, String accessToken, int courseId, int pageSize, int offset) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("class_id", courseId);
            jsonRequest.put("offset", offset);
            jsonRequest.put("pagesize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("album/list/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Removes several albums in one request by copying the set into albumid_array. The set is raw,
     * so every element must be an Integer; any other type throws ClassCastException here, outside
     * the try, before a request is built. An empty set sends an empty array.
     */
    public static String removeAlbums(Context context, String uid, String accessToken, Set albumIds) {
        JSONArray albumIdsArray = new JSONArray();
        if (albumIds.size() > 0) {
            for (Iterator iterator = albumIds.iterator(); iterator.hasNext(); ) {
                int i = ((Integer) iterator.next()).intValue();
                albumIdsArray.put(i);
            }
        }

        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("albumid_array", albumIdsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("album/remove/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Elements of the raw list go into photoid_array as they are, in list order and with no cast,
     * so their JSON types follow whatever the caller stored.
     */
    public static String removePhotos(Context context, String uid, String accessToken, ArrayList photoIds) {
        JSONArray photoIdsArray = new JSONArray();
        for (int i = 0; i < photoIds.size(); i++) {
            photoIdsArray.put(photoIds.get(i));
        }
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("photoid_array", photoIdsArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("photo/remove/")
                .toString(), jsonRequest.toString());
    }

    /**
     * ownerId is a boxed Long, and Android's org.json removes the key when null is put, so a null
     * owner leaves owner_id out of the body rather than sending null.
     */
    public static String createAlbum(Context context, String uid, String accessToken, Long ownerId, int courseId, String albumName,
                                     String desc) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("owner_id", ownerId);
            jsonRequest.put("class_id", courseId);
            jsonRequest.put("album_name", albumName);
            jsonRequest.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("album/new/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Sends the full set of editable fields on every call, with album_id selecting the album;
     * isPublic is a String, so it goes out as a JSON string, not a number or boolean.
     */
    public static String updateAlbum(Context context, String uid, String accessToken, long ownerId, int albumId,
                                     int courseId, String albumName, String isPublic) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("owner_id", ownerId);
            jsonRequest.put("class_id", courseId);
            jsonRequest.put("album_name", albumName);
            jsonRequest.put("album_id", albumId);
            jsonRequest.put("is_public", isPublic);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("album/update/")
                .toString(), jsonRequest.toString());
    }

    /**
     * The parameter order here is pageSize then offset, while NoticeApi.getNoticeList takes offset
     * first, so swapped arguments request a different page without any error.
     */
    public static String listPhotos(Context context, String uid, String accessToken, int albumId, int courseId, int pageSize,
                                    int offset) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("album_id", albumId);
            jsonRequest.put("class_id", courseId);
            jsonRequest.put("offset", offset);
            jsonRequest.put("pagesize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("photo/list/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Only the photo id is sent, not image data; platform is the literal 2100, the same value as
     * UserApi.APPPLATFORM.
     */
    public static String uploadPhoto(Context context, String uid, String accessToken, int photoId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("platform", 2100);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("photo_id", photoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("photo/up/").toString(),
                jsonRequest.toString());
    }
}
