/*
 * Parses behaviour evaluation data: evaluation records with their nested feedback entries, the
 * items that can be evaluated, and weekly average marks. parseEvals reads each record's
 * feedback_array text and hands it to the private parseFeedbacks, which builds the detail list for
 * that record. Each method parses one array, fills one model object per element and returns them
 * in order. A JSONException is printed and stops the loop, leaving only the items finished before
 * it.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.BehaviorDetail;
import com.ixvito.joyschool.parent.model.BehaviorRecord;
import com.ixvito.joyschool.parent.model.EvalMark;
import com.ixvito.joyschool.parent.model.WeeklyMark;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackParser {

	/**
	 * 解析行为评测 json
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseEvals(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		ArrayList evals = new ArrayList();
		BehaviorRecord eval;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				eval = new BehaviorRecord();
				 obj = (JSONObject) array.opt(i);
				 eval.id=obj.getInt("eval_id");
				 eval.itemId=obj.getInt("item_id");
				 eval.itemName=obj.getString("item_name");
				 eval.itemValue=obj.getString("item_value");
				 eval.teacher=obj.getString("teacher");
				 // mark_time fills recordTime and mark_type is read as an int, while mark_value
				 // stays a string.
				 eval.recordTime=obj.getString("mark_time");
				 eval.type=obj.getInt("mark_type");
				 eval.markValue=obj.getString("mark_value");
				 // details is null, not an empty list, when feedback_array is blank.
				 eval.details=parseFeedbacks(obj.getString("feedback_array"));
				 // A failure inside parseFeedbacks is caught there, so this record is still added
				 // with the details read before the failure.
				 evals.add(eval);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return evals;
	}

	/**
	 * 解析行为评测项 json
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseEvalItems(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		ArrayList items = new ArrayList();
		EvalMark item;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				item = new EvalMark();
				 obj = (JSONObject) array.opt(i);
				 // Items carry the same item and mark keys as an evaluation record, but no id,
				 // teacher or time.
				 item.itemId=obj.getInt("item_id");
				 item.itemName=obj.getString("item_name");
				 item.itemValue=obj.getString("item_value");
				 item.markType=obj.getInt("mark_type");
				 item.markValue=obj.getString("mark_value");
				 items.add(item);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 解析行为历史周评分记录 json
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseWeeklyMarks(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		ArrayList timeline = new ArrayList();
		WeeklyMark node;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				node = new WeeklyMark();
				obj = (JSONObject) array.opt(i);
				// week_start and week_end become startDate and endDate, and mark_avg is kept as
				// text rather than a number.
				node.startDate=obj.getString("week_start");
				node.endDate=obj.getString("week_end");
				node.average=obj.getString("mark_avg");
				timeline.add(node);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return timeline;
	}

	/**
	 * 输出feedbackArray的Json array
	 * @param jsontxt
	 * @return
	 */
	private static ArrayList parseFeedbacks(String jsontxt) {
		// Blank text returns null before any parsing, while text that does not parse as an array
		// yields an empty list, so callers can see two different kinds of empty result.
		if (StringUtils.isBlank(jsontxt)) return null;
		JSONArray array;
		JSONObject obj;
		ArrayList feedback = new ArrayList();
		BehaviorDetail detail;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				detail = new BehaviorDetail();
				obj = (JSONObject) array.opt(i);
				detail.feedbackId=obj.getInt("feedback_id");
				detail.parent=obj.getString("parent");
				detail.createTime=obj.getString("create_time");
				detail.feedbackType=obj.getInt("feedback_type");
				feedback.add(detail);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return feedback;

	}
}
