/*
 * Turns JSON array text into lists of ItemMark, Comment, CommentInfo and RateAverage objects, one
 * per element and in array order. Every method catches JSONException outside its loop, so a body
 * that is not an array gives an empty list, and the first element missing a required key, or whose
 * item_id or rate_id is not numeric, ends the list with only earlier elements kept. Only item_id
 * and rate_id are read as ints; scores, averages and counts stay text.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.Comment;
import com.ixvito.joyschool.parent.model.CommentInfo;
import com.ixvito.joyschool.parent.model.ItemMark;
import com.ixvito.joyschool.parent.model.RateAverage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RateJsonParser {
    public static ArrayList parseItemMarks(String jsonBody) {
        ArrayList list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                ItemMark member = new ItemMark();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.id = jo.getInt("item_id");
                member.name = jo.getString("item_name");
                // mark_value is optional and is detected by a substring search of the serialized
                // object. When it is absent, score keeps the ItemMark default.
                if (jo.toString().contains("mark_value")) {
                    member.score = jo.getString("mark_value");
                }
                list.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Eight keys are required per rate; rate_id is read as an int, mark_avg as text.
     */
    public static List parseRates(String jsonBody) {
        List list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                Comment member = new Comment();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.rateId = jo.getInt("rate_id");
                member.markAvg = jo.getString("mark_avg");
                member.comment = jo.getString("comment");
                member.fromMember = jo.getString("from_member");
                member.fromName = jo.getString("from_name");
                member.targetName = jo.getString("target_name");
                member.targetUser = jo.getString("target_user");
                member.createTime = jo.getString("create_time");
                list.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static ArrayList parseComments(String jsonBody) {
        ArrayList list = new ArrayList();
        // An empty array and an unparseable body both return an empty list, so callers cannot tell
        // them apart.
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                CommentInfo member = new CommentInfo();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.content = jo.getString("content");
                member.createBy = jo.getString("create_by");
                member.createTime = jo.getString("create_time");
                member.trueName = jo.getString("true_name");
                list.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * rate_avg and rate_times stay strings, so a caller that sorts or sums them must convert them
     * first.
     */
    public static ArrayList parseRateAverages(String jsonBody) {
        ArrayList list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                RateAverage member = new RateAverage();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.targetUser = jo.getString("target_user");
                member.targetName = jo.getString("target_name");
                member.rateAvg = jo.getString("rate_avg");
                member.rateTimes = jo.getString("rate_times");
                list.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
