/*
 * Keeps per-class tag counts in ixvito_Message_Tag. saveMessageTag inserts a ClassRecord only when
 * no row with the same three key fields exists, doing the check and the insert together under LOCK
 * inside one transaction. getMessageTags reads back the rows for one class and tag type, and
 * deleteMessageTag removes rows matching all three fields. An existing row is never updated, so
 * saving again with a different tagCount keeps the old count.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.ClassRecord;

import java.util.ArrayList;

/**
 * Reads and writes ixvito_Message_Tag rows, which are identified by class id, mobile and tag type
 * together.
 */
public final class MessageTagDao {
	public static final byte[] LOCK;
	/**
	 * Public, so callers outside this class can use the same shared writable database directly.
	 */
	public SQLiteDatabase database;
	private SchoolDatabaseHelper helper;

	static {
		LOCK = new byte[0];
	}

	public MessageTagDao(Context paramContext) {
		this.helper = SchoolDatabaseHelper.getInstance(paramContext);
		this.database = this.helper.getWritableDatabase();
	}

	/**
	 * Returns an empty list when nothing matches. Each record gets only classId, tagMobile and
	 * tagCount; tagType is used as a filter but is not copied into the results.
	 */
	public final ArrayList getMessageTags(int paramInt, String paramString) {
		ArrayList localArrayList = new ArrayList();
		String[] selectionArgs = { String.valueOf(paramInt),
				String.valueOf(paramString) };
		Cursor localCursor = this.database.rawQuery(
				"select * from ixvito_Message_Tag WHERE class_id = ? and msg_tag_type = ?",
				selectionArgs);
		// Column indexes are looked up by name on every row, so the result does not depend on the
		// column order of select *.
		while (localCursor.moveToNext()) {
			ClassRecord localClassRecord = new ClassRecord();
			localClassRecord.classId = localCursor.getInt(localCursor
					.getColumnIndex("class_id"));
			localClassRecord.tagMobile = localCursor.getString(localCursor
					.getColumnIndex("msg_tag_mobile"));
			localClassRecord.tagCount = localCursor.getInt(localCursor
					.getColumnIndex("msg_tag_count"));
			localArrayList.add(localClassRecord);
		}
		localCursor.close();
		return localArrayList;
	}

	/**
	 * The table has no primary key, so this removes every duplicate row that matches all three
	 * values, not just one.
	 */
	public final void deleteMessageTag(int paramInt,
			String tag_mobile, String paramString2) {
		String[] arrayOfString = new String[3];
		arrayOfString[0] = String.valueOf(paramInt);
		arrayOfString[1] = tag_mobile;
		arrayOfString[2] = paramString2;
		this.database.delete("ixvito_Message_Tag", "class_id=? and msg_tag_mobile=? and msg_tag_type=?", arrayOfString);
	}

	public final void saveMessageTag(ClassRecord paramClassRecord) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("class_id", Integer.valueOf(paramClassRecord.classId));
		localContentValues.put("msg_tag_mobile", paramClassRecord.tagMobile);
		localContentValues.put("msg_tag_count",
				Integer.valueOf(paramClassRecord.tagCount));
		localContentValues.put("msg_tag_type", paramClassRecord.tagType);
		// 把对数据库的操作看做一个原子进行操作
		synchronized (LOCK) {
			this.database.beginTransaction();
			String[] arrayOfString = new String[3];
			arrayOfString[0] = String.valueOf(paramClassRecord.classId);
			arrayOfString[1] = paramClassRecord.tagMobile;
			arrayOfString[2] = paramClassRecord.tagType;
			Cursor localCursor = this.database
					.query("ixvito_Message_Tag",
							null,
							"class_id=? and msg_tag_mobile=? and msg_tag_type=?",
							arrayOfString, null, null, null);
			boolean isFind = false;
			// Any matching row counts as found, so a duplicate stored outside this method still
			// blocks the insert.
			if (localCursor.getCount() > 0)
				isFind = true;
			localCursor.close();
			// When the row already exists, nothing is written and the transaction still ends as
			// successful; the void return gives the caller no sign of which case happened.
			if (!isFind)
				this.database.insert("ixvito_Message_Tag", null,
						localContentValues);
			this.database.setTransactionSuccessful();
			this.database.endTransaction();
		}
	}
}
