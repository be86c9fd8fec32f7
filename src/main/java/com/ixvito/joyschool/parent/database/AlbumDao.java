/*
 * Turns AlbumEntity objects into rows for ixvito_album and inserts those whose album id is not
 * stored yet, all in one transaction; it can also drop every album of one class. The database
 * handle comes from the shared helper in the constructor and is reused by each call.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes album rows to ixvito_album through the shared SchoolDatabaseHelper instance.
 */
public final class AlbumDao {

	private SchoolDatabaseHelper helper;
	private SQLiteDatabase db;
	
	/**
	 * Class-wide lock object: saveAlbums holds it, so concurrent saves through any AlbumDao
	 * instance run their check-then-insert loops one after another.
	 */
	public static final byte[] LOCK = new byte[0];
	
	public AlbumDao(Context context){
		helper = SchoolDatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}
	
	public final void deleteByClassId(int classId){
		String sql = "delete from ixvito_album where album_class_id = " + classId;
		db.execSQL(sql);
	}
	
	/**
	 * Returns true if at least one row was inserted; an empty list, or a list whose ids are all
	 * stored already, returns false. Every element must be an AlbumEntity or the cast throws
	 * before any write.
	 */
	public final boolean saveAlbums(List albums){
		
		boolean save = false;
		List<ContentValues> values = new ArrayList<ContentValues>();
		ContentValues value = null;
		for (int i = 0; i < albums.size(); i++) {
			value = new ContentValues();
			value.put("album_id", ((AlbumEntity) albums.get(i)).id);
			value.put("album_name", ((AlbumEntity) albums.get(i)).name);
			value.put("album_stat", ((AlbumEntity) albums.get(i)).stat);
			value.put("album_owner_id", ((AlbumEntity) albums.get(i)).ownerId);
			value.put("album_type", ((AlbumEntity) albums.get(i)).type);
			value.put("album_class_id", ((AlbumEntity) albums.get(i)).classId);
			value.put("album_create_time", ((AlbumEntity) albums.get(i)).createTime);
			value.put("album_update_time", ((AlbumEntity) albums.get(i)).updateTime);
			value.put("album_desc", ((AlbumEntity) albums.get(i)).desc);
			value.put("album_cover", ((AlbumEntity) albums.get(i)).cover);
			value.put("album_amount", ((AlbumEntity) albums.get(i)).photoAmount);
			values.add(value);
		}

		// Insert only albums whose id is not stored yet.
		synchronized (LOCK) {
			db.beginTransaction();
			try {
				int valueSize = values.size();
				for (int j = 0; j < valueSize; j++) {
					String albumId = values.get(j).getAsString("album_id");
					String selection = "album_id=?";
					String[] selectionArgs = {albumId};
					
					Cursor cusror = db.query("ixvito_album", null, 
							selection, selectionArgs, null, null , null);
					// A found row means the id is taken, e.g. saving album 7 in two calls inserts
					// it once and the second call returns false.
					boolean exist = cusror == null || !cusror.moveToNext() ? false : true;
					cusror.close();
					if (!exist) {
						db.insert("ixvito_album", null, values.get(j));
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
