/*
 * Turns JSON array text into lists of ClassInfo, ClassMember and SchoolInfo objects, one per
 * element in array order. Each method catches JSONException outside its loop, so a missing
 * required key, or a non-numeric value read with getInt, ends parsing and the list keeps only the
 * objects built before the bad element. Elements must be JSON objects for the cast of opt(i) to
 * succeed.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.SchoolInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClassJsonParser {
    /**
     * Ten keys are required; the optional ones below keep ClassInfo's defaults when absent, and
     * all but joined are detected by searching the serialized object's text.
     */
    public static List parseClasses(String jsonBody) {
        List list = new ArrayList();
        try {
            // A body that is an object rather than an array, such as any JsonResponses reply,
            // makes this constructor throw, giving an empty list.
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                ClassInfo classInfo = new ClassInfo();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                classInfo.classId = jo.getInt("class_id");
                classInfo.className = jo.getString("class_name");
                classInfo.gradeName = jo.getString("grade");
                classInfo.orgId = jo.getInt("org_id");
                classInfo.orgName = jo.getString("org_name");
                classInfo.masterName = jo.getString("master_name");
                classInfo.masterPhone = jo.getString("master_phone");
                classInfo.startDate = jo.getString("start_date");
                classInfo.endDate = jo.getString("end_date");
                classInfo.districtCode = jo.getString("district_code");

                // Optional fields, read only when present in the object
                if (jo.toString().contains("org_type")) {
                    classInfo.orgType = jo.getString("org_type");
                }
                // has() checks for the key itself, while the other tests match the key's text
                // anywhere in jo.toString().
                if (jo.has("joined")) {
                    classInfo.joined = jo.getInt("joined");
                }
                if (jo.toString().contains("pending")) {
                    classInfo.pending = jo.getInt("pending");
                }
                if (jo.toString().contains("member_id")) {
                    classInfo.memberId = jo.getString("member_id");
                }
                if (jo.toString().contains("group_id")) {
                    classInfo.groupId = jo.getString("group_id");
                }
                // The quotes are part of the search so that class_id and org_id, whose serialized
                // keys end in _id", do not match.
                if (jo.toString().contains("\"id\"")) {
                    classInfo.id = jo.getString("id");
                }
                if (jo.toString().contains("course_name")) {
                    classInfo.courseName = jo.getString("course_name");
                }
                if (jo.toString().contains("begin_date")) {
                    classInfo.beginDate = jo.getString("begin_date");
                }
                if (jo.toString().contains("classtime1")) {
                    classInfo.classtime1 = jo.getString("classtime1");
                }
                if (jo.toString().contains("classtime2")) {
                    classInfo.classtime2 = jo.getString("classtime2");
                }
                list.add(classInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * All twelve keys are required; true_name fills name, and state is the only value read as an
     * int.
     */
    public static List parseUsers(String jsonBody) {
        List list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                ClassMember member = new ClassMember();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                member.uid = jo.getString("uid");
                member.name = jo.getString("true_name");
                member.memberType = jo.getString("member_type");
                member.state = jo.getInt("state");
                member.studentName = jo.getString("student_name");
                member.studentGender = jo.getString("student_gender");
                member.relation = jo.getString("relation");
                member.language = jo.getString("language");
                member.subjectCode = jo.getString("subject_code");
                member.avatar = jo.getString("avatar");
                member.memberId = jo.getString("member_id");
                member.userId = jo.getString("user_id");

                list.add(member);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Only id and name are read, so any other keys in the elements are ignored.
     */
    public static List parseIdNames(String jsonBody) {
        List list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonBody);
            for (int i = 0; i < jsonArray.length(); i++) {
                SchoolInfo info = new SchoolInfo();
                JSONObject jo = (JSONObject) jsonArray.opt(i);
                info.id = jo.getInt("id");
                info.name = jo.getString("name");

                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
