/*
 * Saves system messages into the local SQLite database. The list is turned into ContentValues
 * first, then, holding this class's LOCK, one transaction inserts each message whose sys_msg_id is
 * not yet stored.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.SysMessage;

import java.util.ArrayList;
import java.util.List;

public final class SysMessageDao {
	private SchoolDatabaseHelper helper;
	public SQLiteDatabase database;
	// Shared lock serializing the batch write transactions
	public static final byte[] LOCK = new byte[0];
	public SysMessageDao(Context context) {
		helper = SchoolDatabaseHelper.getInstance(context);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * Returns nothing, so callers cannot tell whether any message was new. A message already
	 * stored keeps its old columns, so a changed stat in a resent message is not written.
	 */
	public final void saveSysMessages(List<SysMessage> models) {
		List<ContentValues> mList = new ArrayList<ContentValues>();
		for (int i = 0; i < models.size(); i++) {
			ContentValues cv = new ContentValues();           
			cv.put("sys_msg_id", models.get(i).id);
			cv.put("sys_msg_title", models.get(i).title);
			cv.put("sys_msg_content", models.get(i).content);
			cv.put("sys_msg_stat", models.get(i).stat);
			cv.put("sys_msg_client_type", models.get(i).clientType);
			cv.put("sys_msg_platform", models.get(i).platform);
			cv.put("sys_msg_ext_ver", models.get(i).extVer);
			cv.put("sys_msg_create_time", models.get(i).createTime);
			cv.put("sys_msg_uids", models.get(i).uids);
			cv.put("sys_msg_classes", models.get(i).classes);
			cv.put("sys_msg_orgs", models.get(i).orgs);
			mList.add(cv);
		}
		synchronized (LOCK) {
			database.beginTransaction();// 手动设置开始事务
			try {
				Cursor cursor;
				for (int i = 0, size = mList.size(); i < size; i++) {
					// The id is read back as a string for binding, and the lookup runs in the open
					// transaction, so a repeated id within the batch is inserted only once.
					String[] strings = {mList.get(i).getAsString("sys_msg_id")};
					cursor = database.query("ixvito_sys_msg", null, "sys_msg_id=?", 
							strings, null, null, null);
					boolean exists = false;
					if (cursor != null && cursor.moveToNext()) {
						exists = true; // Exists
					}
					cursor.close();
					
					if (!exists) {
						database.insert("ixvito_sys_msg", null, mList.get(i));
					}
				}						
				
				database.setTransactionSuccessful();// 设置事务处理成功，不设置会自动回滚不提交
			} finally {
				database.endTransaction();
			}
		}
	}
}
