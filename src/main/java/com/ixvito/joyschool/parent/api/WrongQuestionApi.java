/*
 * Builds the wrong-question requests for listing, adding and removing, and posts them under
 * UserApi.SERVER_URL through HttpRequests.postJson with client type, platform, uid and access
 * token. addWrongQuestion does most of the work: it turns Attachment2 objects and
 * QuestionNumberItem pairs into JSON arrays before assembling the body. Zero means "not set" for
 * the class and subject filters when listing, and for the class when adding.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.model.Attachment2;
import com.ixvito.joyschool.parent.model.QuestionNumberItem;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WrongQuestionApi {
    /**
     * class_id and subject_code are added only when non-zero, so 0 drops that filter; for courseId
     * 0 and subjectCode 5 the body has subject_code but no class_id.
     */
    public static String listWrongQuestions(Context context, String userId, String accessToken, int courseId,
            int subjectCode, int offset, int pageSize) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("platform", UserApi.APPPLATFORM);
            jsonRequest.put("uid", userId);
            jsonRequest.put("access_token", accessToken);
            if (courseId != 0) {
                jsonRequest.put("class_id", courseId);
            }
            if (subjectCode != 0) {
                jsonRequest.put("subject_code", subjectCode);
            }
            jsonRequest.put("offset", offset);
            jsonRequest.put("pagesize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context,
                new StringBuilder(UserApi.SERVER_URL).append("wrong/list/").toString(),
                jsonRequest.toString());
    }

    /**
     * attachments must be non-null and hold Attachment2 objects, since size() is called and each
     * element is cast. sources is read only when sourceFlag is 100, so it may be null otherwise.
     * attach_array and source_array are always set, and are empty when there is nothing to send.
     */
    public static String addWrongQuestion(Context context, String uid, String accessToken, int classId, String studentName,
            int subjectCode, String topic, String answe, int reasonCode, int attachFlag, ArrayList attachments,
            int sourceFlag, ArrayList sources) {
        JSONArray attachArray2 = null;
        JSONArray sourceArray = null;
        if (attachments.size() > 0) {
            attachArray2 = new JSONArray();
            for (int k = 0; k < attachments.size(); k++) {
                Attachment2 attachment = (Attachment2) attachments.get(k);
                JSONObject jSONObjectAttachment = new JSONObject();
                // A JSONException is caught per attachment, so the object is still appended with
                // whatever fields were set before the failure.
                try {
                    jSONObjectAttachment.put("attach_type", attachment.attachType);
                    jSONObjectAttachment.put("name", attachment.name);
                    jSONObjectAttachment.put("order", attachment.order);
                    jSONObjectAttachment.put("path", attachment.path);
                    jSONObjectAttachment.put("type", attachment.type);
                    jSONObjectAttachment.put("size", attachment.size);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                attachArray2.put(jSONObjectAttachment);
            }
        } else {
            attachArray2 = new JSONArray();
        }
        // only source flag 100 sends the numbered question items
        if (sourceFlag == 100) {
            sourceArray = new JSONArray();
            for (int k = 0; k < sources.size(); k++) {
                JSONObject jsonObjectQuestion = new JSONObject();
                try {
                    // Each QuestionNumberItem's key becomes order and its value becomes name,
                    // keeping the list's order.
                    jsonObjectQuestion.put("order", ((QuestionNumberItem)sources.get(k)).key);
                    jsonObjectQuestion.put("name", ((QuestionNumberItem)sources.get(k)).value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sourceArray.put(jsonObjectQuestion);
            }
        } else {
            sourceArray = new JSONArray();
        }
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("platform", UserApi.APPPLATFORM);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            // student_name is sent only together with a non-zero classId; with classId 0 both are
            // omitted even if a name is given.
            if (classId != 0) {
                jsonRequest.put("class_id", classId);
                jsonRequest.put("student_name", studentName);
            }
            jsonRequest.put("subject_code", subjectCode);
            jsonRequest.put("topic", topic);
            jsonRequest.put("answe", answe);
            jsonRequest.put("reason_code", reasonCode);
            // attach_flag is sent as given and is not compared with the attachments list, so
            // keeping the two consistent is up to the caller.
            jsonRequest.put("attach_flag", attachFlag);
            jsonRequest.put("attach_array", attachArray2);
            jsonRequest.put("source_flag", sourceFlag);
            jsonRequest.put("source_array", sourceArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context,
                new StringBuilder(UserApi.SERVER_URL).append("wrong/new/").toString(),
                jsonRequest.toString());
    }

    /**
     * questionId is a String and goes out as a JSON string under topic_id, unlike the numeric ids
     * elsewhere.
     */
    public static String removeWrongQuestion(Context context, String uid, String accessToken, String questionId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", UserApi.CLIENTTYPE);
            jsonRequest.put("platform", UserApi.APPPLATFORM);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("topic_id", questionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(UserApi.SERVER_URL).append("wrong/remove/")
                .toString(), jsonRequest.toString());
    }
}
