/*
 * Builds one WrongQuestion for each array element and fills its attachments and source numbers in
 * two nested loops. A missing key or an unreadable value throws JSONException, which ends the
 * whole parse. The question being built at that point is dropped, because it is added only at the
 * end. subject_code and reason_code are not read.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.Attachment2;
import com.ixvito.joyschool.parent.model.QuestionNumberItem;
import com.ixvito.joyschool.parent.model.WrongQuestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for /wrong/list/ data.topic_array. The names follow what /wrong/new/ sends, plus the
 * server's id, time and display names:
 *   [{"topic_id":"5","create_time":"2024-03-07 09:05:00","subject_code":2,"subject_name":"Maths",
 *     "topic":"3 x 4 = ?","answe":"12","reason_code":1,"reason_name":"Careless",
 *     "attach_array":[{"attach_type":"4300","name":"q.jpg","order":"1","path":"/upload/q.jpg",
 *                      "type":"jpg","size":"20480"}],
 *     "source_flag":100,"source_array":[{"order":"1","name":"Workbook"},{"order":"2","name":"12"}]},
 *    ...]
 * source_flag 101 means the question has no source numbers. Returns the items built before the
 * first JSONException.
 */
public final class WrongQuestionParser {

	public static ArrayList parse(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		ArrayList list = new ArrayList();
		WrongQuestion question;
		try {
			// Text that is not a JSON array throws here and gives an empty list.
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				question = new WrongQuestion();
				obj = (JSONObject) array.opt(i);
				question.id=obj.getString("topic_id");
				question.createTime=obj.getString("create_time");
				question.subjectName=obj.getString("subject_name");
				question.question=obj.getString("topic");
				question.answer=obj.getString("answe");
				question.reason=obj.getString("reason_name");
				// getString turns the number into text, so source_flag 100 is stored as "100".
				question.sourceType=obj.getString("source_flag");
				question.attachments=new ArrayList();
				// A question with a bad attachment throws inside this loop and is never added to
				// the list.
				JSONArray attachs = obj.getJSONArray("attach_array");
				for (int j = 0; j < attachs.length(); j++) {
					JSONObject a = attachs.getJSONObject(j);
					Attachment2 attach = new Attachment2();
					attach.attachType=a.getString("attach_type");
					attach.name=a.getString("name");
					attach.order=a.getString("order");
					attach.path=a.getString("path");
					attach.type=a.getString("type");
					attach.size=a.getString("size");
					question.attachments.add(attach);
				}
				question.numberItems=new ArrayList();
				JSONArray sources = obj.getJSONArray("source_array");
				for (int j = 0; j < sources.length(); j++) {
					JSONObject s = sources.getJSONObject(j);
					// Source numbers keep their array order; the sample gives ("1","Workbook")
					// then ("2","12").
					question.numberItems.add(new QuestionNumberItem(s.getString("order"), s.getString("name")));
				}
				// Reached only after both inner loops finish, so every question in the list is
				// complete.
				list.add(question);
			}
		}
		catch (JSONException e) {
			// The exception is printed and swallowed, so a caller cannot tell a partial list from
			// a full one.
			e.printStackTrace();
		}
		return list;
	}
}
