/*
 * Converts a JSON array of leave requests into LeaveEntity objects. Each leave gets its list of
 * dates from the private parseLeaveDates, which parses the leave_dates text. The class id comes
 * from the caller and is stamped on every entry. A JSONException is printed and ends the loop,
 * returning the leaves built before it.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.model.LeaveEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LeaveParser {

	/**
	 * 解析请假数组
	 * @param classid
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseLeaves(int classid, String jsontxt) {
		JSONArray array;
		JSONObject obj;
		ArrayList leaves = new ArrayList();
		LeaveEntity leave;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				leave = new LeaveEntity();
				obj = (JSONObject) array.opt(i);
				// classId is never read from the JSON; every leave in one call gets the same
				// value.
				leave.classId=classid;
				leave.leaveId=obj.getString("leave_id");
				leave.applicant=obj.getString("applicant");
				leave.type=obj.getString("leave_type");
				leave.days=obj.getString("days");
				leave.desc=obj.getString("desc");
				leave.createTime=obj.getString("create_time");
				leave.state=obj.getString("recip_stat");
				// dates_total is read as an int and is not checked against the number of dates
				// parseLeaveDates returns.
				leave.datesTotal=obj.getInt("dates_total");
				leave.dates=parseLeaveDates(obj.getString("leave_dates"));
				leaves.add(leave);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return leaves;
	}

	/**
	 * 解析leavedates json
	 * @param datearray
	 * @return
	 */
	private static ArrayList parseLeaveDates(String datearray) {
		JSONArray array;
		JSONObject obj;
		ArrayList dates = new ArrayList();
		LeaveDate date;
		// Text equal to "null" skips parsing and returns an empty list. The list is created before
		// this check, so the leave gets a list rather than null on every path that returns.
		if (!"null".equals(datearray)) {
			try {
				array = new JSONArray(datearray);
				for (int i = 0; i < array.length(); i++) {
					date = new LeaveDate();
					obj = (JSONObject) array.opt(i);
					date.date=obj.getString("leave_date");
					date.durationType=obj.getString("duration_type");
					dates.add(date);
				}
			}

			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return dates;
	}
}
