/*
 * Converts BarterItem objects into rows for ixvito_barter and inserts those not stored yet,
 * writing each new barter's attachments to ixvito_barter_file under the same key. saveBarters
 * drives the flow: it builds all rows first, then in one locked transaction checks each key,
 * stores the files through saveBarterFiles and then the barter row. The public db handle is opened
 * once per instance from the shared helper.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes barter rows to ixvito_barter and their attachments to ixvito_barter_file.
 */
public final class BarterDao {

	private SchoolDatabaseHelper helper;
	public SQLiteDatabase db;
	
	/**
	 * Shared by both save methods; Java monitors are reentrant, so saveBarterFiles can take it
	 * again while saveBarters already holds it.
	 */
	public static final byte[] LOCK = new byte[0];
	
	public BarterDao(Context context){
		helper = SchoolDatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * Inserts one ixvito_barter_file row per Attachment3 with no duplicate check, so calling it
	 * twice for one key stores the files twice. When called from saveBarters, its beginTransaction
	 * nests in the outer transaction and its rows commit only when the outer one does.
	 */
	private void saveBarterFiles(String barterKey, ArrayList files) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		ContentValues value = null;
		for (int i = 0; i < files.size(); i++) {
			value = new ContentValues();
			value.put("barter_key", barterKey);
			value.put("barter_file_name", ((Attachment3) files.get(i)).name);
			value.put("barter_file_order", ((Attachment3) files.get(i)).order);
			value.put("barter_file_path", ((Attachment3) files.get(i)).path);
			value.put("barter_file_size", ((Attachment3) files.get(i)).size);
			value.put("barter_file_type", ((Attachment3) files.get(i)).type);
			values.add(value);
		}

		synchronized (LOCK) {
			db.beginTransaction();
			try {
				int valueSize = values.size();
				for (int j = 0; j < valueSize; j++) {
					db.insert("ixvito_barter_file", null, values.get(j));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

		}
	}
	
	public final boolean saveBarters(List barters){
		
		boolean save = false;
		
		List<ContentValues> values = new ArrayList<ContentValues>();
		ContentValues value = null;
		for (int i = 0; i < barters.size(); i++) {
			value = new ContentValues();
			// The key joins id and class id with a dash, e.g. id 12 in class 3 gives "12-3", so
			// the same barter id can be stored once per class.
			value.put("barter_key", ((BarterItem) barters.get(i)).id + "-" + ((BarterItem) barters.get(i)).classId);
			value.put("barter_id", ((BarterItem) barters.get(i)).id);
			value.put("barter_class_id", String.valueOf(((BarterItem) barters.get(i)).classId));
			value.put("barter_type", ((BarterItem) barters.get(i)).type);
			value.put("barter_title", ((BarterItem) barters.get(i)).title);
			value.put("barter_desc", ((BarterItem) barters.get(i)).desc);
			value.put("barter_create_time", ((BarterItem) barters.get(i)).createTime);
			value.put("barter_updater_time", ((BarterItem) barters.get(i)).updateTime);
			value.put("barter_state", ((BarterItem) barters.get(i)).state);
			value.put("barter_creator", ((BarterItem) barters.get(i)).uid);
			value.put("barter_user_id", ((BarterItem) barters.get(i)).userId);
			values.add(value);
		}

		// Insert only barters whose "id-classId" key is not stored yet, together with their files.
		synchronized (LOCK) {
			db.beginTransaction();
			try {
				int valueSize = values.size();
				for (int j = 0; j < valueSize; j++) {
					String barterKey = values.get(j).getAsString("barter_key");
					String selection = "barter_key=?";
					String[] selectionArgs = {barterKey};
					
					Cursor cusror = db.query("ixvito_barter", null, 
							selection, selectionArgs, null, null , null);
					boolean exist = cusror == null || !cusror.moveToNext() ? false : true;
					cusror.close();
					if (!exist) {
						// barters.get(j) lines up with values.get(j) because both lists share one
						// index order; files are written before the barter row itself.
						if (((BarterItem) barters.get(j)).attachments != null && ((BarterItem) barters.get(j)).attachments.size() > 0) {
							saveBarterFiles(barterKey, ((BarterItem) barters.get(j)).attachments);
						}
						db.insert("ixvito_barter", null, values.get(j));
						save = true;
					}
					
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		
		return save;
	}
	
}
