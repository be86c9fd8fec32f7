/*
 * Maps ClassInfo objects to and from ixvito_Class rows. findById reads one class back; replaceAll
 * writes a batch in one locked transaction, deleting and re-inserting any class already present so
 * the stored row matches the latest list; delete and deleteAll remove rows by id or in full. All
 * calls share the writable database opened in the constructor from the shared helper.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes ixvito_Class rows, mapping each column to a ClassInfo field.
 */
public final class ClassDao {

	public SQLiteDatabase db;
	private SchoolDatabaseHelper helper;
	
	/**
	 * Held only by replaceAll, so two replaceAll calls through any ClassDao instance do not
	 * interleave their delete and insert steps.
	 */
	public static final byte[] LOCK = new byte[0];
	
	public ClassDao(Context context){
		
		helper = SchoolDatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * Returns null when no row has this class id. If several rows match, the loop overwrites the
	 * object each time and the last row wins.
	 */
	public final ClassInfo findById(int classId){
		Cursor cursor = db.rawQuery("select * from ixvito_Class WHERE class_id = " + classId, null);
		
		ClassInfo classInfo = null;
		while(cursor.moveToNext()){
			classInfo = new ClassInfo();
			// Column names here must match those written in replaceAll, including the upper-case
			// class_master_PHONE.
			classInfo.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			classInfo.className = cursor.getString(cursor.getColumnIndex("class_name"));
			classInfo.gradeName = cursor.getString(cursor.getColumnIndex("class_grade"));
			classInfo.masterName = cursor.getString(cursor.getColumnIndex("class_master_name"));
			classInfo.masterPhone = cursor.getString(cursor.getColumnIndex("class_master_PHONE"));
			classInfo.orgId = cursor.getInt(cursor.getColumnIndex("class_org_id"));
			classInfo.orgName = cursor.getString(cursor.getColumnIndex("class_org_name"));
			classInfo.startDate = cursor.getString(cursor.getColumnIndex("class_start_date"));
			classInfo.endDate = cursor.getString(cursor.getColumnIndex("class_end_date"));
			classInfo.districtCode = cursor.getString(cursor.getColumnIndex("class_district_code"));
			classInfo.groupId = cursor.getString(cursor.getColumnIndex("class_group_id"));
			classInfo.orgType = cursor.getString(cursor.getColumnIndex("class_org_type"));
			classInfo.id = cursor.getString(cursor.getColumnIndex("_id"));
			classInfo.memberId = cursor.getString(cursor.getColumnIndex("class_member_id"));
			classInfo.courseName = cursor.getString(cursor.getColumnIndex("class_course_name"));
			classInfo.beginDate = cursor.getString(cursor.getColumnIndex("class_begin_date"));
			classInfo.classtime1 = cursor.getString(cursor.getColumnIndex("class_classtime1"));
			classInfo.classtime2 = cursor.getString(cursor.getColumnIndex("class_classtime2"));
		}
		cursor.close();
		
		return classInfo;
	}
	
	/**
	 * Clears every class row. Member rows in ixvito_Class_Member are left in place.
	 */
	public final void deleteAll(){
		db.execSQL("delete from ixvito_Class");
	}
	
	// Inserts each class, replacing any stored row with the same class id.
	public final void replaceAll(List classes) {
		// Every element must be a ClassInfo; rows are built before the lock is taken, so the
		// locked section does only database work.
		List<ContentValues> values = new ArrayList<ContentValues>();
		for (int i = 0; i < classes.size(); i++) {
			ContentValues value = new ContentValues();
			value.put("class_id", ((ClassInfo) classes.get(i)).classId);
			value.put("class_name", ((ClassInfo) classes.get(i)).className);
			value.put("class_grade", ((ClassInfo) classes.get(i)).gradeName);
			value.put("class_org_id", ((ClassInfo) classes.get(i)).orgId);
			value.put("class_org_name", ((ClassInfo) classes.get(i)).orgName);
			value.put("class_master_name", ((ClassInfo) classes.get(i)).masterName);
			value.put("class_master_PHONE", ((ClassInfo) classes.get(i)).masterPhone);
			value.put("class_start_date", ((ClassInfo) classes.get(i)).startDate);
			value.put("class_end_date", ((ClassInfo) classes.get(i)).endDate);
			value.put("class_district_code", ((ClassInfo) classes.get(i)).districtCode);
			value.put("class_group_id", ((ClassInfo) classes.get(i)).groupId);
			value.put("class_org_type", ((ClassInfo) classes.get(i)).orgType);
			value.put("_id", ((ClassInfo) classes.get(i)).id);
			value.put("class_member_id", ((ClassInfo) classes.get(i)).memberId);
			value.put("class_course_name", ((ClassInfo) classes.get(i)).courseName);
			value.put("class_begin_date", ((ClassInfo) classes.get(i)).beginDate);
			value.put("class_classtime1", ((ClassInfo) classes.get(i)).classtime1);
			value.put("class_classtime2", ((ClassInfo) classes.get(i)).classtime2);
			values.add(value);
		}
		synchronized (LOCK) {
			db.beginTransaction();
			try {
				int valueSize = values.size();
				for (int j = 0; j < valueSize; j++) {
					// The id drives both the lookup and the delete below; e.g. a list holding
					// class 5 twice ends with one row carrying the second entry's values.
					int classId = values.get(j).getAsInteger("class_id");
					String selection = "class_id=?";
					String[] selectionArgs = {String.valueOf(classId)};
					
					Cursor cusror = db.query("ixvito_Class", null, 
							selection, selectionArgs, null, null , null);
					boolean exist = cusror == null || !cusror.moveToNext() ? false : true;
					cusror.close();
					if (!exist) {
						db.insert("ixvito_Class", null, values.get(j));
					} else {
						String sql = "delete from ixvito_Class where class_id=" + classId;
						db.execSQL(sql);
						db.insert("ixvito_Class", null, values.get(j));
					}
					
				}
				// Without this call endTransaction rolls back every delete and insert of the
				// batch, e.g. when an insert throws midway.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Removes only ixvito_Class rows. Members in ixvito_Class_Member are not touched.
	 */
	public final void delete(int classId){
		
		String whereClause = "delete from ixvito_Class where class_id = " + classId;
		db.execSQL(whereClause);
	}
}
