/*
 * Saves score items and behavior evaluation records into the local SQLite database from
 * SchoolDatabaseHelper. Both save methods build ContentValues for the whole list first, then,
 * holding this class's LOCK, check each record's id in one transaction, insert only ids not
 * already stored and commit. Each returns true if at least one row was inserted.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.ScoreItem;
import com.ixvito.joyschool.parent.model.BehaviorRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScoreDao {
	private SchoolDatabaseHelper helper;
	public SQLiteDatabase database;
	// Shared lock serializing the batch write transactions
	public static final byte[] LOCK = new byte[0];
	/**
	 * Holds the writable connection from the helper's shared instance for all later calls.
	 */
	public ScoreDao(Context context) {
		helper = SchoolDatabaseHelper.getInstance(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Keyed by score_id. Example: a batch with ids 3 and 4, where 3 is already stored, inserts
	 * only 4 and returns true; a batch holding only 3 returns false.
	 */
	public final boolean saveScores(List<ScoreItem> models) {
		boolean flag = false;
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < models.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("score_id", models.get(i).scoreId);
			cv.put("score_class_id", models.get(i).classId);
			cv.put("score_title", models.get(i).title);
			cv.put("score_effect_time", models.get(i).effectTime);
			cv.put("score_create_time", models.get(i).createTime);
			mList.add(cv);
		}
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				Cursor cursor;
				for (int i = 0, size = mList.size(); i < size; i++) {
					// The stored integer id is read back as a string so it can be bound as a
					// selection argument.
					String[] strings = {mList.get(i).getAsString("score_id")};
					cursor = database.query("ixvito_score", null, "score_id=?", 
							strings, null, null, null);
					boolean exists = false;
					if (cursor != null && cursor.moveToNext()) {
						exists = true; // Exists
					}
					cursor.close();
					
					if (!exists) {
						database.insert("ixvito_score", null, mList.get(i));
						flag = true;
					}
				}						
				
				database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				database.endTransaction();
			}
		}
		
		return flag;
	}
	
	/**
	 * Every row gets the class_id passed in, not a value taken from the records, so one call
	 * stores evaluations for a single class.
	 */
	public final boolean saveEvaluations(List<BehaviorRecord> models, int class_id) {
		boolean flag = false;
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < models.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("eva_id", models.get(i).id);
			cv.put("class_id", class_id);
			cv.put("item_id", models.get(i).itemId);
			cv.put("item_name", models.get(i).itemName);
			cv.put("item_value", models.get(i).itemValue);
			cv.put("mark_time", models.get(i).recordTime);
			cv.put("mark_type", models.get(i).type);
			cv.put("mark_value", models.get(i).markValue);
			cv.put("teacher", models.get(i).teacher);
			// details are stored as their list text, so items "a" and "b" become "[a, b]". A null
			// details list throws here, before the transaction opens, so nothing from the batch is
			// written.
			cv.put("feedback", Arrays.toString(models.get(i).details.toArray()));
			mList.add(cv);
		}
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				Cursor cursor;
				for (int i = 0, size = mList.size(); i < size; i++) {
					// Existing eva_id rows are not updated, so changed values in a resent record
					// are not written.
					String[] strings = {mList.get(i).getAsString("eva_id")};
					cursor = database.query("ixvito_eva", null, "eva_id=?", 
							strings, null, null, null);
					boolean exists = false;
					if (cursor != null && cursor.moveToNext()) {
						exists = true; // Exists
					}
					cursor.close();
					
					if (!exists) {
						database.insert("ixvito_eva", null, mList.get(i));
						flag = true;
					}
				}						
				
				database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				database.endTransaction();
			}
		}
		
		return flag;
	}
}
