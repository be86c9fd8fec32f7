/*
 * Reads and writes notice data (tags, bodies, free-text entries, options and class-notice links)
 * in the local SQLite database held by SchoolDatabaseHelper. Each query method runs one select,
 * maps every cursor row into a new model object, closes the cursor and returns the list, which is
 * empty when nothing matches. Each save method first turns the whole input list into
 * ContentValues, then, while holding LOCK, opens one transaction, checks each row's key and
 * inserts only rows not yet stored, and commits. saveOptions instead updates the reply of option
 * items that already exist, and saveSmItems reports whether it inserted anything.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.NoticeBody;
import com.ixvito.joyschool.parent.model.NoticeFreeText;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.model.NoticeOption;
import com.ixvito.joyschool.parent.model.NoticeTag;

import java.util.ArrayList;
import java.util.List;

public final class NoticeDao {
	private SchoolDatabaseHelper helper;
	/**
	 * Opened once in the constructor; every query and save method uses this same connection, so no
	 * method needs setup before it is called.
	 */
	public SQLiteDatabase database;
	// Shared lock serializing the batch write transactions
	public static final byte[] LOCK = new byte[0];
	public NoticeDao(Context context) {
		helper = SchoolDatabaseHelper.getInstance(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Both filters are bound as arguments, with class_id turned into its decimal string.
	 */
	public final List queryTags(String tag_mobile, int class_id) {
		List list = new ArrayList();
		Cursor cursor = database.rawQuery(
				"select * from ixvito_Tag where tag_mobile = ? and class_id = ?",
				new String[] {tag_mobile, String.valueOf(class_id)});
		NoticeTag model;
		while (cursor.moveToNext()) {
			model = new NoticeTag();
			// Columns are found by name, so the column order that select * returns does not
			// matter.
			model.noticeId = cursor.getInt(cursor.getColumnIndex("notice_id"));
			model.tagFlag = cursor.getString(cursor.getColumnIndex("tag_flag"));
			model.tagMobile = cursor.getString(cursor.getColumnIndex("tag_mobile"));
			model.classId = cursor.getInt(cursor.getColumnIndex("class_id"));

			list.add(model);
		}
		cursor.close();
		return list;
	}

	/**
	 * Only title, content and language are read back; the stored body_id and notice_id are not
	 * copied into the models.
	 */
	public final ArrayList queryNoticeBodies(int notice_id) {
		ArrayList list = new ArrayList();
		Cursor cursor = database.rawQuery(
				"select * from ixvito_Notice_body WHERE notice_id = " + notice_id, null);
		NoticeBody body;
		while (cursor.moveToNext()) {
			body = new NoticeBody();
			body.title = cursor.getString(cursor.getColumnIndex("notice_title"));
			body.content = cursor.getString(cursor.getColumnIndex("notice_content"));
			body.language = cursor.getShort(cursor.getColumnIndex("body_language"));
			
			list.add(body);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Returns one model per free-text row of the notice, with its id, notice id, title and
	 * language filled in.
	 */
	public final ArrayList queryFreeTexts(int notice_id) {
		ArrayList list = new ArrayList();
		Cursor cursor = database.rawQuery(
				"select * from ixvito_Notice_free WHERE notice_id = " + notice_id, null);
		NoticeFreeText model;
		while (cursor.moveToNext()) {
			model = new NoticeFreeText();
			model.noticeId = cursor.getInt(cursor.getColumnIndex("notice_id"));
			model.freetextId = cursor.getInt(cursor.getColumnIndex("freetext_id"));
			model.title = cursor.getString(cursor.getColumnIndex("freetext_title"));
			model.language = cursor.getShort(cursor.getColumnIndex("freetext_language"));
			
			list.add(model);
		}
		cursor.close();
		return list;
	}

	/**
	 * Each row is one item of an option, so an option with three items comes back as three models
	 * that share optId and differ in item fields.
	 */
	public final List queryOptions(int notice_id) {
		List list = new ArrayList();
		Cursor cursor = database.rawQuery(
				"select * from ixvito_Notice_opt WHERE notice_id = " + notice_id, null);
		NoticeOption model;
		while (cursor.moveToNext()) {
			model = new NoticeOption();
			model.noticeId = cursor.getInt(cursor.getColumnIndex("notice_id"));
			model.optId = cursor.getInt(cursor.getColumnIndex("opt_id"));
			model.language = cursor.getInt(cursor.getColumnIndex("opt_language"));
			model.optType = cursor.getString(cursor.getColumnIndex("opt_type"));
			model.optOrder = cursor.getInt(cursor.getColumnIndex("opt_order"));
			model.optName = cursor.getString(cursor.getColumnIndex("opt_name"));
			model.itemId = cursor.getInt(cursor.getColumnIndex("item_id"));
			model.itemOrder = cursor.getInt(cursor.getColumnIndex("item_order"));
			model.itemName = cursor.getString(cursor.getColumnIndex("item_name"));
			model.itemReply = cursor.getInt(cursor.getColumnIndex("item_reply"));
			
			list.add(model);
		}
		cursor.close();
		return list;
	}

	/**
	 * Duplicates are judged by body_id across the whole table, not per notice. If a batch holds
	 * body_id 5 twice, the first copy is inserted and the second is skipped, because the check
	 * runs in the same transaction and sees the earlier insert.
	 */
	public final void saveNoticeBodies(List<NoticeBody> bodys) {
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < bodys.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("body_id", bodys.get(i).bodyId);
			cv.put("notice_id", bodys.get(i).noticeId);
			cv.put("body_language", Integer.valueOf(bodys.get(i).language));
			cv.put("notice_title", bodys.get(i).title);
			cv.put("notice_content", bodys.get(i).content);
			mList.add(cv);
		}
		// Values are built before the lock is taken, so only the database work is serialized.
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				for (int i = 0; i < mList.size(); i++) {
					if (!existsRecord("body_id", mList.get(i).getAsInteger("body_id"), "ixvito_Notice_body")) {
						// SQLiteDatabase.insert returns -1 on a failed insert instead of throwing,
						// so such a row is left out while the rest of the batch still commits.
						database.insert("ixvito_Notice_body", null, mList.get(i));
					}
				}
				database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				database.endTransaction();
			}
		}
	}
	
	/**
	 * Keyed by freetext_id; rows already stored are left as they are.
	 */
	public final void saveFreeTexts(List<NoticeFreeText> models) {
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < models.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("freetext_id", models.get(i).freetextId);
			cv.put("notice_id", models.get(i).noticeId);
			cv.put("freetext_title", models.get(i).title);
			cv.put("freetext_language", Integer.valueOf(models.get(i).language));
			mList.add(cv);
		}
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				for (int i = 0; i < mList.size(); i++) {
					if (!existsRecord("freetext_id", mList.get(i).getAsInteger("freetext_id"), "ixvito_Notice_free")) {
						database.insert("ixvito_Notice_free", null, mList.get(i));
					}
				}
				database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				database.endTransaction();
			}
		}
	}

	/**
	 * New item_id values are inserted in full; for an existing item_id only item_reply is
	 * overwritten. Example: item 7 stored with reply 0 and received with reply 1 ends with reply
	 * 1, its other columns unchanged.
	 */
	public final void saveOptions(List<NoticeOption> options) {
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < options.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("opt_id", options.get(i).optId);
			cv.put("notice_id", options.get(i).noticeId);
			cv.put("opt_type", options.get(i).optType);
			cv.put("opt_language", options.get(i).language);
			cv.put("opt_order", options.get(i).optOrder);
			cv.put("opt_name", options.get(i).optName);
			cv.put("item_id", options.get(i).itemId);
			cv.put("item_order", options.get(i).itemOrder);
			cv.put("item_name", options.get(i).itemName);
			cv.put("item_reply", options.get(i).itemReply);
			mList.add(cv);
		}
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				for (int i = 0; i < mList.size(); i++) {
					// Option rows are matched by item_id, not opt_id, because one option spans
					// several item rows.
					if (!existsRecord("item_id", mList.get(i).getAsInteger("item_id"), "ixvito_Notice_opt")) {
						database.insert("ixvito_Notice_opt", null, mList.get(i));
					} else {
						String sql = "update ixvito_Notice_opt set \"item_reply\" = " + mList.get(i).getAsInteger("item_reply") +
								" where \"item_id\" = " + mList.get(i).getAsInteger("item_id");
						database.execSQL(sql);
					}
				}
				database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				database.endTransaction();
			}
		}
	}
	
	/**
	 * Removes every class-notice link of the class in one statement, outside LOCK and without an
	 * explicit transaction.
	 */
	public final void deleteSmByClassId(int class_id) {
		String sql = "delete from ixvito_notice_sm where notice_class_id = " + class_id;
		database.execSQL(sql);
	}
	
	/**
	 * Returns true only if at least one row was inserted, so an empty list or a batch whose pairs
	 * are all present returns false.
	 */
	public final boolean saveSmItems(List<Notice> models) {
		boolean flag = false;
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < models.size(); i++) {
			ContentValues cv = new ContentValues();
			cv.put("notice_id", models.get(i).noticeId);
			cv.put("notice_class_id", models.get(i).classId);
			mList.add(cv);
		}
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				Cursor cursor;
				for (int i = 0, size = mList.size(); i < size; i++) {
					// The key is the pair of notice and class, so one notice linked to two classes
					// is stored as two rows.
					String[] strings = {mList.get(i).getAsString("notice_id"), mList.get(i).getAsString("notice_class_id")};
					cursor = database.query("ixvito_notice_sm", null, "notice_id=? AND notice_class_id=?", 
							strings, null, null, null);
					boolean exists = false;
					if (cursor != null && cursor.moveToNext()) {
						exists = true; // Exists
					}
					cursor.close();
					
					if (!exists) {
						database.insert("ixvito_notice_sm", null, mList.get(i));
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
	 * The column name is placed into the where clause while the value is bound; the method returns
	 * true when at least one row matches. Save methods call it inside their open transaction.
	 */
	public final boolean existsRecord(String field, int value, String dbTable) {
		String sql = field + "=?";
		String[] selectionArgs = {String.valueOf(value)};
		Cursor cursor = database.query(dbTable, null, sql,
				selectionArgs, null, null, null);
		boolean exists = false;
		if (cursor != null && cursor.moveToNext()) {
			exists = true; // Exists
		}
		cursor.close();
		return exists;
	}
	
}
