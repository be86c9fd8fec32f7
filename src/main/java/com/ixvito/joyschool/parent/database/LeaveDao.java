/*
 * Caches leave requests in ixvito_leave and their individual days in ixvito_leave_date, linked by
 * leave id and class id. saveLeaves converts every LeaveEntity first. Then, under LOCK and in one
 * transaction, it skips leaves whose leave_id is already stored. For each new leave it writes the
 * dates through saveLeaveDates before inserting the leave row. deleteLeaves clears both tables for
 * one class.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.model.LeaveEntity;

import java.util.ArrayList;
import java.util.List;

public final class LeaveDao {
	/**
	 * Guards both saveLeaves and saveLeaveDates. Because the outer method already holds it, the
	 * nested synchronized block re-enters rather than blocking.
	 */
	public static final byte[] LOCK;
	private SQLiteDatabase db;
	private SchoolDatabaseHelper helper;

	static {
		LOCK = new byte[0];
	}

	public LeaveDao(Context paramContext) {
		this.helper = SchoolDatabaseHelper.getInstance(paramContext);
		this.db = this.helper.getWritableDatabase();
	}

	/**
	 * Adds one ixvito_leave_date row per LeaveDate, all tagged with leaveId and classId, without
	 * checking for duplicates. When called from saveLeaves, LOCK is already held (Java monitors
	 * are reentrant). This transaction nests in the outer one, so the dates commit or roll back
	 * together with their leave.
	 */
	private void saveLeaveDates(List paramList, String leaveId, int classId) {
		// Index for the insert loop below, which walks the prepared rows in list order.
		int i = 0;
		List list = new ArrayList();
		for (int j = 0; j < paramList.size(); j++) {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("leave_date_id", leaveId);
			localContentValues.put("leave_date_class_id", Integer.valueOf(classId));
			localContentValues.put("leave_date_data",
					((LeaveDate) paramList.get(j)).date);
			localContentValues.put("leave_date_type",
					((LeaveDate) paramList.get(j)).durationType);
			list.add(localContentValues);
		}
		synchronized (LOCK) {
			this.db.beginTransaction();
			int count;
			try {
				count = list.size();
				while (i < count) {
					this.db.insert("ixvito_leave_date", null,
							(ContentValues) list.get(i));
					i++;
				}
				this.db.setTransactionSuccessful();
			} finally {
				this.db.endTransaction();
			}
		}
	}

	/**
	 * Deletes all of a class's leaves and then all its date rows. classId is an int, so only a
	 * number is concatenated into the SQL text. These statements take neither LOCK nor a
	 * transaction, so each commits on its own.
	 */
	public final void deleteLeaves(int classId) {
		String str = "delete from ixvito_leave where leave_class_id = "
				+ classId;
		this.db.execSQL(str);
		String str1 = "delete from ixvito_leave_date where leave_date_class_id = "
				+ classId;
		this.db.execSQL(str1);
	}

	/**
	 * Returns true when at least one new leave was inserted, and false for an empty list or all
	 * duplicates. A leave that is already stored keeps its old fields, and no date rows are added
	 * for it.
	 */
	public final boolean saveLeaves(List paramList) {
		boolean flag = false;
		List list = new ArrayList();
		for (int i = 0; i < paramList.size(); i++) {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("leave_id", ((LeaveEntity) paramList.get(i)).leaveId);
			// Stored as text to match the leave_class_id column, while saveLeaveDates receives the
			// raw int for leave_date_class_id.
			localContentValues.put("leave_class_id",
					String.valueOf(((LeaveEntity) paramList.get(i)).classId));
			localContentValues.put("leave_applicant",
					((LeaveEntity) paramList.get(i)).applicant);
			localContentValues.put("leave_type",
					((LeaveEntity) paramList.get(i)).type);
			localContentValues.put("leave_days",
					((LeaveEntity) paramList.get(i)).days);
			localContentValues.put("leave_descride",
					((LeaveEntity) paramList.get(i)).desc);
			localContentValues.put("leave_create_time",
					((LeaveEntity) paramList.get(i)).createTime);
			localContentValues.put("leave_stat",
					((LeaveEntity) paramList.get(i)).state);
			localContentValues.put("leave_total",
					String.valueOf(((LeaveEntity) paramList.get(i)).datesTotal));
			list.add(localContentValues);
		}
		synchronized (LOCK) {
			this.db.beginTransaction();
			boolean bool;
			try {
				int count = list.size();
				bool = flag;
				// Items in list and paramList share positions, so index i picks the converted row
				// and its source entity together. An id repeated within one call is found by the
				// query on its second occurrence and skipped.
				for (int i = 0; i < count; i++) {
					String[] arrayOfString = new String[1];
					String str = ((ContentValues) list.get(i))
							.getAsString("leave_id");
					arrayOfString[0] = str;
					Cursor localCursor = this.db.query("ixvito_leave", null,
							"leave_id=?", arrayOfString, null, null, null);
					boolean isFind = false;
					if (localCursor != null) {
						boolean bool2 = localCursor.moveToNext();
						isFind = false;
						if (bool2)
							isFind = true;
					}
					localCursor.close();
					if (isFind)
						continue;
					// The dates are inserted before the leave row, but both become visible only
					// when the outer transaction commits at the end of this loop.
					saveLeaveDates(((LeaveEntity) paramList.get(i)).dates,
							((LeaveEntity) paramList.get(i)).leaveId,
							((LeaveEntity) paramList.get(i)).classId);
					this.db.insert("ixvito_leave", null,
							(ContentValues) list.get(i));
					bool = true;
				}
				this.db.setTransactionSuccessful();
				return bool;
			} finally {
				this.db.endTransaction();
			}
		}
	}
}
