package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.model.ScoreItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for the home screen's homework and report lists, kept to the fields their DAOs store.
 * Each returns the items built before the first JSONException.
 *
 * /class/homework/list/ data.notice_array, the same array MessageParser.parseMessages reads:
 *   [{"notice_id":"31","subject_id":"2","subject_name":"Maths", ...}, ...]
 * /class/report/list/ data.report:
 *   [{"report_id":7,"title":"Mid-term report","effect_time":"2024-04-20 00:00:00",
 *     "create_time":"2024-04-18 16:30:00"}, ...]
 */
public final class ReportParser {

	/**
	 * 作业列表
	 * @param jsontxt
	 * @param classid
	 * @return
	 */
	public static List parseHomeworks(String jsontxt, int classid) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		NoticeItem homework;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				homework = new NoticeItem();
				obj = (JSONObject) array.opt(i);
				homework.classId=classid;
				homework.noticeId=obj.getString("notice_id");
				homework.subjectId=obj.getString("subject_id");
				homework.subjectName=obj.getString("subject_name");
				list.add(homework);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 成绩报告列表
	 * @param jsontxt
	 * @param classid
	 * @return
	 */
	public static List parseReports(String jsontxt, int classid) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		ScoreItem report;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				report = new ScoreItem();
				obj = (JSONObject) array.opt(i);
				report.scoreId=obj.getInt("report_id");
				report.classId=classid;
				report.title=obj.getString("title");
				report.effectTime=obj.getString("effect_time");
				report.createTime=obj.getString("create_time");
				list.add(report);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
