/*
 * Stores homework notices in ixvito_homework under a composite key built from class id and notice
 * id. saveHomeworks turns the whole list into ContentValues outside any lock. Then, under LOCK and
 * in one transaction, it looks up each key and inserts only the keys not yet stored.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.NoticeItem;

import java.util.ArrayList;
import java.util.List;

public final class HomeworkDao {
	/**
	 * Static, so it serializes saveHomeworks across every HomeworkDao instance in the process; the
	 * other DAOs lock on their own LOCK objects.
	 */
	public static final byte[] LOCK;
	private SQLiteDatabase db;
	private SchoolDatabaseHelper helper;

	static {
		LOCK = new byte[0];
	}

	public HomeworkDao(Context paramContext) {
		this.helper = SchoolDatabaseHelper.getInstance(paramContext);
		this.db = this.helper.getWritableDatabase();
	}

	/**
	 * Returns true if at least one row was inserted, and false for an empty list or when every key
	 * already exists. Elements must be NoticeItem, or the cast throws before any database work.
	 */
	public final boolean saveHomeworks(List paramList) {
		boolean flag = false;
		List localList = new ArrayList();
		for (int i = 0; i < paramList.size(); i++) {
			ContentValues localContentValues = new ContentValues();
			// For example, classId 12 and noticeId 345 give the key "12-345", which is the primary
			// key looked up below.
			localContentValues.put(
					"homework_id",
					((NoticeItem) paramList.get(i)).classId + "-"
							+ ((NoticeItem) paramList.get(i)).noticeId);
			localContentValues.put("homework_class_id",
					Integer.valueOf(((NoticeItem) paramList.get(i)).classId));
			// This column name must match the one created in SchoolDatabaseHelper character for
			// character.
			localContentValues.put("homwork_notice_id",
					((NoticeItem) paramList.get(i)).noticeId);
			localContentValues.put("homework_subject_id",
					((NoticeItem) paramList.get(i)).subjectId);
			localContentValues.put("homework_subject_name",
					((NoticeItem) paramList.get(i)).subjectName);
			localList.add(localContentValues);
		}
		synchronized (LOCK) {
			this.db.beginTransaction();
			boolean bool;
			try {
				int count = localList.size();
				bool = flag;
				// The lookup runs inside the same transaction as earlier inserts, so a second item
				// with the same key in one list finds the first item's row and is skipped.
				for (int i = 0; i < count; i++) {
					String[] arrayOfString = new String[1];
					String str2 = ((ContentValues) localList.get(i))
							.getAsString("homework_id");
					arrayOfString[0] = str2;
					Cursor localCursor = this.db
							.query("ixvito_homework",
									null,
									"homework_id=?",
									arrayOfString,
									null, null, null);
					boolean isFind = false;
					if (localCursor != null) {
						boolean bool2 = localCursor.moveToNext();
						isFind = false;
						if (bool2)
							isFind = true;
					}
					localCursor.close();
					if (!isFind) {
						this.db.insert("ixvito_homework", null,
								(ContentValues) localList.get(i));
						bool = true;
					}
				}
				// Success must be marked before endTransaction in the finally block; if an
				// exception skips this line, every insert from this call rolls back.
				this.db.setTransactionSuccessful();
				return bool;
			} finally {
				this.db.endTransaction();
			}
		}
	}
}
