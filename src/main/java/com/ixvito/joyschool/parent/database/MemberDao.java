/*
 * Stores and loads ClassMember objects in ixvito_Class_Member. saveMembers inserts a batch for one
 * class in a locked transaction, skipping member ids already present; findMember and findByClassId
 * read rows back with the same column-to-field mapping; deleteByClassId clears one class. The
 * writable database comes from the shared helper in the constructor.
 */
package com.ixvito.joyschool.parent.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixvito.joyschool.parent.model.ClassMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes ixvito_Class_Member rows as ClassMember objects.
 */
public final class MemberDao {

	private SchoolDatabaseHelper helper;
	private SQLiteDatabase db;
	
	/**
	 * Taken only by saveMembers, so concurrent batches through any MemberDao instance run their
	 * check-and-insert loops in turn.
	 */
	public static final byte[] LOCK = new byte[0];
	
	public MemberDao(Context context){
		helper = SchoolDatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}
	
	/**
	 * Matches on uid and class together; returns null when no row matches and the last row when
	 * several do.
	 */
	public final ClassMember findMember(String memberUid, int classId){
		
		Cursor cursor = db.rawQuery("select * from ixvito_Class_Member where member_uid = ? and class_id = "
				+ classId, new String[] { String.valueOf(memberUid) });
		ClassMember classMember = null;
		while(cursor.moveToNext()){
			classMember = new ClassMember();
			classMember.memberId = cursor.getString(cursor.getColumnIndex("member_id"));
			classMember.uid = cursor.getString(cursor.getColumnIndex("member_uid"));
			classMember.name = cursor.getString(cursor.getColumnIndex("member_name"));
			classMember.language = cursor.getString(cursor.getColumnIndex("member_language"));
			classMember.relation = cursor.getString(cursor.getColumnIndex("member_relation"));
			classMember.state = cursor.getInt(cursor.getColumnIndex("member_state"));
			classMember.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			classMember.studentGender = cursor.getString(cursor.getColumnIndex("member_student_gender"));
			classMember.studentName = cursor.getString(cursor.getColumnIndex("member_student_name"));
			classMember.subjectCode = cursor.getString(cursor.getColumnIndex("member_subject"));
			classMember.memberType = cursor.getString(cursor.getColumnIndex("member_type"));
			classMember.avatar = cursor.getString(cursor.getColumnIndex("member_avatar"));
			classMember.userId = cursor.getString(cursor.getColumnIndex("member_user_id"));
		}
		cursor.close();
		
		return classMember;
	}
	
	/**
	 * Returns an empty list, never null, when the class has no member rows; rows come back in
	 * whatever order the query yields.
	 */
	public final List findByClassId(int classId){
		
		List classMember = new ArrayList();
		Cursor cursor = db.rawQuery("select * from ixvito_Class_Member where class_id = " + classId, null);
		while(cursor.moveToNext()){
			ClassMember classInfo = new ClassMember();
			classInfo.memberId = cursor.getString(cursor.getColumnIndex("member_id"));
			classInfo.uid = cursor.getString(cursor.getColumnIndex("member_uid"));
			classInfo.name = cursor.getString(cursor.getColumnIndex("member_name"));
			classInfo.language = cursor.getString(cursor.getColumnIndex("member_language"));
			classInfo.relation = cursor.getString(cursor.getColumnIndex("member_relation"));
			classInfo.state = cursor.getInt(cursor.getColumnIndex("member_state"));
			classInfo.classId = cursor.getInt(cursor.getColumnIndex("class_id"));
			classInfo.studentGender = cursor.getString(cursor.getColumnIndex("member_student_gender"));
			classInfo.studentName = cursor.getString(cursor.getColumnIndex("member_student_name"));
			classInfo.subjectCode = cursor.getString(cursor.getColumnIndex("member_subject"));
			classInfo.memberType = cursor.getString(cursor.getColumnIndex("member_type"));
			classInfo.avatar = cursor.getString(cursor.getColumnIndex("member_avatar"));
			classInfo.userId = cursor.getString(cursor.getColumnIndex("member_user_id"));
			classMember.add(classInfo);
		}
		cursor.close();
		
		return classMember;
	}
	
	// Inserts members of the given class whose member id is not stored yet.
	public final void saveMembers(List members, int classId) {
		List<ContentValues> values = new ArrayList<ContentValues>();
		ContentValues value = null;
		for (int i = 0; i < members.size(); i++) {
			value = new ContentValues();
			value.put("member_id", ((ClassMember) members.get(i)).memberId);
			value.put("member_uid", ((ClassMember) members.get(i)).uid);
			value.put("member_language", ((ClassMember) members.get(i)).language);
			value.put("member_name", ((ClassMember) members.get(i)).name);
			value.put("class_id", classId);
			value.put("member_relation", ((ClassMember) members.get(i)).relation);
			value.put("member_state", ((ClassMember) members.get(i)).state);
			value.put("member_student_gender", ((ClassMember) members.get(i)).studentGender);
			value.put("member_student_name", ((ClassMember) members.get(i)).studentName);
			value.put("member_subject", ((ClassMember) members.get(i)).subjectCode);
			value.put("member_type", ((ClassMember) members.get(i)).memberType);
			value.put("member_avatar", ((ClassMember) members.get(i)).avatar);
			value.put("member_user_id", ((ClassMember) members.get(i)).userId);
			values.add(value);
		}
		synchronized (LOCK) {
			db.beginTransaction();
			try {
				int valueSize = values.size();
				for (int j = 0; j < valueSize; j++) {
					// member_id was put from the memberId field, which findMember fills with
					// getString, so the value read back here is that String.
					String memberId = (String) values.get(j).get("member_id");
					String selection = "member_id=?";
					String[] selectionArgs = {memberId};
					
					Cursor cusror = db.query("ixvito_Class_Member", null, 
							selection, selectionArgs, null, null , null);
					boolean exist = cusror == null || !cusror.moveToNext() ? false : true;
					cusror.close();
					// Existing rows are left as they are, so changed names or avatars for a stored
					// member id are not written by this method.
					if (!exist) {
						db.insert("ixvito_Class_Member", null, values.get(j));
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Removes every member row of the class. The class row itself in ixvito_Class stays.
	 */
	public final void deleteByClassId(int classId){
		String sql = "delete from ixvito_Class_Member where class_id = " + classId;
		db.execSQL(sql);
	}
	
}
