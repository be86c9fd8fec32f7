/*
 * Turns JSON array text into lists of BarterRecord and BarterItem objects, each item also carrying
 * its attachments, parsed by parseAttachments into Attachment3 objects. A JSONException in
 * parseMembers or parseItems ends that loop and returns the elements built so far, while JSON
 * errors inside the attachment text are caught in parseAttachments and do not stop the item loop.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.BarterRecord;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemJsonParser {

    /**
     * Six required string keys per element; the first element missing one ends the list there.
     */
    public static ArrayList parseMembers(String jsonBody) {
        ArrayList members = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                BarterRecord member = new BarterRecord();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.memberId = jo.getString("member_id");
                member.uid = jo.getString("uid");
                member.studentName = jo.getString("student_name");
                member.relation = jo.getString("relation");
                member.lastContact = jo.getString("last_contact");
                member.userId = jo.getString("user_id");
                members.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * All fields are read as text, and state comes from the key stat.
     */
    public static ArrayList parseItems(String jsonBody, int sourceType) {
        ArrayList items = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                BarterItem member = new BarterItem();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.id = jo.getString("item_id");
                member.type = jo.getString("type");
                member.title = jo.getString("title");
                member.desc = jo.getString("desc");
                member.createTime = jo.getString("create_time");
                member.updateTime = jo.getString("update_time");
                member.state = jo.getString("stat");
                member.uid = jo.getString("uid");
                member.userId = jo.getString("user_id");
                // The attach_array value is read as a string and parsed a second time by
                // parseAttachments; the key itself is required, so an element without it ends item
                // parsing.
                member.attachments = parseAttachments(jo.getString("attach_array"));
                // The caller's sourceType (its class id) is copied onto every item as classId.
                member.classId = sourceType;
                items.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    // Returns null when the attachment JSON is blank.
    private static ArrayList parseAttachments(String jsonBody) {
        ArrayList attachments = null;
        if (StringUtils.isBlank(jsonBody)) {
            attachments = null;
        } else {
            // Non-blank text always gets a list: empty when it is not a valid array, partial when
            // an attachment lacks a key, so callers must handle null, empty and partial lists.
            attachments = new ArrayList();
            try {
                JSONArray jsonArray = new JSONArray(jsonBody);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Attachment3 attachment = new Attachment3();
                    JSONObject jo = (JSONObject) jsonArray.opt(i);
                    attachment.name = jo.getString("filename");
                    attachment.order = jo.getString("order");
                    attachment.path = jo.getString("filepath");
                    attachment.type = jo.getString("filetype");
                    attachment.size = jo.getString("filesize");
                    attachments.add(attachment);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return attachments;

    }
}
