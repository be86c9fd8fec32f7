/*
 * Builds course fee records, check-in records and course change logs from JSON arrays returned by
 * the server. parseCourseFees reads each key only if it appears, and it hands the client_class
 * text to the private parseClassInfos, which turns it into a list of class entries stored on the
 * course. The other two public methods require every key. Each method returns a list in array
 * order. A JSONException is printed and ends that method's loop, so the list holds only the
 * elements completed before it.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.CheckinRecord;
import com.ixvito.joyschool.parent.model.ClassInfo2;
import com.ixvito.joyschool.parent.model.Course;
import com.ixvito.joyschool.parent.model.CourseChangeRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseParser {

	/**
	 * 根据json文本解析出  List<Course>
	 * @param json
	 * @return
	 */
	public static List parseCourseFees(String json) {
		Course course;
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();

		try {
			array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				course=new Course();
				obj = (JSONObject) array.opt(i);// 每一个课程
				// 只读取存在的字段
				if (obj.toString().contains("client_id")) {
					course.clientId = obj.getString("client_id");
				}
				if (obj.toString().contains("course_id")) {
					course.courseId = obj.getString("course_id");
				}
				if (obj.toString().contains("course_name")) {
					course.courseName = obj.getString("course_name");
				}
				// fee uses has, which tests the exact key, because "fee" is a substring of
				// "paid_fee" and a contains test would also match records that only carry
				// paid_fee.
				if (obj.has("fee")) {
					course.fee = obj.getString("fee");
				}
				if (obj.toString().contains("paid_fee")) {
					course.paidFee = obj.getString("paid_fee");
				}
				if (obj.toString().contains("paid_time")) {
					course.paidTime = obj.getString("paid_time");
				}
				if (obj.toString().contains("total_period")) {
					course.totalPeriod = obj.getString("total_period");
				}
				if (obj.toString().contains("last_period")) {
					course.lastPeriod = obj.getString("last_period");
				}
				if (obj.toString().contains("pin_rate")) {
					course.pinRate = obj.getString("pin_rate");
				}
				if (obj.toString().contains("class_count")) {
					// class_count is the only field here read as an int; when the name is absent
					// the field keeps its default.
					course.classCount = obj.getInt("class_count");
				}
				if (obj.toString().contains("client_class")) {
					// The value's text is parsed again as an array. A failure there is caught
					// inside parseClassInfos, so the course is still added with the classes read
					// before the failure.
					String classinfo = obj.getString("client_class");
					course.clientClasses = parseClassInfos(classinfo);
				}
				list.add(course);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据json文本解析出 List<CheckinRecord>
	 * @param json
	 * @return
	 */
	public static List parseCheckins(String json) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		CheckinRecord record;
		try {
			array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				record = new CheckinRecord();
				obj = (JSONObject) array.opt(i);
				 // All four keys are required; a missing one ends the loop and drops this record
				 // and every record after it.
				 record.checkinId=obj.getString("checkin_id");
				 record.attenderId=obj.getString("attender_id");
				 record.createTime=obj.getString("create_time");
				 record.checkinType=obj.getString("checkin_type");
				list.add(record);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据json文本解析出  List<CourseChangeRecord>
	 * @param json
	 * @return
	 */
	public static List parseOperationLogs(String json) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		CourseChangeRecord result;
		try {
			array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				result=new CourseChangeRecord();
				obj = (JSONObject) array.opt(i);
				result.id=obj.getString("id");
				result.operatorId=obj.getString("operator_id");
				result.hccId = obj.getString("hcc_id");
				result.hccUserId=obj.getString("hcc_user_id");
				result.hccClientName=obj.getString("hcc_client_name");
				result.action=obj.getString("action");
				// The val key fills value, and all twelve fields stay strings, including the ids
				// and ctime.
				result.value=obj.getString("val");
				result.ctime=obj.getString("ctime");
				result.stat=obj.getString("stat");
				result.phoneNum=obj.getString("phone_num");
				result.trueName=obj.getString("true_name");
				result.courseName = obj.getString("course_name");
				list.add(result);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据JSON数组信息解析出 List<ClassInfo2>
	 * @param classinfo
	 * @return
	 */
	private static List parseClassInfos(String classinfo) {
		JSONArray array;
		JSONObject obj;
		List list = new ArrayList();
		ClassInfo2 info;
		try {
			array = new JSONArray(classinfo);
			for (int i = 0; i < array.length(); i++) {
				info=new ClassInfo2();
				obj = (JSONObject) array.opt(i);
				if (obj.toString().contains("client_id")) {
					info.clientId = obj.getString("client_id");
				}
				if (obj.toString().contains("course_id")) {
					info.courseId = obj.getString("course_id");
				}
				if (obj.toString().contains("class_id")) {
					info.classId = obj.getString("class_id");
				}
				if (obj.toString().contains("class_name")) {
					info.className=obj.getString("class_name");
				}
				if (obj.toString().contains("begin_date")) {
					info.beginDate=obj.getString("begin_date");
				}
				if (obj.toString().contains("classtime1")) {
					info.classTime1 = obj.getString("classtime1");
				}
				if (obj.toString().contains("classtime2")) {
					info.classTime2 = obj.getString("classtime2");
				}
				// Every field is optional and read as a string, so a class entry with none of
				// these keys is still added with all fields at their defaults.
				if (obj.toString().contains("grade")) {
					info.grade = obj.getString("grade");
				}
				if (obj.toString().contains("checkin_flag")) {
					info.checkinFlag = obj.getString("checkin_flag");
				}
				if (obj.toString().contains("student_name")) {
					info.studentName = obj.getString("student_name");
				}
				if (obj.toString().contains("student_id")) {
					info.studentId = obj.getString("student_id");
				}
				list.add(info);
			}

		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
